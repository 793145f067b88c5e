/*
 * Checks the bundled handlers under Robolectric. Each test sends a handler the broadcast or start
 * intent it reacts to, then asserts on what follows. The results checked are an activity opened
 * for a pushed URL, an APK written for a pushed app, a Runnable run by name by the schedule-job
 * receiver, the cap on operation pushes, and listener calls from MonitorHub's network and SD-card
 * monitors. CountingJob keeps its count in a static field that nothing here resets.
 */
package com.tencent.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.assistant.manager.MonitorHub;
import com.tencent.assistant.manager.TestListeners;
import com.tencent.assistant.model.SimpleAppInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.OperatePushItem;
import com.tencent.assistant.push.OperationsPushManager;
import com.tencent.assistant.push.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

/** The bundled handlers, each run by the broadcast or start command sent to it. */
@RunWith(RobolectricTestRunner.class)
public class HandlersTest {
    Context app = RuntimeEnvironment.getApplication();

    @Test
    public void pushServiceOpensThePushedUrl() {
        Intent start = new Intent(app, PushService.class).putExtra("url", "http://news.example/a").putExtra("push_type", 1);
        // Flags 0 and start id 1, as a first start of the service would get.
        Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The service adds #scene=300 to the pushed URL before opening it, and the assertion pins
        // that exact suffix.
        assertEquals("http://news.example/a#scene=300", opened.getDataString());
    }

    @Test
    public void aPushedAppIsDownloadedWhenOnline() throws Exception {
        mcbox.McBoxServer.start();
        SimpleAppInfo info = new SimpleAppInfo();
        info.apkUrl = "http://files.mcbox.example/apk/game.apk";
        info.packageName = "com.example.game";
        info.versionCode = 3;
        // Only app_info is given, with no url, and the assertion below expects that no activity is
        // started.
        Intent start = new Intent(app, PushService.class).putExtra("push_type", 1).putExtra("app_info", info);
        Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);
        // The expected name is package name, underscore and versionCode, here
        // com.example.game_3.apk, in the app's external files directory.
        File apk = new File(app.getExternalFilesDir(null), "com.example.game_3.apk");
        // The download finishes on another thread, so the test polls up to 50 times at 100 ms,
        // about five seconds, before asserting.
        for (int i = 0; i < 50 && !apk.exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue(apk.exists());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void scheduleJobReceiverRunsTheNamedJob() throws Exception {
        // Only the job's class name travels in the extra, so the receiver has to build the job
        // from that name alone before it runs it.
        app.sendBroadcast(new Intent("com.tentcent.superapp.action.SCHEDULE_JOB")
                .putExtra("com.tentcent.superapp.key.SCHEDULE_JOB", CountingJob.class.getName()));
        // Broadcast delivery is queued on the main looper, and idling it runs the receiver before
        // the count is read.
        ShadowLooper.idleMainLooper();
        // Exactly 1 holds only if no earlier run in the same class loader has raised the static
        // counter.
        assertEquals(1, CountingJob.runs);
    }

    @Test
    public void pushesPastTheDailyLimitAreDropped() throws Exception {
        // Five pushes with ids 1 to 5 go in. The expected [3, 2, 1] means only the first three are
        // kept, listed newest first.
        for (int id = 1; id <= 5; id++) {
            OperatePushItem item = new OperatePushItem();
            item.setId(id);
            OperationsPushManager.getInstance().addPushMessageFromServer(item);
        }
        // The sleep gives the pushes time to be stored before the list is read.
        Thread.sleep(500);
        assertEquals("[3, 2, 1]", OperationsPushManager.getInstance().getPushMessageIdListToServer().toString());
    }

    @Test
    public void monitorReceiversReportConnectionsAndTheSdCard() {
        TestListeners listeners = new TestListeners();
        // The hub is registered with the context before listen attaches the listeners to its
        // monitors.
        MonitorHub.getInstance().register(app);
        listeners.listen();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The wifi info goes in the networkInfo extra, and the expected result shows it reported
        // as onConnected with state WIFI.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE").putExtra("networkInfo", wifi));
        app.sendBroadcast(new Intent("android.intent.action.MEDIA_UNMOUNTED", android.net.Uri.parse("file:///sdcard")));
        ShadowLooper.idleMainLooper();
        // One onConnected with WIFI is expected, then onUnmounted, with no onChanged or
        // onDisconnected in between.
        assertEquals("connected WIFI, unmounted", listeners.heard.toString());
    }

    /**
     * Public and static so that code outside the test can create it from its class name.
     */
    public static class CountingJob implements Runnable {
        static int runs;

        @Override
        public void run() {
            runs++;
        }
    }
}
