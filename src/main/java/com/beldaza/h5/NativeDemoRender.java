/*
 * Renders a native ad by inflating a layout, copying the ad's title, description and
 * call-to-action text into its three text views, and keeping those views in a list the caller
 * reads back through getClickView as the ad's clickable views.
 */
package com.beldaza.h5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.NativeAd;
import com.zqh5.xyx.libzqsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告渲染：标题、描述、行动按钮
 */
public class NativeDemoRender implements ATNativeAdRenderer {
    private final Context context;
    private final List<View> clickViews = new ArrayList<>();

    public NativeDemoRender(Context context) {
        this.context = context;
    }

    @Override
    public View createView() {
        return LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
    }

    @Override
    public void renderAdView(View view, NativeAd ad) {
        // Cleared first so that a reused renderer does not keep an earlier ad's views; without it
        // the click list would grow by three views on each render.
        clickViews.clear();
        bind(view, R.id.native_title, ad.getTitle());
        bind(view, R.id.native_desc, ad.getDescriptionText());
        bind(view, R.id.native_cta, ad.getCallToActionText());
    }

    private void bind(View view, int id, String text) {
        // If the inflated layout lacks this id, textView is null and setText throws a
        // NullPointerException.
        TextView textView = view.findViewById(id);
        textView.setText(text);
        clickViews.add(textView);
    }

    /**
     * Returns the live list, not a copy, so a later renderAdView empties what an earlier caller
     * holds.
     */
    public List<View> getClickView() {
        return clickViews;
    }
}
