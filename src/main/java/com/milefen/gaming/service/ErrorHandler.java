/*
 * Static helper that logs problems to Logcat under the tag YL and wraps them as ErrorEvent objects
 * handed to EventSender.asynSendEvent. init must be called first to supply the context and sender;
 * until then nothing is handed over, only logged. Exceptions are always reported, while warnings
 * and logical errors become events only in debug mode. Each method catches any throwable from its
 * own work so that reporting an error does not throw into the caller.
 */
package com.milefen.gaming.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.milefen.gaming.events.ErrorEvent;

public class ErrorHandler {
    /**
     * Both fields are static and set only by init, so every caller shares one context and one
     * sender.
     */
    private static Context ctx = null;
    private static EventSender sender = null;

    public static void init(Context context, EventSender eventSender) {
        ctx = context;
        sender = eventSender;
    }

    public static void process(Throwable throwable) {
        process(throwable, "");
    }

    public static void process(Throwable throwable, String appendMsg) {
        try {
            // String.valueOf turns a null message into the text null instead of failing the log
            // call.
            Log.e("YL", String.valueOf(throwable.getMessage()));

            ErrorEvent errorEvent = new ErrorEvent(ctx);
            errorEvent.setErrorType(ErrorEvent.ErrorType.Exception);
            errorEvent.setThrowable(throwable);

            if (!TextUtils.isEmpty(appendMsg)) {
                // Prefixes the event's own message with the tag. For example, the tag Bootstrap
                // gives [Bootstrap] followed by the existing message.
                errorEvent.setMessage("[" + appendMsg + "] " + errorEvent.getMessage());
            }

            if (sender != null) {
                // asynSendEvent only enqueues the event in the sender's cache. Nothing is sent on
                // this thread.
                sender.asynSendEvent(errorEvent);
            } else {
                Log.e("YL", "EventHandler is not initialized.");
            }
        } catch (Throwable e) {
            Log.e("YL", "ErrorHandler", e);
        }
    }

    public static void processWarning(String msg) {
        try {
            Log.w("YL", msg);
            // Warnings are always logged but are reported as events only in debug mode.
            if (!LocalConfigManager.getInstance().isDebugMode()) {
                return;
            }

            ErrorEvent errorEvent = new ErrorEvent(ctx);
            errorEvent.setErrorType(ErrorEvent.ErrorType.Warning);
            errorEvent.setMessage(msg);

            if (sender != null) {
                sender.asynSendEvent(errorEvent);
            } else {
                Log.e("YL", "EventHandler is not initialized.");
            }
        } catch (Throwable e) {
            Log.e("YL", "ErrorHandler", e);
        }
    }

    public static void processLogicalError(String msg) {
        try {
            Log.w("YL", msg);
            // Logical errors follow the same debug-only rule as warnings.
            if (!LocalConfigManager.getInstance().isDebugMode()) {
                return;
            }

            ErrorEvent errorEvent = new ErrorEvent(ctx);
            errorEvent.setErrorType(ErrorEvent.ErrorType.LogicalError);
            errorEvent.setMessage(msg);

            if (sender != null) {
                sender.asynSendEvent(errorEvent);
            } else {
                Log.e("YL", "EventHandler is not initialized.");
            }
        } catch (Throwable e) {
            Log.e("YL", "ErrorHandler", e);
        }

    }
}
