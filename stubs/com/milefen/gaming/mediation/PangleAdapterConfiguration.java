package com.milefen.gaming.mediation;

/**
 * Stand-in for the Pangle ad network's adapter (see StandInAdapterConfiguration).
 */
public class PangleAdapterConfiguration extends StandInAdapterConfiguration {
    public PangleAdapterConfiguration() {
        super(AdNetworkType.PANGLE);
    }
}
