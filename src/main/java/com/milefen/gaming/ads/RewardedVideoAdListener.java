/*
 * Callbacks covering a rewarded video's load, start, click, playback error, completion and close.
 * Most receive the ad unit id, failures add an ErrorCode, and completion gets a set of ids and a
 * Reward.
 */
package com.milefen.gaming.ads;

import com.milefen.gaming.mediation.ErrorCode;

import java.util.Set;

public interface RewardedVideoAdListener
{
	void onRewardedVideoAdClicked(String adUnitId);
	
	void onRewardedVideoAdClosed(String adUnitId);
	
	void onRewardedVideoAdCompleted(Set<String> allId, Reward reward);
	
	void onRewardedVideoAdLoadFailure(String adUnitId, ErrorCode errorCode);
	
	void onRewardedVideoAdLoadSuccess(String adUnitId);
	
	void onRewardedVideoAdPlaybackError(String adUnitId, ErrorCode errorCode);
	
	void onRewardedVideoAdStarted(String adUnitId);
}
