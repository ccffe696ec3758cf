/*
 * Reports whether an executable su binary exists in /system/bin or /system/xbin, and caches the
 * answer so later calls skip the checks. isRoot tests each path and calls isExecutable, which
 * reads the file's permissions from an ls -l process.
 */
package com.milefen.gaming.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 检测设备是否root
 */
public class RootCheck {
    /**
     * 2 means not yet checked, 1 rooted and 0 not rooted; once set to 0 or 1 it is never reset,
     * though two threads making the first call together may both run the check.
     */
    private static volatile int rootState = 2;

    public static boolean isRoot() {
        switch (rootState) {
            case 0:
                return false;
            case 1:
                return true;
            default:
                // The exists test short-circuits, so the ls process starts only for a path that is
                // present, and a hit at either location is enough.
                if ((new File("/system/bin/su").exists() && isExecutable("/system/bin/su")) ||
                        (new File("/system/xbin/su").exists() && isExecutable("/system/xbin/su"))) {
                    rootState = 1;
                    return true;
                }

                rootState = 0;
                return false;
        }
    }

    private static boolean isExecutable(String file) {
        boolean result = true;
        Process p = null;
        BufferedReader in = null;

        try {
            p = Runtime.getRuntime().exec("ls -l " + file);
            in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String str = in.readLine();
            if (str == null || str.length() < 4) {
                result = false;
            } else {
                // In ls -l output such as -rwsr-xr-x, index 3 is the owner execute slot, where s
                // (setuid) or x both mean executable.
                char flag = str.charAt(3);
                if (flag != 's' && flag != 'x') {
                    result = false;
                }
            }
        } catch (Throwable e) {
            result = false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    ;
                }
            }

            if (p != null) {
                p.destroy();
            }
        }

        return result;
    }
}
