package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renbevia.common.messaging.activities.MessageDetailsActivity;
import com.renbevia.common.messaging.activities.MessagesActivity;
import com.renbevia.common.messaging.fragments.MessageFragment;
import com.renbevia.common.promotions.activities.PromotionDetailsActivity;
import com.renbevia.common.promotions.activities.PromotionsMainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

/** Messages (inbox, sent, reading) and promotions (categories, posts, details), from the app's start. */
@Config(qualifiers = "w400dp-h1200dp")
public class MessagePromotionTest extends AppTest {

    /**
     * True only when the view has a typeface whose style includes the BOLD bit; a null typeface
     * counts as not bold. The inbox test uses it to tell unread rows from read ones.
     */
    private boolean bold(String text) {
        TextView view = (TextView) app.find(text);
        return view.getTypeface() != null && (view.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    /**
     * Scans the server's stored messages for the user "alice" and matches on the numeric "id";
     * returns null when no message has that id.
     */
    private JsonObject message(long id) {
        for (JsonObject message : server.messages.byUser.get("alice")) {
            if (message.get("id").getAsLong() == id) return message;
        }
        return null;
    }

    /**
     * Presses the screen's own back_button view, not the system back key, so the activity's own
     * handler runs.
     */
    private void back() {
        app.press(app.current().findViewById(R.id.back_button));
    }

    /** The config names this promotion category, so the CMS is not asked for the list. */
    private void configuredCategory(String category) {
        // JsonObject.add replaces any earlier "availablePromoCategories", so the config ends up
        // holding exactly this one category.
        JsonArray categories = new JsonArray();
        categories.add(category);
        server.config.getAsJsonObject("main").add("availablePromoCategories", categories);
    }

    @Test
    public void inboxListsTheMessagesAndReadingOneMarksItRead() {
        openFromPanel("Messages");
        assertTrue(app.current() instanceof MessagesActivity);
        shows("Messages", "Inbox", "Sent", "Your weekend free spins", "Welcome to the casino");
        // A sent message must not show up in the inbox list.
        assertFalse(app.screen().contains("Question about my withdrawal"));
        assertTrue(bold("Your weekend free spins"));
        assertFalse(bold("Welcome to the casino"));

        app.tapRow("Your weekend free spins");
        assertTrue(app.current() instanceof MessageDetailsActivity);
        shows("Your weekend free spins", "20 free spins on Pirate Coves are waiting for you until Sunday.");
        // Polls until the server's stored message 502 has "checked" set to true, which means
        // opening it sent the read mark.
        assertTrue(app.await(() -> message(502).get("checked").getAsBoolean()));

        back();
        assertTrue(app.current() instanceof MessagesActivity);
        // Resuming the list again lets it reload, so the row is drawn again without bold once the
        // read mark is stored.
        app.resumeFront();
        assertTrue(app.await(() -> app.find("Your weekend free spins") != null && !bold("Your weekend free spins")));
    }

    /** The tap guard's reset, half a second after a message opens, leaves no thread of the list behind. */
    @Test
    public void openingAMessageLeavesNoThreadBehind() {
        openFromPanel("Messages");
        shows("Welcome to the casino");
        // Snapshot taken before the tap, so threads that earlier tests left waiting are not
        // counted as new.
        Set<Thread> earlier = listThreads();
        app.tapRow("Welcome to the casino");
        back();
        assertTrue(app.await(() -> {
            // Each poll moves the main looper forward 100 ms, so the half-second reset runs after
            // about five polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return earlier.containsAll(listThreads());
        }));
    }

    /** The live threads running code of the message list (earlier tests' clocks may have left some waiting). */
    private static Set<Thread> listThreads() {
        // Matching on the class-name prefix also counts the fragment's inner and anonymous
        // classes, such as MessageFragment$1.
        return Thread.getAllStackTraces().entrySet().stream().filter(entry -> Arrays.stream(entry.getValue())
                .anyMatch(frame -> frame.getClassName().startsWith(MessageFragment.class.getName()))).map(Map.Entry::getKey).collect(Collectors.toSet());
    }

    @Test
    public void sentTabListsSentMessagesAndOnlyUnreadInboxMessagesAreMarkedRead() {
        openFromPanel("Messages");
        shows("Welcome to the casino");
        app.tapRow("Welcome to the casino");
        shows("Hello Alice, your account is ready. Good luck!");
        back();

        app.press("Sent");
        shows("Question about my withdrawal");
        assertFalse(app.screen().contains("Welcome to the casino"));
        app.tapRow("Question about my withdrawal");
        shows("How long does a bank transfer take?");
        // Neither the sent message nor the inbox message that was already read may send a read
        // mark.
        assertFalse(server.swarm.received.contains("read_user_message"));
    }

    @Test
    public void onlyInboxHidesTheTabsAndTheNewMessageButton() {
        // Has to be set before the panel opens, because the screen reads the flag when it is
        // built.
        server.config.getAsJsonObject("main").addProperty("haveOnlyInboxMessages", true);
        openFromPanel("Messages");
        shows("Your weekend free spins");
        assertFalse(app.screen().contains("Sent"));
        assertEquals(View.GONE, app.current().findViewById(R.id.btn_new_message).getVisibility());
    }

    @Test
    public void promotionsShowTheCmsCategoriesAndAPostOpensItsDetails() {
        openFromPanel("Promotions");
        assertTrue(app.current() instanceof PromotionsMainActivity);
        shows("Promotions", "Welcome", "Weekly", "First deposit bonus", "Free spins for new players");

        app.tapRow("First deposit bonus");
        assertTrue(app.current() instanceof PromotionDetailsActivity);
        shows("First deposit bonus");
        // The post's HTML paragraph, as text.
        assertEquals("Double your first deposit up to 100 EUR.", ((TextView) app.current().findViewById(R.id.txt_more_info)).getText().toString().trim());
        // The icon loads asynchronously, so the test waits until a drawable is set instead of
        // checking once.
        assertTrue(app.await(() -> ((ImageView) app.current().findViewById(R.id.img_icon)).getDrawable() != null));
    }

    @Test
    public void configuredCategoriesAreUsedWithoutAskingTheCmsAlsoForAGuest() {
        configuredCategory("Weekly");
        // A guest's panel has the promotions too.
        app.launch().tap("Enter as guest").tapMenu(R.id.user).tapRow("Promotions");
        shows("Weekly", "Monday cashback");
        assertFalse(app.screen().contains("Welcome"));
        // Only the posts query may reach the CMS; the category-list query ("promo") must not be
        // sent.
        assertEquals(Arrays.asList("get_category_posts"), server.cms.promotionQueries);
    }

    @Test
    public void unreachablePromotionCategoriesStopTheLoader() {
        // Every request to "/json" drops before any reply, so the category request fails at the
        // connection level.
        server.route("/json", request -> new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        openFromPanel("Promotions");
        assertTrue(loaderStops());
    }

    @Test
    public void unreachablePromotionPostsStopTheLoader() {
        configuredCategory("Weekly");
        // The configured category lets the tab appear without asking the CMS, so the failure here
        // hits the posts request.
        server.route("/json", request -> new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        openFromPanel("Promotions");
        shows("Weekly");
        assertTrue(loaderStops());
    }

    @Test
    public void aConfiguredCategoryTheCmsDoesNotKnowStopsTheLoader() {
        // "Monthly" is shown as a tab, but the CMS has no posts for it.
        configuredCategory("Monthly");
        openFromPanel("Promotions");
        shows("Monthly");
        assertTrue(loaderStops());
    }

    @Test
    public void failingPromotionCategoriesStopTheLoader() {
        // The server answers with HTTP 500 instead of dropping the connection.
        server.route("/json", request -> new MockResponse().setResponseCode(500));
        openFromPanel("Promotions");
        assertTrue(loaderStops());
    }

    @Test
    public void noCategoriesFromTheCmsStopsTheLoader() {
        while (server.cms.promotions.size() > 0) server.cms.promotions.remove(0);
        openFromPanel("Promotions");
        assertTrue(loaderStops());
        assertTrue(server.cms.promotionQueries.contains("promo"));
        assertFalse(server.cms.promotionQueries.contains("get_category_posts"));
    }
}
