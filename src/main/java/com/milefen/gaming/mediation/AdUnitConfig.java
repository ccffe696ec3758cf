package com.milefen.gaming.mediation;

/**
 * A value of the heartbeat's ad_units map, keyed by ad unit id. It declares no fields: nothing
 * reads one yet.
 */
public class AdUnitConfig {
}
