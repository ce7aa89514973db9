package com.renbevia;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Base of the tests that run the app: a fresh stand-in server and driver for each test, and the app's
 * static state (singletons, caches) cleared as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Filled on the first reset and then reused, so the class output is walked only once per run.
     */
    private static List<String> appClasses;

    protected StandInServer server;
    protected AppDriver app;

    @Before
    public void startServer() {
        // Each test gets its own server, started before the driver that talks to it is built.
        server = new StandInServer().start();
        app = new AppDriver(server);
    }

    /** On the login page: fills the form and submits it. */
    protected void signIn(String name, String password) {
        app.type("Username or email", name).type("Password", password).tap("Sign in");
    }

    /** Starts the app and signs in as the seeded user (alice, 120.5 EUR); ends in the lobby. */
    protected void startSignedIn() {
        app.launchToWelcome().tap("Sign in");
        signIn("alice", "secret123");
        // Waiting for the lobby to show the seeded balance proves the sign-in round trip has
        // finished.
        assertTrue(app.await(() -> app.current() instanceof CasinoGameActivity && app.screen().contains("120.5 EUR")));
    }

    /** Waits until the screen shows all these texts, then asserts it. */
    protected void shows(String... texts) {
        app.await(() -> app.screen().containsAll(Arrays.asList(texts)));
        // The wait may time out and return false, so the assertion makes the failure message carry
        // the screen.
        assertTrue(app.screen() + " lacks " + Arrays.toString(texts), app.screen().containsAll(Arrays.asList(texts)));
    }

    /** Waits until the value is the expected one, then asserts it. */
    protected <T> void eventually(T expected, Supplier<T> actual) {
        // The expected value must be non-null, since equals is called on it.
        app.await(() -> expected.equals(actual.get()));
        assertEquals(expected, actual.get());
    }

    /** Waits until the screen's loader is gone; it fades out as the app's clock runs. */
    protected boolean loaderStops() {
        return app.await(() -> {
            // Each poll moves the main looper's clock on by 100 ms. Without that, the fade-out
            // would never finish and the loader would stay visible.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return app.current().findViewById(R.id.loader_lay).getVisibility() == View.GONE;
        });
    }

    /** Signed in, opens the account panel and taps its rows in turn (a group's title opens it). */
    protected AppDriver openFromPanel(String... rows) {
        startSignedIn();
        app.tapMenu(R.id.user);
        return panel(rows);
    }

    /** Taps the open account panel's rows in turn, scrolling the menu to each. */
    protected AppDriver panel(String... rows) {
        for (String row : rows) {
            // Looked up again for every row, since tapping a row can change what the screen holds.
            RecyclerView menu = app.current().findViewById(R.id.account_menu_rv);
            // Rows near the end are reached by jumping to the last item first. Only if that still
            // misses is the row scrolled to directly.
            if (app.find(row) == null) menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
            if (app.settle().find(row) == null) app.scrollTo(row);
            app.tapRow(row);
        }
        return app;
    }

    /** Runs after each test, so that the next test's application starts on a clean slate. */
    @After
    public void stopServer() throws Exception {
        server.stop();
        // After the server stops, static state goes back to what a new process would have.
        resetStatics();
    }

    private static void resetStatics() throws IOException, ReflectiveOperationException {
        if (appClasses == null) {
            Path root = Path.of("target", "classes");
            try (Stream<Path> files = Files.walk(root.resolve("com"))) {
                // Keeps only class files under com/renbevia/ and com/b/, and leaves out R and its
                // nested classes. Their int[] fields are not primitive and would otherwise be open
                // to nulling. For example, "com/renbevia/Foo$Bar.class" minus its 6-character
                // suffix becomes "com.renbevia.Foo$Bar".
                appClasses = files.map(f -> root.relativize(f).toString())
                        .filter(f -> (f.startsWith("com/renbevia/") || f.startsWith("com/b/")) && f.endsWith(".class")
                                && !f.matches(".*/R(\\$.*)?\\.class"))
                        .map(f -> f.substring(0, f.length() - 6).replace('/', '.'))
                        .collect(Collectors.toList());
            }
        }
        for (String name : appClasses) {
            // Loads without initializing; reading a field below may still run the static
            // initializer.
            Class<?> type = Class.forName(name, false, AppTest.class.getClassLoader());
            if (type.isInterface() || type.isAnnotation()) continue;
            Field[] fields;
            try {
                // Resolving the field types can fail with a LinkageError; the class is then
                // skipped whole.
                fields = type.getDeclaredFields();
            } catch (LinkageError e) {
                continue;
            }
            for (Field field : fields) {
                int modifiers = field.getModifiers();
                // Only reference fields are touched. Primitives, strings, enum values and
                // synthetic fields are left as they are.
                if (!Modifier.isStatic(modifiers) || field.isSynthetic() || field.getType().isPrimitive()
                        || field.getType() == String.class || field.getType().isEnum()) continue;
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(null);
                } catch (LinkageError e) {
                    // A LinkageError here, for example from a failing static initializer, leaves
                    // the rest of this class's fields untouched.
                    break;
                }
                // Maps and collections are emptied in place, even when final, so anyone holding
                // them sees the clean state. Other non-final references are nulled so lazy
                // singletons are built anew. Final ones are kept.
                if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                } else if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (!Modifier.isFinal(modifiers) && value != null) {
                    field.set(null, null);
                }
            }
        }
    }
}
