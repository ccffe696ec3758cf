/*
 * Drives real activity lifecycles and checks the exact count of each app_event report at the test
 * server. The first activity gives one each of foreground, launch and activation. A manual
 * onAppLaunch adds a second launch but no second activation. A second screen's full close sends
 * nothing that ends the app, and with the process list emptied, stopping the first activity
 * reports app_background while only its destroy reports app_terminate.
 */
package com.milefen.gaming;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.galnovio.hllzc.wxapi.WXEntryActivity;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.SdkServer;
import standin.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ApplicationLifecyleManagerTest {
    private static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    private static void awaitEvent(String type, long times) throws InterruptedException {
        // Waits for an exact count, so a duplicate delivery would keep the condition false and the
        // wait would not succeed.
        TestServer.await(type, () -> TestServer.count(server, "report app_event " + type) == times);
    }

    @Test
    public void lifecycleMomentsAreCachedAndDelivered() throws Exception {
        ActivityController<WXEntryActivity> activity = Robolectric.buildActivity(WXEntryActivity.class).setup();
        awaitEvent("app_foreground", 1);
        awaitEvent("app_launch", 1);
        awaitEvent("app_activation", 1);

        // A later launch finds the activation time stored.
        ApplicationLifecyleManager.getInstance().onAppLaunch();
        awaitEvent("app_launch", 2);

        // Closing a second screen doesn't end the app.
        Robolectric.buildActivity(WXEntryActivity.class).setup().pause().stop().destroy();

        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Empties the running-process list that the ActivityManager shadow reports, before the
        // first activity is paused and stopped.
        shadowOf(manager).setProcesses(Collections.emptyList());
        activity.pause().stop();
        awaitEvent("app_background", 1);
        // Background has arrived but terminate has not, because the activity is stopped but not
        // yet destroyed.
        assertEquals(0, TestServer.count(server, "report app_event app_terminate"));
        activity.destroy();
        awaitEvent("app_terminate", 1);

        // Checked again at the end: activation was reported once across both launches.
        assertEquals(1, TestServer.count(server, "report app_event app_activation"));
    }
}
