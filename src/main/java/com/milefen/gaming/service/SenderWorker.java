/*
 * Sends one event as a JSON POST over OkHttp, synchronously, and reports the outcome. work builds
 * the headers from the enum-keyed map, posts the event's JSON to the endpoint, and wraps the
 * status code and body, or the thrown error, in a SyncEventSentResult. run calls work and discards
 * its result.
 */
package com.milefen.gaming.service;

import com.milefen.gaming.events.EventBase;
import com.milefen.gaming.utils.Logger;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class SenderWorker implements Runnable{
	private static final MediaType MEDIA_TYPE_JSON = MediaType.get("application/json; charset=utf-8");
	private Logger mLogger = new Logger(SenderWorker.class.getSimpleName());
    private Map<EventSender.HeaderName, Object> headers;
    private String endpoint;
    private EventBase event;

    SenderWorker(String endpoint, EventBase event, Map<EventSender.HeaderName, Object> headers) {
        this.endpoint = endpoint;
        this.event = event;
        this.headers = headers;
    }

    @Override
    public void run() {
        // The result is dropped here, so only callers of work() see the status or error.
        work();
    }

    EventSender.SyncEventSentResult work() {
        // A new client is built for every send.
        OkHttpClient client = new OkHttpClient();
        Headers.Builder headersBuilder = new Headers.Builder();
        if (this.headers != null) {
            for (Map.Entry<EventSender.HeaderName, Object> header : this.headers.entrySet()) {
                Object value = header.getValue();
                headersBuilder.add(header.getKey().getHeaderName(),
                        value != null ? value.toString() : "");
            }
        }

        Headers headers = headersBuilder.build();
        mLogger.debugLog("endpoint: %s", endpoint);
        mLogger.debugLog("request headers: %s", headers);

        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, event.toJsonString());
        Request request = new Request.Builder()
                .url(endpoint)
                .post(body)
                .headers(headers)
                .build();

		int code = 0;
		EventSender.SyncEventSentResult sentResult;
		try {
			// Non-2xx statuses do not throw here. They come back as a normal result carrying that
			// code.
			Response response = client.newCall(request).execute();
			code = response.code();
			String bodyString = response.body() != null ? response.body().string() : "";
			sentResult = new EventSender.SyncEventSentResult(code, bodyString, null);
		} catch (Throwable t) {
			// code stays 0 if execute() threw. If reading the body failed after a response
			// arrived, the real status is kept.
			sentResult = new EventSender.SyncEventSentResult(code, null, t);
			mLogger.errorLog(String.format("fail to send event, response http status code: %s", code));
			mLogger.printStackTrace(t);
		}
		return sentResult;
	}
}
