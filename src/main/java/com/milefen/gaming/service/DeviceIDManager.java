/*
 * Supplies a device identifier from a single process-wide instance, with lookups serialized by
 * synchronization. The in-memory value is returned if set. Otherwise the stored file is read, and
 * if it is empty or absent a random ID is generated and written. Reads use the external storage
 * root or the app files directory, and writes use FileUtils' external or data directory. In both
 * cases the choice depends on whether WRITE_EXTERNAL_STORAGE is granted.
 */
package com.milefen.gaming.service;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import com.milefen.gaming.utils.AppUtils;
import com.milefen.gaming.utils.FileUtils;
import com.milefen.gaming.utils.Logger;

import java.util.UUID;

/**
 * DeviceIDManager
 * <li>DeviceIDManager.getInstance().getOrGenGalnovioDeviceID
 */

public class DeviceIDManager {
    private static final String DIR_NAME = ".yl_tracker";
    private static final String FILE_NAME = "ylduid";

    private static final DeviceIDManager manager = new DeviceIDManager();

    /**
     * Empty means not yet known. Only a freshly generated ID is stored here.
     */
    private String galnovioDeviceID = "";
    private Logger logger = new Logger(DeviceIDManager.class.getSimpleName());

    private DeviceIDManager() {
    }

    public static DeviceIDManager getInstance() {
        return manager;
    }

    public synchronized String getOrGenGalnovioDeviceID(Context ctx) {
        if (!galnovioDeviceID.isEmpty()) {
            return galnovioDeviceID;
        }

        // The path is relative to either storage root, for example .yl_tracker/ylduid.
        String id = readFromFile(ctx, DIR_NAME + "/" + FILE_NAME);
        if (id == null || id.isEmpty()) {
            id = generate(ctx);
            galnovioDeviceID = id;
        }

        return id;
    }

    private String readFromFile(Context ctx, String filepath) {
        if (AppUtils.isPermissionsAuthorized(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return FileUtils.readFromFile(ctx, Environment.getExternalStorageDirectory() + "/" + filepath);
        } else {
            logger.verboseLog(Manifest.permission.WRITE_EXTERNAL_STORAGE + " not authorized.");
            return FileUtils.readFromFile(ctx, ctx.getFilesDir() + "/" + filepath);
        }
    }

    private String generate(Context ctx) {
        // A UUID without hyphens is 32 hex characters. The suffix makes it 33, ending in g when
        // written to external storage or l when written to the data directory.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        if (AppUtils.isPermissionsAuthorized(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            uuid += "g";
            FileUtils.writeToExtDir(DIR_NAME, FILE_NAME, uuid);
        } else {
            logger.verboseLog(Manifest.permission.WRITE_EXTERNAL_STORAGE + " not authorized.");
            uuid += "l";
            FileUtils.writeToDataDir(ctx, DIR_NAME, FILE_NAME, uuid);
        }

        return uuid;
    }
}
