/*
 * Covers news, tutorials, comments, videos and the workshop, opening each screen, checking its
 * visible texts and the screen a tap starts. Two tests take the server down with
 * StartApp.serverDown and bring it back, in a finally block or before their checks, since the
 * class's other tests need it.
 */
package com.mojang.minecraftpetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.AdapterView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** News, tutorials, comments, videos and the workshop, from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void server() throws Exception {
        mcbox.McBoxServer.start();
    }

    /**
     * Class name of the next started screen; getNextStartedActivity removes that intent, and a
     * call with no started screen or no component throws a NullPointerException.
     */
    static String next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newsListsAndOpensAnItem() throws Exception {
        Activity main = StartApp.open(SplashActivity.class, new Intent());
        // 资讯 is the news tab; settle lets its list load before the title is looked up.
        StartApp.withText(main.getWindow().getDecorView(), "资讯").performClick();
        StartApp.settle();
        assertTrue(StartApp.texts(main).contains("红石电路入门"));
        StartApp.withText(main.getWindow().getDecorView(), "红石电路入门").performClick();
        assertEquals(ZiXunDetailActivity.class.getName(), next(main));
    }

    @Test
    public void pullingTheNewsDownLoadsThemAgainAndLeavingBeforeARefreshFailsIsSafe() throws Exception {
        ActivityController<Activity> controller = StartApp.launch(SplashActivity.class, new Intent());
        Activity main = controller.get();
        StartApp.withText(main.getWindow().getDecorView(), "资讯").performClick();
        StartApp.settle();
        View list = main.findViewById(R.id.xListView);
        // Two pull gestures from y 10 to y 300, a 290-pixel drag. Only the first gets 2 s of
        // main-looper time to refresh and is checked; the second is still pending when the screen
        // is destroyed.
        for (int pull = 0; pull < 2; pull++) {
            list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300, 0));
            if (pull == 0) {
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
                StartApp.settle();
                assertTrue(StartApp.texts(main).contains("红石电路入门"));
            }
        }
        // The pending refresh now fails after pause, stop and destroy; the test passes as long as
        // nothing throws, and finally restores the server for the remaining tests.
        StartApp.serverDown(true);
        try {
            controller.pause().stop().destroy();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            StartApp.settle();
        } finally {
            StartApp.serverDown(false);
        }
    }

    @Test
    public void tutorialsListOneCategoryAndOpenInALinkPage() throws Exception {
        // flag 2 must show a single category: the automatic-door tutorial but not 新手第一夜.
        Activity course = StartApp.open(CourseProblemActivity.class, new Intent().putExtra("flag", 2));
        String texts = StartApp.texts(course);
        assertTrue(texts, texts.contains("自动门的做法"));
        assertFalse(texts, texts.contains("新手第一夜"));
        // withText compares the whole text, so the item is named with its 【教程】 prefix.
        StartApp.withText(course.getWindow().getDecorView(), "【教程】自动门的做法").performClick();
        assertEquals(LinkShowActivity.class.getName(), next(course));
    }

    @Test
    public void aPostedCommentShowsAfterTheRefreshAndAnEmptyOneIsRefused() throws Exception {
        // Signs in as u100 before the comment screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("userid", "u100").commit();
        Activity comments = StartApp.open(CommentActivity.class, new Intent().putExtra("id", 102));
        // Item 102 starts with no comments; the menu button starts PopwindowActivity for writing
        // one.
        assertTrue(StartApp.texts(comments).contains("暂无评论"));
        comments.findViewById(R.id.menu).performClick();
        Activity write = StartApp.open(PopwindowActivity.class, Shadows.shadowOf(comments).getNextStartedActivity());
        // An empty send is refused with 提交评论不能为空; a written one must finish the writing screen,
        // and the comment screen, still open, must then show the new text.
        write.findViewById(R.id.send).performClick();
        assertEquals("提交评论不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) write.findViewById(R.id.message)).setText("好玩的地图");
        write.findViewById(R.id.send).performClick();
        StartApp.settle();
        assertTrue(write.isFinishing());
        assertTrue(StartApp.texts(comments).contains("好玩的地图"));
    }

    @Test
    public void videosListAndOpen() throws Exception {
        Activity videos = StartApp.open(VideoActivity.class, new Intent());
        assertTrue(StartApp.texts(videos).contains("空岛生存第一集"));
        AdapterView<?> list = (AdapterView<?>) videos.findViewById(R.id.videoGridShow);
        // Taps the first grid cell; the video page it starts must show the title, the 解说阿方 name
        // and the 881人看过 view count.
        list.performItemClick(list.getChildAt(0), 0, 0);
        String page = StartApp.texts(StartApp.open(VideoShowActivity.class, Shadows.shadowOf(videos).getNextStartedActivity()));
        assertTrue(page, page.contains("空岛生存第一集") && page.contains("解说阿方") && page.contains("881人看过"));
    }

    @Test
    public void theWorkshopListsAndOpensAnEntryWithItsResources() throws Exception {
        // flag 0 opens the workshop list; its entry must open a detail showing its intro and a map
        // it made.
        Activity rooms = StartApp.open(WorkOfficeActivity.class, new Intent().putExtra("flag", 0));
        assertTrue(StartApp.texts(rooms).contains("方块工作室"));
        StartApp.withText(rooms.getWindow().getDecorView(), "方块工作室").performClick();
        Activity room = StartApp.open(WorkOfficeDetailActivity.class, Shadows.shadowOf(rooms).getNextStartedActivity());
        String texts = StartApp.texts(room);
        assertTrue(texts, texts.contains("简介：专注生存与解谜地图。") && texts.contains("空岛生存"));

        // Climbs from the text up to the row that is a direct child of the list, so findViewById
        // finds this row's download button and no other.
        View script = StartApp.withText(room.getWindow().getDecorView(), "多功能工具JS");
        while (!(script.getParent() instanceof AdapterView)) {
            script = (View) script.getParent();
        }
        // Downloads need mounted storage; waitFor polls for the script file, then a settle lets
        // the 下载成功 toast appear.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        script.findViewById(R.id.downloadbtn).performClick();
        ResourcesTest.waitFor(new File(Environment.getExternalStorageDirectory(), "mctools/scripts/多功能工具JS.js"));
        StartApp.settle();
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWorkshopListThatFailedToLoadLoadsItsFirstPageOnRetry() throws Exception {
        // Both the workshop screen and the maps screen's 工作室 tab load while the server is down, so
        // each shows 加载失败,点击重新加载 (load failed, tap to reload).
        StartApp.serverDown(true);
        Activity rooms = StartApp.open(WorkOfficeActivity.class, new Intent().putExtra("flag", 0));
        Activity maps = StartApp.open(MapActivity.class, new Intent());
        StartApp.withText(maps.getWindow().getDecorView(), "工作室").performClick();
        StartApp.settle();
        StartApp.serverDown(false);
        // With the server back, tapping that text must load the first page of entries on each
        // screen.
        for (Activity screen : new Activity[] { rooms, maps }) {
            StartApp.withText(screen.getWindow().getDecorView(), "加载失败,点击重新加载").performClick();
            StartApp.settle();
            assertTrue(StartApp.texts(screen).contains("方块工作室"));
        }
    }
}
