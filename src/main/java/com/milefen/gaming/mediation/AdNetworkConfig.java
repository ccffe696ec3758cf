package com.milefen.gaming.mediation;

import com.google.gson.annotations.SerializedName;

/**
 * One element of the heartbeat's ad_networks.
 */
public class AdNetworkConfig {
    @SerializedName("type")
    private int adNetworkType;

    public int getAdNetworkType() {
        return adNetworkType;
    }
}
