/*
 * Turns app lifecycle transitions into AppEvent objects and sends each one through the shared
 * EventSender without waiting. State is static and set by init, which must run before any event
 * method, otherwise the context and sender are null. On launch it also sends a one-time Activation
 * event when no activation time has been stored.
 */
package com.milefen.gaming;

import android.content.Context;

import com.milefen.gaming.events.AppEvent;
import com.milefen.gaming.service.EventSender;
import com.milefen.gaming.service.LocalConfigManager;

public class ApplicationLifecyleManager {

    private static Context mContext;

    private static ApplicationLifecyleManager mInstance;

    private static EventSender mEventSender;


    private ApplicationLifecyleManager() {

    }

    /**
     * GameSDK calls this from its synchronized init, before it registers the activity callbacks
     * that trigger the event methods.
     */
    static void init(Context context, EventSender eventSender) {
        mContext = context;
        mEventSender = eventSender;
    }


    public static ApplicationLifecyleManager getInstance() {

        synchronized (ApplicationLifecyleManager.class) {
            if (mInstance == null) {
                mInstance = new ApplicationLifecyleManager();
            }
        }

        return mInstance;
    }

    void onAppLaunch() {
        final AppEvent appEvent = new AppEvent(mContext, AppEvent.EventType.Launch);
        mEventSender.asynSendEvent(appEvent);

        // A stored time of null or 0 both count as never activated, so only the first launch after
        // install, or after local config is cleared, sends Activation.
        if (LocalConfigManager.getInstance().getActivationTime() == null
                || LocalConfigManager.getInstance().getActivationTime() == 0) {
            onActivation();
        }

    }

    private void onActivation() {
        // The time is written before the event is sent, so a second launch in the same run does
        // not activate again even if sending fails.
        LocalConfigManager.getInstance()
                .setActivationTime(System.currentTimeMillis());

        final AppEvent appEvent = new AppEvent(mContext, AppEvent.EventType.Activation);
        mEventSender.asynSendEvent(appEvent);
    }

    void onForeground() {
        final AppEvent appEvent = new AppEvent(mContext, AppEvent.EventType.Foreground);
        mEventSender.asynSendEvent(appEvent);
    }


    void onBackground() {
        final AppEvent appEvent = new AppEvent(mContext, AppEvent.EventType.Background);
        mEventSender.asynSendEvent(appEvent);
    }

    void onTerminate() {
        final AppEvent appEvent = new AppEvent(mContext, AppEvent.EventType.Terminate);
        mEventSender.asynSendEvent(appEvent);
    }

}
