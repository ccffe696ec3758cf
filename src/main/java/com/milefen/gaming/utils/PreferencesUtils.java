package com.milefen.gaming.utils;

import android.content.Context;

public class PreferencesUtils {

    /**
     * Null when the key is not stored.
     */
    public static String getString(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * Returns whether the value was written to storage.
     */
    public static boolean putString(Context context, String fileName, String key, String value) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
    }
}
