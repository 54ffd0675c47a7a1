/*
 * Callbacks a game implements to hear about each ad format: loads, failures, closes and, for
 * rewarded video, the show, reward and close, with failures giving an error code string and reward
 * and close giving JSON strings.
 */
package com.beldaza.h5;

/**
 * 游戏侧实现的广告回调，错误码为 AdError 的 code
 */
public interface AdListener {
    void onSplashAdClosed();

    void onNativeAdLoaded();

    void onNativeAdFailed(String code);

    void onNativeAdClosed();

    void onBannerAdLoaded();

    void onBannerAdFailed(String code);

    void onBannerAdClosed();

    void onInterstitialAdLoaded();

    void onInterstitialAdFailed(String code);

    void onInterstitialAdClosed();

    void onRewardedLoaded();

    void onRewardAdFailedToLoad(String code);

    void onRewardShow(String adType);

    void onRewardAdFailedToShow(String code);

    void onRewarded(String rewardJson);

    void onRewardAdClosed(String adInfoJson);
}
