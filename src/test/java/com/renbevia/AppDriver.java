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
import android.widget.TextView;

import com.renbevia.standin.StandInServer;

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
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public AppDriver(StandInServer server) {
        this.server = server;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the launcher activity as the home screen would, and follows the app until it settles. */
    public AppDriver launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        start(launcher.setClassName(app, info.activityInfo.name));
        return settle();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            started.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the looper and starts what the app asked for, until nothing changes for a while (at most 10 s). */
    public AppDriver settle() {
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
                quiet = 0;
            } else {
                quiet++;
                sleep(100);
            }
        }
        return this;
    }

    /** Waits, running the looper, until the condition holds; false after ten seconds. */
    public boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            sleep(50);
        }
        return false;
    }

    /** The activity in front: the last one started that is not finishing. */
    public Activity current() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) return activity;
        }
        return null;
    }

    /** Taps the visible view showing this text, then lets the app settle. */
    public AppDriver tap(String text) {
        View view = find(text);
        if (view == null) throw new AssertionError("No visible \"" + text + "\" on " + screen());
        view.performClick();
        return settle();
    }

    public View find(String text) {
        for (TextView view : visibleTexts()) {
            if (text.contentEquals(view.getText())) return view;
        }
        return null;
    }

    /** The texts the user sees, top to bottom. */
    public List<String> screen() {
        List<String> texts = new ArrayList<>();
        for (TextView view : visibleTexts()) {
            if (view.getText().length() > 0) texts.add(view.getText().toString());
        }
        return texts;
    }

    private List<TextView> visibleTexts() {
        List<TextView> views = new ArrayList<>();
        Activity activity = current();
        if (activity != null) collect(activity.getWindow().getDecorView(), views);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), views);
        views.sort(Comparator.comparingInt((TextView v) -> location(v)[1]).thenComparingInt(v -> location(v)[0]));
        return views;
    }

    private static int[] location(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return xy;
    }

    private static void collect(View view, List<TextView> into) {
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
            Thread.currentThread().interrupt();
        }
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
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            List<View> all = new ArrayList<>();
            views(current().getWindow().getDecorView(), View.class, all);
            for (View each : all) each.computeScroll();
        }
        return settle();
    }

    /** Types the text into the visible field with this hint and presses the keyboard's action key. */
    public AppDriver type(String hint, String text) {
        List<View> fields = new ArrayList<>();
        views(current().getWindow().getDecorView(), android.widget.EditText.class, fields);
        for (View view : fields) {
            android.widget.EditText field = (android.widget.EditText) view;
            if (field.getHint() == null || !hint.contentEquals(field.getHint())) continue;
            field.setText(text);
            field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
            return settle();
        }
        throw new AssertionError("No field with hint \"" + hint + "\" on " + screen());
    }

    /** Scrolls the visible list with this id name to its end, as a fling does, then settles. */
    public AppDriver scrollToEnd(String listId) {
        View list = current().findViewById(app.getResources().getIdentifier(listId, "id", app.getPackageName()));
        if (list == null || !list.getGlobalVisibleRect(new Rect())) throw new AssertionError("No visible list " + listId);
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
}
