// Stand-in for the ad SDK's native loader (an ad service, not rebuilt): one request at a time, a filled ad handed out once.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.StandIn;

import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private boolean loading;
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading);
    }

    // the stand-in's creative takes the size of the view it is rendered into, so the size extras are not read
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        loading = true;
        StandIn.answerLoad(() -> {
            loading = false;
            loaded = new NativeAd(placementId);
            listener.onNativeAdLoaded();
        }, adError -> {
            loading = false;
            listener.onNativeAdLoadFail(adError);
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}
