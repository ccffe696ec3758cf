/*
 * Public handle for one rewarded video ad unit. The constructor checks the unit id and the
 * listener with Utility.checkNotNull, keeps both, and builds a RewardedVideoAdManager for the same
 * unit id.
 */
package com.milefen.gaming.ads;

import com.milefen.gaming.utils.Logger;
import com.milefen.gaming.utils.Utility;

public class RewardedVideoAd
{
	/**
	 * Shared by all instances and tagged with the class's simple name.
	 */
	private static Logger mLogger = new Logger(RewardedVideoAd.class.getSimpleName());
	private final String mAdUnitId;
	private final RewardedVideoAdListener mListener;
	private final RewardedVideoAdManager mRewardedVideoAdManager;
	
	public RewardedVideoAd(String adUnitId, RewardedVideoAdListener listener)
	{
		Utility.checkNotNull(adUnitId, "illegal ad unit id");
		Utility.checkNotNull(listener, "illegal rewarded video ad listener");
		
		mAdUnitId = adUnitId;
		mListener = listener;
		mRewardedVideoAdManager = new RewardedVideoAdManager(mAdUnitId);
	}
	
	public boolean isReady()
	{
		return false;
	}
	
	public void loadAd()
	{
	
	}
	
	public void show()
	{
	
	}
}
