/*
 * Sets a string field on the object that a_2.a() returns, makes four calls on a fresh
 * AdCallbackListener, and then reads everything logged under a_2.TAG.
 */
package com.dorvalor.plugin.a.d;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dorvalor.plugin.a.a.a_2;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdCallbackListenerTest {

    @Test
    public void adInfoAndBHandThePluginManagersFieldToItsB() {
        a_2.a().a = "rewarded-video-ad";
        AdCallbackListener listener = new AdCallbackListener();

        listener.a();
        listener.c();
        listener.a("ad info");
        listener.b();

        // Exactly two entries are expected, each carrying the field's value, so any extra or
        // missing log line under that tag fails the test.
        assertEquals(Arrays.asList("b(rewarded-video-ad)", "b(rewarded-video-ad)"),
                ShadowLog.getLogsForTag(a_2.TAG).stream().map(log -> log.msg).collect(Collectors.toList()));
    }
}
