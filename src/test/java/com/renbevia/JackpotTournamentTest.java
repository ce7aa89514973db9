package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.renbevia.base.BaseCasinoAppActivity;
import com.renbevia.controllers.data.DataController;
import com.renbevia.standin.JackpotService;
import com.renbevia.utils.views.circular_indicator_button.BetCoCircularIndicatorButton;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** Live jackpots, jackpot details, the tournaments tab and the winners tab, from the app's start. */
@Config(qualifiers = "w400dp-h1200dp")
public class JackpotTournamentTest extends AppTest {

    private void enterAsGuest() {
        // Waits for both lobby jackpot amounts, so the jackpot subscriptions are in place before
        // any test uses them.
        app.launch().tap("Enter as guest");
        shows("127.750 EUR", "8.800 EUR");
    }

    private TextView joinButton(String tournament) {
        return app.row(tournament).findViewById(R.id.tournament_join);
    }

    /** The screen shown over the tabs (e.g. a tournament's details). */
    private View details() {
        // Details screens are fragments placed in full_screen_container over the tabs.
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.full_screen_container).getView();
    }

    /** The account panel's last row, as a user logs out. */
    private void logOut() {
        // Opens the account panel from the toolbar's user item.
        app.tapMenu(R.id.user);
        panel("Log out");
    }

    private String text(int id) {
        return ((TextView) app.current().findViewById(id)).getText().toString();
    }

    /** The app's subscription to this jackpot on the stand-in (the one live connection that has it). */
    private JackpotService.Subscription subscription(long jackpotId) {
        // Each live connection has its own map from jackpot ID to subscription. The first
        // connection holding the ID wins, and null means none holds it.
        for (Map<Long, JackpotService.Subscription> subscriptions : server.jackpots.subscriptions.values()) {
            if (subscriptions.containsKey(jackpotId)) return subscriptions.get(jackpotId);
        }
        return null;
    }

    @Test
    public void lobbyJackpotCardsShowEachJackpotAndFollowItsPushes() {
        enterAsGuest();
        // Guests subscribe in the default currency, EUR.
        assertEquals("EUR", subscription(101).currency);
        assertEquals("EUR", subscription(102).currency);
        assertTrue(server.jackpots.received.contains("getjackpotpoolmetadata"));

        // 1011 is the win being recorded, and "Golden Reels" is the game it is recorded for.
        server.jackpots.recordWin(1011, "Golden Reels");
        // The Grand pool restarts from its seed: 100.000 + the Minor pool's 2.350.
        shows("102.350 EUR");
        // The card now shows the new total. The other jackpot's 8.800 is unchanged and the card
        // order is kept.
        List<String> screen = app.screen();
        assertTrue(screen.contains("8.800 EUR"));
        assertTrue(screen.indexOf("Mega Jackpot") < screen.indexOf("Daily Drop"));
        assertFalse(screen.contains("127.750 EUR"));
    }

    @Test
    public void jackpotCardOpensItsTabAndAPoolShowsItsWinsAndMinimumBet() {
        enterAsGuest();
        app.press("Daily Drop");
        // A card opens the Jackpots tab with that jackpot selected, so only the Daily pool is
        // listed.
        shows("Mega Jackpot", "Daily Drop", "Daily", "8.800 EUR");
        assertNull(app.find("Grand"));

        app.press("Mega Jackpot");
        // The two pools add up to the card's total: 125.400 + 2.350 = 127.750.
        shows("Grand", "125.400 EUR", "Minor", "2.350 EUR");
        // Tapping a pool fills the details views with its largest win, last win, winner count and
        // minimum qualifying bet.
        app.press("Minor");
        assertEquals("Minor", text(R.id.jackpot_name));
        assertEquals("Fruit Party", text(R.id.largest_display_name));
        assertEquals("3.900 EUR", text(R.id.largest_amount));
        assertEquals("01.06.2026", text(R.id.largest_date));
        assertEquals("Golden Reels", text(R.id.last_display_name));
        assertEquals("1.450 EUR", text(R.id.last_amount));
        assertEquals("01.12.2026", text(R.id.last_date));
        assertEquals("41", text(R.id.number_of_winners_count));
        assertEquals("61.800 EUR", text(R.id.number_of_winners_totally_won));
        assertEquals("0.5 EUR", text(R.id.min_qualifying_bet));
    }

    @Test
    public void tournamentsTabListsTournamentsShowsPrizesAndLeaderboardAndAsksAGuestToSignIn() {
        enterAsGuest();
        app.press("Tournaments");
        shows("Spring Slots Race", "Weekend Spin Cup", "High Roller Marathon", "Prize fund: 5.000", "Entry fee: 10");

        app.row("Spring Slots Race").findViewById(R.id.tournament_more).performClick();
        app.settle();
        shows("Prizes", "2.500", "1.500", "1.000", "Leaderboard", "1. tobias77", "2.210", "2. mira_k", "1.841", "3. lenaS");
        details().findViewById(R.id.iv_back).performClick();
        app.settle();

        // A guest's join opens the sign-in dialog. No join command is sent and the button stays
        // "Join".
        app.row("Spring Slots Race").findViewById(R.id.tournament_join).performClick();
        app.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shows("Sign in");
        assertFalse(server.swarm.received.contains("join_to_tournament"));
        assertEquals("Join", joinButton("Spring Slots Race").getText().toString());
    }

    @Test
    public void favouriteTournamentsShowInFavouritesAndTheirSearchFiltersByName() {
        enterAsGuest();
        app.press("Tournaments");
        for (String name : new String[]{"Spring Slots Race", "Weekend Spin Cup"}) {
            CheckBox star = app.row(name).findViewById(R.id.tournament_favorite);
            // The star is set pressed before the click, as a touch would do.
            star.setPressed(true);
            star.performClick();
        }
        app.press("Favorites").press("Tournaments");
        shows("Spring Slots Race", "Weekend Spin Cup");
        assertNull(app.find("High Roller Marathon"));

        app.current().findViewById(R.id.search_favorite).performClick();
        app.settle();
        EditText query = app.current().findViewById(androidx.appcompat.R.id.search_src_text);
        // "spin" matches "Weekend Spin Cup", so the search ignores case.
        query.setText("spin");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
        shows("Weekend Spin Cup");
        assertNull(app.find("Spring Slots Race"));
    }

    @Test
    public void winnersTabShowsThePartnersLastWinsThenItsBiggestWins() {
        enterAsGuest();
        app.press("Winners");
        shows("Golden Reels", "lenaS", "312 EUR", "12.12.2026 08:10", "jo***n", "49 USD");
        List<String> screen = app.screen();
        // The partner's last wins keep the server's order, and a row from elsewhere is left out.
        assertTrue(screen.indexOf("lenaS") < screen.indexOf("jo***n"));
        assertFalse(screen.contains("elsewhere"));

        app.press("Big wins");
        shows("Book of Sands", "tobias77", "18.400 EUR", "7.020 GBP", "1.250 EUR");
        screen = app.screen();
        // Big wins are listed in the order the server sent them.
        assertTrue(screen.indexOf("18.400 EUR") < screen.indexOf("7.020 GBP"));
        assertTrue(screen.indexOf("7.020 GBP") < screen.indexOf("1.250 EUR"));
    }

    /** A signed-in player's join: the button shows progress, then joined, from the list and from the details; logout resets it. */
    @Test
    public void signedInPlayerJoinsFromTheListAndFromTheDetailsAndLogoutResetsTheButtons() {
        startSignedIn();
        app.press("Tournaments");
        app.row("Weekend Spin Cup").findViewById(R.id.tournament_join).performClick();
        // Right after the click, tournament 12's button is in progress, before the join reply has
        // arrived.
        assertEquals(BetCoCircularIndicatorButton.State.PROGRESS, DataController.getInstance().getTournamentManager().getState(12));
        assertTrue(app.await(() -> "Joined".equals(joinButton("Weekend Spin Cup").getText().toString())));
        // A joined tournament's button is disabled.
        assertFalse(joinButton("Weekend Spin Cup").isEnabled());
        assertEquals(Set.of("alice"), server.tournaments.joined.get(12));

        app.row("Spring Slots Race").findViewById(R.id.tournament_more).performClick();
        app.settle();
        TextView detailsJoin = details().findViewById(R.id.tournament_join);
        detailsJoin.performClick();
        assertTrue(app.await(() -> "Joined".equals(detailsJoin.getText().toString())));
        assertEquals(Set.of("alice"), server.tournaments.joined.get(11));
        details().findViewById(R.id.iv_back).performClick();
        app.settle();
        // Joining from the details also updates the row in the list.
        assertEquals("Joined", joinButton("Spring Slots Race").getText().toString());
        assertEquals("Join", joinButton("High Roller Marathon").getText().toString());
        app.row("Spring Slots Race").findViewById(R.id.tournament_more).performClick();
        // Reopening the details reloads the leaderboard, which now shows the player's own place.
        assertTrue(app.await(() -> app.screen().contains("You (place 4)")));
        shows("4. alice");
        details().findViewById(R.id.iv_back).performClick();
        app.settle();

        app.press("Casino");
        logOut();
        // The test waits until the signed-in balance has left the screen before checking the
        // tournaments again.
        assertTrue(app.await(() -> !app.screen().contains("120.5 EUR")));
        app.press("Tournaments");
        assertEquals("Join", joinButton("Weekend Spin Cup").getText().toString());
        // Logging out resets every join button to "Join" and enables it again.
        assertTrue(joinButton("Spring Slots Race").isEnabled());
    }

    /** Signing in from the lobby subscribes the jackpots again in the player's currency; logging out, as a guest in the default one. */
    @Test
    public void jackpotsFollowTheSignedInPlayersCurrencyAndGoBackToTheDefaultOnLogout() {
        // bob is a copy of Alice with a new ID, username, email and currency, so only the currency
        // and ID tell the subscriptions apart.
        JsonObject bob = server.accounts.find("alice").deepCopy();
        bob.addProperty("id", 1002);
        bob.addProperty("username", "bob");
        bob.addProperty("email", "bob@mailbox.example");
        bob.addProperty("currency_name", "USD");
        server.accounts.users.add(bob);
        enterAsGuest();
        BaseCasinoAppActivity lobby = (BaseCasinoAppActivity) app.current();
        // The sign-in prompt is a dialog; its positive button opens the sign-in screen.
        lobby.signIn(lobby, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        signIn("bob", "secret123");
        assertTrue(app.await(() -> app.current() == lobby));
        // The USD amounts are the EUR ones times 1.1: 127.750 → 140.525 and 8.800 → 9.680.
        shows("140.525 USD", "9.680 USD");
        // The guest subscriptions are cancelled before the player's ones are made.
        assertTrue(server.jackpots.received.contains("unsubscribe"));
        assertEquals("USD", subscription(101).currency);
        assertEquals(Long.valueOf(1002), subscription(102).playerId);

        logOut();
        shows("127.750 EUR");
        assertEquals("EUR", subscription(102).currency);
        // After logout the subscriptions are in EUR again and carry no player ID.
        assertNull(subscription(101).playerId);
    }
}
