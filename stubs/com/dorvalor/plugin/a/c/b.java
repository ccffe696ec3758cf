package com.dorvalor.plugin.a.c;

/**
 * Stand-in for the ad plugin's callback interface (an ad service, not rebuilt), which the plugin
 * hands to its ads.
 */
public interface b {
    void a();

    void a(Object adInfo);

    void b();

    void c();
}
