// Stand-in for the ad SDK's rewarded video (an ad service, not rebuilt): a full-screen creative that plays for a short time, then rewards.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;

import java.util.Map;

public class ATRewardVideoAd {
    /**
     * A fixed play time for every ad, whereas the SDK's video plays as long as its creative runs.
     */
    public static final long PLAY_MILLIS = 3000;
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    // server-side reward verification is not stood in for: the extras are taken and sent nowhere
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void load() {
        StandIn.answerLoad(() -> {
            ready = true;
            listener.onRewardedVideoAdLoaded();
        }, listener::onRewardedVideoAdFailed);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ATAdInfo info = new ATAdInfo(placementId);
        if (!ready) {
            listener.onRewardedVideoAdPlayFailed(new AdError("not_ready", "code:not_ready, desc:no rewarded video is loaded"), info);
            return;
        }
        if (StandIn.failPlay(error -> listener.onRewardedVideoAdPlayFailed(error, info))) {
            return;
        }
        ready = false;
        View ad = StandIn.showFullScreen(activity, "Stand-in rewarded video",
                () -> listener.onRewardedVideoAdPlayClicked(info), () -> listener.onRewardedVideoAdClosed(info));
        listener.onRewardedVideoAdPlayStart(info);
        // The reward fires only if the ad is still attached after PLAY_MILLIS, so closing earlier
        // gives no reward.
        StandIn.later(() -> {
            if (ad.getParent() != null) {
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
            }
        }, PLAY_MILLIS);
    }
}
