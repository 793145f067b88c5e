package com.mojang.minecraftpetool;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README), not a test: surefire leaves it out unless named with -Dtest.
 * Starts the server stand-in first.
 * Launches the screen given by -Dscreen (default the launcher) with -Dextras="key=value,...",
 * lets background work finish, prints the visible texts, then clicks each view id in -Dclick
 * (a view id or a visible text) in turn, following any screen that a click opens, and prints again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        mcbox.McBoxServer.start();
        Intent intent = new Intent();
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        String screen = System.getProperty("screen", "SplashActivity");
        Activity activity = open(Class.forName(screen.contains(".") ? screen : "com.mojang.minecraftpetool." + screen), intent);
        print(activity);
        for (String click : System.getProperty("click", "").split(",")) {
            if (click.isEmpty()) {
                continue;
            }
            View view = activity.findViewById(activity.getResources().getIdentifier(click, "id", activity.getPackageName()));
            view = view != null ? view : withText(activity.getWindow().getDecorView(), click);
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            view = view != null || popup == null || !popup.isShowing() ? view : withText(popup.getContentView(), click);
            System.out.println("== click " + click + (view == null ? ": no such view" : ""));
            if (view != null) {
                click(view);
                settle();
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    activity = open(Class.forName(next.getComponent().getClassName()), next);
                }
                print(activity);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static Activity open(Class<?> type, Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
        settle();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (activity.isFinishing() && next != null && next.getComponent() != null) {
            return open(Class.forName(next.getComponent().getClassName()), next);
        }
        return activity;
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    /** A click on a view, or on the row of a list that holds it. */
    static void click(View view) {
        for (View row = view; !view.hasOnClickListeners() && row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    /** The first visible view showing the text, or its nearest clickable parent. */
    static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.print(texts(activity));
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("== menu");
            StringBuilder out = new StringBuilder();
            texts(popup.getContentView(), activity, out);
            System.out.print(out);
        }
    }

    /** The visible texts of the screen, one a line, with the view id where there is one. */
    static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), activity, out);
        return out.toString();
    }

    static void texts(View view, Activity activity, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? "[" + activity.getResources().getResourceEntryName(view.getId()) + "] " : "";
            out.append(id).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), activity, out);
            }
        }
    }
}
