/*
 * Checks that a skin detail opened while the server is down starts nothing from its comment
 * button, and that one opened normally downloads the skin and then applies it to the game.
 */
package com.mojang.minecraftpetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;

/** Alone in its class (and JVM): FilesUtil fixes its storage paths once per JVM. */
@RunWith(RobolectricTestRunner.class)
public class SkinTest {

    @BeforeClass
    public static void server() throws Exception {
        mcbox.McBoxServer.start();
    }

    @Test
    public void aSkinIsFetchedThenAppliedToTheGame() throws Exception {
        // Opened with the server down, the detail's comment button must start no screen.
        StartApp.serverDown(true);
        Activity failed = StartApp.open(SkinDetailActivity.class, new Intent().putExtra("resourceId", "501"));
        StartApp.serverDown(false);
        failed.findViewById(R.id.commentbtn).performClick();
        assertNull(Shadows.shadowOf(failed).getNextStartedActivity());

        Activity skin = StartApp.open(SkinDetailActivity.class, new Intent().putExtra("resourceId", "501"));
        // The first click downloads skin 501 into mctools/skin; the second must relabel the button
        // 已应用 (applied) and write custom.png into the game folder.
        skin.findViewById(R.id.skinusebtn).performClick();
        ResourcesTest.waitFor(new File(Environment.getExternalStorageDirectory(), "mctools/skin/501"));
        skin.findViewById(R.id.skinusebtn).performClick();
        assertEquals("已应用", ((TextView) skin.findViewById(R.id.skinusebtn)).getText().toString());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/custom.png").exists());
    }

}
