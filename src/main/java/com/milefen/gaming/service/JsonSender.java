/*
 * Prepares one event for HTTP delivery and runs it either inline through syncSend or as a Runnable
 * on EventSender's executor. Construction rewrites the event's endpoint URL by message type and
 * records that URL as the only endpoint. It also fills the bucket, category and debug-mode
 * headers. syncSend hands each endpoint to a SenderWorker and collects one result per endpoint.
 * run forwards those results to the callback and routes any throwable to ErrorHandler.
 */
package com.milefen.gaming.service;

import com.milefen.gaming.events.AppEvent;
import com.milefen.gaming.events.ErrorEvent;
import com.milefen.gaming.events.EventBase;
import com.milefen.gaming.events.EventCategory;
import com.milefen.gaming.events.MessageType;
import com.milefen.gaming.service.EventSender.EventSentResult;
import com.milefen.gaming.service.EventSender.HeaderName;
import com.milefen.gaming.service.EventSender.SyncEventSentResult;
import com.milefen.gaming.utils.Logger;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JsonSender
 */
class JsonSender implements Runnable {
    private EventBase event;
    private EventSentResult resultCallBack;
    private Logger logger = new Logger(EventSender.class.getSimpleName());
    private Map<HeaderName, Object> headers;
    private List<String> endpoints = new ArrayList<>();

    JsonSender(EventBase event) {
        this(event, null, null);
    }

    /**
     * A header map passed in here is used directly and written into by the constructor, so the
     * caller's map is modified.
     */
    JsonSender(EventBase event, Map<HeaderName, Object> headerParams) {
        this(event, headerParams, null);
    }

    /**
     * The callback form starts from a fresh empty header map.
     */
    JsonSender(EventBase event, EventSentResult resultCallBack) {
        this(event, new HashMap<HeaderName, Object>(), resultCallBack);
    }

    private JsonSender(EventBase event, Map<HeaderName, Object> headerParams, EventSentResult resultCallBack) {
        // checkEvent must run before the endpoint is read, because it sets the event's URL in
        // place on the event object.
        checkEvent(event);
        this.endpoints.add(event.getEndpointUrl());
        if (this.endpoints.size() == 0) {
            throw new InvalidParameterException("Endpoint not set");
        }

        this.event = event;
        this.resultCallBack = resultCallBack;

        this.headers = headerParams;
        if (headers == null) {
            headers = new HashMap<>();
        }

        headers.put(EventSender.HeaderName.EVENT_BUCKET, "publisher");
        // Heartbeats carry no category header. Other events get ErrorEvent or AppEvent by runtime
        // type, and any other subclass gets none.
        if (event.getMessageType() != MessageType.HEARTBEAT) {
            if (event instanceof ErrorEvent) {
                headers.put(EventSender.HeaderName.EVENT_CATEGORY, EventCategory.ErrorEvent.toString());
            } else if (event instanceof AppEvent) {
                headers.put(EventSender.HeaderName.EVENT_CATEGORY, EventCategory.AppEvent.toString());
            }
        }
        // Debug mode is read once here, so the header records the setting at construction time as
        // 1 or 0.
        if (LocalConfigManager.getInstance().isDebugMode()) {
            headers.put(EventSender.HeaderName.DEBUG_MODE, 1);
        } else {
            headers.put(EventSender.HeaderName.DEBUG_MODE, 0);
        }
    }

    private void checkEvent(EventBase event) {
        // A null message type is only logged. It then compares unequal to HEARTBEAT, so the event
        // goes to the report URL.
        if (event.getMessageType() == null) {
            logger.warnLog("MessageType not found for " + event);
        }

        if (event.getMessageType() == MessageType.HEARTBEAT) {
            event.setEndpointUrl(EventSender.HEARTBEAT_URL);
        } else {
            event.setEndpointUrl(EventSender.REPORT_URL);
        }
    }

    List<SyncEventSentResult> syncSend() {
        List<EventSender.SyncEventSentResult> results = new ArrayList<>();

        // Endpoints are tried in order and each result is kept, so a failure on one endpoint does
        // not stop the next.
        for (String endpoint : endpoints) {
            SenderWorker worker = new SenderWorker(endpoint, event, headers);
            results.add(worker.work());
        }

        return results;
    }

    @Override
    public void run() {
        // When a callback is set, every result reaches it: a null throwable goes to onFinish and
        // anything else to onError. Exceptions from the send or the callback go to ErrorHandler
        // instead of escaping to the executor.
        try {
            List<EventSender.SyncEventSentResult> results = syncSend();

            for (EventSender.SyncEventSentResult res : results) {
                if (resultCallBack != null) {
                    if (res.getThrowable() == null) {
                        this.resultCallBack.onFinish(res.getStatusCode(), res.getBody());
                    } else {
                        this.resultCallBack.onError(res.getThrowable());
                    }
                }
            }
        } catch (Throwable e) {
            ErrorHandler.process(e, "JSONSender");
        }
    }

}
