/*
 * Drives the lobby end to end against the local test server: category rows and the slider, the
 * filter panel, the paged "more" and search grids, game details, play modes, favourites and the
 * animated background. All tests share the inherited `app` driver and `server`. Most start with
 * enterAsGuest, which clears the server's recorded game queries after the first load, so each
 * query assertion sees only the requests that test caused. Helpers turn view state into lists or
 * counts (row titles, check boxes, play buttons, grid sizes) that `eventually` and `await`
 * compare. A game launch is checked by the URL its web view last loaded, and exitGame closes the
 * game by handing the page's own exit link to the web view client.
 */
package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renbevia.common.backgroundView.CasinoBackgroundView;
import com.renbevia.common.documents.activities.UploadDocumentActivity;
import com.renbevia.common.registration.view.LoginActivity;
import com.renbevia.models.games.GameItem;
import com.renbevia.room.FavoriteManager;
import com.renbevia.seettings.SettingsCasinoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The lobby: rows, filter, more games, search, details and play, favourites; then the rules they rest on. */
public class LobbyTest extends AppTest {

    /**
     * Prefix of every game URL the web view loads. The tests append the game id and the mode,
     * language and token query, as in "1003&mode=fun&language=eng&token=" for a guest, whose token
     * is empty.
     */
    private static final String GAME = "http://localhost:18080/game?gameId=";

    /**
     * Enters the lobby without an account and returns once all five category rows are shown.
     */
    private void enterAsGuest() {
        app.launch().tap("Enter as guest");
        // The clear must come after the rows are in. Otherwise row loads that finish late would
        // still land in the query list and break the exact-list assertions later on.
        app.await(() -> rowTitles().size() == 5);
        server.lobby.gameQueries.clear();
    }

    /** Scrolls the lobby to the game's card (the jackpots above may hide it) and taps it. */
    private AppDriver open(String game) {
        // Scrolling first matters because `press` needs the card to be laid out on screen.
        return app.scrollTo(game).press(game);
    }

    /** Taps the sign-in dialog's Sign in button (its title says the same) and signs in as alice on the login page. */
    private void signInFromTheDialog() {
        // The sign-in prompt is the most recent dialog. Its positive button has to lead to the
        // login page before the credentials are typed.
        app.press(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class, app.current().getClass());
        signIn("alice", "secret123");
    }

    private String token() {
        // Falls back to "" when no token is stored, which is why a guest's game URL ends in
        // "token=".
        return app.app.getSharedPreferences("casinopref", Context.MODE_PRIVATE).getString("authToken", "");
    }

    // ---- jobs

    @Test
    public void lobbyShowsTheSliderAndARowPerCategoryEachWithMore() {
        // Enters by hand rather than through enterAsGuest, because the next assertion needs the
        // row queries that enterAsGuest clears.
        app.launch().tap("Enter as guest");
        eventually(Arrays.asList("Slots", "Table Games", "Live Casino", "New", "Jackpot Games"), this::rowTitles);
        // Only one of the row requests is checked: category 1, first page of ten.
        assertTrue(server.lobby.gameQueries.contains("category=1&lang=eng&offset=0&limit=10"));
        RecyclerView slider = app.current().findViewById(R.id.rv_slider);
        // The slider holds three banners. Pressing the first one opens that game's details, and
        // back returns to the lobby.
        eventually(3, () -> slider.getAdapter().getItemCount());
        app.press(slider.getChildAt(0));
        shows("Pirate Coves", "Cobalt Play", "Play");
        app.current().onBackPressed();
        app.settle().scrollTo("Golden Orchard");
        shows("Slots", "More", "Lucky Lanterns", "Golden Orchard");
    }

    @Test
    public void lobbyFilterByProviderAndCategoryReloadsTheRows() {
        enterAsGuest();
        // Picking a provider before opening the Categories tab narrows that tab to the categories
        // the provider has games in, so only four of the five appear.
        app.menu("Filter").press("Aurora Games").press("Categories");
        eventually(Arrays.asList("Slots", "Table Games", "New", "Jackpot Games"), this::checkBoxes);
        app.press("Table Games").press("Close filter");
        eventually(Arrays.asList("Table Games"), this::rowTitles);
        // Exactly one request: a provider filter reloads the rows from the server with both the
        // category and the provider in the query.
        assertEquals(Arrays.asList("category=2&provider=aurora&lang=eng&offset=0&limit=10"), server.lobby.gameQueries);
        app.scrollTo("Three Card Poker");
        shows("Classic Blackjack", "Baccarat Deluxe", "Three Card Poker");
    }

    @Test
    public void moreGamesFilterReloadsTheGrid() {
        enterAsGuest();
        app.tap("More").menu("Filter");
        // Opening the filter waits for the grid's own load, so the tab and check-box assertions
        // run against the loaded screen.
        app.await(() -> server.lobby.gameQueries.size() == 1);
        assertEquals(Arrays.asList("Categories", "Providers"), tabTitles());
        assertTrue(checkBox("Slots").isChecked());
        app.press("Slots");
        // The category the "more" page was opened from cannot be unchecked in its own filter.
        assertTrue("its own category stays", checkBox("Slots").isChecked());
        // Cleared so the provider reload is the only recorded query.
        server.lobby.gameQueries.clear();
        app.press("Providers");
        app.await(() -> app.find("Dune Gaming") != null);
        app.press("Dune Gaming").press("Close filter");
        eventually(9, () -> grid("more_games_rv").getAdapter().getItemCount());
        // The grid reload uses the grid's page size of 20 from offset 0, not the row's page size
        // of 10.
        assertEquals(Arrays.asList("category=1&provider=dune&lang=eng&offset=0&limit=20"), server.lobby.gameQueries);
        shows("Slots", "Star Forge", "Neon Nights");
        assertFalse(app.screen().contains("Lucky Lanterns"));
    }

    @Test
    public void moreGamesPagesOnScroll() {
        enterAsGuest();
        app.tap("More");
        // The grid starts from the ten games the row already holds and fetches the next page from
        // offset 10. With 20 more that makes 10 + 20 = 30.
        eventually(30, () -> grid("more_games_rv").getAdapter().getItemCount());
        assertEquals(Arrays.asList("category=1&provider=&lang=eng&offset=10&limit=20"), server.lobby.gameQueries);
        app.scrollToEnd("more_games_rv");
        // The second page starts at offset 30 and returns only 6 games, giving 36.
        eventually(36, () -> grid("more_games_rv").getAdapter().getItemCount());
        assertEquals("category=1&provider=&lang=eng&offset=30&limit=20", server.lobby.gameQueries.get(1));
        app.scrollToEnd("more_games_rv");
        // A page shorter than the limit ends the paging, so a further scroll to the end adds no
        // request.
        assertEquals("all 36 shown: no more pages", 2, server.lobby.gameQueries.size());
        app.press("Koi Pond");
        shows("Koi Pond", "Dune Gaming", "A five-reel slot: Koi Pond.");
    }

    @Test
    public void searchFindsGamesByNamePagedAndOpensTheirDetails() {
        enterAsGuest();
        app.menu("Search").search("Search games", "O");
        eventually(20, () -> grid("search_games_rv").getAdapter().getItemCount());
        // A search query carries only the name and the paging, with no category or provider.
        assertEquals(Arrays.asList("name=O&offset=0&limit=20"), server.lobby.gameQueries);
        app.scrollToEnd("search_games_rv");
        // After the second page the grid should hold every server game whose name contains "o" in
        // any case. matching counts them in lower case, so the search must also ignore case.
        eventually(matching("o"), () -> grid("search_games_rv").getAdapter().getItemCount());
        assertEquals("name=O&offset=20&limit=20", server.lobby.gameQueries.get(1));
        app.search("Search games", "zzz");
        shows("No games found");
        app.search("Search games", "koi");
        shows("Koi Pond");
        app.press("Koi Pond");
        shows("Koi Pond", "Dune Gaming", "Play");
    }

    @Test
    public void detailsShowTheGameAndPlayForFreeUntilTheGameExits() throws Exception {
        enterAsGuest();
        open("Pirate Coves");
        shows("Pirate Coves", "Cobalt Play", "Slots", "Jackpot Games", "A five-reel slot: Pirate Coves.", "Play", "Play for free");
        // The game image loads on its own, so it is polled rather than read once.
        eventually(true, () -> app.current().<android.widget.ImageView>findViewById(R.id.game_image_iv).getDrawable() != null);
        app.tap("Play");
        assertTrue("a guest is asked to sign in", app.screen().contains("Please sign in to play for real money."));
        app.tap("Cancel").tap("Play for free");
        // A guest's free play uses mode=fun with an empty token.
        assertEquals(GAME + "1003&mode=fun&language=eng&token=", gameUrl());
        exitGame();
        // Exiting the game removes its web view and leaves the details screen in place.
        assertTrue(app.views(WebView.class).isEmpty());
        shows("Pirate Coves", "Play for free");
    }

    @Test
    public void playAsGuestSignsInOnTheLoginPageThenOpensTheGameWithTheToken() throws Exception {
        enterAsGuest();
        open("Pirate Coves").tap("Play");
        signInFromTheDialog();
        // After signing in from the dialog, the app comes back to the game activity once the
        // account's balance is shown.
        assertTrue(app.await(() -> app.current() instanceof CasinoGameActivity && app.screen().contains("120.5 EUR")));
        app.tap("Play");
        // Checked first, so the URL comparison below cannot pass with an empty token on both
        // sides.
        assertFalse(token().isEmpty());
        assertEquals(GAME + "1003&mode=real&language=eng&token=" + token(), gameUrl());
        exitGame();
        shows("Pirate Coves");
    }

    @Test
    public void realPlayAsAnUnverifiedUserLeadsToTheDocumentUpload() {
        // Changed before signing in, so the profile the app receives says the account is
        // unverified.
        server.accounts.find("alice").addProperty("is_verified", false);
        startSignedIn();
        open("Pirate Coves").tap("Play");
        app.tap("Upload documents");
        assertEquals(UploadDocumentActivity.class, app.current().getClass());
        app.current().onBackPressed();
        app.settle();
        // Backing out of the upload page lands on the details screen again and starts no game.
        assertTrue(app.views(WebView.class).isEmpty());
        shows("Pirate Coves", "Play");
    }

    @Test
    public void startGameOnTapOpensTheGameStraightFromTheLobby() throws Exception {
        startSignedIn();
        app.menu("Account").press("Settings");
        assertEquals(SettingsCasinoActivity.class, app.current().getClass());
        // The switch is found through the label's parent row, since the label text itself is not
        // the switch.
        app.press(((View) app.find("Start game on tap").getParent()).findViewById(R.id.sw));
        app.current().onBackPressed();
        app.settle();
        open("Golden Orchard");
        // With the setting on, tapping a card skips the details screen and opens game 1002 in real
        // mode with the stored token.
        assertEquals(GAME + "1002&mode=real&language=eng&token=" + token(), gameUrl());
        exitGame();
        // Exiting returns straight to the lobby rows.
        shows("Slots", "More");
    }

    @Test
    public void startGameOnTapLeavesAGameWithoutRealPlayOnItsDetails() {
        startSignedIn();
        app.menu("Account").press("Settings");
        app.press(((View) app.find("Start game on tap").getParent()).findViewById(R.id.sw));
        app.current().onBackPressed();
        app.settle().menu("Search").search("Search games", "dream");
        app.press("Dream Wheel");
        shows("Dream Wheel", "Played live with a dealer: Dream Wheel.");
        // The game offers no real play, so even with the setting on it opens its details and no
        // web view is created.
        assertNull(app.current().findViewById(R.id.game_web_view));
    }

    @Test
    public void theLobbyBackgroundsSecondFigureMovesDown() {
        enterAsGuest();
        List<Float> tops = new ArrayList<>();
        // The canvas records only the top of each bitmap draw, in call order.
        Canvas frame = new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                tops.add(top);
            }
        };
        // Draws three frames. With three bitmaps per frame, the second figure's tops land at
        // indexes 1, 4 and 7.
        for (int i = 0; i < 3; i++) app.views(CasinoBackgroundView.class).get(0).draw(frame);
        // Three figures a frame; the second one moves down a pixel each frame.
        assertEquals(tops.get(1) + 1, tops.get(4), 0);
        assertEquals(tops.get(1) + 2, tops.get(7), 0);
    }

    @Test
    public void favouritesAreStarredListedSearchedAndRemoved() {
        enterAsGuest();
        open("Pirate Coves").menu("Favourite");
        app.current().onBackPressed();
        app.settle();
        open("Golden Orchard").menu("Favourite");
        assertTrue(star().isChecked());
        app.current().onBackPressed();
        app.settle().press("Favorites");
        // Newest first: the game starred last is listed first.
        assertEquals(Arrays.asList("Golden Orchard", "Pirate Coves"), gameNames());
        // The favourites search matches case-insensitively, so "PIRATE" still finds the game.
        app.menu("Search").search("Search games", "PIRATE");
        eventually(Arrays.asList("Pirate Coves"), this::gameNames);
        app.current().onBackPressed();
        // Removing from the list takes effect at once, with no confirmation.
        app.settle().press(removeButton("Pirate Coves"));
        assertEquals(Arrays.asList("Golden Orchard"), gameNames());
        app.press("Golden Orchard");
        assertTrue(star().isChecked());
        // Unstarring on the details screen removes the game, and the list shows its empty message
        // after going back.
        app.press(star());
        app.current().onBackPressed();
        app.settle();
        assertTrue(gameNames().isEmpty());
        assertTrue(app.screen().contains("No favourite games yet"));
    }

    // ---- rules

    @Test
    public void aCategoryOnlyFilterIsAppliedWithoutReloadingAndClearingItBringsAllRowsBack() {
        // The query list stays empty throughout: checking and unchecking a category only hides and
        // shows rows that are already loaded.
        enterAsGuest();
        app.menu("Filter").press("Categories").press("Live Casino").press("Close filter");
        eventually(Arrays.asList("Live Casino"), this::rowTitles);
        app.menu("Filter").press("Categories").press("Live Casino").press("Close filter");
        eventually(5, () -> rowTitles().size());
        assertTrue(server.lobby.gameQueries.isEmpty());
    }

    @Test
    public void aProviderFilterNarrowsTheCategoriesAndHidesTheMorePagesFilter() {
        enterAsGuest();
        // Choosing a category first narrows the Providers tab to the two providers that have games
        // in it.
        app.menu("Filter").press("Categories").press("Live Casino").press("Providers");
        eventually(Arrays.asList("Cobalt Play", "Dune Gaming"), this::checkBoxes);
        app.press("Cobalt Play").press("Close filter");
        eventually(Arrays.asList("Live Casino"), this::rowTitles);
        // Provider plus category reloads the single row with category 3 and the chosen provider.
        assertEquals(Arrays.asList("category=3&provider=cobalt&lang=eng&offset=0&limit=10"), server.lobby.gameQueries);
        app.tap("More").scrollToEnd("more_games_rv");
        assertEquals(Arrays.asList("Live Blackjack", "Live Baccarat"), gameNames());
        // The row's load returned fewer than ten games, so the "more" grid makes no request of its
        // own.
        assertEquals("ten games or fewer: no more pages", 1, server.lobby.gameQueries.size());
        androidx.appcompat.widget.Toolbar toolbar = app.current().findViewById(R.id.toolbar);
        // The "more" page's filter item is hidden once a provider filter applies.
        assertFalse(toolbar.getMenu().findItem(R.id.filter_more).isVisible());
    }

    @Test
    public void playButtonsFollowTheGameModes() {
        enterAsGuest();
        app.menu("Search").search("Search games", "dream");
        shows("Dream Wheel");
        app.press("Dream Wheel");
        // A game with only a view mode shows one button to a guest, and it starts fun mode.
        assertEquals(Arrays.asList("View"), buttons());
        app.tap("View");
        assertEquals(GAME + "1046&mode=fun&language=eng&token=", gameUrl());
        app.current().onBackPressed();
        // Two backs leave the game and the details, returning to the search screen with its field
        // still usable.
        app.settle().current().onBackPressed();
        app.settle().search("Search games", "forge");
        shows("Star Forge");
        app.press("Star Forge");
        // A game with both modes shows Play and View to a guest.
        assertEquals(Arrays.asList("Play", "View"), buttons());
        app.tap("Play");
        signInFromTheDialog();
        assertTrue(app.await(() -> app.current() instanceof CasinoGameActivity && app.screen().contains("120.5 EUR")));
        app.current().onBackPressed();
        app.settle().press("Star Forge");
        // Once signed in, the View button is gone and only Play remains.
        assertEquals("view mode is for guests", Arrays.asList("Play"), buttons());
    }

    @Test
    public void favouritesDaoInsertsReplacesOrdersAndDeletes() {
        android.app.Application context = app.app;
        Gson gson = new Gson();
        // Index 2 of the server's game list is the game whose id is 1003, and index 0 is the one
        // with id 1001, as the lookups below show.
        GameItem pirate = gson.fromJson(server.lobby.games.get(2), GameItem.class);
        GameItem lucky = gson.fromJson(server.lobby.games.get(0), GameItem.class);
        FavoriteManager.addGame(context, pirate);
        FavoriteManager.addGame(context, lucky);
        // Newest first again: the game added second is listed first.
        assertEquals("by sequence", Arrays.asList("Lucky Lanterns", "Pirate Coves"), names(FavoriteManager.getGames(context)));
        // The lookup returns the stored item. Provider, category ids, nested categories, mode
        // flags and icon must all survive the round trip.
        GameItem stored = FavoriteManager.isFavoriteGame(context, 1003);
        assertEquals("Cobalt Play", stored.getProviderTitle());
        assertEquals(Arrays.asList("1", "5"), stored.getCategories());
        assertEquals("Jackpot Games", stored.getCats().get(1).getTitle());
        assertEquals(1, stored.getTypes().getFunMode());
        assertEquals(pirate.getIcon1(), stored.getIcon1());
        pirate.setName("Pirate Coves II");
        // Adding an id that is already stored replaces the entry but keeps its place: the renamed
        // game stays second.
        FavoriteManager.addGame(context, pirate);
        assertEquals(Arrays.asList("Lucky Lanterns", "Pirate Coves II"), names(FavoriteManager.getGames(context)));
        FavoriteManager.removeGame(context, lucky);
        // After removal the lookup by id returns null.
        assertNull(FavoriteManager.isFavoriteGame(context, 1001));
        assertEquals(Arrays.asList("Pirate Coves II"), names(FavoriteManager.getGames(context)));
    }

    // ---- helpers

    private List<String> rowTitles() {
        // Only the row views the RecyclerView has laid out are read, so rows scrolled out of view
        // are not listed.
        List<String> titles = new ArrayList<>();
        ViewGroup rows = app.current().findViewById(R.id.rv_category_games);
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.category_title_tv)).getText().toString());
        }
        return titles;
    }

    private List<String> checkBoxes() {
        List<String> texts = new ArrayList<>();
        // Every check box on screen, in view order.
        for (CheckBox box : app.views(CheckBox.class)) texts.add(box.getText().toString());
        return texts;
    }

    private CheckBox checkBox(String text) {
        return (CheckBox) app.find(text);
    }

    private CheckBox star() {
        // The star toggle on a game's details screen.
        return app.current().findViewById(R.id.favorite);
    }

    private List<String> tabTitles() {
        List<String> texts = new ArrayList<>();
        com.google.android.material.tabs.TabLayout tabs = app.current().findViewById(R.id.filter_tab_layout);
        // Tab titles in tab order.
        for (int i = 0; i < tabs.getTabCount(); i++) texts.add(tabs.getTabAt(i).getText().toString());
        return texts;
    }

    private List<String> buttons() {
        List<String> texts = new ArrayList<>();
        for (android.widget.Button button : app.views(android.widget.Button.class)) {
            // Only the two play buttons count, so other buttons on screen do not change the list.
            if (button.getId() == R.id.play_game_btn || button.getId() == R.id.play_game_free_btn) {
                texts.add(button.getText().toString());
            }
        }
        return texts;
    }

    private List<String> gameNames() {
        List<String> names = new ArrayList<>();
        for (TextView name : app.views(TextView.class)) {
            // Every game-name text on screen, in view order.
            if (name.getId() == R.id.game_name_tv) names.add(name.getText().toString());
        }
        return names;
    }

    private View removeButton(String game) {
        // The delete icon sits in the row two levels above the game's name view.
        return ((View) app.find(game).getParent().getParent()).findViewById(R.id.game_delete_iv);
    }

    private RecyclerView grid(String id) {
        // Resolves the view id from its resource name at run time.
        return app.current().findViewById(app.app.getResources().getIdentifier(id, "id", app.app.getPackageName()));
    }

    private int matching(String text) {
        int count = 0;
        for (com.google.gson.JsonElement game : server.lobby.games) {
            // The name is lowercased but `text` is not, so callers must pass lower-case text.
            if (game.getAsJsonObject().get("name").getAsString().toLowerCase().contains(text)) count++;
        }
        return count;
    }

    private static List<String> names(List<GameItem> games) {
        List<String> names = new ArrayList<>();
        for (GameItem game : games) names.add(game.getName());
        return names;
    }

    private String gameUrl() {
        // The URL the web view last loaded, read from its Robolectric shadow.
        return shadowOf(app.current().<WebView>findViewById(R.id.game_web_view)).getLastLoadedUrl();
    }

    /** Follows the game page's exit link, as the web view does when the player taps it. */
    private void exitGame() throws Exception {
        WebView webView = app.current().findViewById(R.id.game_web_view);
        String url = gameUrl();
        // Downloads the game page itself and takes its first link as the exit link.
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(link.find());
        // The link is resolved against the game URL, so a relative href becomes a full URL.
        String exit = HttpUrl.get(url).resolve(link.group(1)).toString();
        assertNotNull(webView.getWebViewClient());
        // Handing the URL to the client mimics the player tapping the link, which lets the app
        // close the game screen.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, exit);
        app.settle();
    }
}
