/*
 * Reads this app's package name, version code, version name and display label from PackageManager
 * once and caches them in static fields, and checks runtime permissions through androidx
 * PermissionChecker found by reflection. Every public getter validates the context and then calls
 * checkAppInfoInit, which runs initAppInfo only while isInit is false, so the first getter pays
 * for the lookup and later ones return the cached values. The permission helpers all go through
 * isPermissionsAuthorized, which treats an empty permission as granted and any failure as denied.
 */
package com.milefen.gaming.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class AppUtils {

    /**
     * Shared by all static methods; output appears only when Logger.setLoggable(true) has been
     * called.
     */
    private static Logger mLogger = new Logger(AppUtils.class.getSimpleName());

    /**
     * Package name
     */
    private static String mPkgName;

    /**
     * Version code
     */
    private static int mVersionCode;

    /**
     * Version name
     */
    private static String mVersionName;

    /**
     * APP Name
     */
    private static String mAppName;

    /**
     * init flag
     */
    private static boolean isInit = false;

    /**
     * init app info
     */
    private static void initAppInfo(Context context) {
        Utility.checkContext(context);
        mLogger.debugLog(DeviceInfo.class.getSimpleName(), "Start to get app info.");

        // Any exception, including one from the application-info lookup, lands in the catch below
        // and leaves the cached fields as they were.
        try {
            //get app pkg name
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    mPkgName = packageInfo.packageName;
                    mVersionCode = packageInfo.versionCode;
                    mVersionName = packageInfo.versionName;
                }
            }

            // app name
            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                // Prefers the localized label resource; when labelRes is 0 it falls back to the
                // plain label, which may be null, so mAppName can be null even after a successful
                // load.
                mAppName = (applicationInfo.labelRes != 0) ?
                        context.getResources().getString(applicationInfo.labelRes) : (
                        applicationInfo.nonLocalizedLabel == null ? null : applicationInfo.nonLocalizedLabel.toString());
            }

            isInit = true;
        } catch (Exception e) {
            mLogger.errorLog("Failed in getting app info.");
            mLogger.printStackTrace(e);
        }
    }

    /**
     * Get package name of the APP
     */
    public static String getAppPkgName(Context context) {
        Utility.checkContext(context);
        checkAppInfoInit(context);

        if (!TextUtils.isEmpty(mPkgName)) {
            mLogger.infoLog("Current package name is " + mPkgName);
        }
        return mPkgName;
    }


    /**
     * Get version code of the APP
     */
    public static int getAppVersionCode(Context context) {
        Utility.checkContext(context);
        checkAppInfoInit(context);
        return mVersionCode;
    }

    /**
     * Get version name of the APP
     */
    public static String getAppVersionName(Context context) {
        Utility.checkContext(context);
        checkAppInfoInit(context);
        return mVersionName;
    }

    /**
     * Get APP Name
     */
    public static String getAppName(Context context) {
        Utility.checkContext(context);
        checkAppInfoInit(context);
        return mAppName;
    }

    /**
     * Check if app info is initialized
     */
    private static void checkAppInfoInit(Context context) {
        Utility.checkContext(context);

        // Lazy load: runs initAppInfo on the first call and again after each failed attempt.
        if (isInit == false) {
            initAppInfo(context);
        }
    }

    /**
     * Check if a specific permission is authorized by user
     */
    public static boolean isPermissionsAuthorized(Context context, String permission) {
        Utility.checkContext(context);

        // An empty or null permission name counts as granted; a non-empty one starts as denied so
        // a RuntimeException from the check leaves it false.
        boolean granted = true;
        if (!TextUtils.isEmpty(permission)) {
            granted = false;
            try {
                granted = checkSelfPermissionGranted(context, permission);
            } catch (RuntimeException e) {
            }
        }
        mLogger.verboseLog(permission + ": " + granted);
        return granted;
    }

    /**
     * Returns true only when the reflective call yields an Integer equal to PERMISSION_GRANTED; if
     * androidx is not on the classpath or the call fails, the exception is logged and the result
     * is false.
     */
    public static boolean checkSelfPermissionGranted(Context context, String permissionName) {
        // Calls androidx PermissionChecker.checkSelfPermission via reflection
        try {
            Class<?> clazz = Class.forName("androidx.core.content.PermissionChecker");
            Method method = clazz.getMethod("checkSelfPermission", Context.class, String.class);
            Object result = method.invoke(null, context, permissionName);
            if (result != null && result instanceof Integer) {
                int intResult = ((Integer) result).intValue();
                return (intResult == PackageManager.PERMISSION_GRANTED);
            }
        } catch (Exception e) {
            Log.w("CX", e);
        }
        return false;
    }

    /**
     * Check if one in the permission array is authorized by user
     */
    public static boolean isOneOfPermissionAuthorized(Context context, String[] permission){
        // Stops at the first granted entry; an empty string counts as granted, so {"", X} returns
        // true without checking X, and an empty array returns false.
        boolean granted = false;
        for(String p : permission){
            if(isPermissionsAuthorized(context, p)){
                granted = true;
                break;
            }
        }
        return granted;
    }

    /**
     * Check if all permissions are authorized by user
     */
    public static boolean isAllPermissionsAuthorized(Context context, String[] permission) {
        Utility.checkContext(context);

        // A null array, an empty array, or an array of only empty strings all yield true.
        boolean isFailed = false;
        if (permission != null) {
            // Empty or null permission will be treated as authorized
            for (String p : permission) {
                if (!TextUtils.isEmpty(p)) {
                    // The non-short-circuit OR keeps checking and logging every permission after a
                    // denial; for {granted A, denied B} isFailed becomes true and the method
                    // returns false.
                    isFailed |= !isPermissionsAuthorized(context, p);
                }
            }
        }
        return !isFailed;
    }
}
