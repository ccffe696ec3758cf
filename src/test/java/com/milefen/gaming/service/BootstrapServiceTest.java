/*
 * Sets a 1 s heartbeat interval in the server settings and waits for three heartbeats. It then
 * checks that the answers were applied (interval 1, debug mode on) and that each adapter logged
 * its initialisation once. Finally it feeds an answer with code -1 and checks that the interval
 * and debug flag keep their earlier values.
 */
package com.milefen.gaming.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.milefen.gaming.events.HeartbeatResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.SdkServer;
import standin.TestServer;

@RunWith(RobolectricTestRunner.class)
public class BootstrapServiceTest {
    private static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        JsonObject settings = SdkServer.loadSettings();
        // A 1 s interval makes three heartbeats arrive within a short wait.
        settings.getAsJsonObject("heartbeat").addProperty("interval", 1);
        server = TestServer.start(settings);
    }

    private static long adapterLogs(String message) {
        // Counts the entries under the adapters' log tag whose message matches exactly.
        return ShadowLog.getLogsForTag("AdNetworkAdapter").stream().filter(log -> log.msg.equals(message)).count();
    }

    @Test
    public void heartbeatAnswersAreAppliedAndTheAdaptersSetUpOnce() throws Exception {
        // Each heartbeat follows the applied answer of the one before, after its 1 s interval.
        TestServer.await("three heartbeats",
                () -> server.received.stream().filter(line -> line.startsWith("heartbeat ")).count() >= 3);
        LocalConfigManager config = LocalConfigManager.getInstance();
        assertEquals(1, config.getCachedHeartbeatIntervalSec());
        assertTrue(config.isDebugMode());
        // Once each, even though at least three heartbeats were applied.
        assertEquals(1, adapterLogs("initialize pangle"));
        assertEquals(1, adapterLogs("initialize gdt"));

        config.updateLocalConfig(HeartbeatResponse.build(
                "{\"code\":-1,\"status\":\"failure\",\"data\":{\"interval\":99,\"debug\":false}}"));
        // The failed answer's interval of 99 and debug false were not applied.
        assertEquals(1, config.getCachedHeartbeatIntervalSec());
        assertTrue(config.isDebugMode());
    }
}
