/*
 * Keeps events waiting to be sent in a persistent SQLite queue. enqueue stores each event's class
 * name, timestamp, expiry (timestamp plus 7 days) and JSON payload. dequeue returns up to N rows
 * that were not tried in the last 30 seconds, highest priority first and then oldest, and rebuilds
 * each event by reflection. Callers mark a send attempt with updateLastTime and delete sent rows
 * with remove. The cleanup methods drop expired or low-priority rows and then VACUUM the file.
 * Writes lock on the instance.
 */
package com.milefen.gaming.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.milefen.gaming.events.EventBase;
import com.milefen.gaming.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalEventCacheManager {
    /**
     * 86400000 * 7 = 604800000 ms, which is 7 days. The product still fits in an int before it
     * widens to long.
     */
    private final long EXPIRE_TIME = 86400000 * 7;
    /**
     * 30000 ms, the minimum gap before a row whose last_time was updated is returned again.
     */
    private final long RETRY_INTERVAL = 1000 * 30;
    private final String DB_FILE_NAME = "gamesdk.db";
    private final int DB_FILE_VERSION = 1;

    /**
     * priority and last_time are left to the schema defaults, 5 and 0, so a new row can be
     * dequeued at once.
     */
    private final String ENQUEUE_SQL = String.format("INSERT INTO %s (type, timestamp, expire_time, payload) VALUES (?, ?, ?, ?) ",
            LocalDBHelper.TABLE_NAME_EVENT_QUEUE);
    private final String DEQUEUE_SQL = String.format("SELECT * FROM %s WHERE last_time < ?  ORDER BY priority DESC,id ASC LIMIT ? ",
            LocalDBHelper.TABLE_NAME_EVENT_QUEUE);
    private Logger logger;
    private SQLiteDatabase sqliteDB;
    private LocalDBHelper dbHelper;
    private File dbFile;

    public LocalEventCacheManager(Context context) {
        logger = new Logger(LocalEventCacheManager.class.getSimpleName());

        // Create the SQLiteOpenHelper instance
        dbHelper = new LocalDBHelper(context, DB_FILE_NAME, DB_FILE_VERSION);
        // The database is opened once here and kept open. On first use this creates the file and
        // runs LocalDBHelper.onCreate.
        sqliteDB = dbHelper.getWritableDatabase();
        dbFile = context.getDatabasePath(DB_FILE_NAME);
    }

    public void enqueue(EventBase event) {
        logger.debugLog("Enqueue: " + (event != null ? event.toJsonString() : null));

        // A null event, or a closed database, means the event is not stored.
        if (event == null || !sqliteDB.isOpen()) {
            return;
        }

        synchronized (this) {
            try {
                // If execSQL throws, setTransactionSuccessful is skipped, so endTransaction in the
                // finally block rolls the insert back and the error is only logged.
                sqliteDB.beginTransaction();
                sqliteDB.execSQL(ENQUEUE_SQL, new Object[]{
                        event.getClass().getName(),
                        event.getTimestamp(),
                        event.getTimestamp() + EXPIRE_TIME,
                        event.toJsonString().getBytes()});
                sqliteDB.setTransactionSuccessful();
            }
            catch (Exception e){
                logger.errorLog(e.getMessage());
            }
            finally {
                try {
                    sqliteDB.endTransaction();
                }
                catch (Throwable t) {
                    logger.errorLog(t.getMessage());
                }
            }
        }
    }

    public List<EventBase> dequeue(int maxRowCount) {
        List<EventBase> dequeueList = new ArrayList<>();

        if (!isOpen()) {
            return dequeueList;
        }

        Cursor cursor = null;
        try {
            // For example, with now = 100000 the cutoff is 70000. Rows with last_time 0 (never
            // tried) or below 70000 (tried more than 30 s ago) qualify.
            long last_time = System.currentTimeMillis() - RETRY_INTERVAL;
            synchronized (this) {
                // Reading does not mark rows, so the same rows come back on the next call unless
                // the caller updates or removes them.
                cursor = sqliteDB.rawQuery(DEQUEUE_SQL, new String[]{Long.toString(last_time),
                        String.valueOf(maxRowCount)});

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        EventBase event = deserialize(cursor);
                        // A row that deserialize could not decode is already removed.
                        if (event != null) {
                            dequeueList.add(event);
                        }
                    }
                }
            }
        }
        catch (Throwable t) {
            // Any failure is logged, and whatever rows were already decoded are still returned.
            logger.warnLog(t.getMessage());
        }
        finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            }
            catch (Throwable t) {
                logger.warnLog(t.getMessage());
            }
        }

        return dequeueList;
    }

    /**
     * Returns null when the class cannot be loaded or the payload cannot be parsed, and removes
     * that row, which could never be sent.
     */
    private EventBase deserialize(Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        String eventClass = cursor.getString(cursor.getColumnIndex("type"));
        byte[] payload = cursor.getBlob(cursor.getColumnIndex("payload"));

        EventBase event = null;
        try {
            // Works only because enqueue stored getClass().getName(), the fully qualified name
            // that Class.forName expects.
            Class c = Class.forName(eventClass);
            event = EventBase.toEventBase(new String(payload), c);
            // The row id travels with the event so the caller can later pass it to updateLastTime
            // or remove.
            event.setDbID(id);
            event.setPayload(new String(payload));
        } catch (Throwable e) {
            logger.printStackTrace(e);
            remove(id);
        }
        return event;
    }

    private boolean isOpen() {
        return sqliteDB != null && sqliteDB.isOpen();
    }

    private String[] formatIds(List<Integer> ids) {
        String[] result = new String[ids.size()];
        for (int i = 0, len = ids.size(); i < len; i++)
            result[i] = String.valueOf(ids.get(i));
        return result;
    }

    /**
     * Builds one placeholder per id, for example "?,?,?" for three ids. Callers must not pass an
     * empty list, because the result would still be "?".
     */
    private String makePlaceholders(List<Integer> ids) {
        StringBuilder sb = new StringBuilder("?");
        for (int i = 1, len = ids.size(); i < len; i++)
            sb.append(",?");
        return sb.toString();
    }

    /**
     * Returns the number of rows updated, which is 0 when the database is closed or the id is
     * absent.
     */
    public int updateLastTime(int id) {
        if (!isOpen()) {
            return 0;
        }

        ContentValues values = new ContentValues();
        values.put("last_time", System.currentTimeMillis());
        return sqliteDB.update(LocalDBHelper.TABLE_NAME_EVENT_QUEUE,
                values,
                "id = ?",
                new String[]{String.valueOf(id)});
    }

    public int remove(int id) {
        if (!isOpen()) {
            return 0;
        }

        int count = 0;
        try {
            // The id is an int, so it is concatenated directly and no bind arguments are passed.
            count = sqliteDB.delete(LocalDBHelper.TABLE_NAME_EVENT_QUEUE, " id IN (" + id + ")", new String[]{});
        } catch (Throwable t) {
            logger.printStackTrace(t);
        }
        return count;
    }

    public void remove(List<Integer> id_list) {
        // A null or empty list does nothing. Delete errors are swallowed without logging.
        if (!isOpen() || id_list == null || id_list.size() < 1) {
            return;
        }

        try {
            String[] whereArgs = formatIds(id_list);
            synchronized (this) {
                sqliteDB.delete(LocalDBHelper.TABLE_NAME_EVENT_QUEUE, " id IN (" + makePlaceholders(id_list) + ")", whereArgs);
                cleanDBSpace();
            }
        } catch (Throwable e) {
        }
    }

    public int removeIfTimeout() {
        if (!isOpen()) {
            return 0;
        }

        try {
            synchronized (this) {
                // expire_time is stored in epoch milliseconds
                int count = sqliteDB.delete(LocalDBHelper.TABLE_NAME_EVENT_QUEUE, " ? > expire_time",
                        new String[]{Long.toString(System.currentTimeMillis())});
                cleanDBSpace();
                return count;
            }
        } catch (Throwable t) {
        }

        return 0;
    }

    public int removeIfLackSpace(short px) {
        if (!isOpen()) {
            return 0;
        }

        try {
            synchronized (this) {
                // Deletes every row at or below priority px. Enqueued rows keep the default of 5,
                // so any px of 5 or more deletes all of them.
                int count = sqliteDB.delete(LocalDBHelper.TABLE_NAME_EVENT_QUEUE, " priority <= ?", new String[]{String.valueOf(px)});
                cleanDBSpace();
                return count;
            }
        } catch (Throwable t) {
        }

        return 0;
    }

    /**
     * VACUUM rebuilds the file to release the pages freed by deletes, so getDBFileKBytes shrinks
     * afterwards. Errors are ignored.
     */
    void cleanDBSpace() {
        if (!isOpen()) {
            return;
        }

        try {
            synchronized (this) {
                sqliteDB.execSQL("VACUUM");
            }
        } catch (Exception e) {
        }
    }

    public double getDBFileKBytes() {
        if (dbFile == null || !dbFile.exists()) {
            return 0;
        }

        // For example, 5120 bytes gives 5.0. A missing file gives 0.
        return dbFile.length() / 1024.0;
    }
}
