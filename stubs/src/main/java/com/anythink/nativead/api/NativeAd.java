// Stand-in for the ad SDK's native ad (an ad service, not rebuilt): plain material, rendered by the caller's renderer.
package com.anythink.nativead.api;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandIn;

import java.util.List;

public class NativeAd {
    private final ATAdInfo info;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(String placementId) {
        info = new ATAdInfo(placementId);
    }

    public String getTitle() {
        return "Stand-in native title";
    }

    public String getDescriptionText() {
        return "Stand-in native description";
    }

    public String getCallToActionText() {
        return "Open";
    }

    public void setNativeEventListener(ATNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    public void destroy() {
        eventListener = null;
        dislikeListener = null;
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View content = renderer.createView();
        renderer.renderAdView(content, this);
        view.removeAllViews();
        view.addView(content);
    }

    // closeParams places the close control; null puts it at the top end
    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams closeParams) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> eventListener.onAdClicked(view, info));
        }
        if (dislikeListener != null) {
            view.addView(StandIn.closeControl(view.getContext(), "Close", () -> dislikeListener.onAdCloseButtonClick(view, info)),
                    closeParams != null ? closeParams : new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        eventListener.onAdImpressed(view, info);
    }
}
