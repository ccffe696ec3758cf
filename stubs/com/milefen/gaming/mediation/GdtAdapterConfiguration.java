package com.milefen.gaming.mediation;

/**
 * Stand-in for the GDT (Tencent) ad network's adapter (see StandInAdapterConfiguration).
 */
public class GdtAdapterConfiguration extends StandInAdapterConfiguration {
    public GdtAdapterConfiguration() {
        super(AdNetworkType.GDT);
    }
}
