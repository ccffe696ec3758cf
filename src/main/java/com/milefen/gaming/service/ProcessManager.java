/*
 * Supplies a per-process ID stored under "process_id" in the shared preferences file. getProcessID
 * creates and stores one when none is present, and resetProcessID always replaces it.
 */
package com.milefen.gaming.service;

import android.content.Context;

import com.milefen.gaming.utils.Logger;
import com.milefen.gaming.utils.PreferencesUtils;

public class ProcessManager {
    private static Logger mLogger = new Logger(ProcessManager.class.getSimpleName());
    private static final ProcessManager ourInstance = new ProcessManager();

    public static ProcessManager getInstance() {
        return ourInstance;
    }

    private ProcessManager() {
    }

    public String getProcessID(Context context) {
        String processID = PreferencesUtils.getString(context,
                LocalConfigManager.SHARED_PREFERENCES_FILE_NAME,
                LocalConfigManager.FIELD_NAME_PROCESS_ID);

        if (null == processID || processID.isEmpty()) {
            processID = resetProcessID(context);
        }

        return processID;
    }

    public String resetProcessID(Context context) {
        String newProcessID = generate();
        // The new ID is returned even when storing fails, in which case only an error is logged.
        if (!PreferencesUtils.putString(context,
                LocalConfigManager.SHARED_PREFERENCES_FILE_NAME,
                LocalConfigManager.FIELD_NAME_PROCESS_ID,
                newProcessID)) {
            mLogger.errorLog("Fail to reset process ID.");
        } else {
            mLogger.infoLog("New process ID: " + newProcessID);
        }
        return newProcessID;
    }

    private String generate(){
        // Milliseconds and pid joined by "X", for example "123456X789".
        return Long.toString(System.currentTimeMillis() )+ "X" + Integer.toString(android.os.Process.myPid());
    }
}
