// Stand-in for the ad SDK (an ad service, not rebuilt): what its ad classes share here: answers, the fill switch, creatives.
package com.anythink.core.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public final class StandIn {
    private static boolean fill = true;
    private static boolean playable = true;

    private StandIn() {
    }

    public static void setFill(boolean fill) {
        StandIn.fill = fill;
    }

    public static void setPlayable(boolean playable) {
        StandIn.playable = playable;
    }

    // a test switches plays off to see a ready ad fail: the failure is posted, as a player reports it after show returns
    public static boolean failPlay(Consumer<AdError> onFail) {
        if (playable) {
            return false;
        }
        later(() -> onFail.accept(new AdError("play_failed", "code:play_failed, desc:the stand-in ad SDK is set to fail plays")), 0);
        return true;
    }

    public static void later(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /**
     * Every load is answered from the fill switch on the main looper's next run, whereas the SDK's
     * loads wait on ad networks.
     */
    public static void answerLoad(Runnable onFill, Consumer<AdError> onNoFill) {
        // The switch is read when the load starts, so turning fill back on before idling still
        // delivers a no-fill answer.
        boolean filled = fill;
        later(() -> {
            if (filled) {
                onFill.run();
            } else {
                onNoFill.accept(new AdError("no_fill", "code:no_fill, desc:the stand-in ad SDK is set to no fill"));
            }
        }, 0);
    }

    // puts a close control at the top end of the ad
    public static void addCloseControl(FrameLayout ad, String label, Runnable onClose) {
        Button close = new Button(ad.getContext());
        close.setText(label);
        close.setOnClickListener(v -> onClose.run());
        ad.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public static FrameLayout creative(Context context, String text, String closeLabel, Runnable onClick, Runnable onClose) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(0xFF263238);
        TextView body = new TextView(context);
        body.setText(text);
        body.setTextColor(Color.WHITE);
        body.setGravity(Gravity.CENTER);
        body.setOnClickListener(v -> onClick.run());
        ad.addView(body, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addCloseControl(ad, closeLabel, () -> {
            if (ad.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            onClose.run();
        });
        return ad;
    }

    public static View showFullScreen(Activity activity, String text, Runnable onClick, Runnable onClose) {
        View ad = creative(activity, text, "Close", onClick, onClose);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return ad;
    }
}
