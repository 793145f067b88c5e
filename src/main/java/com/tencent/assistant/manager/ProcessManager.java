/*
 * Lists running app processes through a native library and, on some Android builds, first gives
 * the native side a table of OOM adjustment levels. getInstance builds the single instance, which
 * loads libps from the library path or from a copy under the app's data directory, and then runs
 * init once. init uses shouldCallCompatMethod to decide whether compat mode applies. Only in that
 * mode are the adjustment levels read from the system by reflection and passed with score values
 * to initNative. getRunningAppProcessInfo saves the previous result, clears the current set and
 * calls the native lister.
 */
package com.tencent.assistant.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.model.ProcessInfo;
import com.tencent.assistant.patch.PatchSwitch;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.Logger;
import com.tencent.assistant.utils.NativeLoader;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ProcessManager {
    /**
     * These are default adjustment levels. initAjd overwrites each one it can read from the system
     * class.
     */
    static int BACKUP_APP_ADJ = 3;
    static int CACHED_APP_MAX_ADJ = 15;
    static int CACHED_APP_MIN_ADJ = 9;
    static int FOREGROUND_APP_ADJ = 0;
    static int HEAVY_WEIGHT_APP_ADJ = 4;
    static int HOME_APP_ADJ = 6;
    static int PERCEPTIBLE_APP_ADJ = 2;
    static int PREVIOUS_APP_ADJ = 7;
    static int SERVICE_ADJ = 5;
    static int SERVICE_B_ADJ = 8;
    private static final String TAG = "ProcessManager";
    static int UNKNOWN_ADJ = 16;
    static int VISIBLE_APP_ADJ = 1;
    private static ProcessManager sInstance;
    /**
     * Set while a listing is in progress, so an overlapping call returns the previous snapshot
     * instead of starting another native call.
     */
    volatile boolean isRunning;
    /**
     * Holds the result of the call before the current one.
     */
    private Set<ProcessInfo> mOldProcessInfos;
    private Set<ProcessInfo> mProcessInfos;
    static boolean useCompat = false;
    /**
     * Filled only by init in compat mode; otherwise both arrays stay null and initNative is never
     * called.
     */
    static int[] oomAjds;
    static int[] oomScores;

    private native void getRunningAppProcessInfoNative(boolean flag);

    private static native void initNative(int[] adjs, int[] scores);

    /**
     * CopyOnWriteArraySet does not add an element that is already present according to
     * ProcessInfo.equals.
     */
    private void addProcessInfo(ProcessInfo processInfo) {
        this.mProcessInfos.add(processInfo);
    }

    private ProcessManager(Context context) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchSwitch.enabled) {
            System.out.print(AntiLazyLoad.class);
        }
        // Copy-on-write sets let callers iterate a returned set while a later listing clears it
        // and fills it again.
        this.mProcessInfos = new CopyOnWriteArraySet<>();
        this.mOldProcessInfos = new CopyOnWriteArraySet<>();
        this.isRunning = false;
        try {
            // loadLibrary("ps") resolves to libps.so on the library path, and the fallback loads
            // the same file by absolute path from dataDir/superApp_lib. If both fail, the error is
            // only logged, and later native calls throw UnsatisfiedLinkError.
            System.loadLibrary("ps");
        } catch (Throwable t) {
            // Fall back to the library copy in the app's data directory
            try {
                NativeLoader.init(true);
                System.load(GlobalManager.self().getContext().getApplicationInfo().dataDir + "/superApp_lib/libps.so");
            } catch (Throwable t2) {
                Log.e(TAG, "load libps.so failed : ", t2);
            }
        }
    }

    /**
     * Synchronized, so only the first call constructs the instance and runs init; later calls
     * return it whatever context they pass.
     */
    public static synchronized ProcessManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ProcessManager(context);
            init();
        }
        return sInstance;
    }

    private static void init() {
        // Without compat mode the adjustment levels are not read, and the native side gets no
        // table.
        useCompat = shouldCallCompatMethod();
        if (!useCompat) {
            return;
        }
        initAjd();
        // The levels are gathered after initAjd, so they carry any values read from the system
        // instead of the defaults.
        oomAjds = new int[]{VISIBLE_APP_ADJ, PERCEPTIBLE_APP_ADJ, SERVICE_ADJ, HOME_APP_ADJ, SERVICE_B_ADJ, CACHED_APP_MIN_ADJ, UNKNOWN_ADJ};
        oomScores = new int[]{100, 200, 130, 300, 400, 500};
        try {
            initNative(oomAjds, oomScores);
        } catch (Exception e) {
        }
    }

    // Reads the system's OOM adjustment values, keeping the defaults where they can't be read
    private static void initAjd() {
        Class<?> cls = null;
        try {
            // If the class is not found, cls stays null and every lookup below throws. Each catch
            // swallows that exception, so the defaults remain.
            cls = Class.forName("com.android.server.am.ProcessList");
        } catch (ClassNotFoundException e) {
        }
        try {
            // Each field is read in its own try, so a field that cannot be read leaves only that
            // default in place. setAccessible lets getInt read a non-public field, and
            // getInt(null) reads it as a static.
            Field declaredField = cls.getDeclaredField("UNKNOWN_ADJ");
            declaredField.setAccessible(true);
            UNKNOWN_ADJ = declaredField.getInt(null);
        } catch (Exception e) {
        }
        try {
            Field declaredField = cls.getDeclaredField("CACHED_APP_MIN_ADJ");
            declaredField.setAccessible(true);
            CACHED_APP_MIN_ADJ = declaredField.getInt(null);
        } catch (Exception e) {
        }
        try {
            Field field = cls.getDeclaredField("SERVICE_B_ADJ");
            field.setAccessible(true);
            SERVICE_B_ADJ = field.getInt(null);
        } catch (Exception e) {
        }
        try {
            Field declaredField = cls.getDeclaredField("HOME_APP_ADJ");
            declaredField.setAccessible(true);
            HOME_APP_ADJ = declaredField.getInt(null);
        } catch (Exception e) {
        }
        try {
            Field declaredField = cls.getDeclaredField("SERVICE_ADJ");
            declaredField.setAccessible(true);
            SERVICE_ADJ = declaredField.getInt(null);
        } catch (Exception e) {
        }
        try {
            Field declaredField = cls.getDeclaredField("PERCEPTIBLE_APP_ADJ");
            declaredField.setAccessible(true);
            PERCEPTIBLE_APP_ADJ = declaredField.getInt(null);
        } catch (Exception e) {
        }
        try {
            Field declaredField = cls.getDeclaredField("VISIBLE_APP_ADJ");
            declaredField.setAccessible(true);
            VISIBLE_APP_ADJ = declaredField.getInt(null);
        } catch (Exception e) {
        }
    }

    private static boolean shouldCallCompatMethod() {
        // SDK 22 and above gives true, as does SDK 21 when DeviceUtils.isMiRom is true. SDK 20, or
        // SDK 21 otherwise, defers to testCompat, and anything below 20 gives false. For example,
        // SDK 21 with isMiRom false reaches testCompat.
        if (Build.VERSION.SDK_INT < 22 && (!DeviceUtils.isMiRom() || Build.VERSION.SDK_INT < 21)) {
            if (Build.VERSION.SDK_INT >= 20) {
                return testCompat();
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the packages of activities that answer the HOME intent. A null context gives an
     * empty list, and a package with several home activities appears more than once.
     */
    public static List<String> getLaucherPkgs(Context context) {
        ArrayList list = new ArrayList();
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            // 65536 is PackageManager.MATCH_DEFAULT_ONLY, which keeps only activities that accept
            // the default category.
            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 65536);
            for (ResolveInfo resolveInfo : queryIntentActivities) {
                list.add(resolveInfo.activityInfo.packageName);
                Log.i(TAG, "packageName =" + resolveInfo.activityInfo.packageName);
            }
        }
        return list;
    }

    // False if any process other than launchers and this app runs with a background importance
    private static boolean testCompat() {
        boolean compatible = true;
        Context context = GlobalManager.self().getContext();
        // With no context, or a null process list, the test reports true.
        if (context != null) {
            List<String> laucherPkgs = getLaucherPkgs(context);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
                    String processName = info.processName;
                    // A name such as "com.example:remote" is cut to "com.example", so extra
                    // processes are compared by package.
                    if (processName.indexOf(":") != -1) {
                        processName = processName.split(":")[0];
                    }
                    // Importance above 100 (IMPORTANCE_FOREGROUND) means not in the foreground.
                    // One such process outside the launchers and this app sets the result to
                    // false, and nothing later sets it back.
                    if (info.importance > 100 && !laucherPkgs.contains(processName) && !processName.equals(context.getPackageName())) {
                        compatible = false;
                    }
                }
            }
        }
        return compatible;
    }

    public Set<ProcessInfo> getRunningAppProcessInfo(Context context, boolean flag) {
        // An overlapping call gets the older snapshot instead of rebuilding the set.
        synchronized (this) {
            if (this.isRunning) {
                return this.mOldProcessInfos;
            }
            this.isRunning = true;
        }
        try {
            // Order matters: the current set is copied into mOldProcessInfos before it is cleared,
            // so overlapping callers see the last complete listing.
            this.mOldProcessInfos.clear();
            this.mOldProcessInfos.addAll(this.mProcessInfos);
            this.mProcessInfos.clear();
            try {
                // Exceptions from the native call are printed. Errors such as UnsatisfiedLinkError
                // fall through to the outer catch, which resets MonitorHub and logs.
                getRunningAppProcessInfoNative(flag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable t) {
            MonitorHub.getInstance().reset();
            Logger.error(TAG, "getRunningAppProcessInfo", t);
        }
        // Every Throwable is caught above, so this line always runs and the flag is always
        // cleared.
        this.isRunning = false;
        // The live set is returned, not a copy, so a later call clears and refills the set the
        // caller holds.
        return this.mProcessInfos;
    }
}
