package com.milefen.gaming.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilityTest {

    @Test
    public void desEncrpytGivesTextThatDesCbcWithTheKeyAndIvDecrypts() throws Exception {
        String encrypted = Utility.desEncrpyt("k3y-8byt", "player=42&score=9001");

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("k3y-8byt".getBytes())),
                new IvParameterSpec("12345678".getBytes()));
        assertEquals("player=42&score=9001", new String(cipher.doFinal(Base64.getDecoder().decode(encrypted))));
    }

    @Test
    public void md5WithASaltIsTheRedEnvelopeTokenDigest() {
        // appKey, timestamp, user id and device id, then the secret as the salt
        assertEquals("07acbf7baa6032523032494ddbf73d4a",
                Utility.md5("YOUR_GALNOVIO_APPKEY17970000000001f3a9c2l", "YOUR_ENVELOPE_SDK_SECRET"));
    }
}
