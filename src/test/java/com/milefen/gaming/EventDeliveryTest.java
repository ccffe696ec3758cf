/*
 * Works directly on the SDK's SQLite cache (gamesdk.db, table event_cache) to check delivery. A
 * row whose type names no existing class is dropped together with a delivered event. An event the
 * server refuses with 500 stays cached with a nonzero last_time and is not sent again during the
 * following 2.5 s.
 */
package com.milefen.gaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SdkServer;
import standin.TestServer;

@RunWith(RobolectricTestRunner.class)
public class EventDeliveryTest {
    private static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    /** The last_time of each cached event. */
    private static long[] cachedLastTimes() {
        // Opened read-only so that the probe itself never changes the cache it inspects.
        String path = RuntimeEnvironment.getApplication().getDatabasePath("gamesdk.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT last_time FROM event_cache", null)) {
            // The array is sized from the row count, and the loop fills it in cursor order until
            // moveToNext returns false.
            long[] times = new long[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                times[i] = cursor.getLong(0);
            }
            return times;
        }
    }

    @Test
    public void anEventLeavesTheCacheOnlyWhenTheServerAnswers200() throws Exception {
        // A row whose event class no longer exists is dropped, and doesn't hold up the queue.
        String path = RuntimeEnvironment.getApplication().getDatabasePath("gamesdk.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE)) {
            // The type column holds a class name; the row gets timestamp 1 and the bytes of "{}"
            // as its payload.
            db.execSQL("INSERT INTO event_cache (type, timestamp, payload) VALUES (?, ?, ?)",
                    new Object[]{"com.milefen.gaming.events.RenamedEvent", 1L, "{}".getBytes()});
        }
        ApplicationLifecyleManager.getInstance().onForeground();
        TestServer.await("the delivery", () -> server.received.contains("report app_event app_foreground"));
        // An empty table means both the delivered foreground event and the injected row are gone.
        TestServer.await("the removal", () -> cachedLastTimes().length == 0);

        // From here on the server answers every report with 500.
        server.reportStatus = 500;
        ApplicationLifecyleManager.getInstance().onBackground();
        String refused = "report app_event app_background (answered 500)";
        TestServer.await("the refused delivery", () -> server.received.contains(refused));
        // One cached row with a last_time above zero marks an event that was tried and refused.
        TestServer.await("the held back event", () -> cachedLastTimes().length == 1 && cachedLastTimes()[0] > 0);

        // Held back: the sender's passes, one a second, don't send it again.
        Thread.sleep(2500);
        // 2.5 s covers at least two of the sender's one-second passes, yet the refused line still
        // appears only once.
        assertEquals(1, TestServer.count(server, refused));
        assertTrue(cachedLastTimes().length == 1);
    }
}
