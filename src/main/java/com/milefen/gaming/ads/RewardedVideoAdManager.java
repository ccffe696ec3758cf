/*
 * Per-unit holder that keeps the ad unit id and fixes its format to AdFormat.Rewarded.
 */
package com.milefen.gaming.ads;

public class RewardedVideoAdManager
{
	public RewardedVideoAdManager(String adUnitId)
	{
		mAdUnitId = adUnitId;
		
	}
	
	private final String mAdUnitId;
	private final AdFormat mAdFormat = AdFormat.Rewarded;
	
	public boolean isReady()
	{
		return false;
	}
	
	public void show()
	{
	
	}
}
