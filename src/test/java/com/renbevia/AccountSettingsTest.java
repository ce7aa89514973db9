/*
 * Robolectric tests that drive the app through AppDriver. They check what the account panel and
 * settings screen show, which activity and deep link each menu row opens, and how the sound switch
 * and a language change behave. Every step acts on the driver's front activity and settles before
 * asserting. The helpers keep that front activity in order. opens finishes each screen it checks,
 * so the panel's host is in front again. startSignedIn, shows, app and server are not declared
 * here; they come from AppTest.
 */
package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Switch;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renbevia.common.bonuses.activities.BonusesMainActivity;
import com.renbevia.common.documents.activities.UploadDocumentActivity;
import com.renbevia.common.profile.activities.FaqActivity;
import com.renbevia.common.profile.activities.PersonalDetailsActivity;
import com.renbevia.seettings.SettingsCasinoActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The account panel, its menu's deep links and the settings screen, from the app's start; then the rules they rest on. */
public class AccountSettingsTest extends AppTest {

    /**
     * Rows that only a signed-in user gets; the guest test asserts that none of them is visible.
     */
    private static final List<String> MEMBER_ITEMS = Arrays.asList("Bonuses", "Messages", "Verify account", "Responsible gaming");

    private View view(int id) {
        return app.current().findViewById(id);
    }

    /** The lobby's user icon. */
    private AppDriver openPanel() {
        return app.tapMenu(R.id.user);
    }

    private void panelClosed() {
        assertEquals(View.GONE, view(R.id.dialog_container).getVisibility());
        // Checks both that the container is hidden and that no AccountFragment is attached. The
        // cast needs the lobby activity to be in front.
        assertNull(((CasinoGameActivity) app.current()).getSupportFragmentManager().findFragmentByTag("AccountFragment"));
    }

    /** A menu row opens its screen through ACTION_VIEW of its deep link; the screen is then closed. */
    private void opens(String item, Class<? extends Activity> screen, String deepLink) {
        // scrollTo comes first because find and tapRow only see views that are on screen.
        app.scrollTo(item).tapRow(item);
        assertEquals(screen, app.current().getClass());
        assertEquals(deepLink, app.current().getIntent().getDataString());
        // After finish and settle, current() skips this activity, so the next opens call starts
        // from the panel again.
        app.current().finish();
        app.settle();
    }

    private Switch sound() {
        // The switch is found through the label's parent, so the label and the switch must sit in
        // one row container.
        return ((View) app.find("Sound").getParent()).findViewById(R.id.sw);
    }

    private boolean muted() {
        // Reads the stored flag directly, so the test pins what is persisted, not what the switch
        // shows.
        return app.app.getSharedPreferences("casino_settings", Context.MODE_PRIVATE).getBoolean("muted", false);
    }

    // ---- jobs

    @Test
    public void accountPanelShowsTheUserAndTheMenuAndTheBalanceOpensTheCashier() {
        startSignedIn();
        openPanel();
        shows("alice", "ID 1001", "120.5 EUR", "10.0 EUR", "Settings", "Bonuses", "Messages", "Verify account");
        // Pressing Help shows its sub-rows at the end of the menu; FAQ is then scrolled into
        // sight.
        app.scrollToEnd("account_menu_rv").press("Help").scrollTo("FAQ");
        shows("About us", "FAQ");
        app.press(view(R.id.account_balance));
        // The balance opens the cashier tab in the bottom navigation and also closes the panel.
        assertEquals(R.id.action_cashier, ((BottomNavigationView) view(R.id.bottom_navigation_view)).getSelectedItemId());
        panelClosed();
    }

    @Test
    public void menuItemsOpenTheirDeepLinksAndAWebPageGoesToTheBrowser() {
        startSignedIn();
        // Personal details is reached from the settings screen, so Back returns to the lobby
        // before the panel is opened again.
        openPanel().tapRow("Settings");
        opens("Personal details", PersonalDetailsActivity.class, "renbevia://personal_details");
        app.back();
        openPanel();
        opens("Bonuses", BonusesMainActivity.class, "renbevia://bonuses");
        opens("Verify account", UploadDocumentActivity.class, "renbevia://documents");
        app.scrollToEnd("account_menu_rv").press("Help");
        opens("FAQ", FaqActivity.class, "renbevia://faq");
        app.scrollTo("License information").tapRow("License information");
        // A link outside the app's package is not started; AppDriver records it in external, and
        // the lobby stays in front.
        Intent web = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://localhost:18080/cms/license", web.getDataString());
        assertTrue(app.current() instanceof CasinoGameActivity);
    }

    @Test
    public void settingsListTheRowsAndANewLanguageOpensANewSession() {
        startSignedIn();
        openPanel().tapRow("Settings");
        assertEquals(SettingsCasinoActivity.class, app.current().getClass());
        shows("Start game on tap", "Sound", "Language", "English", "App settings", "Personal details");
        app.scrollToEnd("rv_settings");
        shows("Change password", "Notifications");
        app.tapRow("Language");
        shows("Select language", "English", "Deutsch", "Русский");
        app.tap("Deutsch").tap("OK");
        // Kept so its result can be delivered after Back finishes it, because AppDriver passes
        // results on only when returnResult is called.
        Activity settings = app.current();
        shows("Language", "Deutsch");
        app.back();
        app.returnResult(settings);
        // "ger" is the language code the server's session records after Deutsch is picked.
        assertTrue(app.await(() -> server.swarm.sessions.stream().anyMatch(s -> "ger".equals(s.language))));
        // The stored token signs the user in on the new session; the lobby is built again.
        assertTrue(app.await(() -> server.swarm.received.contains("login_encrypted")));
        assertTrue(app.current() instanceof CasinoGameActivity);
        shows("Casino", "Slots");
    }

    // ---- rules

    @Test
    public void guestsSeeOnlyGuestItemsAndThePanelClosesByXBackAndSwipe() {
        app.launch().tap("Enter as guest");
        openPanel();
        shows("Settings", "Promotions", "Help", "Log in");
        // The item is the assertion message, so a failure names the row that showed up.
        for (String item : MEMBER_ITEMS) assertNull(item, app.find(item));
        // Three ways to close are checked in turn: the X button, Back, and a 400px drag down on
        // the container.
        app.press(view(R.id.account_close));
        panelClosed();
        openPanel().back();
        panelClosed();
        openPanel().drag(view(R.id.dialog_container), 400);
        panelClosed();
        openPanel().tapRow("Settings");
        shows("Sound", "Language", "App settings");
        // Guests get no member-only settings rows; App settings still opens its deep link.
        for (String row : Arrays.asList("Start game on tap", "Personal details", "Notifications")) assertNull(row, app.find(row));
        opens("App settings", SettingsCasinoActivity.class, "renbevia://settings");
    }

    @Test
    public void soundMutesAndRestoresTheStoredVolumeAndVolumeKeysMoveItsSwitch() {
        AudioManager audio = (AudioManager) app.app.getSystemService(Context.AUDIO_SERVICE);
        // Volume 5 is the level that unmuting must restore later.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        startSignedIn();
        openPanel().tapRow("Settings");
        assertTrue(sound().isChecked());
        app.tapRow("Sound");
        assertFalse(sound().isChecked());
        // Muting sets the music stream to 0; unmuting brings back the stored 5.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        app.press(sound());
        assertTrue(sound().isChecked());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // At volume 1 a volume-down key is sent, and the switch must then read off, the state a
        // step down to zero gives.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        app.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        app.settle();
        assertFalse(sound().isChecked());
    }

    @Test
    public void theMutedSettingIsStoredOnlyWhileTheSoundIsOff() {
        ((AudioManager) app.app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        startSignedIn();
        openPanel().tapRow("Settings");
        assertFalse(muted());
        app.tapRow("Sound");
        assertTrue(muted());
        app.tapRow("Sound");
        assertFalse(muted());
    }

    @Test
    @Config(qualifiers = "land")
    public void settingsRowsScrolledBackShowTheirDescriptions() {
        startSignedIn();
        openPanel().tapRow("Settings");
        app.scrollToEnd("rv_settings");
        // Scrolls far up after reaching the end, so the top rows are laid out again and must show
        // their descriptions once more.
        view(R.id.rv_settings).scrollBy(0, -100_000);
        app.settle();
        shows("Start game on tap", "Tapping a game starts it at once", "Sound", "Game sound on or off");
    }
}
