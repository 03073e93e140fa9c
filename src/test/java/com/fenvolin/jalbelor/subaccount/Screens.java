/*
 * Test helpers for Robolectric screens. They resolve a page name (an intent action) to this app's
 * activity class through the package manager, build and show that activity, and advance the main
 * looper. They also walk a view tree depth-first to find a view or gather its text. start calls
 * forPage only when the intent names no component. find checks only each view's own visibility, so
 * it still descends into a hidden group; collect skips a hidden view's whole subtree.
 */
package com.fenvolin.jalbelor.subaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.jalbelor.network.backend.ShopBackend;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts a screen from its intent as the host does, and reads what it shows. */
public final class Screens {
    private Screens() {
    }

    /** The activity class that the manifest gives a page name (an intent action). */
    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> forPage(String page) throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the match to this app's own manifest, so an activity of another
        // package declaring the same action is never chosen.
        ResolveInfo info = context.getPackageManager().resolveActivity(
                new Intent(page).setPackage(context.getPackageName()), 0);
        // A null result means no activity here declares the action; reporting it as
        // ClassNotFoundException gives callers one checked exception for this and for
        // Class.forName.
        if (info == null) throw new ClassNotFoundException("no activity for page " + page);
        return (Class<? extends Activity>) Class.forName(info.activityInfo.name);
    }

    /** Starts the activity of the intent (by action or by class), visible, with the main looper idle. */
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // An explicit component wins; otherwise the action is resolved, so new
        // Intent("SAManagerPage") goes through forPage.
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) (intent.getComponent() != null
                ? Class.forName(intent.getComponent().getClassName()) : forPage(intent.getAction()));
        // setup() drives the activity through resume, and visible() attaches its window so views
        // are measured and laid out.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        // Posted work from creation runs before the caller reads the screen.
        idle();
        return controller.get();
    }

    /** The first shown view under v, v included, that matches. */
    public static View find(View v, Predicate<View> match) {
        if (v.getVisibility() == View.VISIBLE && match.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Removes every sub-account through the back end's own remove call. */
    public static void removeAllSubAccounts() {
        for (ShopBackend.SubAccount s : ShopBackend.get().subAccounts()) {
            ShopBackend.get().call("subaccount", "remove", Collections.singletonMap("subId", s.subId));
        }
    }

    public static void idle() {
        // Messages due within the 100 ms also run; anything scheduled later stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lets the next frame lay out
    }

    /** The text of every shown TextView (buttons included), one a line, in layout order. */
    public static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        // Starting at the decor view covers the whole window, not only the content layout.
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An INVISIBLE or GONE view drops its entire subtree, unlike find.
        if (view.getVisibility() != View.VISIBLE) return;
        // An empty TextView adds no blank line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
