package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renbevia.common.profile.activities.CMSItemContentActivity;
import com.renbevia.common.profile.activities.ChangePasswordActivity;
import com.renbevia.common.profile.activities.FaqActivity;
import com.renbevia.common.profile.activities.PersonalDetailsActivity;
import com.renbevia.common.profile.activities.ProfileActivity;
import com.renbevia.common.profile.activities.RTPListActivity;
import com.renbevia.common.profile.activities.RealityCheckActivity;
import com.renbevia.standin.SwarmService;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

/** Profile hub, personal details, password, responsible gaming and the CMS pages, from the app's start; then their rules. */
public class ProfileTest extends AppTest {

    /** Waits until the screen shows these texts (a CMS page's text without its paragraph's line breaks). */
    @Override
    protected void shows(String... texts) {
        // The result of await is ignored. The assertion that follows reports the whole screen if
        // the texts never appear.
        app.await(() -> screen().containsAll(Arrays.asList(texts)));
        assertTrue(screen() + " lacks " + Arrays.toString(texts), screen().containsAll(Arrays.asList(texts)));
    }

    private List<String> screen() {
        return app.screen().stream().map(String::trim).collect(Collectors.toList());
    }

    /** The hub (account panel → Personal details), then its row with this text. */
    private AppDriver openFromHub(String row) {
        // The hub row is scrolled into sight before it is tapped.
        return openFromPanel("Personal details").scrollTo(row).tapRow(row);
    }

    private JsonObject alice() {
        return server.accounts.find("alice");
    }

    private String prefs(String key) {
        // A missing key reads as "", so isEmpty tells a cleared token apart from one that is set.
        return app.app.getSharedPreferences("casinopref", Context.MODE_PRIVATE).getString(key, "");
    }

    private List<String> sent(String command) {
        // Requests are stored as "command body". For example, "update_user {...}" yields "{...}".
        return server.profiles.requests.stream().filter(r -> r.startsWith(command + " ")).map(r -> r.substring(command.length() + 1)).collect(Collectors.toList());
    }

    /** The content page's HTML as the WebView reads its data URL: base64, or else percent-escaped up to a "#". */
    private String page() {
        ShadowWebView.LoadData data = shadowOf((WebView) app.current().findViewById(R.id.content_view)).getLastLoadData();
        return "base64".equals(data.encoding) ? new String(Base64.decode(data.data, Base64.DEFAULT), StandardCharsets.UTF_8) : Uri.decode(data.data.split("#")[0]);
    }

    // ---- jobs

    /** Account panel → "Personal details" opens the hub: the user's rows, live balance, a row's deep link, Sign out. */
    @Test
    public void hubShowsTheUserOpensItsRowsAndSignsOut() {
        openFromPanel("Personal details");
        assertTrue(app.current() instanceof ProfileActivity);
        // The email, id and balance of 120.5 come from alice's account on the server.
        shows("Account", "alice@mailbox.test", "Id: 1001", "Balance", "120.5", "EUR", "Messages");
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.img_icon).getVisibility());
        alice().addProperty("balance", 99.5);
        // Pushing the profile changes the balance while the hub stays open, with no reload.
        server.accounts.pushProfile(alice());
        shows("99.5");
        app.scrollTo("Change password").tapRow("Change password");
        assertTrue(app.current() instanceof ChangePasswordActivity);
        app.back().scrollTo("Sign out").tap("Sign out");
        // Sign out must clear both stored tokens. The test waits because this happens after the
        // tap returns.
        assertTrue(app.await(() -> prefs("authToken").isEmpty() && prefs("token").isEmpty()));
        assertTrue(server.swarm.received.contains("logout"));
        assertFalse(app.settle().current() instanceof ProfileActivity);
    }

    /** Hub → email row: both tabs from the profile, the country named from the asset; Edit, a new phone, password, Done → update_user. */
    @Test
    public void personalDetailsShowTheProfileAndSaveAnEdit() {
        openFromHub("alice@mailbox.test");
        assertTrue(app.current() instanceof PersonalDetailsActivity);
        shows("Personal details", "First name", "Alice", "Last name", "Marsh", "Gender", "Female");
        app.press("Additional");
        shows("Email", "alice@mailbox.test", "Phone", "447700900123", "Country", "United Kingdom");
        app.press(app.current().findViewById(R.id.btn_edit));
        app.type("Phone", "447700900999").type("Password", "secret123");
        app.press(app.current().findViewById(R.id.img_done));
        shows("Your details have been updated.");
        // Only the Additional tab's fields go out, with the password typed to confirm them. The
        // country goes as its code "GB", though the screen shows "United Kingdom".
        assertEquals(List.of("{\"user_info\":{\"email\":\"alice@mailbox.test\",\"phone\":\"447700900999\",\"country_code\":\"GB\",\"password\":\"secret123\"}}"), sent("update_user"));
        assertEquals("447700900999", alice().get("phone").getAsString());
        app.tap("OK");
        shows("Phone", "447700900999");
    }

    /** Hub → Change password: fields, Send code (SMS to the user's phone), Confirm → update_user_password; the new password signs in. */
    @Test
    public void changePasswordWithTheSmsCode() {
        openFromHub("Change password");
        app.type("Current password", "secret123").type("New password", "hunter42x").type("Confirm new password", "hunter42x");
        app.scrollTo("SEND CODE").tap("SEND CODE");
        assertTrue(app.await(() -> !server.accounts.outbox.isEmpty()));
        // An outbox entry splits on spaces: index 1 is the phone number and index 2 the code.
        String[] sms = server.accounts.outbox.get(0).split(" ");
        assertEquals("447700900123", sms[1]);
        // The SMS code field lies below the visible area once Send code has been tapped.
        reveal(app.current().getWindow().getDecorView(), "SMS code");
        app.type("SMS code", sms[2]).tap("Confirm");
        shows("Successful", "Your password has been changed.");
        assertEquals(List.of("{\"password\":\"secret123\",\"new_password\":\"hunter42x\",\"code\":\"" + sms[2] + "\"}"), sent("update_user_password"));
        assertEquals("hunter42x", alice().get("password").getAsString());
        app.tap("OK");
        assertFalse(app.current() instanceof ChangePasswordActivity);
    }

    /** Responsible gaming → Reality check: preset from the profile; a new interval → update_user_active_time, kept for the next visit. */
    @Test
    public void realityCheckSavesTheInterval() {
        alice().addProperty("active_time_in_casino", 1800);
        openFromPanel("Responsible gaming", "Reality check");
        RadioGroup intervals = app.current().findViewById(R.id.reality_checks_radio_group);
        // Each radio button's tag holds its interval in seconds. For example, "Every 2 hours" is
        // 7200 = 2 × 3600.
        assertEquals("1800", app.current().findViewById(intervals.getCheckedRadioButtonId()).getTag());
        app.scrollTo("Every 2 hours").tap("Every 2 hours").scrollTo("Confirm").tap("Confirm");
        shows("Your reality check interval has been saved.");
        assertEquals(List.of("{\"active_time\":7200}"), sent("update_user_active_time"));
        assertEquals(7200, alice().get("active_time_in_casino").getAsInt());
        app.tap("OK");
        // Opening the screen again must preset the interval saved on the server.
        panel("Reality check");
        assertTrue(app.current() instanceof RealityCheckActivity);
        RadioGroup again = app.current().findViewById(R.id.reality_checks_radio_group);
        assertEquals("7200", app.current().findViewById(again.getCheckedRadioButtonId()).getTag());
    }

    /** Responsible gaming → Self-exclusion: the CMS text, a period, Confirm → set_client_self_exclusion; OK logs out. */
    @Test
    public void selfExclusionLogsOut() {
        openFromPanel("Responsible gaming", "Self-exclusion");
        shows("Self-exclusion", "Self-exclusion closes your account for the period you choose.", "6 months");
        // Item 1 of the period spinner sends exc_type 2 with years 1.
        app.views(Spinner.class).get(0).setSelection(1);
        app.settle().tap("Confirm");
        shows("Your self-exclusion has been set. You will now be logged out.");
        // Each exclusion is recorded as the user name, a space, then the request body.
        assertEquals(List.of("alice {\"exc_type\":2,\"years\":1}"), server.profiles.exclusions);
        app.tap("OK");
        assertTrue(app.await(() -> prefs("token").isEmpty() && server.swarm.received.contains("logout")));
    }

    /** Responsible gaming → Time-out: the CMS text, Confirm → set_client_self_exclusion with the day count; the user stays in. */
    @Test
    public void timeOutIsSet() {
        openFromPanel("Responsible gaming", "Time-out");
        shows("Time-out", "A time-out pauses your play for a short while.", "24 hours");
        app.tap("Confirm");
        shows("Your time-out has been set.");
        // A time-out sends exc_type 1 with a day count, whereas self-exclusion sends exc_type 2
        // with years.
        assertEquals(List.of("alice {\"exc_type\":1,\"days\":1}"), server.profiles.exclusions);
        app.tap("OK");
        assertFalse(prefs("token").isEmpty());
        assertFalse(server.swarm.received.contains("logout"));
    }

    /** Hub → Notification preferences: the flags from the profile; push on → update_user with every flag. */
    @Test
    public void notificationPreferencesAreSaved() {
        openFromHub("Notification preferences");
        // The push row is found by its tag. Its yes and no buttons are the radio buttons inside
        // it, yes first.
        View push = app.current().findViewById(R.id.main_container).findViewWithTag("n_push");
        List<RadioButton> yesNo = new ArrayList<>();
        for (RadioButton button : app.views(RadioButton.class)) if (isInside(button, push)) yesNo.add(button);
        // Push starts off, so "no" is checked.
        assertTrue(yesNo.get(1).isChecked());
        app.press(yesNo.get(0)).tap("Confirm");
        shows("Your notification preferences have been saved.");
        // Every flag is sent, not only the one that changed.
        assertEquals(List.of("{\"user_info\":{\"subscribe_to_sms\":true,\"subscribe_to_email\":true,\"subscribe_to_internal_message\":true,"
                + "\"subscribe_to_push_notification\":true,\"subscribe_to_phone_call\":false}}"), sent("update_user"));
        assertTrue(alice().get("subscribe_to_push_notification").getAsBoolean());
    }

    /** Scrolls the text field with this hint into sight, as a swipe would. */
    private void reveal(View view, String hint) {
        // String.valueOf turns a missing hint into "null", so such a field never matches.
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint())))
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) reveal(((ViewGroup) view).getChildAt(i), hint);
        app.settle();
    }

    private static boolean isInside(View view, View parent) {
        // The walk goes up through the parents and ends at the first parent that is not a View.
        for (Object p = view; p instanceof View; p = ((View) p).getParent()) if (p == parent) return true;
        return false;
    }

    /** Responsible gaming → GamStop: the text ends with the configured address, whose tap opens the browser. */
    @Test
    public void gamstopLinksToItsSite() {
        openFromPanel("Responsible gaming", "GamStop");
        shows("GamStop", "To exclude yourself from all licensed gambling sites, register at localhost:18080/gamstop");
        TextView info = app.current().findViewById(R.id.txt_info);
        ClickableSpan[] links = ((Spanned) info.getText()).getSpans(0, info.getText().length(), ClickableSpan.class);
        // Clicking the first span does what a tap on the address would do.
        links[0].onClick(info);
        app.settle();
        assertEquals("https://localhost:18080/gamstop", app.external.get(app.external.size() - 1).getDataString());
    }

    /** Help → each CMS page; Hub → FAQ (UK): every page shows its title and its text from the CMS. */
    @Test
    public void cmsPagesShowTheirText() {
        openFromPanel("Help");
        // Each row holds the panel entry, the page title and the page text. The entry and the
        // title can differ, as "Gambling protection tools" opening "General promotion terms"
        // shows.
        String[][] pages = {
                {"About us", "About us", "Renbevia Casino has run licensed online games since 2012."},
                {"Contact us", "Contact us", "Write to support@mailbox.test, every day from 8:00 to 22:00."},
                {"Terms and conditions", "Terms and conditions", "Play fair. Stop when it stops being fun."},
                {"Casino terms", "Casino terms and conditions", "Each game's rules and payout table are shown in the game."},
                {"Gambling protection tools", "General promotion terms", "One bonus per person, household and device."},
                {"Privacy policy", "Privacy policy", "We keep your data only as long as the law requires."},
                {"Responsible Gambling Trust", "Responsible gaming", "Set limits before you play, and take breaks."}};
        for (String[] page : pages) {
            panel(page[0]);
            shows(page[1], page[2]);
            app.back();
        }
        // Back to the main screen, then the account panel once more for the hub's FAQ row.
        app.back();
        app.tapMenu(R.id.user);
        panel("Personal details").scrollTo("FAQ (UK)").tapRow("FAQ (UK)");
        shows("FAQ", "UK players must verify their age before playing.");
    }

    /** Help → FAQ: a topic with several questions opens their list, a question its content; Help → Return to player likewise. */
    @Test
    public void faqAndRtpTreesLeadToTheContent() {
        openFromPanel("Help", "FAQ");
        shows("Help", "Account", "Payments", "Is my data safe?");
        app.tapRow("Account");
        assertTrue(app.current() instanceof FaqActivity);
        shows("Account", "How do I change my password?", "How do I close my account?");
        app.tapRow("How do I close my account?");
        assertTrue(app.current() instanceof CMSItemContentActivity);
        shows("How do I close my account?");
        // The content is loaded into a WebView, so it is checked in the loaded HTML rather than on
        // screen.
        assertTrue(page().contains("Use Self-exclusion, or write to support."));
        app.back();
        // Payments holds a single question, so tapping it opens the content directly.
        app.back().tapRow("Payments");
        shows("How long do withdrawals take?");
        assertTrue(app.current() instanceof CMSItemContentActivity);
        app.back();
        app.back();
        panel("Return to player");
        assertTrue(app.current() instanceof RTPListActivity);
        shows("Return to player", "Slots", "Table games");
        app.tapRow("Slots");
        assertTrue(page().contains("Lucky Lanterns: 96.1%"));
    }

    // ---- rules

    /** A content page is shown in the theme's colours ("#rrggbb") with all its text, a link's "#" and a "%" included. */
    @Test
    public void cmsContentKeepsTheThemeColoursAndAllItsText() {
        openFromPanel("Help", "FAQ").tapRow("Is my data safe?");
        assertTrue(app.current() instanceof CMSItemContentActivity);
        // The "#" in the colours and in href="#privacy", and the "%" in "100%", must all survive
        // loading. Otherwise the decoded page would be cut or garbled.
        assertTrue(page(), page().contains("body{color: #c5ccd8;background-color:#ffffff;}"));
        assertTrue(page(), page().contains("See <a href=\"#privacy\">how we keep 100% of your data private</a>.</p></body></html>"));
    }

    /** A stored interval that no button offers leaves none checked: Confirm then sends nothing and stops the loader; a chosen one is saved. */
    @Test
    public void realityCheckWithAnUnlistedIntervalSendsNothingUntilOneIsChosen() {
        alice().addProperty("active_time_in_casino", 900);
        // 900 seconds matches no button, so none is checked when Confirm is tapped.
        openFromPanel("Responsible gaming", "Reality check").scrollTo("Confirm").tap("Confirm");
        View loader = app.current().findViewById(R.id.loader_lay);
        // The loader must go away even though nothing was sent.
        assertTrue(app.await(() -> loader.getVisibility() == View.GONE));
        assertTrue(sent("update_user_active_time").isEmpty());
        app.scrollTo("Every 2 hours").tap("Every 2 hours").scrollTo("Confirm").tap("Confirm");
        shows("Your reality check interval has been saved.");
    }

    /** With more tabs than the pager keeps, the tabs whose views it dropped show their fields again when they come back. */
    @Test
    public void personalDetailsTabsComeBackWithTheirFields() {
        JsonArray pages = server.config.getAsJsonObject("views").getAsJsonObject("profile").getAsJsonObject("personal_details").getAsJsonArray("pages");
        // Two copies of the first page give at least four tabs. Moving to tab 3 and back makes the
        // pager rebuild tab 0's view.
        pages.add(pages.get(0).deepCopy());
        pages.add(pages.get(0).deepCopy());
        openFromHub("alice@mailbox.test");
        TabLayout tabs = app.current().findViewById(R.id.tabLayout);
        app.press(tabs.getTabAt(3).view).press(tabs.getTabAt(0).view);
        shows("First name", "Alice");
        app.press("Additional");
        shows("Email", "alice@mailbox.test", "Phone", "447700900123");
    }

    /** The profile request failing is shown to the user instead of an empty page. */
    @Test
    public void personalDetailsShowWhyTheProfileCannotBeLoaded() {
        openFromPanel("Personal details");
        // The handler is replaced after the hub has loaded, so only the details screen's "get"
        // fails.
        server.swarm.on("get", (session, params) -> {
            throw new SwarmService.Failure(true, 12, "Service unavailable");
        });
        app.scrollTo("alice@mailbox.test").tapRow("alice@mailbox.test");
        assertTrue(app.current() instanceof PersonalDetailsActivity);
        shows("Error", "Service unavailable");
    }

    /** A CMS page that cannot be fetched (the connection drops, or the server fails) stops the loader. */
    @Test
    public void unreachableCmsStopsTheLoader() {
        // One CMS route drops the connection and the other answers 500, so each page opened below
        // meets a failure.
        server.route("/json", request -> new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.route("/getjson", request -> new MockResponse().setResponseCode(500));
        openFromPanel("Help", "Return to player");
        assertTrue(loaderStops());
        app.back();
        panel("About us");
        assertTrue(loaderStops());
    }

    /** Change password: empty fields, the pattern, the confirmation and the SMS code are checked before anything is sent; the server rejects a wrong current password. */
    @Test
    public void changePasswordChecksTheFormAndTheCurrentPassword() {
        openFromHub("Change password").tap("Confirm");
        shows("Error", "Please fill in every password field.");
        // "short1" fails the pattern. The pattern error appears only once every field, the SMS
        // code included, is filled.
        app.tap("OK").type("Current password", "secret123").type("New password", "short1").type("Confirm new password", "short1");
        app.scrollTo("SEND CODE");
        reveal(app.current().getWindow().getDecorView(), "SMS code");
        app.type("SMS code", "4711").tap("Confirm");
        shows("The new password is not valid.");
        app.tap("OK").type("New password", "hunter42x").type("Confirm new password", "hunter42y").tap("Confirm");
        shows("The passwords do not match.");
        // A code of a single space counts as empty.
        app.tap("OK").type("Confirm new password", "hunter42x").type("SMS code", " ").tap("Confirm");
        shows("Please enter the SMS code.");
        // None of the form errors above sent anything to the server.
        assertTrue(sent("update_user_password").isEmpty());
        // "secret12" passes the form checks, and only the server rejects it.
        app.tap("OK").type("Current password", "secret12").type("SMS code", "4711").tap("Confirm");
        shows("Error", "Wrong password");
        assertEquals("secret123", alice().get("password").getAsString());
    }

    /** Personal details: Done asks for the password first; the server's error for a wrong one is shown and nothing changes. */
    @Test
    public void personalDetailsNeedTheRightPassword() {
        openFromHub("alice@mailbox.test").press("Additional");
        app.press(app.current().findViewById(R.id.btn_edit)).type("Phone", "447700900999");
        app.press(app.current().findViewById(R.id.img_done));
        // Done with no password asks for one and sends nothing.
        shows("Enter your password to save the changes.");
        assertTrue(sent("update_user").isEmpty());
        app.tap("OK").type("Password", "nope");
        app.press(app.current().findViewById(R.id.img_done));
        shows("Error", "Wrong password");
        // The phone number on the server is unchanged after the rejected save.
        assertEquals("447700900123", alice().get("phone").getAsString());
    }

    /** A CMS reply whose status is not "ok" (a page taken down) stops the loader and lists nothing. */
    @Test
    public void unpublishedTreeStopsTheLoader() {
        // The English Return to player tree now answers with a status other than "ok".
        server.cms.unpublished.add("casino_rtp-eng");
        openFromPanel("Help", "Return to player");
        View loader = app.current().findViewById(R.id.loader_lay);
        assertTrue(app.await(() -> loader.getVisibility() == View.GONE));
        ListView list = app.current().findViewById(R.id.questions_list_view);
        // No adapter and an empty adapter both mean nothing is listed.
        assertTrue(list.getAdapter() == null || list.getAdapter().isEmpty());
    }

    /** The CMS pages come in the app's language: a guest who chose Deutsch reads About us in German. */
    @Test
    public void cmsPageFollowsTheAppLanguage() {
        // The language is picked on the welcome screen. The German guest button shows that the
        // switch took effect.
        app.launchToWelcome().tap("English").tap("Deutsch").tap("OK");
        assertTrue(app.await(() -> app.find("Als Gast fortfahren") != null));
        app.tap("Als Gast fortfahren").tapMenu(R.id.user);
        panel("Help", "About us");
        shows("Renbevia Casino betreibt seit 2012 lizenzierte Online-Spiele.");
    }
}
