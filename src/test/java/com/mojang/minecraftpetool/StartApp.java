package com.mojang.minecraftpetool;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README), not a test: surefire leaves it out unless named with -Dtest.
 * Starts the server stand-in first.
 * Mounts storage as a device does, then launches the screen given by -Dscreen (default the
 * launcher) with -Dextras="key=value,..." (a number goes in as an int), lets background work
 * finish, prints the visible texts, then takes each step of -Dclick in turn (separated by ';' where
 * one holds a comma): a view id or a visible text is clicked, "id=text" types into that field,
 * "qq=OPENID" hands the screen the QQ app's sign-in answer, "back" presses back, "scroll" brings
 * up the next rows (or the next banner) of the first list that holds more than it shows. It follows a
 * screen that a step opens, returns to the one before when a screen finishes, and prints again,
 * with the toast, dialog or menu that a step shows. A view in a dialog or menu is found first; a
 * click outside a menu or "back" closes it, and "back" cancels a dialog. A click on a view that
 * holds a banner gallery taps the banner that shows. A service that the app starts runs as on a
 * device (see runServices). An intent that no screen of the app takes, from a screen or from the
 * application, is printed as "== opens". With -Dgame=VERSION the game is on the device first
 * (see installGame).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        mcbox.McBoxServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        if (System.getProperty("game") != null) {
            installGame(System.getProperty("game"));
        }
        Intent intent = new Intent();
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
                if (value.matches("-?\\d+")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        String screen = System.getProperty("screen", "SplashActivity");
        Deque<ActivityController<Activity>> screens = new ArrayDeque<>();
        screens.push(launch(Class.forName(screen.contains(".") ? screen : "com.mojang.minecraftpetool." + screen), intent));
        print(screens.peek().get());
        runServices();
        String clicks = System.getProperty("click", "");
        for (String click : clicks.split(clicks.contains(";") ? ";" : ",")) {
            if (click.isEmpty()) {
                continue;
            }
            Activity activity = screens.peek().get();
            Toast shown = ShadowToast.getLatestToast();
            String name = click.contains("=") ? click.substring(0, click.indexOf('=')) : click;
            String text = click.substring(name.length() + (click.contains("=") ? 1 : 0));
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            View top = overlay();
            View view = top != null && top.findViewById(id) != null ? top.findViewById(id) : activity.findViewById(id);
            if (name.equals("qq")) {
                System.out.println("== QQ signs in " + text);
                signInWithQQ(activity, text);
            } else if (click.equals("back")) {
                System.out.println("== back");
                if (dialog() != null) {
                    dialog().onBackPressed();
                } else if (popup() != null) {
                    popup().dismiss();
                } else {
                    activity.onBackPressed();
                }
            } else if (click.equals("scroll")) {
                AdapterView<?> list = longList(top != null ? top : activity.getWindow().getDecorView());
                System.out.println("== scroll" + (list == null ? ": no list to scroll" : ""));
                if (list != null) {
                    list.setSelection(Math.max(list.getFirstVisiblePosition() + 1, list.getLastVisiblePosition()));
                }
            } else if (view instanceof TextView && click.contains("=")) {
                System.out.println("== type " + click);
                ((TextView) view).setText(text);
            } else {
                view = view != null || top == null ? view : withText(top, click);
                view = view != null ? view : withText(activity.getWindow().getDecorView(), click);
                System.out.println("== click " + click + (view == null ? ": no such view" : ""));
                if (view == null) {
                    continue;
                }
                if (popup() != null && dialog() == null && view.getRootView() != top.getRootView()) {
                    popup().dismiss();
                }
                click(view);
            }
            settle();
            runServices();
            if (ShadowToast.getLatestToast() != shown) {
                System.out.println("== toast " + ShadowToast.getTextOfLatestToast());
            }
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals(activity.getPackageName()))) {
                System.out.println("== opens " + handedOn(next));
            } else if (next != null) {
                ActivityController<Activity> before = screens.peek().pause();
                screens.push(launch(Class.forName(next.getComponent().getClassName()), next));
                before.stop();
            } else if (activity.isFinishing() && screens.size() > 1) {
                ActivityController<Activity> done = screens.pop().pause();
                screens.peek().restart().resume();
                done.stop().destroy();
                settle();
            }
            print(screens.peek().get());
        }
    }

    /** What an intent hands on to another app: its action and its data, text or target (a chooser's inner intent). */
    static String handedOn(Intent intent) {
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        Object what = intent.getData() != null ? intent.getData() : intent.getStringExtra(Intent.EXTRA_TEXT);
        return intent.getAction() + " " + (what != null ? what : intent.getComponent() != null ? intent.getComponent().flattenToShortString() : "");
    }

    /**
     * The game on the device, a stand-in for the host app that this machine lacks: its package at
     * this version name with a launcher screen, and the options.txt it leaves (stubs/game).
     */
    static void installGame(String version) throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        game.versionName = version;
        ComponentName launcher = new ComponentName(game.packageName, game.packageName + ".MainActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(game);
        packages.addActivityIfNotPresent(launcher);
        packages.addIntentFilterForActivity(launcher, filter);
        File options = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/options.txt");
        options.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs/game/options.txt"), options.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Hands the screen the QQ app's sign-in answer for this openid: the activity result that the QQ SDK reads. */
    static void signInWithQQ(Activity activity, String openid) throws Exception {
        Intent answer = new Intent().putExtra("key_response",
                "{\"openid\":\"" + openid + "\",\"access_token\":\"token\",\"expires_in\":\"7776000\"}");
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(activity, 11101, Activity.RESULT_OK, answer);
    }

    static Activity open(Class<?> type, Intent intent) throws Exception {
        return launch(type, intent).get();
    }

    /** Starts a screen and lets its work finish; a screen that finishes at once hands on to the one it starts. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> launch(Class<?> type, Intent intent) throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) type, intent).setup();
        settle();
        Intent next = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        if (controller.get().isFinishing() && next != null && next.getComponent() != null) {
            return launch(Class.forName(next.getComponent().getClassName()), next);
        }
        return controller;
    }

    /** Points the proxy at a closed port, so that requests fail, or back at the server stand-in. */
    static void serverDown(boolean down) throws Exception {
        System.setProperty("http.proxyPort", down ? "1" : "" + mcbox.McBoxServer.start());
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    /** A click on a view, or on the row of a list that holds it, or on the banner that shows in a gallery that it holds. */
    static void click(View view) {
        Gallery banners = (Gallery) find(view, Gallery.class::isInstance);
        if (banners != null) {
            banners.performItemClick(banners.getSelectedView(), banners.getSelectedItemPosition(), banners.getSelectedItemId());
            return;
        }
        for (View row = view; !view.isClickable() && row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    /**
     * Runs each service that the app has started, as a device does: created, then its start
     * command, until it stops itself (at most 30 s), then destroyed. Prints the title and text of
     * its notifications as they change.
     */
    @SuppressWarnings("unchecked")
    static void runServices() throws Exception {
        for (Intent started; (started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
            ServiceController<Service> controller = Robolectric.buildService(
                    (Class<Service>) Class.forName(started.getComponent().getClassName()), started).create().startCommand(0, 1);
            NotificationManager manager = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i <= 300; i++) {
                boolean stopped = Shadows.shadowOf(controller.get()).isStoppedBySelf();
                List<String> now = new ArrayList<>();
                for (Notification notification : Shadows.shadowOf(manager).getAllNotifications()) {
                    now.add("== notification " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                            + " " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
                }
                for (String line : now) {
                    if (!shown.contains(line)) {
                        System.out.println(line);
                    }
                }
                shown = now;
                if (stopped) {
                    break;
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
            controller.destroy();
        }
    }

    /** The first visible view in the tree that matches, or null. */
    static View find(View view, Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first visible list that holds more rows than it shows, or null. */
    static AdapterView<?> longList(View view) {
        return (AdapterView<?>) find(view, list -> list instanceof AdapterView
                && ((AdapterView<?>) list).getLastVisiblePosition() < ((AdapterView<?>) list).getCount() - 1);
    }

    /** The first visible view showing the text, or its nearest clickable parent. */
    static View withText(View root, String text) {
        View view = find(root, shown -> shown instanceof TextView && text.equals(((TextView) shown).getText().toString()));
        while (view != null && !view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.print(texts(activity));
        View top = overlay();
        if (top != null) {
            System.out.println(top instanceof ViewGroup && top.getRootView() == top ? "== dialog" : "== menu");
            StringBuilder out = new StringBuilder();
            texts(top, activity, out);
            System.out.print(out);
        }
    }

    /** What shows above the screen: a dialog, else a menu; null when there is neither. */
    static View overlay() {
        if (dialog() != null) {
            return dialog().getWindow().getDecorView();
        }
        return popup() != null ? popup().getContentView() : null;
    }

    /** The dialog that shows above the screen, or null. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The menu that shows above the screen, or null. */
    static PopupWindow popup() {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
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
        if (view instanceof Gallery && view.getWidth() > 0) {
            View holder = view;
            while (holder.getId() <= 0 && holder.getParent() instanceof View) {
                holder = (View) holder.getParent();
            }
            out.append('[').append(activity.getResources().getResourceEntryName(holder.getId())).append("] (banner)\n");
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? "[" + activity.getResources().getResourceEntryName(view.getId()) + "] " : "";
            out.append(id).append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && view.hasOnClickListeners() && view.getWidth() > 0 && view.getId() > 0) {
            out.append('[').append(activity.getResources().getResourceEntryName(view.getId())).append("] (image)\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), activity, out);
            }
        }
    }
}
