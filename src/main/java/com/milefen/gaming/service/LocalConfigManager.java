/*
 * Holds the SDK's runtime configuration in one process-wide instance. init must run first: it
 * opens the "gamesdk.conf" preferences file and records the current SDK version code there, and
 * getInstance throws until then. Each successful heartbeat response passed to updateLocalConfig
 * refreshes the in-memory copies (heartbeat interval, debug flag, ad unit map, ad network map),
 * stores the response as JSON, and notifies the single listener. User IDs and activation time are
 * written straight to preferences, and the numeric ones also keep an in-memory copy.
 */
package com.milefen.gaming.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.milefen.gaming.Constants;
import com.milefen.gaming.events.HeartbeatResponse;
import com.milefen.gaming.events.HeartbeatResponseData;
import com.milefen.gaming.mediation.AdNetworkConfig;
import com.milefen.gaming.mediation.AdUnitConfig;
import com.milefen.gaming.utils.Logger;
import com.milefen.gaming.utils.Utility;

import java.util.HashMap;
import java.util.Map;

public class LocalConfigManager {
    /**
     * These keys and the file name are package-visible because ProcessManager and SessionManager
     * read and write the same preferences file through them.
     */
    final static String FIELD_NAME_RE_USER_ID = "re_user_id";
    final static String FIELD_NAME_USER_ID = "user_id";
    final static String FIELD_NAME_SESSION_ID = "session_id";
    final static String FIELD_NAME_ACTIVATION_TIME = "act_time";
    private final static String FIELD_NAME_HEARTBEAT_RESP_DATA = "resp_data";
    private final static String FIELD_NAME_SDK_VERSION_CODE = "svc";
    final static String FIELD_NAME_PROCESS_ID = "process_id";
    final static String SHARED_PREFERENCES_FILE_NAME = "gamesdk.conf";

    private static Logger mLogger = new Logger(LocalConfigManager.class.getSimpleName());

    private static LocalConfigManager sInstance;
    private SharedPreferences mSharedPreferences = null;

    private boolean mCachedIsDebugMode = false;
    /**
     * Seconds. The value 60 applies until a successful heartbeat response loads a new one.
     */
    private int mCachedHeartbeatInterval = 60;
    /**
     * Both maps stay null until the first successful updateLocalConfig fills them.
     */
    private Map<String, AdUnitConfig> mAdUnitConfig;
    private Map<Integer, AdNetworkConfig> mAdNetworkConfig;
    private HeartbeatResponseData mResponseData = null;

    /**
     * In-memory copies of stored values. Null or 0 makes the getter read preferences again.
     */
    private Integer mReUserId;
    private Long mActivationTime;

    private LocalConfigManagerListener mListener = null;

    public interface LocalConfigManagerListener {
        void onLocalConfigUpdated();
    }

    /**
     * Needs init first, because getInstance throws otherwise. Only one listener is kept, and each
     * call replaces the previous one.
     */
    public static void setListener(LocalConfigManagerListener listener) {
        getInstance().mListener = listener;
    }

    private LocalConfigManager(Context context) {
    }

    /**
     * Static and reads sInstance directly, so it may only run once init has assigned it. Entries
     * are dumped only when the logger is loggable.
     */
    private static void logLocalConfig() {
        if (mLogger.isLoggable()) {
            mLogger.infoLog("================Local persistent config================");
            for (Map.Entry entry : sInstance.mSharedPreferences.getAll().entrySet()) {
                mLogger.infoLog(String.format("%s: %s", entry.getKey(), entry.getValue()));
            }
            mLogger.infoLog("========================================================");
        }
    }

    public static void init(Context context) {
        // A second call only logs a warning, so the Context from the first call stays in use.
        if (sInstance != null) {
            Log.w("GameSDK", LocalConfigManager.class.getSimpleName() + " already initialized");
            return;
        }

        sInstance = new LocalConfigManager(context);
        sInstance.mSharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_FILE_NAME,
                Context.MODE_PRIVATE);

        if (sInstance.mResponseData != null) {
            sInstance.loadConfigFromHeartbeatResponseData(sInstance.mResponseData);
        }

        // The stored code defaults to 0, so the first run on a device always logs a change from 0
        // and then stores the current code.
        if (Constants.VERSION_CODE != sInstance.getSDKVersionCode()) {
            mLogger.infoLog(String.format("SDK version changed from %d to %d", sInstance.getSDKVersionCode(),
                    Constants.VERSION_CODE));
            sInstance.setSDKVersionCode(Constants.VERSION_CODE);
        }

        logLocalConfig();
    }

    public static LocalConfigManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("LocalConfigManager has not been initialized, please call init() first.");
        }
        return sInstance;
    }

    /**
     * Entries are keyed by network type and the first config for a type wins. For types [1, 2, 1]
     * the map holds the first 1 and the 2, and the second 1 is logged and skipped. A null config
     * array yields an empty map.
     */
    private void loadConfigFromHeartbeatResponseData(HeartbeatResponseData responseData) {
        mCachedHeartbeatInterval = responseData.getHeartbeatInterval();
        mCachedIsDebugMode = responseData.isDebugMode();
        mAdUnitConfig = responseData.getAdUnits();

        mAdNetworkConfig = new HashMap<>();
        if (responseData.getAdNetworkConfigs() != null) {
            for (AdNetworkConfig config : responseData.getAdNetworkConfigs()) {
                if (mAdNetworkConfig.keySet().contains(config.getAdNetworkType())) {
                    mLogger.warnLog("duplicate ad network config: " + config);
                    continue;
                }

                mAdNetworkConfig.put(config.getAdNetworkType(), config);
            }
        }
    }

    /**
     * Only a success status with non-null response data changes anything. The lock serializes this
     * with the setters, and the listener runs on the caller's thread while the lock is still held.
     */
    public void updateLocalConfig(HeartbeatResponse heartbeatResponse) {
        Utility.checkNotNull(heartbeatResponse);
        synchronized (this) {
            if (heartbeatResponse != null && heartbeatResponse.getStatusCode() == HeartbeatResponse.STATUS_CODE_SUCCESS) {
                mResponseData = heartbeatResponse.getResponseData();
                if (mResponseData != null) {
                    loadConfigFromHeartbeatResponseData(mResponseData);

                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    // apply() writes to disk asynchronously, but the in-memory preferences are
                    // updated at once, so the getAll() log below already shows the new data.
                    editor.putString(FIELD_NAME_HEARTBEAT_RESP_DATA, mResponseData.toJsonString()).apply();
                    mLogger.debugLog("Conf updated: " + mSharedPreferences.getAll());
                    logLocalConfig();

                    if (mListener != null) {
                        mListener.onLocalConfigUpdated();
                    }
                }
            }
        }
    }

    /**
     * Returns an empty array before any successful update. After that it returns the raw response
     * array, which can still hold the duplicate types that the map dropped.
     */
    public static AdNetworkConfig[] getCachedAdNetworkConfigs() {
        if (getInstance().mResponseData == null) {
            return new AdNetworkConfig[0];
        }
        return getInstance().mResponseData.getAdNetworkConfigs();
    }

    public static AdNetworkConfig getCachedAdNetworkConfig(int adNetworkType) {
        return getInstance().mAdNetworkConfig.get(adNetworkType);
    }

    /**
     * A missing id is handed to Utility.checkNotNullThrowIllegal together with a message naming
     * that id.
     */
    public static AdUnitConfig getCachedAdUnitConfig(String adUnitID) {
        AdUnitConfig adUnitConfig = getInstance().mAdUnitConfig.get(adUnitID);
        Utility.checkNotNullThrowIllegal(adUnitConfig, "ad unit id '%s' not found", adUnitID);
        return adUnitConfig;
    }

    public boolean isDebugMode() {
        return mCachedIsDebugMode;
    }

    public int getCachedHeartbeatIntervalSec() {
        return mCachedHeartbeatInterval;
    }

    public void setSDKVersionCode(int versionCode) {
        synchronized (this) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putInt(FIELD_NAME_SDK_VERSION_CODE, versionCode).apply();
        }
    }

    /**
     * Returns 0 when no version has ever been stored.
     */
    public int getSDKVersionCode() {
        return mSharedPreferences.getInt(FIELD_NAME_SDK_VERSION_CODE, 0);
    }

    public void setUserID(String userID) {
        synchronized (this) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString(FIELD_NAME_USER_ID, userID).apply();
        }
    }

    public String getUserID() {
        // Returns "" when no user ID has been stored.
        return mSharedPreferences.getString(FIELD_NAME_USER_ID, "");
    }

    public void setReUserID(Integer reUserID) {
        synchronized (this) {
            mReUserId = reUserID;
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putInt(FIELD_NAME_RE_USER_ID, reUserID).apply();
        }
    }

    /**
     * A cached 0 counts as unset, so preferences are read again on every call until a non-zero
     * value is found. setReUserID updates the cache directly, which keeps both copies in step.
     */
    public Integer getReUserID() {
        if (mReUserId == null || mReUserId == 0) {
            mReUserId = mSharedPreferences.getInt(FIELD_NAME_RE_USER_ID, 0);
        }
        return mReUserId;
    }

    public void setActivationTime(Long time) {
        synchronized (this) {
            mActivationTime = time;
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putLong(FIELD_NAME_ACTIVATION_TIME, time).apply();
        }
    }

    /**
     * Uses the same caching rule as getReUserID: 0L or null triggers another read of preferences.
     */
    public Long getActivationTime() {
        if (mActivationTime == null || mActivationTime == 0L) {
            mActivationTime = mSharedPreferences.getLong(FIELD_NAME_ACTIVATION_TIME, 0L);
        }
        return mActivationTime;
    }

    @Override
    public String toString() {
        return "\nLocalConfigManager{ \n"
                + "\tisDebugMode: " + isDebugMode() + "\n"
                + "\theartbeatInterval(sec.): " + getCachedHeartbeatIntervalSec() + "\n"
                + "\theartbeatResponseData: " + mResponseData + "\n"
                + "}";
    }
}
