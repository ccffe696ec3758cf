package standin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the stand-in server in-process, with gamesdk.host pointing at it. Start it before
 * Robolectric creates App, in @BeforeClass, since the SDK reads the setting once.
 */
public final class TestServer {
    private TestServer() {
    }

    public static SdkServer start(JsonObject settings) throws IOException {
        SdkServer server = new SdkServer(0, settings);
        System.setProperty("gamesdk.host", server.url());
        return server;
    }

    public static SdkServer start() throws IOException {
        return start(SdkServer.loadSettings());
    }

    /**
     * Waits up to 20 s for the condition, running what was posted to the main looper meanwhile.
     */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    public static long count(SdkServer server, String line) {
        return server.received.stream().filter(line::equals).count();
    }
}
