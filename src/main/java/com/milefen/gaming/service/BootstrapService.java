/*
 * Starts background work with one heartbeat request, whose reply updates the local config, and one
 * thread that drains cached events. Each heartbeat reply or failure schedules the next heartbeat
 * on a single Timer. Heartbeats therefore form a self-renewing chain with one request outstanding
 * at a time. The interval is read from LocalConfigManager at each reschedule, after the reply has
 * been applied. An interval changed by a heartbeat response takes effect for the very next wait.
 */
package com.milefen.gaming.service;

import android.content.Context;

import com.milefen.gaming.events.HeartbeatRequest;
import com.milefen.gaming.events.HeartbeatResponse;
import com.milefen.gaming.utils.Logger;

import java.net.HttpURLConnection;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class BootstrapService implements Runnable {
    private Context ctx = null;
    private EventSender sender = null;
    private CachedEventSendService cachedEventSendService = null;
    private Logger mLogger = new Logger(BootstrapService.class.getSimpleName());
    private Timer heartbeatTimer;

    public static String webViewUA;

    public BootstrapService(Context context, LocalEventCacheManager cacheMgr, EventSender sender) {
        this.ctx = context;
        this.sender = sender;

        // One Timer thread runs every later heartbeat tick for this instance.
        heartbeatTimer = new Timer();

        cachedEventSendService = new CachedEventSendService(context, cacheMgr, sender);
    }

    @Override
    public void run() {
        try {
            // heartbeat only queues the request on the sender's executor and returns. The
            // cached-event thread starts without waiting for the reply.
            heartbeat();

            // cached event service
            new Thread(cachedEventSendService).start();
        } catch (Throwable e) {
            mLogger.printStackTrace(e);
            ErrorHandler.process(e, "Bootstrap");
        }
    }

    private void heartbeat() {
        HeartbeatRequest request = new HeartbeatRequest(ctx);

        sender.sendEvent(request, new EventSender.EventSentResult() {
            @Override
            public void onFinish(int statusCode, String body) {
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    try {
                        processHeartbeatResponse(body);
                    } catch (JSONException e) {
                        mLogger.printStackTrace(e);
                        ErrorHandler.process(e, "Bootstrap");
                    }
                } else {
                    mLogger.errorLog("Response error. StatusCode: " + statusCode + "; Body: " + body);
                }
                // This is reached on success, on parse failure and on non-200 status alike, so the
                // heartbeat chain continues whatever the reply.
                resetHeartbeatTimer();
            }

            @Override
            public void onError(Throwable throwable) {
                mLogger.errorLog("Fail to send heartbeat event. " + throwable);
                // A transport failure also reschedules, so heartbeats keep retrying at the
                // configured interval.
                resetHeartbeatTimer();
            }
        });
    }

    private void resetHeartbeatTimer() {
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                heartbeat();
            }
        }, LocalConfigManager.getInstance().getCachedHeartbeatIntervalSec() * 1000);
    }

    private void processHeartbeatResponse(String body) throws JSONException {
        mLogger.debugLog(body);
        HeartbeatResponse response = HeartbeatResponse.build(body);
        mLogger.debugLog(response.toString());
        // The parsed response is applied to the local config before resetHeartbeatTimer reads the
        // interval.
        LocalConfigManager.getInstance().updateLocalConfig(response);
    }
}
