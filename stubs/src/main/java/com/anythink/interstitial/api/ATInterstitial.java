// Stand-in for the ad SDK's interstitial (an ad service, not rebuilt): shows a plain full-screen creative with a close control.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandIn;

/**
 * This stub never calls onInterstitialAdVideoStart or onInterstitialAdVideoEnd, whereas the SDK
 * calls them for video interstitials.
 */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.answerLoad(() -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        }, listener::onInterstitialAdLoadFail);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (StandIn.failPlay(listener::onInterstitialAdVideoError)) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        StandIn.showFullScreen(activity, "Stand-in interstitial ad",
                () -> listener.onInterstitialAdClicked(info), () -> listener.onInterstitialAdClose(info));
        listener.onInterstitialAdShow(info);
    }
}
