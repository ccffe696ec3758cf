/*
 * Lists ad formats, each with a name and a numeric code; equalsTo matches a format only by its
 * code, e.g. Rewarded matches 2.
 */
package com.milefen.gaming.ads;

public enum AdFormat
{
	FullScreenVideo("video", 1),
	Rewarded("rewarded", 2),
	Banner("banner", 3),
	Splash("splash", 4),
	Interstitial("interstitial", 5);
	
	private final String mName;
	private final int mCode;
	
	AdFormat(String name, int code)
	{
		mName = name;
		mCode = code;
	}
	

	public boolean equalsTo(int code)
	{
		return mCode == code;
	}
	
}
