/*
 * Checks Utility's DES and AES helpers by decrypting their Base64 output with the JDK's own
 * Cipher, checks that FileUtils writes a file into folders that do not exist yet and reads it
 * back, and pins Utility.md5 with a salt to one fixed 32-digit hex digest. Robolectric with a
 * plain Application supplies the Android context and its files folder.
 */
package com.milefen.gaming.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilityTest {

    @Test
    public void desEncrpytGivesTextThatDesCbcWithTheKeyAndIvDecrypts() throws Exception {
        String encrypted = Utility.desEncrpyt("k3y-8byt", "player=42&score=9001");

        // Decrypting instead of comparing ciphertext ties the test to the algorithm, CBC mode,
        // PKCS5 padding, the key and the fixed IV "12345678", not to one exact output string.
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("k3y-8byt".getBytes())),
                new IvParameterSpec("12345678".getBytes()));
        assertEquals("player=42&score=9001", new String(cipher.doFinal(Base64.getDecoder().decode(encrypted))));
    }

    @Test
    public void aesEncryptGivesTheIvThenTheTextThatAesCbcWithTheKeyDecrypts() throws Exception {
        // The decoded bytes are the 16-byte IV followed by the ciphertext, so bytes 0 to 15 feed
        // the IV spec and only the rest is decrypted.
        byte[] sent = Base64.getDecoder().decode(Utility.aesEncrypt("sixteen-byte-key", "player=42&score=9001"));

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("sixteen-byte-key".getBytes(), "AES"),
                new IvParameterSpec(sent, 0, 16));
        assertEquals("player=42&score=9001", new String(cipher.doFinal(sent, 16, sent.length - 16)));
    }

    @Test
    public void writeToFileMakesTheMissingFoldersAndReadFromFileReadsItBack() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Neither saves nor slot1 exists under the files folder yet, so a passing read proves that
        // writeToFile creates both levels.
        File dir = new File(app.getFilesDir(), "saves/slot1");

        FileUtils.writeToFile(dir.getPath(), "progress", "level=7");

        // readFromFile takes the context and the file's full path, not the folder and name that
        // writeToFile was given.
        assertEquals("level=7", FileUtils.readFromFile(app, new File(dir, "progress").getPath()));
    }

    @Test
    public void md5WithASaltIsTheRedEnvelopeTokenDigest() {
        // appKey, timestamp, user id and device id, then the secret as the salt
        assertEquals("07acbf7baa6032523032494ddbf73d4a",
                Utility.md5("YOUR_GALNOVIO_APPKEY17970000000001f3a9c2l", "YOUR_ENVELOPE_SDK_SECRET"));
    }
}
