/*
 * Uses a plain Application so nothing has started the SDK before the test. initialize called off
 * the main thread must neither throw nor set a key. After the GALNOVIO_APPKEY entry is removed
 * from the package's metadata, a call on the main thread must leave the key null as well.
 */
package com.milefen.gaming;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A plain Application, so that nothing has started the SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameSDKTest {

    @Test
    public void initializeOffTheMainThreadOrWithoutAKeyLeavesTheSdkUninitialised() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        // Anything thrown on the worker thread is caught into the AtomicReference, because JUnit
        // only sees failures on the test thread.
        Thread thread = new Thread(() -> {
            try {
                GameSDK.initialize(app);
            } catch (Throwable t) {
                thrown.set(t);
            }
        });
        thread.start();
        // join waits until the call has finished, and it also makes the stored Throwable visible
        // to this thread.
        thread.join();
        assertNull(thrown.get());
        assertNull(GameSDK.getAppKey());

        // Removes the key from the installed package's metadata, so the manifest lookup finds
        // none.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("GALNOVIO_APPKEY");
        GameSDK.initialize(app);
        assertNull(GameSDK.getAppKey());
    }
}
