package com.mojang.minecraftpetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @BeforeClass
    public static void server() throws Exception {
        mcbox.McBoxServer.start();
    }

    /**
     * Polls up to 30 settles, each sleeping about 1.5 s, and returns quietly if the file never
     * appears; callers assert afterwards.
     */
    static void waitFor(File file) throws Exception {
        for (int i = 0; i < 30 && !file.exists(); i++) {
            StartApp.settle();
        }
    }

    @Test
    public void aScriptDownloadsAndMyResourcesListsAndDeletesIt() throws Exception {
        Activity scripts = StartApp.open(JSCardActivity.class, new Intent());
        ListView list = (ListView) scripts.findViewById(R.id.xlistview);
        // Storage is mounted before the first row's download is clicked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        list.getChildAt(0).findViewById(R.id.downloadbtn).performClick();
        File script = new File(Environment.getExternalStorageDirectory(), "mctools/scripts/多功能工具JS.js");
        waitFor(script);
        assertTrue(script.exists());
        // The row's 已下载 (downloaded) mark can show later than the file appears, so it is polled
        // for separately.
        for (int i = 0; i < 30 && !StartApp.texts(scripts).contains("已下载"); i++) {
            StartApp.settle();
        }
        assertTrue(StartApp.texts(scripts).contains("已下载"));

        Activity mine = StartApp.open(MyResourceActivity.class, new Intent());
        assertTrue(StartApp.texts(mine).contains("多功能工具JS"));
        // Deleting needs the confirmation dialog's OK; both the file and the list entry must then
        // be gone.
        StartApp.withText(mine.getWindow().getDecorView(), "删除").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
        StartApp.settle();
        assertFalse(script.exists());
        assertFalse(StartApp.texts(mine).contains("多功能工具JS"));
    }

    @Test
    public void searchShowsOnlyWhatMatchesTheKeyword() throws Exception {
        // Keyword 空岛 must match the sky-island map and leave out the castle map.
        String found = StartApp.texts(StartApp.open(SearchResouceShowActivity.class, new Intent().putExtra("keyword", "空岛")));
        assertTrue(found, found.contains("空岛生存"));
        assertFalse(found, found.contains("城堡跑酷"));
    }

    @Test
    public void gameDownloadListsTheVersionsFromTheServer() throws Exception {
        // The version list must include 我的世界 0.15.0.
        String versions = StartApp.texts(StartApp.open(GameDownloadActivity.class, new Intent()));
        assertTrue(versions, versions.contains("我的世界 0.15.0"));
    }
}
