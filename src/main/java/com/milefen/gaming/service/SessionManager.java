/*
 * Creates and stores session IDs under "session_id" in the shared preferences file. gotoBackground
 * records when the app left the foreground, and a new ID then encodes both the current time and
 * how long the app was away.
 */
package com.milefen.gaming.service;

import android.content.Context;

import com.milefen.gaming.utils.Logger;
import com.milefen.gaming.utils.PreferencesUtils;

public class SessionManager {
    private static Logger mLogger = new Logger(SessionManager.class.getSimpleName());
    private static final SessionManager ourInstance = new SessionManager();

    /**
     * Static and held only in memory, so after a process restart it is 0 again until
     * gotoBackground runs.
     */
    private static long leaveTimestamp = 0;

    public static SessionManager getInstance() {
        return ourInstance;
    }

    private SessionManager() {
    }

    public void gotoBackground() {
        leaveTimestamp = System.currentTimeMillis();
    }

    public String getSessionID(Context context) {
        String sessionID = PreferencesUtils.getString(context,
                LocalConfigManager.SHARED_PREFERENCES_FILE_NAME,
                LocalConfigManager.FIELD_NAME_SESSION_ID);

        // A missing or empty stored ID causes a new one to be generated and stored.
        if (null == sessionID || sessionID.isEmpty()) {
            sessionID = resetSessionID(context);
        }

        return sessionID;
    }

    public String resetSessionID(Context context) {
        String newSessionID = generate();
        // The generated ID is returned even if storing fails.
        if (!PreferencesUtils.putString(context,
                LocalConfigManager.SHARED_PREFERENCES_FILE_NAME,
                LocalConfigManager.FIELD_NAME_SESSION_ID,
                newSessionID)) {
            mLogger.errorLog("Fail to reset session id.");
        } else {
            mLogger.infoLog("New sessionID: " + newSessionID);
        }
        return newSessionID;
    }

    private String generate(){
        long now = System.currentTimeMillis();
        // 0 means gotoBackground has not run in this process, so the ID is just the current
        // milliseconds.
        if (leaveTimestamp == 0) {
            return Long.toString(now);
        }

        // For example, now = 5000 and leaveTimestamp = 2000 give "5000-3000".
        return Long.toString(now) + "-" + Long.toString(now - leaveTimestamp);
    }
}
