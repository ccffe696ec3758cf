/*
 * With the red envelope section marked unusable, a claim made before any login fails with an
 * IllegalArgumentException about token generation. A later login still succeeds, reporting
 * disabled, no unopened envelope, balance 0 and the 85/15/5 config, and isEnabled becomes false.
 */
package com.milefen.gaming.toolbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SdkServer;
import standin.TestServer;

/** A red envelope server that answers -200: red envelopes are unusable for this app. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeToolsUnusableTest {

    @BeforeClass
    public static void startServer() throws Exception {
        JsonObject settings = SdkServer.loadSettings();
        // Sets the flag in the red_envelope section of the server settings.
        settings.getAsJsonObject("red_envelope").addProperty("unusable", true);
        TestServer.start(settings);
    }

    @Test
    public void aClaimBeforeLoginFailsAndAnUnusableLoginGivesTheDefaults() throws Exception {
        RedEnvelopeTools tools = RedEnvelopeTools.getInstance(RuntimeEnvironment.getApplication());

        RedEnvelopeAnswer claim = new RedEnvelopeAnswer();
        // No login has happened yet, so there is no token to send with the claim.
        tools.claimRedEnvelope(30, "level up", claim);
        Object[] failed = claim.await();
        assertTrue(failed[0] instanceof IllegalArgumentException);
        // Only the message prefix is fixed; it may continue after that.
        assertTrue(((Exception) failed[0]).getMessage().startsWith("Failed to generate token."));

        RedEnvelopeAnswer login = new RedEnvelopeAnswer();
        tools.login(login);
        Object[] loggedIn = login.await();
        assertArrayEquals(new Object[]{false, false, 0}, new Object[]{loggedIn[0], loggedIn[1], loggedIn[2]});
        // These differ from the 80/10/3 that a usable server returns in the other red envelope
        // test.
        assertEquals("RedEnvelopeConfig{p1=85, p2=15, p3=5}", loggedIn[3].toString());
        assertFalse(tools.isEnabled());
    }
}
