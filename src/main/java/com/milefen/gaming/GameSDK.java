/*
 * Provides the SDK entry point and its single instance. initialize(Application) runs only on the
 * main thread: it reads the app key and channel from manifest meta-data and passes them to init.
 * init runs once and sets up local config, an adapter listener, the event cache and sender, the
 * error handler, the lifecycle manager and the activity callbacks, and then starts the bootstrap
 * service on its own thread. The nested ActivityLifecycleCallbacks class turns activity events
 * into session changes and lifecycle events.
 */
package com.milefen.gaming;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.milefen.gaming.mediation.AdapterConfigurationManager;
import com.milefen.gaming.service.BootstrapService;
import com.milefen.gaming.service.ErrorHandler;
import com.milefen.gaming.service.EventSender;
import com.milefen.gaming.service.LocalConfigManager;
import com.milefen.gaming.service.LocalEventCacheManager;
import com.milefen.gaming.service.SessionManager;
import com.milefen.gaming.utils.AppUtils;
import com.milefen.gaming.utils.Logger;

import java.util.List;

public class GameSDK {

    private static final String METADATA_NAME_CHANNEL = "GALNOVIO_CHANNEL";
    private static final String METADATA_NAME_APPKEY = "GALNOVIO_APPKEY";
    private static Logger mLogger = new Logger(GameSDK.class.getSimpleName());

    /**
     * Created eagerly at class load, so sInstance is never null and later calls only fill in its
     * fields.
     */
    private static GameSDK sInstance =  new GameSDK();

    private String mChannel;
    private String mAppKey;
    private Application mApp;
    private AdapterConfigurationManager mAdapterConfigurationManager;
    /**
     * This flag is set only as the last step of init, so if any earlier step throws it stays false
     * and a later call runs every step again.
     */
    private static boolean sSdkInitialized = false; // 初始化成功
    private LocalEventCacheManager mLocalEventCacheManager;
    private EventSender mEventSender;
    private BootstrapService mBootstrapService;

    private GameSDK() {

    }

    /**
     * initialize SDK
     * @param app {@link android.app.Application} object.
     */
    public static void initialize(Application app) {

        try {
            // Off the main thread it logs and returns without initializing, and no exception
            // reaches the caller.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                String msg = String.format("%s can only be initialized on the main thread.",
                                           Constants.PRODUCT_NAME);
                android.util.Log.e(Constants.TAG, msg);

                return;
            }
            // Without GET_META_DATA the returned ApplicationInfo has no metaData bundle.
            int flags = PackageManager.GET_META_DATA;
            ApplicationInfo ai = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), flags);

            Bundle metaData = ai.metaData;
            if (metaData == null) {
                android.util.Log.e(Constants.TAG, "<meta-data> not found in <application> in AndroidManifest.xml");
                return;
            }

            String appKey =  metaData.getString(METADATA_NAME_APPKEY);
            String channel = metaData.getString(METADATA_NAME_CHANNEL);

            // isEmpty treats a missing key (null) and an empty value the same, and either one
            // stops initialization.
            if (TextUtils.isEmpty(appKey)) {
                String msg = String.format("<meta-data android:name=\"%s\" ... > not found in <application> or value is empty. Please check your AndroidManifest.xml",
                        METADATA_NAME_APPKEY);
                android.util.Log.e(Constants.TAG, msg);
                return;
            }

            if (TextUtils.isEmpty(channel)) {
                String msg = String.format("<meta-data android:name=\"%s\" ... > not found in <application> or value is empty. Please check your AndroidManifest.xml",
                        METADATA_NAME_CHANNEL);
                android.util.Log.e(Constants.TAG, msg);
                return;
            }

            initialize(app, appKey, channel);

        } catch (Throwable e) {
            // Catches every Throwable, including an unknown package name, so a failed
            // initialization is only logged and the host app keeps running.
            android.util.Log.e(Constants.TAG, "Fail to initialize " + Constants.PRODUCT_NAME, e);
            mLogger.printStackTrace(e);
        }
    }

    /**
     * initialize SDK
     *
     * @param app {@link android.app.Application} object.
     * @param appKey  the unique appKey of the App
     * @param channel user define the channel for the App, like the (goolgePlay, htc, samsung ..)
     */
    public static void initialize(Application app, String appKey, String channel) {
        // This overload skips the main-thread and manifest checks and passes the arguments
        // straight to init.
        sInstance.init(app, appKey, channel);
    }

    /**
     * Synchronized on the single instance, so concurrent callers are serialized, and every call
     * after a successful one only logs a warning.
     */
    private synchronized void init(final Application app, String appKey, String channel) {
        if (sSdkInitialized) {
            android.util.Log.w(Constants.TAG, String.format("%s already initialized with APP_KEY '%s'",
                                                            Constants.PRODUCT_NAME, appKey));
            return;
        }
        android.util.Log.i(Constants.TAG, String.format("%s initialize with APP_KEY '%s'; SDK version is %s",
                                                        Constants.PRODUCT_NAME, appKey,
                                                        Constants.VERSION_NAME));
        mApp = app;
        mAppKey = appKey;
        mChannel = channel;

        this.mAdapterConfigurationManager=new AdapterConfigurationManager();
        LocalConfigManager.init(mApp.getApplicationContext());
        LocalConfigManager.setListener(new LocalConfigManager.LocalConfigManagerListener() {
            // The flag is local to this listener, so adapters initialize on the first config
            // update only; it is set even after a failure, so a failed attempt is never retried.
            private boolean mAdaptersInitialized = false;

            private void initAdapterConfigurations() {
                if (!mAdaptersInitialized) {
                    mLogger.debugLog("initialize adapters");
                    try {
                        mAdapterConfigurationManager.initializeAdapters(app.getApplicationContext());
                    } catch (Exception e) {
                        android.util.Log.e(Constants.TAG, "fatal! Fail to init adapters");
                    }
                    mAdaptersInitialized = true; // init only once
                } else {
                    mLogger.debugLog("adapter config manager already initialized ");
                }
            }

            @Override
            public void onLocalConfigUpdated() {
                initAdapterConfigurations();
            }
        });



        // The cache and sender are created before the error handler and the lifecycle manager,
        // which both keep this same sender.
        mLocalEventCacheManager = new LocalEventCacheManager(mApp.getApplicationContext());
        mEventSender = new EventSender(mLocalEventCacheManager);
        ErrorHandler.init(app.getApplicationContext(), mEventSender);
        ApplicationLifecyleManager.init(app.getApplicationContext(), mEventSender);
        // Registered after ApplicationLifecyleManager.init, because the callbacks call its event
        // methods, which need the context and sender.
        mApp.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks(mApp));

        mBootstrapService = new BootstrapService(app.getApplicationContext(),
                mLocalEventCacheManager, mEventSender);

        // The bootstrap work runs off the main thread and is started before the initialized flag
        // is set.
        Thread bootstrapServiceThread = new Thread(mBootstrapService);
        bootstrapServiceThread.start();

        sSdkInitialized = true;
    }

    private static class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Filled in by onActivityPaused and onActivityStopped, and read by onActivityResumed to
         * tell a return from the background apart from a switch between this app's own activities.
         */
        private boolean mLastStopIsForeground = false;
        private Application mApp;
        private boolean mIsFirstRun = true;
        /**
         * Counts created activities minus destroyed ones, and is used to detect when the last
         * activity goes away.
         */
        private int mCreatedActivities = 0;

        ActivityLifecycleCallbacks(Application app) {
            this.mApp = app;
        }

        /**
         * Scans the running processes for one at foreground importance whose name starts with this
         * package name, so a process such as package:remote also matches. A null list or any
         * exception gives false.
         */
        private boolean isAppOnForeground(Context context) {
            try {
                ActivityManager activityManager = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                        .getRunningAppProcesses();

                if (appProcesses == null) {
                    return false;
                }

                String packageName = AppUtils.getAppPkgName(context);
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    // a foreground process belonging to this app
                    if (appProcess.importance
                            == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && appProcess.processName.startsWith(packageName)) {
                        return true;
                    }
                }

            } catch (Throwable e) {
                ErrorHandler.process(e, "isAppOnForeground");
            }

            return false;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Log.d("TEST", "onActivityStopped");
            // When no process of the app is still in the foreground, the session moves to the
            // background and a Background event is sent.
            this.mLastStopIsForeground = isAppOnForeground(activity.getApplicationContext());

            if (!this.mLastStopIsForeground) {
                SessionManager.getInstance().gotoBackground();
                ApplicationLifecyleManager.getInstance().onBackground();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // The count also rises for activities recreated after a configuration change, which
            // balances the decrement in onActivityDestroyed.
            mCreatedActivities++;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Log.d("TEST", "onActivityResumed");
            // The flag starts false, so the first resume resets the session and sends Foreground
            // before Launch. When activity A opens B, A's pause finds the app still in the
            // foreground, so B's resume sends nothing.
            if (!mLastStopIsForeground) {

                SessionManager.getInstance().resetSessionID(mApp.getApplicationContext());

                ApplicationLifecyleManager.getInstance().onForeground();
            }

            // only run once for application
            if (mIsFirstRun) {
                // The first resume, not Application.onCreate, marks the launch, so an Activation
                // event, if any, comes after the first Foreground.
                ApplicationLifecyleManager.getInstance().onAppLaunch();
                mIsFirstRun = false;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.d("TEST", "onActivityPaused");
            // Recorded on pause as well, because a stop arrives only after the next activity has
            // resumed, and that resume needs the current state.
            this.mLastStopIsForeground = isAppOnForeground(activity.getApplicationContext());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Log.d("TEST", "onActivitySaveInstanceState");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // With A and B open the count is 2; destroying B gives 1 and destroying A gives 0,
            // which sends Terminate. A rotation also lowers the count, but the recreated activity
            // raises it again.
            Log.d("TEST", "onActivityDestroyed");
            // Only the last activity's destroy ends the app, and not one for a configuration
            // change such as a rotation.
            if (--mCreatedActivities <= 0 && !activity.isChangingConfigurations()) {
                ApplicationLifecyleManager.getInstance().onTerminate();
            }
        }
    };

    /**
     * Returns null until init has run.
     */
    public static String getAppKey() {
        return sInstance.mAppKey;
    }
}
