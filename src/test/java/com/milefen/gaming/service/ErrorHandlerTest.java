/*
 * Starts the server with a 30 s interval and debug off, waits until that configuration is applied,
 * then checks three things: an error report carries its tag in brackets followed by the exception,
 * a warning is dropped while debug is off, and one is sent once a locally applied answer turns
 * debug on.
 */
package com.milefen.gaming.service;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.milefen.gaming.events.HeartbeatResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SdkServer;
import standin.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ErrorHandlerTest {
    private static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        JsonObject settings = SdkServer.loadSettings();
        // With 30 s between heartbeats, a later heartbeat, which would carry debug false again,
        // does not arrive while the test runs.
        settings.getAsJsonObject("heartbeat").addProperty("interval", 30);
        settings.getAsJsonObject("heartbeat").addProperty("debug", false);
        server = TestServer.start(settings);
    }

    @Test
    public void errorsAreSentWithTheirTagAndWarningsOnlyInDebugMode() throws Exception {
        // Waiting here puts debug off in effect before the first warning is raised.
        TestServer.await("the heartbeat's config",
                () -> LocalConfigManager.getInstance().getCachedHeartbeatIntervalSec() == 30);

        ErrorHandler.process(new IllegalStateException("boom"), "Checkout");
        ErrorHandler.processWarning("warning outside debug mode");
        TestServer.await("the error", () -> server.received.contains(
                "report err_event err_exception [Checkout] java.lang.IllegalStateException: boom"));

        LocalConfigManager.getInstance().updateLocalConfig(HeartbeatResponse.build(
                "{\"code\":0,\"status\":\"success\",\"data\":{\"interval\":30,\"debug\":true}}"));
        ErrorHandler.processWarning("warning in debug mode");
        TestServer.await("the warning", () -> server.received.contains(
                "report err_event err_warning warning in debug mode"));
        // Checked after the debug-mode warning has arrived: no received line contains the earlier
        // warning.
        assertTrue(server.received.stream().noneMatch(line -> line.contains("outside debug mode")));
    }
}
