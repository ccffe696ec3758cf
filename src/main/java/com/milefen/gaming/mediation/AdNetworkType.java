package com.milefen.gaming.mediation;

/**
 * The ad networks that the heartbeat's ad_networks name by their numeric code, each with the
 * adapter class that AdapterConfigurationManager instantiates.
 */
public enum AdNetworkType {
    PANGLE(1, "pangle", "com.milefen.gaming.mediation.PangleAdapterConfiguration"),
    GDT(2, "gdt", "com.milefen.gaming.mediation.GdtAdapterConfiguration");

    private final int mCode;
    private final String mName;
    private final String mAdapterClass;

    AdNetworkType(int code, String name, String adapterClass) {
        mCode = code;
        mName = name;
        mAdapterClass = adapterClass;
    }

    /**
     * Null for a code that names no network.
     */
    public static AdNetworkType fromInt(int code) {
        for (AdNetworkType type : values()) {
            if (type.mCode == code) {
                return type;
            }
        }
        return null;
    }

    public String getName() {
        return mName;
    }

    public String getAdapterClass() {
        return mAdapterClass;
    }
}
