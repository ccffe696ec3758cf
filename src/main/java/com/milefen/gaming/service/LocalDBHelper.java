/*
 * Creates the SQLite schema for the event cache: one event_cache table that LocalEventCacheManager
 * writes to and reads from.
 */
package com.milefen.gaming.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocalDBHelper extends SQLiteOpenHelper {
	/**
	 * New rows default to priority 5 and last_time 0. expire_time is nullable and payload holds
	 * the event's JSON bytes.
	 */
	private static final String TABLE_CREATE_SQL = "CREATE TABLE IF NOT EXISTS event_cache (" +
        "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
        "type VARCHAR(64) NOT NULL, " +
        "priority SMALLINT NOT NULL DEFAULT 5, " +
        "timestamp LONG NOT NULL, " +
        "last_time LONG NOT NULL DEFAULT 0, " +
        "expire_time LONG, " +
        "payload BLOB" +
        ")";
	public static final String TABLE_NAME_EVENT_QUEUE = "event_cache";
	
	public LocalDBHelper(Context context, String dbName, int dbVersion) {
	    super(context, dbName, null, dbVersion);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE_SQL);		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
