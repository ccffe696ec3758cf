/*
 * Runs with the manifest's App class, checks that the SDK has taken the manifest's app key, and
 * waits for the first heartbeat line at the test server. It then calls initialize again with other
 * arguments and expects the key to stay unchanged.
 */
package com.galnovio.hllzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.milefen.gaming.GameSDK;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SdkServer;
import standin.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Started once for the class and shared with the await lambdas below.
     */
    private static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void appStartsTheSdkWithTheManifestKeyAndItsFirstHeartbeatArrives() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals("YOUR_GALNOVIO_APPKEY", GameSDK.getAppKey());
        // Polls the server's received lines until one heartbeat line carries the manifest key.
        TestServer.await("the first heartbeat", () -> server.received.stream()
                .anyMatch(line -> line.startsWith("heartbeat ak=YOUR_GALNOVIO_APPKEY yldid=")));

        // a second initialisation is a no-op
        GameSDK.initialize(RuntimeEnvironment.getApplication(), "OTHER_KEY", "OTHER_CHANNEL");
        // The key is unchanged, so the second initialize ignored both of its arguments.
        assertEquals("YOUR_GALNOVIO_APPKEY", GameSDK.getAppKey());
    }
}
