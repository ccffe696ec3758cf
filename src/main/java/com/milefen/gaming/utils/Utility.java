/*
 * Static helpers for checking view visibility and context, encrypting with AES or DES to Base64,
 * checking digit strings, building random strings, computing a GCD, salted MD5 hex, detecting the
 * main thread and checking for null. Every null-check overload routes through
 * checkNotNullInternal, which formats its message only when the object is null, then throws or
 * logs.
 */
package com.milefen.gaming.utils;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Random;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Utility {
    private static Logger mLogger = new Logger(Utility.class.getSimpleName());

    public static boolean isViewShown(Context context, View view) {
        checkContext(context);

        // All five conditions must hold, so a visible view whose window lacks focus, or any view
        // while the screen is off, counts as not shown.
        return view != null && view.isShown() && view.hasWindowFocus() && view.getWindowVisibility() == View.VISIBLE
                && DeviceInfo.isScreenOn(context);
    }

    public static void checkContext(Context context) {
        if (context == null) {
            // IllegalAccessError is an Error, not an Exception, so catch (Exception) blocks do not
            // stop it.
            throw new IllegalAccessError("context is null");
        }
    }

    /**
     * 使用16字节的key配置AES加密类,解密端需要对应使用。
     *
     * @return 加密后的Base64字符串, IV (16 bytes) in front of the ciphertext
     */
    public static String aesEncrypt(String key, String data) {
        try {

            byte[] raw = key.getBytes("UTF-8");
            // The UTF-8 key is fitted to exactly 16 bytes for AES-128: a 5-byte key fills bytes
            // 0–4 followed by 11 zero bytes, and a 20-byte key loses its last 4.
            byte[] keyBytes = new byte[16];
            System.arraycopy(raw, 0, keyBytes, 0, Math.min(raw.length, 16));
            byte[] dataBytes = data.getBytes("UTF-8");
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // No IV is passed, so the provider generates one for CBC; it is read back with getIV
            // and shipped with the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            System.out.println(cipher.getIV().length);
            System.out.println("IV: " + Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP));
            byte[] encrypted = cipher.doFinal(dataBytes);
            // The 16-byte IV is extended to IV plus ciphertext length, and the ciphertext is
            // placed at offset 16; 5 data bytes pad to one block, giving 32 bytes or 44 Base64
            // characters.
            byte[] ivAndEncrypted = Arrays.copyOf(cipher.getIV(), 16 + encrypted.length);
            System.arraycopy(encrypted, 0, ivAndEncrypted, 16, encrypted.length);
            return new String(Base64.encode(ivAndEncrypted, Base64.NO_WRAP));

        } catch (Exception e) {
            return "";
        }
    }

    public static String desEncrpyt(String key, String data) {

        try {
            IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
            // DESKeySpec uses the first 8 key bytes and throws for shorter keys, which the catch
            // turns into null, unlike the empty string aesEncrypt returns; key and data use the
            // platform default charset.
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            byte[] encryptedData = cipher.doFinal(data.getBytes());
            return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
        } catch (Exception e) {
            mLogger.debugLog("des encode error");
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isInteger(String str) {
        if (str == null) {
            return false;
        }
        // Only one or more ASCII digits match: "-5", "" and "1.0" fail, while "99999999999" passes
        // even though it exceeds int range.
        Pattern pattern = Pattern.compile("[0-9]+");
        return pattern.matcher(str).matches();
    }

    public static String getRandomString(int length) {
        String ret = "";
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // Each position is a letter or a digit with equal odds, and a letter starts at 65
            // (upper case) or 97 (lower case) plus 0–25; a length of 0 or less returns "".
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum)) {
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                ret += (char) (choice + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                ret += String.valueOf(random.nextInt(10));
            }
        }
        return ret;
    }

    public static int getGCD(int a, int b) {
        int less, larger, gcd = 1;
        if (a > b) {
            less = b;
            larger = a;
        } else {
            less = a;
            larger = b;
        }
        // Common prime factors are stripped while less shrinks, which also lowers the bound; for
        // 12 and 18, i=2 gives gcd 2 with 6 and 9, and i=3 gives 6 with 2 and 3. If the smaller
        // value is below 2, the result is 1.
        for (int i = 2; i <= less; i++) {
            while (less % i == 0 && larger % i == 0) {
                gcd *= i;
                less /= i;
                larger /= i;
            }
        }
        return gcd;
    }


    public static String md5(String input, String salt) {

        if (input == null || input.equals("")) {
            return "";
        }

        try {

            MessageDigest digest = MessageDigest.getInstance("MD5");
            if (salt != null) {
                input = input + salt;
            }
            digest.update(input.getBytes());
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte aByte : bytes) {
                // Masking with 0xFF maps negative bytes to 0–255, and the padding keeps two digits
                // per byte, so 0x0A becomes "0a" and a digest always yields 32 characters.
                String str = Integer.toHexString(aByte & 0xFF);
                while (str.length() < 2) {
                    str = "0" + str;
                }
                sb.append(str);
            }

            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }

    }

    private static final String ALGORITHM_DES = "DES";

    public static boolean checkUiThread() {
        // myLooper returns null on a thread without a Looper, so the result is false there.
        return Looper.getMainLooper().equals(Looper.myLooper());
    }

    public static void checkNotNull(Object object) {
        checkNotNullInternal(object, true, false, "Object can not be null.", "");
    }

    public static void checkNotNull(Object object, String errorMessage) {
        checkNotNullInternal(object, true, false, errorMessage, "");
    }

    public static void checkNotNullThrowIllegal(Object object, String errorMessage, Object... errorMessageArgs) {
        checkNotNullInternal(object, true, true, errorMessage, errorMessageArgs);
    }

    public static void checkNotNullNotThrow(Object object, String errorMessage) {
        checkNotNullInternal(object, false, false, errorMessage, "");
    }

    private static boolean checkNotNullInternal(Object object, boolean needThrow, boolean throwIllegal, String errorMessage, Object... errorMessageArgs) {
        if (object == null) {
            errorMessage = format(errorMessage, errorMessageArgs);
            if (needThrow) {
                if (throwIllegal) {
                    throw new IllegalArgumentException(errorMessage);
                } else {
                    throw new NullPointerException(errorMessage);
                }
            } else {
                mLogger.errorLog(errorMessage);
                return false;
            }
        }
        return true;
    }

    private static String format(String template, Object... args) {
        template = String.valueOf(template);
        try {
            // A bad or unmatched conversion such as a bare % raises IllegalFormatException, and
            // the raw template is then returned; a null template becomes "null".
            return String.format(template, args);
        } catch (IllegalFormatException e) {
            mLogger.errorLog("format exception: " + e.getMessage());
            return template;
        }
    }
}
