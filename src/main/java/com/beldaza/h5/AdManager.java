/*
 * Wraps the ad SDK's splash, native, banner, interstitial and rewarded-video units behind one
 * lazily created shared instance that the game calls to load, show and hide ads, with outcomes
 * reported through an AdListener. initAdSdk has to run first: it stores the Activity and listener,
 * builds the FrameLayout containers and creates each ad object with its callbacks, and the other
 * load and show methods dereference those fields. Showing works by attaching a view or container
 * to the Activity's content root on the UI thread. A show call that finds no ready ad falls back
 * to starting a load. Static flags carry load state and the interstitial lock between the SDK
 * callbacks and the show methods.
 */
package com.beldaza.h5;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.reyun.a.b.a_2;
import com.zqh5.xyx.libzqsdk.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the ad objects created in initAdSdk, the containers their views are placed in, and the
 * flags that link show requests to later load callbacks.
 */
public class AdManager {
    private static final String TAG = "AdManager";
    // 单例模式
    private static volatile AdManager instance;
    private Activity activity;
    private Handler mainHandler; // 主线程Handler
    private AdListener adListener;

    private ATSplashAd splashAd;
    private NativeAd nativeAd;
    private ATNative nativeLoader;
    /**
     * Computed in loadNativeAd and used in showNativeAd as the size of nativeAdView; both stay
     * zero until loadNativeAd has run.
     */
    private int nativeAdWidth;
    private int nativeAdHeight;
    private ATNativeAdView nativeAdView;
    private ATBannerView bannerView;
    private ATInterstitial interstitialAd;//全屏插屏
    private ATRewardVideoAd rewardVideoAd;
    /**
     * Replaced by a new FrameLayout on every showNativeAd, so this always refers to the container
     * most recently attached.
     */
    private FrameLayout nativeContainer;
    private FrameLayout extraContainer;
    private FrameLayout splashContainer;
    /**
     * Remembered from the last loadRewardAd call so the reload after a close and the fallback load
     * in showRewardAd reuse the same id; null before the first loadRewardAd.
     */
    private String rewardUserId;

    /**
     * Set true by onBannerLoaded and false by onBannerClose.
     */
    public static boolean isLoadBanner=false;
    /**
     * Set true when the loader reports a load and false on the first impression of a shown native
     * ad.
     */
    public static boolean isLoadNative=false;
    /**
     * Both interstitial flags move together because the video interstitial reuses the full-screen
     * interstitial unit.
     */
    public static boolean isLoadInterstitial=false;//全屏插屏
    public static boolean isLoadVideoInterstitial=false;//视频插屏
    /**
     * Set by the reward load callbacks and cleared on close; showRewardAd checks this before
     * asking the SDK whether the ad is ready.
     */
    private static boolean isRewardLoaded = false;

    private boolean isIdle = false; // 是否空闲
    /**
     * The three requested flags let load callbacks and hide methods tell a real show request from
     * a plain preload.
     */
    private boolean isSplashRequested = false; // 开屏广告是否被请求显示
    private boolean isNativeRequested = false; // 原生广告是否被请求显示
    private boolean isBannerRequested = false; // 横幅广告是否被请求显示
    /**
     * Cleared when an interstitial or rewarded video starts showing and set again on close or
     * playback error of either, so a second interstitial can't be shown over a running ad.
     */
    public static boolean canShowInterstitial=true;//是否能展示插屏广告

    /**
     * Reset to zero at each rewarded show, incremented per click, and reported as rewardClickNum
     * in the close JSON.
     */
    private int rewardClickCount=0;//激励视频奖励点击次数

    /**
     * Private, so instances only come from getAdManager; the handler is bound to the main looper
     * whatever thread first calls getAdManager.
     */
    private AdManager() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check, under the
     * class lock, stops two racing threads from each creating one.
     */
    public static AdManager getAdManager() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the Activity's content FrameLayout, the parent every ad view here is attached to;
     * null when no Activity is given.
     */
    public FrameLayout getRootLayout(Activity activity) {
        if (activity == null) return null;
        return activity.findViewById(android.R.id.content);
    }

    /**
     * 将 广告View添加到 根布局上
     *
     * @param activity
     * @param view
     * @param layoutParams
     */
    public void addAdView(Activity activity, View view, FrameLayout.LayoutParams layoutParams) {
        // Any null argument makes the call a silent no-op.
        if (activity == null) return;
        if (view == null) return;
        if (layoutParams == null) return;
        // Overwrites the stored Activity, so later calls act on whichever Activity was passed most
        // recently.
        this.activity = activity;
        // View hierarchy changes must run on the UI thread; when already on it, runOnUiThread runs
        // the task at once, which keeps remove-then-add sequences in order.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout rootLayout = getRootLayout(activity);
                if (rootLayout == null) { // 防空处理
                    return;
                }
                // Android's addView throws if the view already has a parent, which is why
                // showBannerAd and showNativeAd detach first; the passed params replace any params
                // the view had.
                rootLayout.addView(view, layoutParams);
            }
        });
    }

    /**
     * 移除  游戏主界面上一次显示的广告View
     *
     * @param activity
     * @param view
     */
    public void removeAdView(Activity activity, View view) {
        if (activity == null) return;
        if (view == null) return;
        this.activity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout rootLayout = getRootLayout(activity);
                if (rootLayout == null) { // 防空处理
                    return;
                }
                // removeView ignores a view that isn't a child of the root, so hiding something
                // never shown does nothing here.
                rootLayout.removeView(view);
            }
        });
    }

    /**
     * 初始化广告SDK
     *
     * @param activity
     */
    public void initAdSdk(final Activity activity, final AdListener adListener) {
        // Listener and Activity are stored before the ad objects because their anonymous callbacks
        // read these fields.
        this.adListener = adListener;
        this.activity = activity;
        nativeContainer = new FrameLayout(this.activity);
        extraContainer = new FrameLayout(this.activity);
        splashContainer = new FrameLayout(this.activity);
        // The splash container is transparent and is later attached at full-screen size.
        splashContainer.setBackgroundColor(Color.TRANSPARENT);

        //开屏
        String splashUnitId = AdConfig.TopOnSplashAdUnitId;
        splashAd = new ATSplashAd(activity, splashUnitId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                Log.i(TAG, "ATSplashAd onAdLoaded");
                // Acts only when showSplashAd asked for the ad; a preload through loadSplashAd
                // just leaves the ad cached for the next show.
                if (isSplashRequested) {
                    // When isTimeout is true the splash flow is closed instead of showing the ad
                    // late.
                    if (isTimeout) {
                        hideSplashAd();
                    } else {
                        if (splashAd.isAdReady()) {
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT);

                            // Same attach-then-show path as showSplashAd: the container goes onto
                            // the root first, then the SDK renders into it.
                            addAdView(AdManager.this.activity, splashContainer, layoutParams);
                            splashAd.show(AdManager.this.activity, splashContainer);
                        }
                    }
                }
            }

            @Override
            public void onAdLoadTimeout() {
                Log.i(TAG, "ATSplashAd onAdLoadTimeout");
                // A timeout or no-fill during a requested show still ends the splash, so the game
                // receives onSplashAdClosed instead of waiting.
                if (isSplashRequested) {
                    hideSplashAd();
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                Log.i(TAG, "" + adError.getFullErrorInfo());
                if (isSplashRequested) {
                    hideSplashAd();
                }
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                Log.i(TAG, atAdInfo.toString());
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                Log.i(TAG, "");
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
                Log.i(TAG, "ATSplashAd onAdDismiss");
                // Every dismiss goes through hideSplashAd, which detaches the container, notifies
                // the listener and reloads if a show was pending.
                hideSplashAd();
            }
        });

        //信息流
        String nativeUnitId = AdConfig.TopOnNativeAdUnitId;
        nativeLoader = new ATNative(activity, nativeUnitId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Log.i(TAG, "onNativeAdLoaded");
                // Load failure only forwards the error code and leaves isLoadNative unchanged.
                isLoadNative=true;
                adListener.onNativeAdLoaded();
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Log.i(TAG, "onNativeAdLoadFail:" + adError.getFullErrorInfo());
                adListener.onNativeAdFailed(adError.getCode());
            }
        });

        // One ATNativeAdView is created and reused by every showNativeAd; the null check keeps the
        // existing view if initAdSdk runs again.
        if (nativeAdView == null) {
            nativeAdView = new ATNativeAdView(activity);
        }

        //动态Banner
        String bannerUnitId = AdConfig.TopOnBannerAdUnitId;
        bannerView = new ATBannerView(this.activity);
        bannerView.setPlacementId(bannerUnitId);
        // Banner width starts as the full screen width in pixels, but showBannerAd attaches it
        // with its own WRAP_CONTENT params, which replace these.
        int width = this.activity.getResources().getDisplayMetrics().widthPixels;
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                isLoadBanner=true;
                adListener.onBannerAdLoaded();
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.e(TAG, "onBannerFailed:" + adError.getFullErrorInfo());
                adListener.onBannerAdFailed(adError.getCode());
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // A user close clears the loaded flag, detaches the banner from any parent and
                // notifies the game.
                isLoadBanner=false;
                if (bannerView != null) {
                    if (bannerView.getParent() != null) {
                        ((ViewGroup)bannerView.getParent()).removeView(bannerView);
                    }
                }
                 adListener.onBannerAdClosed();
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e(TAG, "onBannerAutoRefreshFail:" +adError.getFullErrorInfo());
            }
        });

        //插屏
        String interstitialUnitId = AdConfig.TopOnInterstitialAdUnitId;
        interstitialAd = new ATInterstitial(this.activity, interstitialUnitId);
        interstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.e(TAG, "onInterstitialAdLoaded");
                // A single load marks both interstitial kinds ready, since both show this one ad
                // object.
                isLoadInterstitial=true;
                isLoadVideoInterstitial=true;
                 adListener.onInterstitialAdLoaded();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e(TAG, "onInterstitialAdLoadFail:"+adError.getFullErrorInfo());
                // Load failure clears the flags without notifying the listener.
                isLoadInterstitial=false;
                isLoadVideoInterstitial=false;
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                Log.e(TAG, "onInterstitialAdClose");
                // Close clears the ready flags, releases the show lock, notifies the game and
                // immediately starts loading the next ad so a later showInterstitialAd can find it
                // ready.
                isLoadInterstitial=false;
                isLoadVideoInterstitial=false;
                canShowInterstitial=true;
                adListener.onInterstitialAdClosed();
                loadInterstitialAd();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.e(TAG, "onInterstitialAdVideoError:"+adError.getFullErrorInfo());
                // A playback error releases the show lock so the next showInterstitialAd is not
                // blocked.
                canShowInterstitial=true;
                adListener.onInterstitialAdFailed(adError.getCode());
            }
        });

        //激励
        String rewardUnitId = AdConfig.TopOnRewrdVideoAdUnitId;
        rewardVideoAd = new ATRewardVideoAd(this.activity, rewardUnitId);
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Readiness is tracked here as well as in the SDK; showRewardAd requires both.
                isRewardLoaded = true;
                Log.e(TAG,"onRewardedVideoAdLoaded");
                 adListener.onRewardedLoaded();
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                isRewardLoaded = false;
                Log.e(TAG,"onRewardedVideoAdFailed:"+adError.getFullErrorInfo());
                 adListener.onRewardAdFailedToLoad(adError.getCode());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                // adType is picked from the network firm id, then passed with the ad source id to
                // a_2.a and to the game's onRewardShow.
                String adType="";
                if (atAdInfo.getNetworkFirmId()==15){
                    adType="";
                }else if (atAdInfo.getNetworkFirmId()==8){
                    adType="";
                }
                a_2.a(adType,atAdInfo.getAdsourceId(),"");
                 adListener.onRewardShow(adType);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                Log.e(TAG,"onRewardedVideoAdPlayFailed:"+adError.getFullErrorInfo());
                // showRewardAd cleared the interstitial lock before showing, so a failed playback
                // has to release it.
                canShowInterstitial=true;
                 adListener.onRewardAdFailedToShow(adError.getCode());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                Log.e(TAG,"onRewardedVideoAdClosed");
                // Close resets reward readiness, releases the interstitial lock, reports the ad's
                // revenue details and click count as JSON, then reloads with the stored user id.
                isRewardLoaded =false;
                canShowInterstitial=true;
                double ecpm=atAdInfo.getEcpm();
                JSONObject object = new JSONObject();
                // A JSONException is only printed, so the listener still receives the object with
                // whatever fields were added before the failure.
                try {
                    object.put("networkFirmId",atAdInfo.getNetworkFirmId());
                    object.put("networkPlacementId",atAdInfo.getNetworkPlacementId());
                    object.put("adsourceId",atAdInfo.getAdsourceId());
                    object.put("",ecpm);
                    object.put("ecpmPrecision",atAdInfo.getEcpmPrecision());
                    object.put("currency",atAdInfo.getCurrency());
                    object.put("headerBiddingAdsource",atAdInfo.isHeaderBiddingAdsource());
                    object.put("publisherRevenue",atAdInfo.getPublisherRevenue());
                    object.put("country",atAdInfo.getCountry());
                    object.put("topOnPlacementId",atAdInfo.getTopOnPlacementId());
                    object.put("showId",atAdInfo.getShowId());
                    // For example, two clicks during one video give rewardClickNum 2 here, because
                    // showRewardAd reset the counter to zero before showing.
                    object.put("rewardClickNum",rewardClickCount);
                    object.put("status",true);
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                adListener.onRewardAdClosed(object.toString());
                loadRewardAd(rewardUserId);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                String adType="";
                if (atAdInfo.getNetworkFirmId()==15){
                    adType="";
                }else if (atAdInfo.getNetworkFirmId()==8){
                    adType="";
                }
                a_2.a(adType,atAdInfo.getAdsourceId());
                // Counts clicks for the current video; read when it closes.
                rewardClickCount++;
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                Log.i(TAG, "mTpReward onAdReward: 奖励项目："+atAdInfo.getScenarioRewardName()+atAdInfo.getScenarioRewardNumber());
                int rewardCount=atAdInfo.getScenarioRewardNumber();
                String rewardName=atAdInfo.getScenarioRewardName();
                // The reward is passed on as JSON, e.g. a scenario reward named coin with number
                // 10 becomes {"name":"coin","amount":10}.
                JSONObject object=new JSONObject();
                try {
                    object.put("name",rewardName);
                    object.put("amount",rewardCount);
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                AdManager.this.adListener.onRewarded(object.toString());
            }
        });

    }

    public void loadIconGameAd(final String iconGameAdId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void showIconGameAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void loadIconWithdrawalAd(final String iconWithdrawalAdId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void hideIconGameAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void hideIconWithdrawalAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Releases the banner and the native ad last stored by showNativeAd; the other ad objects are
     * not touched here.
     */
    public void onDestroy(Context context) {
         Log.i(TAG, "onDestroy");
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Results come back through the splash listener set in initAdSdk; calling this before
     * initAdSdk fails because splashAd is still null.
     */
    public void loadSplashAd(){
        Log.i(TAG, "loadSplashAd");
        splashAd.loadAd();
    }

    /**
     * 显示开屏广告
     */
    public void showSplashAd(){
        Log.i(TAG, "showSplashAd");
        // The flag is set before the readiness check so that, if this falls back to loading,
        // onAdLoaded shows the ad once it arrives.
        isSplashRequested = true;
        if (splashAd.isAdReady()) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            addAdView(activity, splashContainer, layoutParams);
            splashAd.show(activity, splashContainer);
        }else {
            loadSplashAd();
        }
    }

    /**
     * 隐藏开屏广告
     */
    public void hideSplashAd(){
        Log.i(TAG, "hideSplashAd");
        // Each call notifies onSplashAdClosed, but only the first one after a show request
        // reloads: it clears the flag, so a dismiss followed by a second hide starts just one new
        // load.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeAdView(activity, splashContainer);
                adListener.onSplashAdClosed();
                if (isSplashRequested){
                    isSplashRequested = false;
                    loadSplashAd();
                }
            }
        });
    }

    //预加载原生广告
    public void loadNativeAd(){
        Log.i(TAG, "loadNativeAd");
        if(nativeLoader!=null) {
            // Returns early while a request is in flight so repeated calls don't stack duplicate
            // loads.
            if (nativeLoader.checkAdStatus().isLoading()) {
                Log.i(TAG, "NativeAd is Loading");
                return;
            }

            // Size worked through: on a 1080 px wide screen at density 3, the 10 dp padding is 30
            // px, so width is 1080 - 60 = 1020 and height is 340 dp = 1020 px minus 60 = 960.
            int paddingDp = 10;
            int paddingPx = dpToPx(activity, paddingDp);
            int desiredWidth = activity.getResources().getDisplayMetrics().widthPixels;
            this.nativeAdWidth = desiredWidth - paddingPx * 2;
            int desiredHeight = dpToPx(activity, 340);
            this.nativeAdHeight = desiredHeight - paddingPx * 2;
            Map<String, Object> localMap = new HashMap<>();
            localMap.put("key_width", nativeAdWidth);
            localMap.put("key_height", nativeAdHeight);
            // The computed size is passed to the SDK through local extras under key_width and
            // key_height before the request is made.
            nativeLoader.setLocalExtra(localMap);

            nativeLoader.makeAdRequest();
        }
    }

    public void showNativeAd() {
        Log.i(TAG, "showNativeAd");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (nativeLoader == null) {
                    Log.i(TAG, "atNatives is null");
                    return;
                }

                // Marks a show as requested so hideNativeAd knows to preload the next ad.
                isNativeRequested = true;
                //拿到广告对象，广告对象如果存在则show
                final NativeAd nativeAd = nativeLoader.getNativeAd();
                if(nativeAd != null) {
                    if (nativeAdView != null) {
                        // The reused ad view is emptied and, if still inside the old container,
                        // detached from it, because addView below would throw on a view that
                        // already has a parent.
                        nativeAdView.removeAllViews();//清除广告
                        ViewParent parent = nativeAdView.getParent();
                        if (parent != null) {
                            nativeContainer.removeAllViews();
                        }
                        removeAdView(activity, nativeContainer);
                        // A fresh white container is built each time and pinned bottom-centre,
                        // holding the ad view at the size computed in loadNativeAd.
                        nativeContainer = new FrameLayout(activity);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        nativeContainer.setBackgroundColor(activity.getResources().getColor(R.color.colorWhite));
                        nativeContainer.addView(nativeAdView, new FrameLayout.LayoutParams(nativeAdWidth, nativeAdHeight));

                        addAdView(activity, nativeContainer, layoutParams);
                    }

                    // Kept so onDestroy can destroy the ad last shown.
                    AdManager.this.nativeAd = nativeAd;

                    //调用setNativeEventListener方法设置广告监听
                    nativeAd.setNativeEventListener(new ATNativeEventListener() {
                        @Override
                        public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                            Log.i(TAG, "native ad onAdImpressed" + "\n" + atAdInfo.toString());
                            // The first impression clears isLoadNative, since this ad has been
                            // used.
                            isLoadNative=false;
                        }

                        @Override
                        public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                             Log.i(TAG, "native ad onAdClicked:\n" + atAdInfo.toString());
                        }

                        @Override
                        public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                             Log.i(TAG, "native ad onAdVideoStart");
                        }

                        @Override
                        public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                             Log.i(TAG, "native ad onAdVideoEnd");
                        }

                        @Override
                        public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                             Log.i(TAG, "native ad onAdVideoProgress:" + i);
                        }
                    });


                    nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                        @Override
                        public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                             Log.i(TAG, "native ad onAdCloseButtonClick");
                            // The close button only detaches the ad view; the white container
                            // stays on screen until hideNativeAd removes it.
                            if (atNativeAdView.getParent() != null) {
                                ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                            }
                        }
                    });


                    //调用renderAdView方法进行视图渲染，调用prepare方法进行广告可点击区域的声明。
                    NativeDemoRender demoRender = new NativeDemoRender(activity);
                    // renderAdView fills the shared view through the renderer, then prepare
                    // registers the renderer's click view as the clickable area.
                    nativeAd.renderAdView(nativeAdView, demoRender);
                    nativeAd.prepare(nativeAdView,demoRender.getClickView(),null);
                }else {
                    loadNativeAd(); // 如果广告不存在，则调用loadNative加载广告
                }
            }
        });
    }

    public void hideNativeAd() {
        Log.i(TAG, "hideNativeAd");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Empties and detaches the container, notifies the game, and preloads only when a
                // show had been requested, so a hide without a prior show starts no load.
                nativeContainer.removeAllViews();
                removeAdView(activity, nativeContainer);
                adListener.onNativeAdClosed();
                if (isNativeRequested) {
                    isNativeRequested = false;
                    loadNativeAd();
                }
            }
        });
    }

    //加载全屏插屏广告
    public void loadInterstitialAd() {
        Log.e(TAG, "loadInterstitialAd");
        // Results come back through the interstitial listener set in initAdSdk.
        interstitialAd.load();
    }

    //是否加载完成，方便点击的时候判断
    public boolean isInterstitialReady(){
        // Returns false before initAdSdk instead of failing on the null field.
        if(interstitialAd == null){
            return false;
        }
        return interstitialAd.isAdReady();
    }

    //展示插屏广告
    public void showInterstitialAd(String interstitialAdId) {
        Log.e(TAG, "showInterstitialAd");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Three outcomes: ready and unlocked shows the ad and locks further shows; ready
                // but locked only logs; not ready starts a load, and no show follows it
                // automatically.
                if (interstitialAd.isAdReady()) {
                    if(canShowInterstitial) {
                        interstitialAd.show(activity);
                        canShowInterstitial=false;
                    }else {
                        Log.e(TAG,"");
                    }
                }else {
                    loadInterstitialAd(); // 如果广告不存在，则调用loadInterstitial加载广告
                }
            }
        });
    }

    public void loadVideoInterstitialAd(){
        Log.e(TAG, "loadVideoInterstitialAd");
        // The video interstitial shares the full-screen interstitial unit, so this is the same
        // load.
        loadInterstitialAd();
    }

    public void showVideoInterstitialAd(String videoAdId) {
        Log.e(TAG, "showVideoInterstitialAd");
        //利用原来全屏插屏的代码来实现
        showInterstitialAd(videoAdId);
    }

    public void loadBannerAd(){
        // Results come back through the banner listener; showBannerAd attaches the view whether or
        // not a load has finished.
        bannerView.loadAd();
    }

    public void showBannerAd() {
        Log.i(TAG, "showBannerAd:" );
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isBannerRequested = true;
                // Detaching first lets the banner be shown again without addView throwing; both
                // nested runOnUiThread calls run at once on the UI thread, so removal happens
                // before the add.
                removeAdView(activity, bannerView);
                int width = activity.getWindowManager().getDefaultDisplay().getWidth();
                Log.i(TAG, "width:" + width);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                // Bottom-centred with a 5 dp margin, e.g. 15 px at density 3.
                layoutParams.bottomMargin = dpToPx(activity, 5);
                addAdView(activity, bannerView, layoutParams);
                bannerView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hideBannerAd(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Detaches the banner and sends the same onBannerAdClosed callback as a user
                // close, but leaves isLoadBanner as it is.
                if (bannerView != null) {
                    removeAdView(activity, bannerView);
                }
                adListener.onBannerAdClosed();
            }
        });
    }

    /**
     * 预加载激励广告
     */
    public void loadRewardAd(String userId) {
        Log.i(TAG, "loadRewardAd");
        // Stored so the reload after a close and the fallback in showRewardAd send the same id.
        this.rewardUserId = userId;
        // The user id goes out as both user_id and user_custom_data in the local extras used for
        // server-side reward checks.
        Map<String, Object> setting = new HashMap<>();
        // 用于指定服务端激励验证的user id
        setting.put("user_id", userId);
        // 用于指定服务端激励验证的自定义数据
        setting.put("user_custom_data", userId);
        rewardVideoAd.setLocalExtra(setting);
        rewardVideoAd.load();
    }


    public boolean isRewardReady() {
        if (rewardVideoAd == null) {
            return false;
        }
        return rewardVideoAd.isAdReady();
    }


    //展示奖励广告
    public void showRewardAd(final String taskId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both this flag and the SDK's isAdReady must be true to show; if the flag is set
                // but the SDK reports not ready, the call does nothing.
                if (isRewardLoaded) {
                    Log.i(TAG, "showRewardAd: 已加载");
                    if (rewardVideoAd.isAdReady()) {
                        // The interstitial lock and the click counter are reset just before
                        // showing; the close or play-failure callback releases the lock again.
                        canShowInterstitial=false;
                        rewardClickCount=0;
                        rewardVideoAd.show(activity); // 激励视频加载完成后展示
                        Log.i(TAG, "showRewardAd: 展示");
                    }
                }else {
                    // Falls back to loading with the stored user id; the video is not shown
                    // automatically when that load completes.
                    loadRewardAd(rewardUserId); // 激励视频未加载完成时，触发加载接口
                    Log.i(TAG, "");
                }
            }
        });
    }

    /**
     * Sets SDK-wide custom rules and the channel through static ATSDK calls, so it doesn't depend
     * on initAdSdk having run.
     */
    public void initCustomMap(String segmentId){
        Map<String, Object> customMap = new HashMap<>();
        customMap.put("segment_id", segmentId);
        // 设置自定义规则
        ATSDK.initCustomMap(customMap);
        // 设置自定义渠道号
        ATSDK.setChannel(AdConfig.AdCode);
    }

    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * density + 0.5F);
    }


    public static void removeFromParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        // Returns quietly when the view has no parent or the parent is not a ViewGroup; otherwise
        // the view is detached.
        if (parent == null || !(parent instanceof ViewGroup)) return;
        ((ViewGroup) parent).removeView(view);
    }
}
