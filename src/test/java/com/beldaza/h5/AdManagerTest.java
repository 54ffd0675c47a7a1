/*
 * Checks the ad manager against the SDK classes here, which answer loads and play failures by
 * posting to the main looper, so each test idles before checking a result. setUp builds a fresh
 * activity, takes the manager from getAdManager and gives it the activity and a proxy listener
 * that records every callback into calls. Tests then count recorded calls, read the last argument
 * of a callback, or find ad views on the root layout by their text. withStandInOff turns the
 * StandIn fill or play switch off for one action and always turns it back on.
 */
package com.beldaza.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.StandIn;
import com.anythink.rewardvideo.api.ATRewardVideoAd;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * JUnit 4 makes a new instance for each test, so this list starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private AdManager ads;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdListener listener = (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
                new Class<?>[]{AdListener.class}, (proxy, method, args) -> {
                    // A no-argument callback is recorded by name alone, as "onSplashAdClosed"; a
                    // one-argument callback as name, colon and argument, as
                    // "onBannerAdFailed:no_fill"; a null argument gives "name:null".
                    calls.add(method.getName() + (args == null ? "" : ":" + args[0]));
                    return null;
                });
        ads = AdManager.getAdManager();
        ads.initAdSdk(activity, listener);
        root = ads.getRootLayout(activity);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> find(String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    private void press(String text) {
        find(text).get(0).performClick();
    }

    private int count(String call) {
        return Collections.frequency(calls, call);
    }

    /**
     * Returns the argument of the latest matching call, or null when there is none. The colon
     * keeps prefixes apart: argOf("onRewarded") checks for "onRewarded:", so it skips
     * "onRewardedLoaded".
     */
    private String argOf(String name) {
        String found = null;
        for (String call : calls) {
            if (call.startsWith(name + ":")) {
                // Later matches overwrite earlier ones, and name.length() + 1 drops the name and
                // its colon.
                found = call.substring(name.length() + 1);
            }
        }
        return found;
    }

    // runs the action with one of the stand-in SDK's switches (fill, plays) off, then turns it back on
    private void withStandInOff(Consumer<Boolean> standInSwitch, Runnable action) {
        // The switches are static, so the finally block puts them back on even when the action
        // throws; the idle inside the try delivers the posted no-fill or play failure before the
        // caller checks it.
        standInSwitch.accept(false);
        try {
            action.run();
            idle();
        } finally {
            standInSwitch.accept(true);
        }
    }

    @Test
    public void setUpHandsSegmentAndChannelToTheSdk() {
        ads.initCustomMap("seg-7");
        ads.showSplashAd();
        idle();
        String shown = null;
        // Keeps the last log line under the AdManager tag that begins with "ATAdInfo", which is
        // how the SDK's ATAdInfo prints its placement id, custom map and channel.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdManager")) {
            if (item.msg.startsWith("ATAdInfo")) {
                shown = item.msg;
            }
        }
        // If no such line was logged, shown is null and contains throws a NullPointerException
        // rather than failing with a message.
        assertTrue(shown, shown.contains(AdConfig.TopOnSplashAdUnitId));
        assertTrue(shown, shown.contains("segment_id=seg-7"));
        assertTrue(shown, shown.contains("channel=" + AdConfig.AdCode));
    }

    @Test
    public void splashLoadsOnShowAndSkipOrNoFillClosesItAndLoadsTheNext() {
        // With fill off, the splash load answers with no fill, and that closes the splash once
        // without anything being shown.
        withStandInOff(StandIn::setFill, ads::showSplashAd);
        assertEquals(1, count("onSplashAdClosed"));
        ads.showSplashAd();
        // The show only started a load, so nothing is on screen until the idle below delivers it.
        assertTrue(find("splash ad").isEmpty());
        idle();
        assertEquals(1, find("splash ad").size());

        press("Skip");
        idle();
        assertTrue(find("splash ad").isEmpty());
        assertEquals(2, count("onSplashAdClosed"));
        // Closing the splash started the next load, answered by the idle above, so this show needs
        // no further idle.
        ads.showSplashAd();
        assertEquals(1, find("splash ad").size());
    }

    @Test
    public void nativeLoadsOnceAtATimeShowsInAWhiteContainerAndCloses() {
        ads.showNativeAd();
        idle();
        assertEquals(1, count("onNativeAdLoaded"));
        ads.loadNativeAd();
        // The second call comes while the first request is still pending on the looper, so only
        // one more load is answered: the count rises from 1 to 2, not 3.
        ads.loadNativeAd();
        idle();
        assertEquals(2, count("onNativeAdLoaded"));

        ads.showNativeAd();
        // The native container is the root's newest child, white and placed at the bottom centre.
        FrameLayout container = (FrameLayout) root.getChildAt(root.getChildCount() - 1);
        assertEquals(Color.WHITE, ((ColorDrawable) container.getBackground()).getColor());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(1, find("native title").size());

        // Close removes the rendered ad, yet the container stays attached until hideNativeAd
        // detaches it; onNativeAdClosed is counted once over both steps.
        press("Close");
        assertTrue(find("native title").isEmpty());
        assertSame(root, container.getParent());
        ads.hideNativeAd();
        assertNull(container.getParent());
        assertEquals(1, count("onNativeAdClosed"));
        idle();
        // The close started one more load, giving a third onNativeAdLoaded.
        assertEquals(3, count("onNativeAdLoaded"));
    }

    @Test
    public void bannerShowsAtTheBottomClosesAndReportsNoFill() {
        ads.loadBannerAd();
        idle();
        assertEquals(1, count("onBannerAdLoaded"));
        ads.showBannerAd();
        View banner = root.getChildAt(root.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(1, find("banner ad").size());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
        // The bottom margin is 5dp rounded to pixels: at density 2.0, 5 * 2.0 + 0.5 = 10.5, cast
        // to 10.
        assertEquals((int) (5 * activity.getResources().getDisplayMetrics().density + 0.5f), params.bottomMargin);

        press("Close");
        // The creative's Close only removes the creative from inside the banner view, so the
        // banner leaving the root comes from the manager's close handling.
        assertNull(banner.getParent());
        assertEquals(1, count("onBannerAdClosed"));

        withStandInOff(StandIn::setFill, ads::loadBannerAd);
        assertEquals("no_fill", argOf("onBannerAdFailed"));
    }

    @Test
    public void interstitialLoadsWhenNotReadyShowsOneAtATimeAndReloadsOnClose() {
        ads.showInterstitialAd("level-1");
        idle();
        // Showing with nothing ready only starts a load, so no ad appears until the next show.
        assertTrue(find("interstitial ad").isEmpty());
        assertTrue(ads.isInterstitialReady());

        ads.showInterstitialAd("level-1");
        assertEquals(1, find("interstitial ad").size());
        ads.loadInterstitialAd();
        idle();
        ads.showInterstitialAd("level-1");
        // Although a fresh ad was loaded, a second show while one interstitial is open adds no
        // second view.
        assertEquals(1, find("interstitial ad").size());

        press("Close");
        assertTrue(find("interstitial ad").isEmpty());
        assertEquals(1, count("onInterstitialAdClosed"));
        idle();
        // Three loads in all: the one started by the first show, the explicit load and the reload
        // after the close.
        assertEquals(3, count("onInterstitialAdLoaded"));
        ads.showVideoInterstitialAd("level-2");
        // The video interstitial shows straight away from the reloaded ad, with the same creative
        // text.
        assertEquals(1, find("interstitial ad").size());
        press("Close");
        idle();

        withStandInOff(StandIn::setPlayable, () -> ads.showInterstitialAd("level-3"));
        assertEquals("play_failed", argOf("onInterstitialAdFailed"));
        // The failed play happens before the ad is used, so it is still ready and shows at once.
        ads.showInterstitialAd("level-3");
        assertEquals(1, find("interstitial ad").size());
    }

    @Test
    public void rewardLoadsShowsRewardsCountsClicksAndReloads() throws Exception {
        ads.showRewardAd("task-1");
        idle();
        assertEquals(1, count("onRewardedLoaded"));
        assertTrue(find("rewarded video").isEmpty());
        // The explicit load is answered even though an ad is already ready, raising the count to
        // 2.
        ads.loadRewardAd("user-1");
        idle();
        assertEquals(2, count("onRewardedLoaded"));
        assertTrue(ads.isRewardReady());

        ads.showRewardAd("task-1");
        // Matching exactly "onRewardShow:" means the adType passed was the empty string; a null
        // would be recorded as "onRewardShow:null".
        assertEquals(1, count("onRewardShow:"));
        // Pressing the video body counts one click before the play ends.
        press("rewarded video");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ATRewardVideoAd.PLAY_MILLIS));
        JSONObject reward = new JSONObject(argOf("onRewarded"));
        // The reward JSON carries the name and amount that ATAdInfo gives for the reward scenario,
        // "coin" and 1.
        assertEquals("coin", reward.getString("name"));
        assertEquals(1, reward.getInt("amount"));

        press("Close");
        JSONObject closed = new JSONObject(argOf("onRewardAdClosed"));
        // rewardClickNum 1 matches the single press above.
        assertEquals(1, closed.getInt("rewardClickNum"));
        assertTrue(closed.getBoolean("status"));
        assertTrue(find("rewarded video").isEmpty());
        idle();
        // The close started a reload, the third onRewardedLoaded.
        assertEquals(3, count("onRewardedLoaded"));

        withStandInOff(StandIn::setPlayable, () -> ads.showRewardAd("task-2"));
        assertEquals("play_failed", argOf("onRewardAdFailedToShow"));
        // After the failed rewarded play, an interstitial can still be loaded and shown.
        ads.loadInterstitialAd();
        idle();
        ads.showInterstitialAd("after-reward");
        assertEquals(1, find("interstitial ad").size());
        press("Close");

        // With fill off, the reward load fails and its error code reaches the game as "no_fill".
        withStandInOff(StandIn::setFill, () -> ads.loadRewardAd("user-1"));
        assertEquals("no_fill", argOf("onRewardAdFailedToLoad"));
    }

    @Test
    public void screenHelpersPutViewsOnAndOffTheRootAndIgnoreNulls() {
        View view = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(10, 10);
        int children = root.getChildCount();
        ads.addAdView(null, view, params);
        ads.addAdView(activity, null, params);
        ads.addAdView(activity, view, null);
        // Each call above has one null argument and adds nothing to the root.
        assertEquals(children, root.getChildCount());

        ads.addAdView(activity, view, params);
        assertSame(root, view.getParent());
        ads.removeAdView(null, view);
        ads.removeAdView(activity, null);
        // Removing with a null activity or a null view leaves the view attached.
        assertSame(root, view.getParent());
        ads.removeAdView(activity, view);
        assertNull(view.getParent());

        ads.addAdView(activity, view, params);
        AdManager.removeFromParent(view);
        assertNull(view.getParent());
        // A null view is accepted and simply ignored.
        AdManager.removeFromParent(null);
    }
}
