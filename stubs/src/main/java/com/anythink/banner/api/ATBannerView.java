// Stand-in for the ad SDK's banner view (an ad service, not rebuilt): a loaded banner holds a plain creative with a close control.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandIn;

/**
 * This stub never calls onBannerAutoRefreshed or onBannerAutoRefreshFail, whereas the SDK's banner
 * can refresh itself.
 */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private ATAdInfo info;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.answerLoad(() -> {
            info = new ATAdInfo(placementId);
            removeAllViews();
            addView(StandIn.creative(getContext(), "Stand-in banner ad", "Close",
                    () -> listener.onBannerClicked(info), () -> listener.onBannerClose(info)));
            listener.onBannerLoaded();
        }, listener::onBannerFailed);
    }

    public void destroy() {
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0) {
            listener.onBannerShow(info);
        }
    }
}
