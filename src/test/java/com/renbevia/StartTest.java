package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.renbevia.controllers.data.DataController;
import com.renbevia.standin.SwarmService;
import com.renbevia.utils.Loader;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.pushy.sdk.Pushy;

/** The start: welcome screen, config download, session, push, language and guest entry. */
public class StartTest extends AppTest {

    private JsonObject main() {
        return server.config.getAsJsonObject("main");
    }

    @Test
    public void startShowsTheWelcomeScreenAndStopsTheLoader() {
        app.launchToWelcome();
        shows("Renbevia Casino", "English", "Sign in", "Register", "Enter as guest");
        eventually(false, ((Loader) app.current().findViewById(R.id.loading_view))::isStarting);
    }

    @Test
    public void anUnreachableConfigServerReportsThatLoginFailed() {
        server.configReachable = false;
        app.launch();
        assertTrue(app.await(() -> app.find("login failed") != null));
        assertFalse(server.swarm.received.contains("request_session"));
    }

    @Test
    public void anInstalledOldAppIsShownAndItsButtonAsksToUninstallIt() {
        PackageInfo old = new PackageInfo();
        old.packageName = "com.renbevia.casino.legacy";
        shadowOf(app.app.getPackageManager()).installPackage(old);
        app.launch();
        assertTrue(app.await(() -> app.find("Old version installed") != null));
        app.tap("OK");
        Intent uninstall = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.renbevia.casino.legacy", uninstall.getDataString());
    }

    @Test
    public void aNewerVersionCodeDownloadsTheUpdateAndOpensTheInstaller() {
        main().addProperty("versionCode", "3");
        app.launch();
        assertTrue(app.await(() -> app.external.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())
                && "application/vnd.android.package-archive".equals(i.getType()))));
        assertEquals(256 * 1024, new File(app.app.getExternalFilesDir(null), "casino.apk").length());
        assertFalse(server.swarm.received.contains("request_session"));
    }

    @Test
    public void anUpdateThatCannotBeDownloadedShowsTheNoServerDialog() {
        main().addProperty("versionCode", "3");
        server.config.getAsJsonObject("android_update_urls").addProperty("apk_path_base_url", "http://localhost:18080/update/none.apk");
        app.launch();
        assertTrue(app.await(() -> app.find("Server unavailable") != null));
    }

    @Test
    public void anUpdateWhoseServerUrlHasNoSchemeShowsTheNoServerDialog() {
        main().addProperty("versionCode", "3");
        server.config.getAsJsonObject("end_point").addProperty("swarm_websocket_url", "localhost/swarm");
        app.launch();
        assertTrue(app.await(() -> app.find("Server unavailable") != null));
    }

    @Test
    public void aRefusedSessionReportsThatLoginFailed() {
        server.swarm.on("request_session", (session, params) -> {
            throw new SwarmService.Failure(true, 5, "site closed");
        });
        app.launch();
        assertTrue(app.await(() -> app.find("login failed") != null));
    }

    @Test
    public void aFailedRecaptchaCheckReportsThatLoginFailed() {
        server.swarm.on("validate_recaptcha", (session, params) -> {
            throw new SwarmService.Failure(false, 2, "recaptcha failed");
        });
        app.launch();
        assertTrue(app.await(() -> app.find("login failed") != null));
    }

    @Test
    public void aPlatformThatRefusesTheDeviceIdStillOpensTheWelcomeScreen() {
        shadowOf((TelephonyManager) app.app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        app.launchToWelcome();
        shows("Sign in", "Register", "Enter as guest");
    }

    @Test
    public void theSessionIdReachesTheUserAndPushIsRegistered() {
        app.launchToWelcome();
        String sessionId = server.swarm.sessions.get(0).id;
        assertEquals(sessionId, DataController.getInstance().getUser().getSessionId());
        assertTrue(server.swarm.received.contains("validate_recaptcha"));
        assertTrue(app.await(() -> Pushy.isRegistered(app.app)));
    }

    @Test
    public void aConfigThatAsksToUnregisterPushUnregistersTheDevice() {
        main().addProperty("havePushMeNotifications", "false");
        main().addProperty("needToUnRegisterPushyMeNotifications", "true");
        Pushy.register(app.app);
        app.launchToWelcome();
        assertTrue(app.await(() -> !Pushy.isRegistered(app.app)));
    }

    @Test
    public void choosingALanguageRelabelsTheScreenAndOpensASessionInIt() {
        app.launchToWelcome();
        app.tap("English").tap("Deutsch").tap("OK");
        assertTrue(app.await(() -> app.find("Anmelden") != null && app.find("Als Gast fortfahren") != null));
        assertTrue(app.await(() -> server.swarm.sessions.stream().anyMatch(s -> "ger".equals(s.language))));
    }

    @Test
    public void aGuestEntersTheLobbyOnTheCasinoTabWithNoBalance() {
        app.launchToWelcome();
        app.tap("Enter as guest");
        assertEquals(CasinoGameActivity.class, app.current().getClass());
        BottomNavigationView tabs = app.current().findViewById(R.id.bottom_navigation_view);
        assertEquals(List.of("Casino", "Tournaments", "Winners", "Cashier", "Favorites"), visibleTitles(tabs));
        assertEquals(R.id.action_casino, tabs.getSelectedItemId());
        assertNull(((Toolbar) app.current().findViewById(R.id.toolbar)).getSubtitle());
    }

    @Test
    public void withoutTournamentsTheLobbyHidesTheirTab() {
        main().addProperty("haveTournament", "false");
        app.launchToWelcome();
        app.tap("Enter as guest");
        BottomNavigationView tabs = app.current().findViewById(R.id.bottom_navigation_view);
        assertEquals(List.of("Casino", "Winners", "Cashier", "Favorites"), visibleTitles(tabs));
    }

    private static List<String> visibleTitles(BottomNavigationView tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getMenu().size(); i++) {
            MenuItem item = tabs.getMenu().getItem(i);
            if (item.isVisible()) titles.add(item.getTitle().toString());
        }
        return titles;
    }
}
