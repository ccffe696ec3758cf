/*
 * Empty type handed to listeners when a rewarded video completes.
 */
package com.milefen.gaming.ads;

public class Reward
{
}
