package com.milefen.gaming.mediation;

import android.content.Context;

/**
 * An ad network adapter. AdapterConfigurationManager creates one per configured network through
 * its public no-argument constructor.
 */
public abstract class BaseAdapterConfiguration {

    public abstract void initializeNetworkSDK(Context context, AdNetworkConfig config,
                                              NetworkInitializeListener listener);

    public interface NetworkInitializeListener {
        void onNetworkInitializationFinished(AdNetworkType networkType, ErrorCode errorCode);
    }
}
