// Stand-in for the ad SDK's splash ad (an ad service, not rebuilt): shows a plain creative with a skip control in the container.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandIn;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.answerLoad(() -> {
            ready = true;
            listener.onAdLoaded(false);
        }, listener::onNoAdError);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        container.removeAllViews();
        container.addView(StandIn.creative(activity, "Stand-in splash ad", "Skip",
                () -> listener.onAdClick(info), () -> listener.onAdDismiss(info, null)));
        listener.onAdShow(info);
    }
}
