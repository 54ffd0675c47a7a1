/*
 * Groups, as public string constants, one ad unit id for each ad format (splash, native, banner,
 * interstitial, rewarded video) and the channel code that the tests expect to reach the SDK.
 */
package com.beldaza.h5;

/**
 * 广告位配置：以下均为占位值，接入时换成应用自己的广告位 id 与渠道号
 */
public class AdConfig {
    public static final String TopOnSplashAdUnitId = "splash_placement_id";
    public static final String TopOnNativeAdUnitId = "native_placement_id";
    public static final String TopOnBannerAdUnitId = "banner_placement_id";
    public static final String TopOnInterstitialAdUnitId = "interstitial_placement_id";
    public static final String TopOnRewrdVideoAdUnitId = "reward_video_placement_id";
    public static final String AdCode = "channel_code";
}
