// Stand-in for the ad SDK's native ad (an ad service, not rebuilt): plain material, rendered by the caller's renderer.
package com.anythink.nativead.api;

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

    /**
     * Fixed text for every ad, whereas the SDK's native ad returns the creative's own title; the
     * description and call-to-action text are fixed the same way.
     */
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

    // the stand-in always puts the close control at the top end, so closeParams is not read
    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams closeParams) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> eventListener.onAdClicked(view, info));
        }
        if (dislikeListener != null) {
            StandIn.addCloseControl(view, "Close", () -> dislikeListener.onAdCloseButtonClick(view, info));
        }
        eventListener.onAdImpressed(view, info);
    }
}
