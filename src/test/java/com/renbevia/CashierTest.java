package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.renbevia.common.cashier.activities.CheckVerifyActivity;
import com.renbevia.common.cashier.activities.DepositActivity;
import com.renbevia.common.cashier.activities.DepositItemActivity;
import com.renbevia.common.cashier.activities.HistoryActivity;
import com.renbevia.common.cashier.activities.InfoActivity;
import com.renbevia.common.cashier.activities.PaymentSystemConfirmActivity;
import com.renbevia.common.cashier.activities.WalletActivity;
import com.renbevia.common.cashier.activities.WithdrawFromBranchesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The cashier: menu, wallet, deposit, withdraw, statuses, history, betting shops, info; then the rules they rest on. */
public class CashierTest extends AppTest {

    /** Signs in, opens the lobby's Cashier tab and taps the menu entry. */
    private void open(String entry) {
        // Every cashier test starts here. The entry is awaited before tapRow because the menu rows
        // can appear only after the screen has loaded.
        startSignedIn();
        app.press("Cashier");
        app.await(() -> app.find(entry) != null);
        app.tapRow(entry);
    }

    private JsonObject alice() {
        // Returns the server's live account object, so changes made here or by the app's requests
        // show up in later reads.
        return server.accounts.find("alice");
    }

    private double balance(String key) {
        // Reads the current value straight from the account JSON. For example, "balance" is the
        // sport balance and "casino_balance" is the casino one.
        return alice().get(key).getAsDouble();
    }

    /** The first visible text field (the wallet's amount has no hint). */
    private EditText field() {
        // Depends on the amount field being the first EditText in the view list; a layout that
        // puts another field first would break the wallet tests.
        return app.views(EditText.class).get(0);
    }

    private AppDriver enter(String text) {
        field().setText(text);
        // settle lets the text change reach the screen's listeners before the next press.
        return app.settle();
    }

    /** Presses the visible button with this text (tabs may show the same text). */
    private AppDriver button(String text) {
        for (Button button : app.views(Button.class)) {
            // contentEquals compares the CharSequence text. The first matching button is pressed,
            // so a duplicate label later in the list is never reached.
            if (text.contentEquals(button.getText())) return app.press(button);
        }
        // Lists the screen's text in the failure message so a missing button is easy to diagnose.
        throw new AssertionError("No button " + text + " on " + app.screen());
    }

    /** Does the payment page's part: opens the page the web view was given, follows its link, and hands the redirect to the web view's client. */
    private void onPaymentPage(String link) throws Exception {
        // Takes the first child of the activity's content frame, which must be the WebView; any
        // other layout makes this cast fail.
        WebView webView = (WebView) ((android.view.ViewGroup) app.current().findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric records the URL the WebView was told to load instead of fetching it, so the
        // test fetches that URL itself.
        String url = shadowOf(webView).getLastLoadedUrl();
        // Redirects are turned off so the 3xx reply's Location header can be read and passed on,
        // not followed.
        OkHttpClient http = new OkHttpClient.Builder().followRedirects(false).build();
        String page = http.newCall(new Request.Builder().url(url).build()).execute().body().string();
        // The link text is put straight into the regex, so it must contain no regex
        // metacharacters; "Pay" and "Cancel" contain none.
        Matcher href = Pattern.compile("href=\"([^\"]+)\">" + link + "<").matcher(page);
        assertTrue(page, href.find());
        // The confirm activity is captured before the redirect so the check below can prove that
        // this activity, not a later one, finished.
        Activity confirm = app.current();
        // The href may be relative, so it is resolved against the page URL. try-with-resources
        // closes the response body.
        try (Response answer = http.newCall(new Request.Builder().url(HttpUrl.get(url).resolve(href.group(1))).build()).execute()) {
            // Passing the Location URL to shouldOverrideUrlLoading is how the app learns the
            // payment's outcome, just as if the WebView had navigated there.
            webView.getWebViewClient().shouldOverrideUrlLoading(webView, answer.header("Location"));
        }
        assertTrue(confirm.isFinishing());
        // Delivers the finished activity's result to the screen that started it, which then shows
        // the outcome message.
        app.returnResult(confirm);
    }

    /** Taps the date picker's back arrow and runs the display frames in which its month pager (in the dialog's window) scrolls. */
    private void previousMonth() throws Exception {
        // The date picker is a DialogFragment tagged "dialog" in the current activity's fragment
        // manager.
        MaterialCalendarView calendar = ((DialogFragment) ((FragmentActivity) app.current()).getSupportFragmentManager()
                .findFragmentByTag("dialog")).getView().findViewById(R.id.calendarView);
        // buttonPast and pager are private fields of MaterialCalendarView, reached by reflection
        // because the view exposes no public handle to them.
        java.lang.reflect.Field arrow = calendar.getClass().getDeclaredField("buttonPast"), pager = calendar.getClass().getDeclaredField("pager");
        arrow.setAccessible(true);
        pager.setAccessible(true);
        app.press((View) arrow.get(calendar));
        // Runs 60 frames of 16 ms, about 960 ms of main-looper time. computeScroll is called by
        // hand each frame so the pager's scroller moves to the previous month.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            ((View) pager.get(calendar)).computeScroll();
        }
        app.settle();
    }

    private List<String> statuses(JsonObject user, String list) {
        List<String> names = new ArrayList<>();
        // Collects each ledger entry's "name" in ledger order, so positions such as get(3) mean
        // the fourth entry.
        for (JsonElement item : server.cashier.ledger(user).getAsJsonArray(list)) names.add(item.getAsJsonObject().get("name").getAsString());
        return names;
    }

    /** Fills the card form and presses Deposit; ends with the Confirm button ready. */
    private void depositWithCard(String amount) {
        open("Deposit");
        // The payment methods load after the Deposit screen opens, so the Card row is awaited
        // before it is tapped.
        app.await(() -> app.find("Card") != null);
        app.tapRow("Card");
        app.type("Card holder", "Alice Marsh").type("Amount", amount);
        button("Deposit");
        // Waiting for Confirm means both payment requests have been made;
        // paymentRequestsCarryTheUserAndFormAndAreSigned reads them right after this returns.
        app.await(() -> app.find("Confirm") != null);
    }

    // ---- jobs

    @Test
    public void cashierTabListsTheConfigsMenuAndAnEntryOpensItsDeepLink() {
        startSignedIn();
        app.press("Cashier");
        shows("Wallet", "Deposit", "Withdraw", "History", "Withdraw from branches");
        app.tapRow("Deposit");
        assertEquals(DepositActivity.class, app.current().getClass());
        // FLAG_ACTIVITY_NEW_TASK is needed because the deep link is started from the application
        // context, not from an activity.
        app.app.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("renbevia://cashier")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        app.settle();
        assertEquals(com.renbevia.common.cashier.activities.CashierActivity.class, app.current().getClass());
        shows("Wallet", "Deposit", "Withdraw", "History", "Withdraw from branches");
    }

    @Test
    public void walletTransfersFromSportToCasino() {
        open("Wallet");
        assertEquals(WalletActivity.class, app.current().getClass());
        // The total 241.0 is the sport balance 120.5 plus the casino balance 120.5.
        shows("Sport balance", "Casino balance", "Total", "241.0");
        app.press("Transfer").press("Max");
        // Max fills in the source balance. Sport is the default source, so the field shows 120.5.
        assertEquals("120.5", field().getText().toString());
        enter("20");
        button("Transfer");
        shows("The transfer was successful.");
        // Moving 20 from sport to casino gives 120.5 − 20 = 100.5 and 120.5 + 20 = 140.5.
        assertEquals(100.5, balance("balance"), 0.001);
        assertEquals(140.5, balance("casino_balance"), 0.001);
        app.tap("OK");
        shows("140.5 EUR", "Wallet");
    }

    @Test
    public void depositGoesThroughThePaymentPageWhichDeclinesUnlessApproved() throws Exception {
        depositWithCard("40");
        assertEquals(DepositItemActivity.class, app.current().getClass());
        button("Confirm");
        assertEquals(PaymentSystemConfirmActivity.class, app.current().getClass());
        onPaymentPage("Pay");
        shows("The transaction failed.");
        assertEquals(120.5, balance("balance"), 0.001);
        // The existing "Paid" deposit is kept, and the declined one is added after it as "Failed".
        assertEquals(Arrays.asList("Paid", "Failed"), statuses(alice(), "deposits"));
    }

    @Test
    public void withdrawToABankAccountRequestsIt() {
        open("Withdraw");
        app.await(() -> app.find("Bank account") != null);
        app.tapRow("Bank account");
        assertEquals(DepositItemActivity.class, app.current().getClass());
        app.type("IBAN", "MT84MALT011000012345MTLCAST001S").type("Amount", "20");
        button("Withdraw");
        shows("Withdrawal request 5005 of 20 EUR received");
        // The withdrawal is taken from the balance as soon as it is requested: 120.5 − 20 = 100.5.
        assertEquals(100.5, balance("balance"), 0.001);
        // Index 3 is the new fourth withdrawal, after the three already in the ledger.
        assertEquals("New", statuses(alice(), "withdrawals").get(3));
    }

    @Test
    public void statusTabsListDepositsAndWithdrawalsAndAPendingWithdrawalCanBeCancelled() {
        open("Deposit");
        app.press("Status");
        shows("Card", "50.0", "Paid");
        // Back returns to the cashier menu so the Withdraw entry can be tapped.
        app.current().onBackPressed();
        app.settle().tapRow("Withdraw");
        app.press("Status");
        shows("Rejected", "New", "Processing", "25.0");
        // The status icon on a "New" row is the cancel control.
        app.press(app.row("New").findViewById(R.id.img_payment_status));
        shows("Rejected", "Rejected", "Processing");
        assertEquals(Arrays.asList("Rejected", "Rejected", "Processing"), statuses(alice(), "withdrawals"));
        // Cancelling returns the withdrawn amount to the balance: 120.5 → 145.5, that is, 25 back.
        assertEquals(145.5, balance("balance"), 0.001);
    }

    @Test
    public void historyShowsTheLastWeekAndAPickedRangeAndARowsDetails() throws Exception {
        open("History");
        assertEquals(HistoryActivity.class, app.current().getClass());
        shows("All", "Casino", "Withdrawal", "Bet", "Win");
        // The default range is the last week, which in this data holds no deposit row.
        assertFalse(app.screen().contains("Deposit"));
        Calendar today = Calendar.getInstance(), from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -10);
        // The end day, today, is tapped first, then the start day ten days back.
        app.press("Dates").press(String.valueOf(today.get(Calendar.DAY_OF_MONTH)));
        // When ten days back falls in the previous month, the picker is moved back one month
        // before that day is tapped.
        if (from.get(Calendar.MONTH) != today.get(Calendar.MONTH)) previousMonth();
        app.press(String.valueOf(from.get(Calendar.DAY_OF_MONTH)));
        app.tap("Done");
        shows("Deposit", "Withdrawal", "Bet", "Win");
        app.tapRow("Bet");
        shows("Operation", "Bet", "Amount", "-5.0", "Game", "Lucky Lanterns");
    }

    @Test
    public void bettingShopWithdrawalTakesTheAmountToTheChosenShop() {
        open("Withdraw from branches");
        assertEquals(WithdrawFromBranchesActivity.class, app.current().getClass());
        shows("Choose a branch to withdraw your money there in cash.", "Valletta", "Sliema");
        app.tapRow("Valletta");
        app.tapRow("40 Republic Street");
        // The branch screen's Withdraw is a plain tappable view, so tap is used here instead of
        // button.
        app.type("Amount", "10").tap("Withdraw");
        // The success toast text ends with a space, and the expected string keeps it.
        eventually("Withdraw Success ", ShadowToast::getTextOfLatestToast);
        // 120.5 − 10 = 110.5.
        assertEquals(110.5, balance("balance"), 0.001);
        assertEquals("New", statuses(alice(), "withdrawals").get(3));
    }

    @Test
    public void infoPageShowsTheTitleAndTextItWasStartedWith() {
        startSignedIn();
        // The activity is started from the application context, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
        app.app.startActivity(new Intent(app.app, InfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(InfoActivity.PAGE_TITLE, "Limits").putExtra(InfoActivity.INFO_TEXT, "Withdrawals are paid within three days."));
        app.settle();
        assertEquals(InfoActivity.class, app.current().getClass());
        shows("Limits", "Withdrawals are paid within three days.");
    }

    // ---- rules

    @Test
    public void guestSeesTheSignInNoticeInTheCashierTab() {
        app.launch().tap("Enter as guest");
        app.press("Cashier");
        shows("You are not signed in", "Sign in to see this page.");
        assertTrue(app.find("Wallet") == null);
    }

    @Test
    public void walletRefusesAmountsUnderOneOrOverTheSourceBalanceAndMaxFollowsTheDirection() {
        // The sport balance is set to 80 so its Max differs from the casino's 120.5 and the
        // direction can be told apart.
        alice().addProperty("balance", 80.0);
        open("Wallet");
        app.press("Transfer").press("Max");
        assertEquals("80.0", field().getText().toString());
        // img_switch swaps the direction, so Max now fills in the casino balance.
        app.press(app.current().findViewById(R.id.img_switch)).press("Max");
        assertEquals("120.5", field().getText().toString());
        // 0.5 is under the minimum of 1, 120.6 is over the casino's 120.5, and "." is not a
        // number; each is refused, and OK closes the message.
        for (String amount : new String[]{"0.5", "120.6", "."}) {
            enter(amount);
            button("Transfer");
            shows("You can not transfer this amount.");
            app.tap("OK");
        }
        enter("30");
        button("Transfer");
        shows("The transfer was successful.");
        // Moving 30 from casino to sport: 80 + 30 = 110 and 120.5 − 30 = 90.5.
        assertEquals(110.0, balance("balance"), 0.001);
        assertEquals(90.5, balance("casino_balance"), 0.001);
        // Only the successful transfer reached the server, so the three refusals were decided in
        // the app.
        assertEquals(1, server.swarm.received.stream().filter("transfer"::equals).count());
    }

    @Test
    public void aWalletWithoutASportBalanceCountsItAsZero() {
        // A JSON null sport balance is shown as 0, and because sport is the default source any
        // positive transfer from it is refused.
        alice().add("balance", JsonNull.INSTANCE);
        open("Wallet");
        shows("0", "120.5");
        app.press("Transfer");
        enter("30");
        button("Transfer");
        shows("You can not transfer this amount.");
    }

    @Test
    public void paymentRequestsCarryTheUserAndFormAndAreSigned() throws Exception {
        depositWithCard("40");
        // Request 0 is the payment-method list and request 1 is the form sent with Deposit.
        JsonObject list = server.cashier.paymentRequests.get(0), send = server.cashier.paymentRequests.get(1);
        // text turns a missing or null key into "". The trailing "|" therefore means the list
        // request carries no returnUrl.
        assertEquals("get_payment_list|android|1001|1|EUR|deposit|0|", String.join("|", text(list, "command"), text(list, "hostType"),
                text(list, "uniqueID"), text(list, "siteID"), text(list, "currency"), text(list, "paymentType"), text(list, "paymentMethod"), text(list, "returnUrl")));
        // The signature is the MD5 of rCode and the request's fields joined with "|".
        assertEquals(md5(text(list, "rCode") + "|1001|PAYMENT_HASH_SALT|get_payment_list|1|EUR"), text(list, "hashCode"));
        assertEquals("send_payment_fields|deposit|11|casinoandroid|1001", String.join("|", text(send, "command"), text(send, "paymentType"),
                text(send, "paymentMethod"), text(send, "returnUrl"), text(send, "userId")));
        // The form's field values are sent as strings under FormDate.
        assertEquals(JsonParser.parseString("{\"amount\":\"40\",\"holder\":\"Alice Marsh\"}"), send.get("FormDate"));
        assertEquals(md5(text(send, "rCode") + "|1001|YOUR_PAYMENT_HASH_SALT|send_payment_fields|1|EUR|11"), text(send, "hashCode"));
    }

    @Test
    public void approvedPaymentIsCreditedAndACancelledOneIsNot() throws Exception {
        depositWithCard("40");
        server.cashier.approveNextPayment();
        button("Confirm");
        onPaymentPage("Pay");
        shows("The transaction was successful.");
        // The approved 40 is credited: 120.5 + 40 = 160.5.
        assertEquals(160.5, balance("balance"), 0.001);
        app.tap("OK").current().onBackPressed();
        app.settle().tapRow("Card");
        app.type("Card holder", "Alice Marsh").type("Amount", "15");
        button("Deposit");
        // Waits until the server has created the second payment, so Confirm opens that one and not
        // the first.
        app.await(() -> server.cashier.payments.size() == 2);
        button("Confirm");
        onPaymentPage("Cancel");
        shows("The transaction was cancelled.");
        assertEquals(160.5, balance("balance"), 0.001);
        // The existing deposit comes first, then the approved one, then the cancelled one.
        assertEquals(Arrays.asList("Paid", "Paid", "Cancelled"), statuses(alice(), "deposits"));
    }

    @Test
    public void paymentFieldNotMatchingItsPatternIsMarkedAndNothingIsSent() {
        open("Deposit");
        app.await(() -> app.find("Card") != null);
        app.tapRow("Card");
        // "A1" fails the holder field's pattern, while the amount is valid.
        app.type("Card holder", "A1").type("Amount", "40");
        button("Deposit");
        shows("Invalid field");
        // Only the list request was recorded, so the form was never sent.
        assertEquals(1, server.cashier.paymentRequests.size());
    }

    @Test
    public void unverifiedUserIsSentToVerifyAndAWithdrawalOverTheBalanceShowsTheServersMessage() {
        alice().addProperty("is_verified", false);
        open("Withdraw");
        app.await(() -> app.find("Bank account") != null);
        app.tapRow("Bank account");
        assertEquals(CheckVerifyActivity.class, app.current().getClass());
        shows("Please verify your account by uploading your documents before you withdraw.", "Verify account");
        app.current().onBackPressed();
        alice().addProperty("is_verified", true);
        // pushProfile sends the changed profile to the app, so the next tap sees the account as
        // verified.
        server.accounts.pushProfile(alice());
        app.settle().tapRow("Bank account");
        app.type("IBAN", "MT84MALT011000012345MTLCAST001S").type("Amount", "500");
        button("Withdraw");
        // 500 exceeds the balance; the server's own message is shown, and nothing is taken from
        // the balance.
        shows("Insufficient balance");
        assertEquals(120.5, balance("balance"), 0.001);
    }

    @Test
    public void onlyPendingOrProcessingWithdrawalsCanBeCancelled() {
        open("Withdraw");
        app.press("Status");
        shows("Rejected", "New");
        // The icon on a "Rejected" row sends nothing.
        app.press(app.row("Rejected").findViewById(R.id.img_payment_status));
        assertFalse(server.swarm.received.contains("withdraw_cancel"));
        app.press(app.row("Processing").findViewById(R.id.img_payment_status));
        // The "Processing" row's icon sends withdraw_cancel, and its entry becomes Rejected, as
        // the next check shows.
        app.await(() -> server.swarm.received.contains("withdraw_cancel"));
        assertEquals(Arrays.asList("Rejected", "New", "Rejected"), statuses(alice(), "withdrawals"));
    }

    @Test
    public void casinoHistoryHoldsOnlyCasinoRowsAndARangeOverAMonthIsRefused() throws Exception {
        open("History");
        shows("Withdrawal", "Bet");
        app.press("Casino");
        // The Casino filter reloads the list, so the test waits until the withdrawal row is gone.
        app.await(() -> app.find("Withdrawal") == null);
        shows("Bet", "Win");
        // Today is tapped as the end, then two months back, then day 1 is tapped as the start.
        // That span is always over 31 days.
        app.press("Dates").press(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        previousMonth();
        previousMonth();
        app.press("1");
        shows("You can choose a range of up to 31 days.");
    }

    @Test
    public void bettingShopWithdrawalWithoutAnAmountAsksForItAndOneOverTheBalanceFails() {
        open("Withdraw from branches");
        app.await(() -> app.find("Sliema") != null);
        app.tapRow("Sliema").tapRow("7 Tower Road").tap("Withdraw");
        shows("Please fill in the amount");
        // "." counts as no amount, the same as an empty field.
        app.type("Amount", ".").tap("Withdraw");
        shows("Please fill in the amount");
        // Neither of the two attempts above reached the server.
        assertFalse(server.swarm.received.contains("withdraw"));
        app.type("Amount", "500").tap("Withdraw");
        eventually("Withdraw Fail Insufficient balance", ShadowToast::getTextOfLatestToast);
        assertEquals(120.5, balance("balance"), 0.001);
    }

    @Test
    public void backFromThePaymentPageConfirmCanBeTappedAgain() throws Exception {
        depositWithCard("40");
        button("Confirm");
        onPaymentPage("Cancel");
        shows("The transaction was cancelled.");
        app.tap("OK");
        // btn_withdraw_deposit is the Confirm button; it must be enabled again after the payment
        // page is cancelled.
        assertTrue(app.current().findViewById(R.id.btn_withdraw_deposit).isEnabled());
    }

    @Test
    public void aHiddenFieldWithAPresetValueLetsTheFormBeSent() {
        open("Deposit");
        app.await(() -> app.find("Bank transfer") != null);
        app.tapRow("Bank transfer");
        app.type("Amount", "30");
        button("Deposit");
        shows("Confirm");
        // The Bank transfer form has a hidden "channel" field preset to "app". It is sent with the
        // form even though the user never typed it.
        assertEquals("app", server.cashier.paymentRequests.get(1).getAsJsonObject("FormDate").get("channel").getAsString());
    }

    @Test
    public void theChosenBettingShopAloneStaysHighlighted() {
        open("Withdraw from branches");
        app.await(() -> app.find("Sliema") != null);
        // white_or_black marks the chosen branch row and white_or_black_60 marks every other row.
        int chosen = app.app.getColor(R.color.white_or_black), other = app.app.getColor(R.color.white_or_black_60);
        // Cancel closes the dialog, but the row chosen stays highlighted.
        app.tapRow("Valletta").tapRow("40 Republic Street").tap("Cancel");
        assertEquals(chosen, ((android.widget.TextView) app.find("40 Republic Street")).getCurrentTextColor());
        // Choosing a shop in another city moves the highlight off the first shop.
        app.tapRow("Sliema").tapRow("7 Tower Road").tap("Cancel");
        assertEquals(other, ((android.widget.TextView) app.find("40 Republic Street")).getCurrentTextColor());
        assertEquals(chosen, ((android.widget.TextView) app.find("7 Tower Road")).getCurrentTextColor());
    }

    @Test
    public void aWithdrawalPaidMeanwhileShowsNoCancelIconOnceTheStatusesReload() {
        open("Withdraw");
        app.press("Status");
        shows("New");
        // Index 1 is the "New" withdrawal. Its ledger entry is changed straight on the server, so
        // the app does not learn of it until the screen reloads.
        JsonObject pending = server.cashier.ledger(alice()).getAsJsonArray("withdrawals").get(1).getAsJsonObject();
        pending.addProperty("status", 3);
        pending.addProperty("name", "Paid");
        // Resuming the front activity reloads the statuses.
        app.resumeFront();
        shows("Paid");
        // A Paid row has no cancel icon, so its image view has no drawable.
        assertEquals(null, ((android.widget.ImageView) app.row("Paid").findViewById(R.id.img_payment_status)).getDrawable());
    }

    private static String text(JsonObject object, String key) {
        // A missing key and a JSON null both give "", which keeps the String.join checks above
        // free of the text "null".
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static String md5(String text) throws Exception {
        byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // BigInteger(1, …) reads the digest as a positive number, and %032x pads it with leading
        // zeros to 32 hex digits.
        return String.format("%032x", new java.math.BigInteger(1, digest));
    }
}
