/*
 * Runs a loop that, on each pass while working, takes up to three cached events and sends each one
 * synchronously. An event is removed from the cache only on an HTTP 200 reply. Any other status or
 * exception only updates its last-send time, so the event stays cached. Each pass catches every
 * throwable so one failure does not end the loop. A one-second sleep follows every pass. The loop
 * exits only after stop clears the volatile working flag.
 */
package com.milefen.gaming.service;

import android.content.Context;

import com.milefen.gaming.GalnovioDeviceIDHelper;
import com.milefen.gaming.events.EventBase;
import com.milefen.gaming.utils.Logger;
import com.milefen.gaming.utils.NetUtils;

import java.net.HttpURLConnection;
import java.util.List;

/**
 * EventSendService
 * send cached events to Publisher Server
 */

public class CachedEventSendService implements Runnable {
    /**
     * At most three events are taken per pass. A backlog of 10 events therefore needs at least
     * four passes, about four seconds.
     */
    private static final int DEQUEUE_LIMIT = 3;
    private static final int WORK_INTERVAL_MS = 1000;

    private volatile boolean working;
    private LocalEventCacheManager localEventCacheMgr;
    private EventSender sender;
    private Context ctx;
    private Logger mLogger = new Logger(CachedEventSendService.class.getSimpleName());

    public CachedEventSendService(Context ctx, LocalEventCacheManager localEventCacheMgr, EventSender sender) {
        this.localEventCacheMgr = localEventCacheMgr;
        this.sender = sender;
        this.ctx = ctx;
    }

    @Override
    public void run() {
        mLogger.debugLog("Start event sender service");

        working = true;
        while (working) {
            try {
                // check galnovio device id
                GalnovioDeviceIDHelper.getDeviceID(ctx).getValue();

                if (NetUtils.isNetworkAvailable(ctx)) {
                    // Dequeue is called only when the network is available, so no event is taken
                    // while offline.
                    List<EventBase> eventBases = localEventCacheMgr.dequeue(DEQUEUE_LIMIT);

                    if (eventBases.size() > 0) {
                        mLogger.infoLog("Dequeue: " + eventBases.size());
                    }

                    for (EventBase event : eventBases) {

                        // A JsonSender holds exactly one endpoint, so each event gets one result
                        // here.
                        List<EventSender.SyncEventSentResult> results = sender.syncSend(event);
                        for (EventSender.SyncEventSentResult res : results) {
                            if (res.getThrowable() == null) {
                                if (res.getStatusCode() == HttpURLConnection.HTTP_OK) {
                                    int result = localEventCacheMgr.remove(event.getDbID());
                                    mLogger.debugLog("Event sent success. Remove result: " + result);

                                    if (LocalConfigManager.getInstance().isDebugMode() && event.getAppendData() != null) {
                                        event.getAppendData().get(0);
                                    }
                                } else {
                                    int result = localEventCacheMgr.updateLastTime(event.getDbID());
                                    mLogger.warnLog("Event sent failed, response: " + res.getStatusCode() + ". Update last update time, result: " + result);
                                }
                            } else {
                                mLogger.printStackTrace(res.getThrowable());
                                // The event keeps its cache entry. Only its last-send time is
                                // refreshed.
                                int result = localEventCacheMgr.updateLastTime(event.getDbID());
                                mLogger.warnLog("Event sent failed. Update last update time, result: " + result);
                            }

                        }
                    }
                } else {
                    mLogger.warnLog("network not available");
                }
            } catch (Throwable e) {
                ErrorHandler.process(e, "SenderService");
            }

            try {
                // The sleep runs after every pass, whether it succeeded or not. An interrupt only
                // cuts the sleep short, and the loop continues while working is true.
                Thread.sleep(WORK_INTERVAL_MS);
            } catch (InterruptedException e) {
                // do nothing
            }
        }

    }

    /**
     * This only clears the flag. The pass in progress and its sleep complete before run returns.
     */
    public void stop() {
        working = false;
    }


}
