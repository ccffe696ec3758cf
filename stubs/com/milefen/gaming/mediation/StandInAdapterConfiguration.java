package com.milefen.gaming.mediation;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an ad network adapter, which wraps that network's SDK (an ad service, not
 * rebuilt): it logs under the tag "AdNetworkAdapter" and tells the listener that its
 * initialisation finished.
 */
abstract class StandInAdapterConfiguration extends BaseAdapterConfiguration {
    static final String TAG = "AdNetworkAdapter";
    private final AdNetworkType mType;

    StandInAdapterConfiguration(AdNetworkType type) {
        mType = type;
    }

    @Override
    public void initializeNetworkSDK(Context context, AdNetworkConfig config,
                                     NetworkInitializeListener listener) {
        Log.i(TAG, "initialize " + mType.getName());
        listener.onNetworkInitializationFinished(mType, ErrorCode.SUCCESS);
    }
}
