/*
 * Front for event delivery with three routes. asynSendEvent only stores the event in the local
 * cache. sendEvent delivers it on a single background thread and reports the outcome to a
 * callback. syncSend delivers it on the caller's thread and returns the results. The last two
 * build a JsonSender, which picks the heartbeat or report URL by message type and sets the request
 * headers. Timeouts, URLs and header names are package-visible for the delivery classes.
 */
package com.milefen.gaming.service;

import com.milefen.gaming.Constants;
import com.milefen.gaming.events.EventBase;
import com.milefen.gaming.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <h1>EventSender</h1>
 */
public class EventSender {
    static final int CONNECT_TIMEOUT = 10000;
    static final int READ_TIMEOUT = 10000;

    static final String HEARTBEAT_URL = Constants.HEARTBEAT_HOST + "/v1/heartbeat";
    static final String REPORT_URL = Constants.EVENT_REPORT_HOST + "/v1/report";

    /**
     * This map is shared by all instances and seeded with a zero count for the report URL.
     */
    private static Map<String, Integer> endpointFailedTimes = new HashMap<>();

    static {
        endpointFailedTimes.put(REPORT_URL, 0);
    }

    private Logger mLogger = new Logger(EventSender.class.getSimpleName());
    private LocalEventCacheManager eventCacheMgr;
    /**
     * Each sender has one thread, so sendEvent jobs run one at a time in submission order. A
     * heartbeat waits behind any earlier request.
     */
    private ExecutorService singleExecutor = Executors.newSingleThreadExecutor();

    public EventSender(LocalEventCacheManager eventCacheMgr) {
        this.eventCacheMgr = eventCacheMgr;
    }

    public void asynSendEvent(EventBase eventBase) {
        // The event is serialized to JSON here only for the log line. The cache stores the event
        // object.
        mLogger.debugLog(String.format("%s::%s", eventBase.getMessageType(), eventBase.toJsonString()));
        // cache event
        eventCacheMgr.enqueue(eventBase);
    }

    /**
     * A null event is ignored and the callback is never invoked.
     */
    public void sendEvent(EventBase eventBase, EventSentResult result) {
        if (eventBase != null) {
            mLogger.infoLog(String.format("%s::%s", eventBase.getMessageType(), eventBase.toJsonString()));
            JsonSender jsonSender = new JsonSender(eventBase, result);
            singleExecutor.execute(jsonSender);
        }
    }

    /**
     * Blocks until every endpoint has been tried. A null event returns null rather than an empty
     * list.
     */
    public List<SyncEventSentResult> syncSend(EventBase eventBase) {
        if (eventBase != null) {
            mLogger.infoLog(eventBase.toJsonString());
            JsonSender jsonSender = new JsonSender(eventBase);
            return jsonSender.syncSend();
        }

        return null;
    }

    /**
     * <h1>EventSentResult</h1>
     * result callback
     */
    public interface EventSentResult {
        void onFinish(int statusCode, String body);

        void onError(Throwable throwable);
    }

    public static class SyncEventSentResult {
        private Integer statusCode;
        private String body;
        private Throwable throwable;

        public SyncEventSentResult(Integer statusCode, String body, Throwable throwable) {
            this.statusCode = statusCode;
            this.body = body;
            this.throwable = throwable;
        }

        /**
         * The stored Integer is unboxed, so this must only be read when a status was stored.
         */
        public int getStatusCode() {
            return statusCode;
        }

        public String getBody() {
            return body;
        }

        public Throwable getThrowable() {
            return throwable;
        }

        @Override
        public String toString() {
            return "SyncEventSentResult{" +
                    "statusCode=" + statusCode +
                    ", body='" + body + '\'' +
                    ", throwable=" + throwable +
                    '}';
        }
    }

    /**
     * These are the request header keys. JsonSender fills one value per key it uses before
     * sending.
     */
    enum HeaderName {
        EVENT_BUCKET("X-GALNOVIO-EVENT-BUCKET"),
        EVENT_CATEGORY("X-GALNOVIO-EVENT-CATEGORY"),
        DEBUG_MODE("X-GALNOVIO-DEBUG-MODE");

        private String name;

        HeaderName(String name) {
            this.name = name;
        }

        public String getHeaderName() {
            return name;
        }
    }

}
