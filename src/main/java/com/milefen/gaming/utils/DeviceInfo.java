/*
 * Static lookups of device facts, each taking what it needs from a Context or from static platform
 * state; nothing is cached, so every call asks the platform again. The telephony readers share one
 * helper that fetches the TelephonyManager and wrap the whole call, so a missing service, which
 * shows up as a NullPointerException on the null cast result, also ends in null.
 */
package com.milefen.gaming.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Device facts read from the Android APIs. A call that the platform refuses (no permission, no
 * telephony) gives null rather than a throw.
 */
public class DeviceInfo {

    /**
     * The cast result is null where the platform has no telephony service; callers rely on their
     * catch to turn the resulting exception into null.
     */
    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getIMEI(Context context) {
        try {
            return getTelephonyManager(context).getDeviceId();
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getIMSI(Context context) {
        try {
            return getTelephonyManager(context).getSubscriberId();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Boxed so that a failure can return null instead of one of the PHONE_TYPE constants.
     */
    public static Integer getPhoneType(Context context) {
        try {
            return getTelephonyManager(context).getPhoneType();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Empty, or only zeros as emulators report it.
     */
    public static boolean isInvalidIMEI(String imei) {
        // isEmpty also covers null, and it runs before replace, so null never reaches replace. For
        // example "000000000000000" becomes "" after removing zeros and counts as invalid, while
        // "A0000012345678" becomes "A12345678" and counts as valid.
        return TextUtils.isEmpty(imei) || imei.replace("0", "").isEmpty();
    }

    public static String getLocalLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isTabletDevice(Context context) {
        // The mask keeps only the size bits, and the size constants rise from SMALL through NORMAL
        // and LARGE to XLARGE, so large and extra-large screens both count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static String getAndroidID(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Google Play services' advertising id, looked up by reflection like AppUtils does for
     * androidx, so that it is not a compile-time dependency. Null when it is absent or refuses.
     */
    public static String getAdvertisingID(Context context) {
        try {
            Class<?> clazz = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            // The receiver is null because getAdvertisingIdInfo is static; a missing class,
            // missing method or a throw from the call itself all land in the catch below.
            Object info = clazz.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
            // getId is looked up on the runtime class of the returned info object, because its
            // type is not known at compile time.
            return (String) info.getClass().getMethod("getId").invoke(info);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    public static String getCarrier(Context context) {
        try {
            return getTelephonyManager(context).getNetworkOperatorName();
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isSdPresent() {
        // Only the fully mounted state counts, so storage that is mounted read-only gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isScreenOn(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }
}
