/*
 * Wraps android.util.Log with a per-instance class prefix and a tag and on/off switch shared by
 * every instance. Each level method formats "ClassName::msg" and passes it to printLog, which
 * writes only while the static flag is true; the flag starts false, so nothing appears until
 * setLoggable(true). A separate timing level logs the seconds since the previous timing call.
 */
package com.milefen.gaming.utils;

import android.text.TextUtils;
import android.util.Log;

public class Logger {

    private static boolean mIsLoggable;

    public static void setLoggable(boolean isLoggable){
        mIsLoggable = isLoggable;
    }

    /**
     * Static, so a Logger built with a non-empty tagName changes the tag used by every Logger
     * afterwards.
     */
    private static String mLogTag = "GameSDK";

    private static final int PT_LEVEL = 7;

    /**
     * Shared across instances, so ptLog calls from different classes measure against each other;
     * the first call measures from 0 and prints the full epoch time in seconds.
     */
    private static long OldTime = 0;
    private static long NewTime = 0;

    public Logger(String className) {
        mClassSimpleName = className;
    }

    public Logger(String className, String tagName) {
        mClassSimpleName = className;
        if(!TextUtils.isEmpty(tagName)){
            mLogTag = tagName;
        }
    }

    private void log(String msg, int level, Throwable throwable) {
        msg = mClassSimpleName + "::" + msg;
        printLog(msg, level, throwable);
    }

    /**
     * Public and called directly, it skips the class-name prefix that log adds; unknown levels are
     * ignored.
     */
    public void printLog(String msg, int level, Throwable throwable) {
        if (mIsLoggable) {
            switch (level) {
                case Log.VERBOSE:
                    Log.v(mLogTag, msg);
                    break;

                case Log.DEBUG:
                    Log.d(mLogTag, msg);
                    break;

                case Log.INFO:
                    Log.i(mLogTag, msg);
                    break;

                case Log.WARN:
                    Log.w(mLogTag, msg);
                    break;

                case Log.ERROR:
                    Log.e(mLogTag, msg, throwable);
                    break;

                case PT_LEVEL:
                    // Logs the seconds elapsed since the previous PT_LEVEL log
                    NewTime = System.currentTimeMillis();
                    // Milliseconds divided by 1000.0f give seconds, e.g. ptLog calls 1500 ms apart
                    // print "spend time is:1.5".
                    Log.d(mLogTag, msg + "spend time is:" + String.valueOf((NewTime - OldTime) / 1000.0f));
                    OldTime = NewTime;
                    break;
            }
        }
    }

    public void verboseLog(String msg) {
        log(msg, Log.VERBOSE, null);
    }

    public void debugLog(String formatMsg, Object... args) {
        // The message is a format string, so a literal "%" in it must be written as "%%".
        String msg = String.format(formatMsg, args);
        debugLog(msg);
    }

    public void debugLog(String msg) {
        log(msg, Log.DEBUG, null);
    }

    public void infoLog(String msg) {
        log(msg, Log.INFO, null);
    }

    public void warnLog(String msg) {
        log(msg, Log.WARN, null);
    }

    public void errorLog(String msg) {
        log(msg, Log.ERROR, null);
    }

    public void errorLog(String msg, Throwable tr) {
        log(msg, Log.ERROR, tr);
    }

    public void ptLog(String msg) {
        log(msg, PT_LEVEL, null);
    }

    /**
     * Writes both to logcat at error level with an empty message and to standard error, and only
     * while logging is enabled.
     */
    public void printStackTrace(Throwable e) {
        if (mIsLoggable) {
            Log.e(mLogTag, "", e);
            e.printStackTrace();
        }
    }

    public boolean isLoggable() {
        return mIsLoggable;
    }

    public static String getLogTag() {
        return mLogTag;
    }

    private String mClassSimpleName;

}
