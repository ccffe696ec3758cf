package com.milefen.gaming.toolbox;

/**
 * 红包记录
 */
public class RedEnvelopeRecord {
}
