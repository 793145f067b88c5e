package com.mojang.minecraftpetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.os.Environment;

import android.support.v4.view.ViewPager;

import com.mojang.minecraftpetool.tools.Controller;
import com.mojang.minecraftpetool.tools.ZipExtractorTask;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    @BeforeClass
    public static void server() throws Exception {
        mcbox.McBoxServer.start();
    }

    @Test
    public void mapListAndACategoryComeFromTheServer() throws Exception {
        // texts joins every visible text one per line, so each contains check looks across the
        // whole screen.
        String maps = StartApp.texts(StartApp.open(MapActivity.class, new Intent()));
        assertTrue(maps, maps.contains("空岛生存") && maps.contains("城堡跑酷") && maps.contains("其他"));

        // Category 7 opened with flag 1 must list only the parkour map: the castle map shows and
        // the sky-island map does not, so the screen filters by category_id instead of showing the
        // full list.
        Intent parkour = new Intent().putExtra("flag", 1).putExtra("category_id", 7).putExtra("title", "跑酷");
        String category = StartApp.texts(StartApp.open(MaterialActivity.class, parkour));
        assertTrue(category, category.contains("城堡跑酷"));
        assertFalse(category, category.contains("空岛生存"));
    }

    @Test
    public void mapDetailDownloadsItsZipIntoTheWorldsFolder() throws Exception {
        // Map 101 with flag 5 is a downloadable map: its button reads the size as 下载(1.2M), and no
        // 复制代码 (copy code) button shows, unlike the seed detail tested further down.
        MapDetailActivity detail = (MapDetailActivity) StartApp.open(MapDetailActivity.class,
                new Intent().putExtra("id", 101).putExtra("flag", 5));
        String texts = StartApp.texts(detail);
        assertTrue(texts, texts.contains("下载(1.2M)") && !texts.contains("复制代码"));
        // With the proxy pointed at a closed port the first download must fail with the 下载失败 toast
        // and leave the progressbar clickable, so a second click can retry; the server is restored
        // before that retry.
        StartApp.serverDown(true);
        detail.findViewById(R.id.progressbar).performClick();
        StartApp.settle();
        StartApp.serverDown(false);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.findViewById(R.id.progressbar).isClickable());
        detail.findViewById(R.id.progressbar).performClick();
        File world = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/skyblock");
        // Polls at most 50 settles, each about 1.5 s of sleeping, for the extracted level.dat in
        // the skyblock world folder; the assertion below fails if it never appears.
        for (int i = 0; i < 50 && !new File(world, "level.dat").exists(); i++) {
            StartApp.settle();
        }
        assertTrue(new File(world, "level.dat").exists());
        // The downloaded archive stays under mctools/map after extraction.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "mctools/map/skyblock.zip").exists());

        // Clicking the second image opens ScapeImageActivity, whose pager must start at item 1,
        // the second page.
        detail.findViewById(R.id.imageview_2).performClick();
        Activity pager = StartApp.open(ScapeImageActivity.class, Shadows.shadowOf(detail).getNextStartedActivity());
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void anArchiveThatCantBeExtractedIsKeptAndReported() throws Exception {
        // MapActivity is opened only so the extraction task has an activity to run with.
        Activity maps = StartApp.open(MapActivity.class, new Intent());
        File dir = new File(Environment.getExternalStorageDirectory(), "mctools/map");
        File empty = new File(dir, "empty.zip");
        File broken = new File(dir, "broken.zip");
        dir.mkdirs();
        // Two archives that can't be extracted: a 22-byte file and one holding plain text.
        Files.write(empty.toPath(), new byte[] { 0x50, 0x4b, 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
        Files.write(broken.toPath(), "not a zip".getBytes());
        for (File archive : new File[] { empty, broken }) {
            // The target is mctools/worlds, beside mctools/map; each run must toast 解压失败
            // (extraction failed) and leave the archive on disk.
            new ZipExtractorTask(archive.getPath(), dir.getParent() + "/worlds", maps, true, "t", archive.getName()).execute();
            StartApp.settle();
            assertEquals("解压失败", ShadowToast.getTextOfLatestToast());
            assertTrue(archive.exists());
        }
    }

    @Test
    public void aSeedsDetailOffersItsCodeToCopyAndNoDownload() throws Exception {
        // Detail 401 with flag 1 is a seed: it offers copying its code 1388166092 and shows no
        // download button.
        String texts = StartApp.texts(StartApp.open(MapDetailActivity.class, new Intent().putExtra("id", 401).putExtra("flag", 1)));
        assertTrue(texts, texts.contains("复制代码(1388166092)") && !texts.contains("下载"));
    }

    @Test
    public void myMapSwitchesModeTimeAndViewStoresTheRespawnPointAndBacksUp() throws Exception {
        // Builds a saved world named mine and an installed game, then opens MyMapActivity on that
        // world.
        File world = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/mine");
        world.mkdirs();
        // level.dat is built by hand in little-endian order: eight zero bytes, then entries of a
        // tag byte, a two-byte name length, the name and its value. GameType holds int 0, Time
        // long 13000, and SpawnX, SpawnY and SpawnZ int 64 each. Sizes: 8 + 15 + 15 + 3 × 13 = 77
        // bytes, so the 80-byte array ends in three zeros, and all 80 bytes are written.
        ByteBuffer level = ByteBuffer.allocate(80).order(ByteOrder.LITTLE_ENDIAN).put(new byte[8]);
        level.put((byte) 3).putShort((short) 8).put("GameType".getBytes()).putInt(0);
        level.put((byte) 4).putShort((short) 4).put("Time".getBytes()).putLong(13000);
        for (String axis : new String[] { "X", "Y", "Z" }) {
            level.put((byte) 3).putShort((short) 6).put(("Spawn" + axis).getBytes()).putInt(64);
        }
        try (FileOutputStream out = new FileOutputStream(new File(world, "level.dat"))) {
            out.write(level.array());
        }
        // installGame registers the game package at 0.15.0 and copies the stub options.txt into
        // the game folder.
        StartApp.installGame("0.15.0");
        File optionsFile = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/options.txt");
        // Replaces Steve in the copied options with a new mp_server line holding a non-ASCII
        // server name, saved as GB2312, so the test can check that this line survives when the app
        // rewrites the file.
        Files.write(optionsFile.toPath(), new String(Files.readAllBytes(optionsFile.toPath()))
                .replace("Steve", "\nmp_server:史蒂夫的服务器").getBytes("GB2312"));
        ActivityController<Activity> screen = StartApp.launch(MyMapActivity.class,
                new Intent().putExtra("title", "mine").putExtra("mappath", world.getPath()));
        MyMapActivity myMap = (MyMapActivity) screen.get();
        // Two more pause and resume cycles must still leave exactly two banner views across both
        // containers, so resuming must not add them again.
        screen.pause().resume().pause().resume();
        assertEquals(2, ((ViewGroup) myMap.findViewById(R.id.bannerContainer)).getChildCount()
                + ((ViewGroup) myMap.findViewById(R.id.qqbannerContainer)).getChildCount());
        // One click each on mode, time and view; the last must toast 操作成功 (success).
        myMap.findViewById(R.id.modeswitch).performClick();
        myMap.findViewById(R.id.swichtime).performClick();
        myMap.findViewById(R.id.personview).performClick();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        String options = new String(Files.readAllBytes(optionsFile.toPath()), "GB2312");
        // The options file must now hold game_thirdperson:0 and game_difficulty_new:1 and still
        // keep the mp_server line unchanged.
        assertTrue(options, options.contains("game_thirdperson:0\n") && options.contains("game_difficulty_new:1\n")
                && options.contains("mp_server:史蒂夫的服务器\n"));

        // edits[0] must show the stored spawn value 64; edits[1] is set to 80 and submitted.
        Reproduct_points points = (Reproduct_points) StartApp.open(Reproduct_points.class, new Intent());
        assertEquals("64", points.edits[0].getText().toString());
        points.edits[1].setText("80");
        points.findViewById(R.id.submit).performClick();

        // Reloading through Controller reads the world back: mode 1 where the file held 0, time
        // 6000 where it held 13000, spawn index 1 now 80 as submitted and index 2 still 64.
        Controller controller = Controller.getInstance();
        controller.loadData();
        assertEquals(1, controller.getCurMode());
        assertEquals(6000, controller.getCurTime());
        assertEquals(80, controller.getSpawn(1));
        assertEquals(64, controller.getSpawn(2));

        // With storage unmounted, export is clicked and back is sent as a key down then up, after
        // which the screen must be finishing; mounting is restored before the real backup.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Activity noCard = StartApp.open(SdFileActivity.class, new Intent().putExtra("title", "mine"));
        noCard.findViewById(R.id.exportbtn).performClick();
        noCard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        noCard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(noCard.isFinishing());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity backup = StartApp.open(SdFileActivity.class, new Intent().putExtra("title", "mine"));
        // With storage mounted, export must write a non-empty mine.zip at the storage root.
        backup.findViewById(R.id.exportbtn).performClick();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "mine.zip").length() > 0);
    }

    @Test
    public void theCreatureCatalogueShowsEveryCreatureAndOpensItsPage() throws Exception {
        // The catalogue must list exactly six creatures, rabbit and zombie pigman among them, and
        // clicking rabbit must start a screen whose title extra is 兔子.
        Activity catalogue = StartApp.open(SWTujian.class, new Intent());
        String creatures = StartApp.texts(catalogue);
        assertTrue(creatures, creatures.contains("兔子") && creatures.contains("僵尸猪人"));
        assertEquals(6, ((SWTujian) catalogue).listView.getCount());
        StartApp.click(StartApp.withText(catalogue.getWindow().getDecorView(), "兔子"));
        assertEquals("兔子", Shadows.shadowOf(catalogue).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void creaturesChosenToAddAreKeptWithTheirNumberAndTickedOnesRemoved() throws Exception {
        Activity lifes = StartApp.open(AddLifeActivity.class, new Intent());
        // What the add click shows needs the main looper idled before 鸡 (chicken) can be clicked;
        // after submit, a fresh AddLifeActivity must list it with 数量:10.
        lifes.findViewById(R.id.add).performClick();
        ShadowLooper.idleMainLooper();
        StartApp.click(StartApp.withText(lifes.getWindow().getDecorView(), "鸡"));
        lifes.findViewById(R.id.submit).performClick();
        Activity again = StartApp.open(AddLifeActivity.class, new Intent());
        String kept = StartApp.texts(again);
        assertTrue(kept, kept.contains("鸡") && kept.contains("数量:10"));

        // The steps delete, cancleselect, delete must remove the chosen entry, which a fresh
        // screen then no longer lists.
        again.findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
        again.findViewById(R.id.cancleselect).performClick();
        again.findViewById(R.id.delete).performClick();
        assertFalse(StartApp.texts(StartApp.open(AddLifeActivity.class, new Intent())).contains("鸡"));
    }
}
