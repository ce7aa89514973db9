/*
 * Tests sign-in, registration, automatic and fingerprint login, password reset, logout and pushed
 * profile updates, starting from the app's launch. State passes between the app and the tests
 * through the "casinopref" shared preferences: sign-in writes "authToken", "token" and
 * "auto_login_enable", while logout or a rejected token clears them, and some tests seed or read
 * them directly. Server-side checks look at the command names the swarm received, the accounts
 * store and its outbox. The fingerprint tests set up Robolectric's fingerprint shadow before
 * launch, so the app sees a sensor with an enrolled print.
 */
package com.renbevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renbevia.base.BaseCasinoAppActivity;
import com.renbevia.common.registration.view.LoginActivity;
import com.renbevia.common.registration.view.RegistrationActivity;
import com.renbevia.standin.StandInServer;
import com.renbevia.welcome.WelcomeViewCasinoActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.nio.file.Files;
import java.time.LocalDate;

import okhttp3.mockwebserver.MockResponse;

/** Sign in, register, auto-login, reset password, logout and live balance, from the app's start. */
public class LoginTest extends AppTest {

    private SharedPreferences prefs() {
        // The same preference file the app stores its tokens and auto-login flag in.
        return app.app.getSharedPreferences("casinopref", Context.MODE_PRIVATE);
    }

    @Test
    public void signInShowsTheBalanceInTheLobbyAndStoresTheTokens() {
        startSignedIn();
        assertTrue(app.screen().contains("10.0 EUR"));
        // Both tokens are stored and auto-login is switched on by a normal sign-in.
        assertFalse(prefs().getString("authToken", "").isEmpty());
        assertFalse(prefs().getString("token", "").isEmpty());
        assertTrue(prefs().getBoolean("auto_login_enable", false));
    }

    @Test
    public void emptyFieldSendsNothingAndWrongPasswordShowsTheServersError() {
        // The first tap opens the login page, and the second submits it with an empty username.
        app.launchToWelcome().tap("Sign in").tap("Sign in");
        assertTrue(app.screen().contains("Enter your username"));
        // Empty input is rejected on the device: no login command reaches the server.
        assertFalse(server.swarm.received.contains("login"));
        signIn("alice", "nope");
        assertTrue(app.await(() -> app.screen().contains("Wrong username or password")));
        assertTrue(app.current() instanceof LoginActivity);
    }

    @Test
    public void guestSignsInFromTheLobby() {
        app.launch().tap("Enter as guest");
        BaseCasinoAppActivity lobby = (BaseCasinoAppActivity) app.current();
        // What a guest's real-money action calls: the sign-in dialog, whose button opens the login page.
        lobby.signIn(lobby, true);
        assertTrue(app.settle().screen().contains("Please sign in to play for real money."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(app.settle().current() instanceof LoginActivity);
        // Backing out of the login page leaves the guest in the lobby, where the account panel
        // offers its own way to log in.
        app.tap("Back");
        openAccountPanel().tapRow("Log in");
        assertTrue(app.current() instanceof LoginActivity);
        signIn("alice", "secret123");
        // The very same lobby activity returns, now showing the account's balance, rather than a
        // new one.
        assertTrue(app.await(() -> app.current() == lobby && app.screen().contains("120.5 EUR")));
    }

    @Test
    public void registerAddsTheUser() {
        app.launchToWelcome().tap("Register");
        assertTrue(app.current() instanceof RegistrationActivity);
        app.type("Username", "bob_7").type("Email", "bob@mailbox.test")
                .type("Password", "hunter42x").type("Confirm password", "hunter42x").tap("Next");
        assertTrue(app.screen().contains("Personal details"));
        app.type("First name", "Bob").type("Last name", "Stone").scrollTo("I accept the terms and conditions").tap("I accept the terms and conditions").tap("Register");
        assertTrue(app.await(() -> app.screen().contains("Registration complete. You can now sign in.")));
        JsonObject bob = server.accounts.find("bob_7");
        assertNotNull(bob);
        assertEquals("hunter42x", bob.get("password").getAsString());
        // The app fills in the terms version and country code itself: the user never typed them.
        assertEquals("7", bob.get("terms_and_conditions_version").getAsString());
        assertEquals("GB", bob.get("country_code").getAsString());
        app.tap("OK");
        assertTrue(app.current() instanceof WelcomeViewCasinoActivity);
    }

    @Test
    public void registrationChecksThePagesAndShowsTheServersError() {
        app.launchToWelcome().tap("Register");
        // All page-one errors appear at once. The taken username is not among them, because only
        // the server can report it.
        app.type("Username", "alice").type("Email", "alice@").type("Password", "short").type("Confirm password", "short").tap("Next");
        assertTrue(app.screen().containsAll(java.util.List.of("Account", "Enter a valid email address", "At least 8 characters with a letter and a digit")));
        app.type("Email", "alice@mailbox.test").type("Password", "hunter42x").type("Confirm password", "hunter42y").tap("Next");
        assertTrue(app.screen().contains("Passwords do not match"));
        // Register on an empty second page shows that page's errors and sends nothing.
        app.type("Confirm password", "hunter42x").tap("Next").tap("Register");
        assertTrue(app.screen().containsAll(java.util.List.of("Personal details", "Enter your first name")));
        assertFalse(server.swarm.received.contains("register_user"));
        app.type("First name", "Al").type("Last name", "Ice").scrollTo("I accept the terms and conditions")
                .tap("I accept the terms and conditions").tap("Register");
        assertTrue(app.await(() -> app.screen().contains("Username or email already registered")));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void registrationTakesAPinBesideThePasswordAnEmptyPageAndOnlyFullYearsOfAge() throws Exception {
        // Reads the bundled registration form, adds a required PIN field to page one and a final
        // empty page, then serves it from /form/ through the config's registration URL.
        JsonObject form = JsonParser.parseString(Files.readString(StandInServer.DATA.resolve("accounts/registration.json"))).getAsJsonObject();
        JsonArray pages = form.getAsJsonObject("registration_data").getAsJsonArray("pages");
        pages.get(0).getAsJsonObject().getAsJsonArray("page_fields").add(JsonParser.parseString(
                "{\"field_type\": 15, \"field_data_type\": 15, \"field_service_key\": \"pin\", \"is_required\": true, \"field_placeholder\": \"new_pin\"}"));
        pages.add(JsonParser.parseString("{\"page_title\": \"Done\", \"page_fields\": []}"));
        server.config.getAsJsonObject("android_update_urls").addProperty("registration_url", "http://localhost:18080/form/registration.json");
        server.route("/form/", request -> new MockResponse().setHeader("Content-Type", "application/json").setBody(form.toString()));
        app.launchToWelcome().tap("Register");
        EditText password = app.current().getWindow().getDecorView().findViewWithTag("password");
        // TYPE_MASK_CLASS keeps only the class bits, so the check holds whatever variation flags
        // the password field also has.
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType() & InputType.TYPE_MASK_CLASS);
        app.type("Username", "bob_7").type("Email", "bob@mailbox.test").type("Password", "hunter42x")
                .type("Confirm password", "hunter42x").type("New PIN", "2468").tap("Next");
        assertTrue(app.screen().contains("Personal details"));
        // A birth date exactly 18 years back is the youngest one allowed. One day later is a day
        // short of 18, so the form stays on Personal details.
        LocalDate adult = LocalDate.now().minusYears(18);
        app.type("First name", "Bob").type("Last name", "Stone").type("Date of birth", adult.plusDays(1).toString())
                .tap("I accept the terms and conditions").tap("Next");
        assertTrue(app.screen().contains("Personal details"));
        // The exact eighteenth birthday passes. Next then reaches the empty page, whose Register
        // submits the form.
        app.type("Date of birth", adult.toString()).tap("Next").tap("Register");
        assertTrue(app.await(() -> app.screen().contains("Registration complete. You can now sign in.")));
        // The birth date reaches the server in ISO form, exactly as typed.
        assertEquals(adult.toString(), server.accounts.find("bob_7").get("birth_date").getAsString());
    }

    @Test
    public void autoLoginUsesTheStoredToken() {
        startSignedIn();
        // Launching again while tokens are stored logs in with the stored token, which shows up as
        // login_encrypted on the server.
        app.launch();
        assertTrue(app.await(() -> app.current() instanceof CasinoGameActivity && app.screen().contains("120.5 EUR")));
        assertTrue(server.swarm.received.contains("login_encrypted"));
    }

    @Test
    public void rejectedTokenIsClearedAndTheWelcomeStays() {
        // Written with commit so the values are on disk before the launch reads them.
        prefs().edit().putString("token", "stale").putString("authToken", "old").putBoolean("auto_login_enable", true).commit();
        app.launch();
        // The "x" default makes the check pass only when the token has been stored as empty, not
        // when the key is missing.
        assertTrue(app.await(() -> server.swarm.received.contains("login_encrypted") && prefs().getString("token", "x").isEmpty()));
        app.settle();
        assertTrue(app.current() instanceof WelcomeViewCasinoActivity);
        assertTrue(app.screen().contains("Sign in"));
        // A rejected token also switches auto-login off.
        assertFalse(prefs().getBoolean("auto_login_enable", true));
    }

    private ShadowFingerprintManager fingerprint() {
        FingerprintManager manager = (FingerprintManager) app.app.getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager shadow = Shadow.extract(manager);
        // The shadow reports a sensor with one enrolled print, so the app offers fingerprint
        // login. The returned shadow lets a test report a successful touch.
        shadow.setIsHardwareDetected(true);
        shadow.setDefaultFingerprints(1);
        return shadow;
    }

    @Test
    public void fingerprintAsksFirstAndCancelLogsOut() {
        fingerprint();
        startSignedIn();
        app.launch();
        assertTrue(app.await(() -> app.screen().contains("Touch the fingerprint sensor")));
        // Cancelling the prompt logs out: the server receives logout, and the stored token and the
        // auto-login flag are cleared.
        app.tap("Cancel");
        assertTrue(app.await(() -> prefs().getString("token", "x").isEmpty()));
        assertTrue(server.swarm.received.contains("logout"));
        assertFalse(prefs().getBoolean("auto_login_enable", true));
        assertTrue(app.current() instanceof WelcomeViewCasinoActivity);
    }

    @Test
    public void fingerprintSuccessOpensTheLobby() {
        ShadowFingerprintManager sensor = fingerprint();
        startSignedIn();
        app.launch();
        assertTrue(app.await(() -> app.screen().contains("Touch the fingerprint sensor")));
        // The prompt appears over the welcome screen, before the lobby opens.
        assertTrue(app.current() instanceof WelcomeViewCasinoActivity);
        sensor.authenticationSucceeds();
        app.settle();
        assertTrue(app.await(() -> app.current() instanceof CasinoGameActivity && app.screen().contains("120.5 EUR")));
    }

    private void resetWith(String field, String value, String button, String expected) {
        // Starts from the login page on every call and ends with OK, which returns there for the
        // next call.
        app.tap("Forgot password?").type(field, value).tap(button);
        assertTrue(expected, app.await(() -> app.screen().contains(expected)));
        app.tap("OK");
    }

    @Test
    public void resetPasswordByEmailAndBySmsKey() {
        app.launchToWelcome().tap("Sign in");
        resetWith("Email", "", "Send reset email", "Enter your email address");
        resetWith("Email", "alice@", "Send reset email", "Enter a valid email address");
        // Both invalid emails were rejected on the device, so no forgot_password command was sent.
        assertFalse(server.swarm.received.contains("forgot_password"));
        resetWith("Email", "nobody@mailbox.test", "Send reset email", "No account with this email");
        resetWith("Email", "alice@mailbox.test", "Send reset email", "Password reset. Follow the instructions sent to you.");
        // A successful email reset leaves its message in the server's outbox.
        assertTrue(server.accounts.outbox.contains("email alice@mailbox.test"));
        resetWith("Key from SMS", "000000", "Reset with SMS key", "Invalid key");
        resetWith("Key from SMS", "731904", "Reset with SMS key", "Password reset. Follow the instructions sent to you.");
        // The second outbox entry is the SMS, sent after the email from the earlier reset.
        assertTrue(server.accounts.outbox.get(1).startsWith("sms 447700900123 "));
    }

    /** The lobby's account icon; the panel's menu list is scrolled to its last item (log in / log out). */
    private AppDriver openAccountPanel() {
        app.tapMenu(R.id.user);
        RecyclerView menu = app.current().findViewById(R.id.account_menu_rv);
        // Rows exist only once the RecyclerView lays them out, so the panel is scrolled before
        // tapRow looks for its last row.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        return app.settle();
    }

    @Test
    public void logoutClearsTheTokensAndTheLobbyIsGuestAgain() {
        startSignedIn();
        openAccountPanel().tapRow("Log out");
        // The "x" default again means the token must actually be stored as empty.
        assertTrue(app.await(() -> prefs().getString("authToken", "x").isEmpty()));
        app.settle();
        assertTrue(prefs().getString("token", "x").isEmpty());
        assertFalse(prefs().getBoolean("auto_login_enable", true));
        assertFalse(app.screen().contains("120.5 EUR"));
        // The server no longer ties the most recent session to any user.
        assertNull(server.accounts.user(server.swarm.sessions.get(server.swarm.sessions.size() - 1)));
        assertTrue(openAccountPanel().screen().contains("Log in"));
    }

    @Test
    public void pushedProfileUpdatesTheToolbarAndTheAccountPanel() {
        startSignedIn();
        JsonObject alice = server.accounts.find("alice");
        alice.addProperty("casino_balance", 250.75);
        // The changed balance is pushed to the running app without any request from it.
        server.accounts.pushProfile(alice);
        assertTrue(app.await(() -> app.screen().contains("250.75 EUR")));
        app.tapMenu(R.id.user);
        alice.addProperty("bonus_balance", 15);
        server.accounts.pushProfile(alice);
        // Pushes a bonus balance while the account panel is open, so the panel updates too. The
        // integer 15 shows as "15.0".
        assertTrue(app.await(() -> app.screen().contains("15.0")));
    }
}
