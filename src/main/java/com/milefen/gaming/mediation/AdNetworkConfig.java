package com.milefen.gaming.mediation;

import com.a.b.a.c;

/**
 * One element of the heartbeat's ad_networks.
 */
public class AdNetworkConfig {
    @c(a = "type")
    private int adNetworkType;

    public int getAdNetworkType() {
        return adNetworkType;
    }
}
