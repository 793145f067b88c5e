/*
 * Drives the launcher app under Robolectric along three user paths: the splash screen handing off
 * to the main screen and its three tabs, the game tab spotting an installed game and launching it
 * from the floating button, and a banner click that downloads an APK and opens the installer. The
 * last two tests use StartApp helpers to install a game, open an activity, search its views and
 * run queued services. The banner test also starts McBoxServer first.
 */
package com.mojang.minecraftpetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.Gallery;

import com.mojang.minecraftpetool.tools.MyApp;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToMainActivityWithItsThreeTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Only an activity started during setup is seen here; a start still queued on the looper
        // would leave next null and fail the next line.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The main screen is built from the very intent the splash sent, so any extras it carries
        // reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs tasks posted to the main looper during setup, so tabs added by a posted step exist
        // before they are counted.
        ShadowLooper.idleMainLooper();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tl);
        assertEquals(3, tabs.getTabCount());
        assertEquals("游戏", tabs.getTabAt(0).getText());
        assertEquals("资源", tabs.getTabAt(1).getText());
        assertEquals("资讯", tabs.getTabAt(2).getText());
        // isFinishing turns true only once finish was called, so the splash has to close itself
        // after the hand-off.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theGameTabFindsTheInstalledGameAndTheStartButtonLaunchesIt() throws Exception {
        StartApp.installGame("0.15.0");
        MainActivity main = (MainActivity) StartApp.open(MainActivity.class, new Intent());
        // Any view showing the 未安装 label means the installed 0.15.0 game was not detected.
        assertFalse(StartApp.texts(main).contains("未安装"));
        main.findViewById(R.id.fab).performClick();
        // Only the package of the started component is checked, so any activity in the game
        // package passes.
        assertEquals("com.mojang.minecraftpe", Shadows.shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aBannerForAnAppNotInstalledDownloadsItsApkAndAsksToInstallIt() throws Exception {
        mcbox.McBoxServer.start();
        MainActivity main = (MainActivity) StartApp.open(MainActivity.class, new Intent());
        Gallery banners = (Gallery) StartApp.find(main.findViewById(R.id.ad_container), Gallery.class::isInstance);
        // Clicks the second banner (position 1, id 1); the checks below expect it to be the one
        // saved as mapeditor.apk.
        banners.performItemClick(null, 1, 1);
        StartApp.runServices();
        File apk = new File(MyApp.instant.ALBUM_PATH + "mapeditor.apk");
        assertTrue(apk.exists());
        Intent install = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer's data path must equal the saved file, ALBUM_PATH followed by
        // mapeditor.apk.
        assertEquals(apk.getPath(), install.getData().getPath());
    }
}
