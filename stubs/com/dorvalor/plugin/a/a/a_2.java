package com.dorvalor.plugin.a.a;

import android.util.Log;

/**
 * Stand-in for the ad plugin's manager (an ad service, not rebuilt): one instance, its field a,
 * and b, which only logs what it is handed under the tag "AdPlugin".
 */
public class a_2 {
    public static final String TAG = "AdPlugin";
    private static final a_2 INSTANCE = new a_2();

    public Object a;

    public static a_2 a() {
        return INSTANCE;
    }

    public void b(Object value) {
        Log.i(TAG, "b(" + value + ")");
    }
}
