package com.galnovio.hllzc;

import com.galnovio.hllzc.wxapi.WXEntryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.SdkServer;
import standin.TestServer;

/**
 * The app's start under Robolectric, its host here (README): Robolectric creates App from the
 * manifest and opens WXEntryActivity, with the stand-in server running. The server's lines are
 * the output. Not part of the test suite: run it with -Dtest=AppRun.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    private static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void run() throws Exception {
        ActivityController<WXEntryActivity> activity = Robolectric.buildActivity(WXEntryActivity.class).setup();
        TestServer.await("the first heartbeat and the launch events", () -> server.received.size() >= 4);
        activity.pause().stop().destroy();
        TestServer.await("app_terminate", () -> server.received.contains("report app_event app_terminate"));
    }
}
