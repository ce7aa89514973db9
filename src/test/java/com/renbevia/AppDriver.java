package com.renbevia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.renbevia.login.CasinoLoginManager;
import com.renbevia.standin.StandInServer;
import com.renbevia.welcome.WelcomeViewCasinoActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part under Robolectric: starts the launcher activity, then each activity the app
 * starts, runs the main looper while network work finishes, and reads or taps what is on screen.
 */
public class AppDriver {

    public final StandInServer server;
    public final Application app;
    /**
     * Every activity started, oldest first. current() searches from the end.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    /** Intents the app started for other apps (installer, uninstaller, browser...). */
    public final List<Intent> external = new ArrayList<>();

    public AppDriver(StandInServer server) {
        this.server = server;
        app = RuntimeEnvironment.getApplication();
        // Granted up front, so PermissionUtil never asks for these or opens the settings page
        // during tests.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the launcher activity as the home screen would, and follows the app until it settles. */
    public AppDriver launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first launcher match is used. An app without a launcher activity makes get(0) throw.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        start(launcher.setClassName(app, info.activityInfo.name));
        return settle();
    }

    /**
     * Launches, then waits (at most thirty seconds) until the welcome screen in front can open its
     * sign-in and registration pages: its login manager holds the user model that the Swarm session gives,
     * and the user-common manager that opens them (set after the model, on the socket's thread).
     */
    public AppDriver launchToWelcome() {
        launch();
        // The failure message lists the texts on screen.
        if (!await(this::welcomeReady)) throw new AssertionError("The welcome screen's session never became ready: " + screen());
        return this;
    }

    private boolean welcomeReady() {
        if (!(current() instanceof WelcomeViewCasinoActivity)) return false;
        // Read by reflection: renaming casinoLoginManager, userCommonModel or
        // casinoUserCommonManager makes field() throw IllegalStateException.
        Object manager = field(current(), WelcomeViewCasinoActivity.class, "casinoLoginManager");
        // The model alone is not enough: the user-common manager is set after it, on the socket's
        // thread.
        return manager != null && field(manager, CasinoLoginManager.class, "userCommonModel") != null
                && field(manager, CasinoLoginManager.class, "casinoUserCommonManager") != null;
    }

    private static Object field(Object owner, Class<?> type, String name) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            // Needed to read fields that are not public.
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            // The class named by the intent's component. pump() gives implicit intents a component
            // before calling this.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume, and makes it visible.
            started.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the looper and starts what the app asked for, until nothing changes for a while (at most 30 s). */
    public AppDriver settle() {
        // Quiet means five rounds in a row with no new activity, at least half a second of 100 ms
        // sleeps. This gives network threads time to post their results.
        long end = System.currentTimeMillis() + 30_000;
        int quiet = 0;
        // It also stops after 30 s without failing; the assertions that follow catch what did not
        // happen.
        while (quiet < 5 && System.currentTimeMillis() < end) {
            if (pump()) {
                quiet = 0;
            } else {
                quiet++;
                sleep(100);
            }
        }
        return this;
    }

    /** Waits, running the looper and starting what the app asks for, until the condition holds; false after thirty seconds. */
    public boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            // Pumping while waiting lets activities started meanwhile open and run.
            pump();
            if (condition.getAsBoolean()) return true;
            sleep(50);
        }
        return false;
    }

    /** Runs the main looper once and starts the next activity the app asked for; true if it started one. */
    private boolean pump() {
        // Runs the posted main-thread work, including Retrofit callbacks posted through the main
        // Handler.
        shadowOf(Looper.getMainLooper()).idle();
        // One intent per pump. settle() and await() keep calling until none are left.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) return false;
        // An implicit intent, such as the app's own deep links, is given the first activity that
        // handles it.
        if (next.getComponent() == null) {
            List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(next, 0);
            if (!handlers.isEmpty()) next.setClassName(app, handlers.get(0).activityInfo.name);
        }
        // Intents that resolve to no activity of this app, such as the browser, are only recorded.
        if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
            start(next);
        } else {
            external.add(next);
        }
        return true;
    }

    /** The activity in front: the last one started that is not finishing. */
    public Activity current() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            // Finished or destroyed activities are skipped, so finishing the front one exposes the
            // one below.
            if (!activity.isFinishing() && !activity.isDestroyed()) return activity;
        }
        return null;
    }

    /** Taps the visible view showing this text, then lets the app settle. */
    public AppDriver tap(String text) {
        View view = find(text);
        if (view == null) throw new AssertionError("No visible \"" + text + "\" on " + screen());
        // A view inside an AbsListView is clicked as a list item, since list rows react through
        // performItemClick, not performClick.
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AbsListView) {
                AbsListView list = (AbsListView) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return settle();
            }
        }
        view.performClick();
        return settle();
    }

    /** The list row (a RecyclerView item) showing this text. */
    public View row(String text) {
        View row = find(text);
        if (row == null) throw new AssertionError("No visible \"" + text + "\" on " + screen());
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        return row;
    }

    public View find(String text) {
        for (TextView view : visibleTexts()) {
            // Exact, case-sensitive match. The first hit in top-to-bottom order wins.
            if (text.contentEquals(view.getText())) return view;
        }
        return null;
    }

    /** The texts the user sees, top to bottom. */
    public List<String> screen() {
        List<String> texts = new ArrayList<>();
        for (TextView view : visibleTexts()) {
            // Empty texts are left out.
            if (view.getText().length() > 0) texts.add(view.getText().toString());
        }
        return texts;
    }

    private List<TextView> visibleTexts() {
        List<TextView> views = new ArrayList<>();
        Activity activity = current();
        if (activity != null) collect(activity.getWindow().getDecorView(), views);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is searched. Earlier dialogs that are still showing are not.
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), views);
        // Sorted by y, then x. Ties keep tree order, since List.sort is stable.
        views.sort(Comparator.comparingInt((TextView v) -> location(v)[1]).thenComparingInt(v -> location(v)[0]));
        return views;
    }

    private static int[] location(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return xy;
    }

    private static void collect(View view, List<TextView> into) {
        // Hidden views, and views with no part on screen, are skipped together with their
        // children, so rows scrolled out of sight are not found.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) into.add((TextView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), into);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag. The waiting loops still run to their end.
            Thread.currentThread().interrupt();
        }
    }

    /** Types into the visible text field whose hint (or its TextInputLayout's hint) is this text. */
    public AppDriver type(String hint, String text) {
        List<TextView> fields = new ArrayList<>();
        collect(current().getWindow().getDecorView(), fields);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), fields);
        for (TextView field : fields) {
            if (!(field instanceof android.widget.EditText)) continue;
            CharSequence shown = field.getHint();
            // The field's own hint comes first; otherwise the nearest TextInputLayout ancestor's
            // hint is used.
            for (android.view.ViewParent p = field.getParent(); shown == null && p != null; p = p.getParent()) {
                if (p instanceof com.google.android.material.textfield.TextInputLayout)
                    shown = ((com.google.android.material.textfield.TextInputLayout) p).getHint();
            }
            if (shown != null && hint.contentEquals(shown)) {
                // setText fires the field's text watchers, but sends no key events.
                field.setText(text);
                return settle();
            }
        }
        throw new AssertionError("No field \"" + hint + "\" on " + screen());
    }

    /** Selects the options-menu item with this id on the activity in front, as a toolbar tap would. */
    public AppDriver tapMenu(int itemId) {
        shadowOf(current()).clickMenuItem(itemId);
        return settle();
    }

    /** Scrolls the view showing this text into sight, as a user's swipe would (scroll views only). */
    public AppDriver scrollTo(String text) {
        List<TextView> views = new ArrayList<>();
        // collectAll also takes hidden and off-screen views, unlike find, so a target out of sight
        // can be reached.
        collectAll(current().getWindow().getDecorView(), views);
        for (TextView view : views) {
            if (text.contentEquals(view.getText())) {
                // true asks the parents to scroll at once, without animation.
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
                return settle();
            }
        }
        throw new AssertionError("No \"" + text + "\" on " + screen());
    }

    private static void collectAll(View view, List<TextView> into) {
        if (view instanceof TextView) into.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectAll(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** Taps this text where a finger would land: on the text or its nearest clickable parent (list rows). */
    public AppDriver tapRow(String text) {
        View view = find(text);
        if (view == null) throw new AssertionError("No visible \"" + text + "\" on " + screen());
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        return settle();
    }

    /** Taps the toolbar action or overflow entry with this title (pressing its action view, e.g. a check box), then settles. */
    public AppDriver menu(String title) {
        List<View> toolbars = new ArrayList<>();
        views(current().getWindow().getDecorView(), androidx.appcompat.widget.Toolbar.class, toolbars);
        for (View view : toolbars) {
            android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                android.view.MenuItem item = menu.getItem(i);
                if (!item.isVisible() || !title.contentEquals(item.getTitle())) continue;
                // An item with an action view is pressed as a view, so for example a check box
                // toggles through its own click.
                if (item.getActionView() != null) return press(item.getActionView());
                menu.performIdentifierAction(item.getItemId(), 0);
                return settle();
            }
        }
        throw new AssertionError("No toolbar entry \"" + title + "\" on " + screen());
    }

    /** Touches the visible text as a finger does: see press(View). */
    public AppDriver press(String text) {
        View view = find(text);
        if (view == null) throw new AssertionError("No visible \"" + text + "\" on " + screen());
        return press(view);
    }

    /**
     * Touches the view as a finger does: the touch goes to it or its nearest clickable parent (a list
     * card, a tab), pressed while clicked (check boxes and switches here react only then); then runs a
     * second of display frames, in which scrolls the touch started (a pager turning to a tab) move on.
     */
    public AppDriver press(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        // Pressed while clicked, since some widgets here react only then.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        // 60 frames of 16 ms is about one second of looper time.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            List<View> all = new ArrayList<>();
            views(current().getWindow().getDecorView(), View.class, all);
            // Views are not drawn here, so computeScroll is called by hand to move running scrolls
            // on.
            for (View each : all) each.computeScroll();
        }
        return settle();
    }

    /** Types into the field as type() does, then presses the keyboard's action key (e.g. search). */
    public AppDriver search(String hint, String text) {
        type(hint, text);
        for (android.widget.EditText field : views(android.widget.EditText.class)) {
            if (field.getHint() != null && hint.contentEquals(field.getHint())) {
                // Masks out the flag bits, leaving only the action, such as search.
                field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                return settle();
            }
        }
        throw new AssertionError("No field with hint \"" + hint + "\" on " + screen());
    }

    /** Scrolls the visible list with this id name to its end, as a fling does, then settles. */
    public AppDriver scrollToEnd(String listId) {
        View list = current().findViewById(app.getResources().getIdentifier(listId, "id", app.getPackageName()));
        if (list == null || !list.getGlobalVisibleRect(new Rect())) throw new AssertionError("No visible list " + listId);
        // A large distance: scrollBy stops at the end of the list.
        list.scrollBy(0, 100_000);
        return settle();
    }

    /** The visible views of this type in the front activity, in layout order. */
    public <V extends View> List<V> views(Class<V> type) {
        List<View> found = new ArrayList<>();
        views(current().getWindow().getDecorView(), type, found);
        List<V> typed = new ArrayList<>();
        for (View view : found) typed.add(type.cast(view));
        return typed;
    }

    private static void views(View view, Class<?> type, List<View> into) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (type.isInstance(view)) into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), type, into);
        }
    }

    /** Pauses and resumes the activity in front, as the system does when a screen started over it closes. */
    public AppDriver resumeFront() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (activity.isFinishing() || activity.isDestroyed()) continue;
            // Only the front activity is paused and resumed.
            started.get(i).pause().resume();
            break;
        }
        return settle();
    }

    /** Presses the system Back key on the activity in front, then runs a second of display frames (slides end) and settles. */
    public AppDriver back() {
        // onBackPressed is called directly; no key event is sent.
        current().onBackPressed();
        return frames();
    }

    /** Drags a finger dy pixels down from near the view's top left (down, move, up), then runs a second of display frames. */
    public AppDriver drag(View view, int dy) {
        long now = android.os.SystemClock.uptimeMillis();
        // Coordinates are relative to the view. All three events share one down time, so they form
        // one gesture; the move at 50 ms and the up at 100 ms give the swipe its speed.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, 10, 10 + dy, 0));
        return frames();
    }

    /** Gives the result that this finished activity set to the activity in front, which started it for a result, as the system does. */
    public AppDriver returnResult(Activity finished) {
        // The front activity must be the one that started the finished one. The finished
        // activity's own intent stands as the request.
        shadowOf(current()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        return settle();
    }

    private AppDriver frames() {
        // The same one-second frame run as press(View), without calling computeScroll.
        for (int i = 0; i < 60; i++) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        return settle();
    }
}
