/*
 * Holds fixed SDK identity values and the two report hosts. At class load the static block picks
 * hosts from the compile-time environment, which is Prod here, and then a non-empty gamesdk.host
 * system property replaces both hosts with the same value.
 */
package com.milefen.gaming;

public class Constants {
    public static final String TAG             = "GameSDK";
    public static final String PRODUCT_NAME    = "Game SDK";
    public static final int VERSION_CODE       = 1;
    public static final String VERSION_NAME    = "1.0.0";

    public static final Environment environment = Environment.Prod;

    public enum Environment {
        Dev,
        Prod
    };

    /**
     * These are set in the static block below, so until class loading finishes they hold the empty
     * string.
     */
    public static String HEARTBEAT_HOST = "";
    public static String EVENT_REPORT_HOST = "";

    static {
        switch (environment) {
            case Prod:
                HEARTBEAT_HOST = "https://r.sdk.example";
                EVENT_REPORT_HOST = "https://r.sdk.example";
                break;
            default:
                HEARTBEAT_HOST = "http://ptg.dev.example";
                EVENT_REPORT_HOST = "http://event.dev.example";
                break;
        }
        // The setting replaces the host, for example with a stand-in server on this machine.
        String host = getHostSetting();
        if (host != null) {
            HEARTBEAT_HOST = host;
            EVENT_REPORT_HOST = host;
        }
    }

    /**
     * The system property gamesdk.host (for example http://127.0.0.1:8070), or null when unset.
     */
    public static String getHostSetting() {
        String host = System.getProperty("gamesdk.host");
        // An empty value counts as unset, so the environment hosts stay in place.
        return host == null || host.isEmpty() ? null : host;
    }
}
