package com.milefen.gaming.mediation;

/**
 * The outcome that an ad network adapter reports.
 */
public enum ErrorCode {
    SUCCESS
}
