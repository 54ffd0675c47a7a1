/*
 * Drives the ad manager through every ad format in turn on a Robolectric activity, with a dynamic
 * proxy printing each listener callback and a recursive dump printing the views under the root
 * layout after each step. The ad SDK classes post their answers to the main looper, so the run
 * idles it after each load, close or press that starts one. A press finds views by their visible
 * text and clicks the first match. The run ends by destroying the activity while a banner is
 * showing, then prints what is left on screen.
 */
package com.beldaza.h5;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.rewardvideo.api.ATRewardVideoAd;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A game's part, job by job: run alone with mvn test -Dtest=AdManagerExample. It prints and asserts nothing. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerExample {
    private ViewGroup root;

    @Test
    public void playEveryJob() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // All AdListener methods return void, so the handler can return null; it prints the method
        // name plus the first argument, or the name alone for methods without arguments.
        AdListener listener = (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
                new Class<?>[]{AdListener.class}, (proxy, method, args) -> {
                    System.out.println("  callback " + method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                });
        AdManager ads = AdManager.getAdManager();

        System.out.println("1. Set up");
        ads.initAdSdk(activity, listener);
        ads.initCustomMap("segment-1");
        root = ads.getRootLayout(activity);

        // With nothing loaded, showSplashAd starts a load; the splash reaches the screen only
        // after idle lets the posted load answer run.
        System.out.println("2. Splash: show before any load");
        ads.showSplashAd();
        idle();
        screen();
        press("Skip");
        idle();
        screen();

        System.out.println("3. Native");
        ads.loadNativeAd();
        idle();
        ads.showNativeAd();
        screen();
        // Close clears the rendered ad, but its container stays on the root until hideNativeAd
        // removes it.
        press("Close");
        ads.hideNativeAd();
        idle();
        screen();

        System.out.println("4. Banner");
        ads.loadBannerAd();
        idle();
        ads.showBannerAd();
        screen();
        press("Close");
        screen();

        System.out.println("5. Interstitial, then the video interstitial");
        ads.loadInterstitialAd();
        idle();
        System.out.println("  ready: " + ads.isInterstitialReady());
        ads.showInterstitialAd("level-1");
        screen();
        press("Close");
        idle();
        // The reload started by the previous close was answered by the idle above, so this show
        // has a ready ad.
        ads.showVideoInterstitialAd("level-2");
        screen();
        press("Close");
        idle();

        System.out.println("6. Rewarded video, with a click");
        ads.loadRewardAd("player-1");
        idle();
        System.out.println("  ready: " + ads.isRewardReady());
        ads.showRewardAd("task-1");
        screen();
        press("rewarded video");
        // A plain idle runs only tasks already due; advancing the clock by PLAY_MILLIS lets the
        // delayed play-end and reward callbacks run while the video is still on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ATRewardVideoAd.PLAY_MILLIS));
        press("Close");
        idle();
        screen();

        System.out.println("7. The Activity ends with a banner on screen");
        ads.loadBannerAd();
        idle();
        ads.showBannerAd();
        // The final dump shows which ad views are still on the root once onDestroy has run.
        ads.onDestroy(activity);
        screen();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void press(String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        System.out.println("  press \"" + text + "\"");
        views.get(0).performClick();
    }

    private void screen() {
        System.out.println("  on screen:");
        print(root, "    ");
    }

    /**
     * Each nesting level adds two spaces of indent, and text views also print their text in
     * quotes.
     */
    private static void print(ViewGroup group, String indent) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            System.out.println(indent + child.getClass().getSimpleName()
                    + (child instanceof TextView ? " \"" + ((TextView) child).getText() + "\"" : ""));
            if (child instanceof ViewGroup) {
                print((ViewGroup) child, indent + "  ");
            }
        }
    }
}
