/*
 * Holds the production and test app identifiers and keys, plus the ad placement IDs for splash,
 * banner, interstitial, native and rewarded-video ads, as string constants.
 */
package org.cocos2dx.javascript;

/**
 * SDK常量类
 */
public class SDKConstants {
    /**
     * Static final String literals are inlined into callers at compile time, so changing a value
     * means recompiling the code that reads it.
     */
    public static final String appid = "YOUR_APP_ID";    //正式服
    public static final String appKey = "YOUR_APP_KEY"; //正式服key
    public static final String appid_test = "YOUR_TEST_APP_ID";    //测试服
    public static final String appKey_test = "YOUR_TEST_APP_KEY"; //测试服key

    //代码位id
    public static final String mPlacementId_SplashAd = "YOUR_SPLASH_PLACEMENT_ID";
    public static final String mPlacementId_BannerAd = "YOUR_BANNER_PLACEMENT_ID";
    public static final String mPlacementId_InterstitialAd = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static final String mPlacementId_NativeAD = "YOUR_NATIVE_PLACEMENT_ID";
    public static final String mPlacementId_RewardVideoAd = "YOUR_REWARD_VIDEO_PLACEMENT_ID";
}
