// Stand-in for the ad SDK's native renderer type (an ad service, not rebuilt): makes the ad's view and fills it from the ad.
package com.anythink.nativead.api;

import android.view.View;

public interface ATNativeAdRenderer {
    View createView();

    void renderAdView(View view, NativeAd ad);
}
