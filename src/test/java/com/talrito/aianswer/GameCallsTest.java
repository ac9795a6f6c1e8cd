/*
 * Exercises the ad calls the game makes on ControlManager after launch; the ads appear as dialogs
 * or as views in UnityPlayerActivity's static frameLayout. Results are read from log lines,
 * server.requests, unity() messages and the newest dialog. splashOver() ends the start dialog
 * first where a later dialog must be told apart from it. Timing matters in two places: the reward
 * video's 5 s repeat gate follows real time, and the interstitial's 1 s delay follows the looper
 * clock.
 */
package com.talrito.aianswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.talrito.aianswer.control.ControlManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The ad calls the game makes, through the started app. */
public class GameCallsTest extends AppTest {

    @Test
    public void rewardVideoReportsClickAnswersSceneIdAndDropsRepeatsWithin5s() throws Exception {
        launch();
        splashOver();
        ControlManager.requestInitVideoAd(2);
        idle();
        // Two videos are asked for, and the log reports a cache count of 2.
        assertTrue(logged("激励视频缓存数：2"));

        ControlManager.showRewardVideo();
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        withText(ad.getWindow().getDecorView(), "激励视频广告").performClick();
        // Tapping the ad reports a click of type 1 to boxver/click in the background.
        waitUntil("the click report", () -> server.requests.stream().anyMatch(r -> r.startsWith("boxver/click?") && r.contains("type=1")));
        withText(ad.getWindow().getDecorView(), "关闭").performClick();
        assertFalse(ad.isShowing());
        // Closing the ad tells the game, by ad id, which reward video finished.
        assertTrue(unity().contains("NativeHelperCallBack.showVideoCallBack(YOUR_REWARD_AD_ID)"));

        // A repeat within 5 s still returns true but shows nothing, so the newest dialog is still
        // the old one.
        assertTrue(ControlManager.showRewardVideo());
        idle();
        assertSame("dropped within 5 s", ad, ShadowDialog.getLatestDialog());
        // The gate is passed by a real sleep, which leaves Robolectric's paused looper clock where
        // it was, so the gate follows real time.
        Thread.sleep(5000);
        ControlManager.showRewardVideo();
        idle();
        assertNotSame(ad, ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerShowsNativeAdAtTheBottomOnceAndGoes() {
        launch();
        // Hiding first leaves no banner, so the next show is the first one.
        ControlManager.showBanner(false);
        idle();
        assertTrue(ControlManager.showBanner(true));
        // A second show while one is up returns false and adds nothing.
        assertFalse("a repeat sends nothing", ControlManager.showBanner(true));
        idle();
        FrameLayout ads = UnityPlayerActivity.frameLayout;
        assertEquals(1, ads.getChildCount());
        // Exactly one ad view, pinned to the bottom of the frame.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) ads.getChildAt(0).getLayoutParams()).gravity);
        assertTrue(withText(ads, "信息流广告") != null);

        assertTrue(ControlManager.showBanner(false));
        idle();
        assertEquals(0, ads.getChildCount());
    }

    @Test
    public void bottomBannerNeedsATallScreenUnlessRatioIgnored() {
        launch();
        // Robolectric's default screen is 320×470 dp, about 1.47 tall per wide, which the test
        // expects to be too short; ignoring the ratio, or hiding, returns true.
        assertFalse(ControlManager.showBottomBanner(true, 0, 0, false));
        assertTrue(ControlManager.showBottomBanner(true, 0, 0, true));
        assertTrue(ControlManager.showBottomBanner(false, 0, 0, false));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void bottomBannerShowsOnATallScreen() {
        launch();
        // At 360×800 dp the screen is about 2.22 tall per wide, which passes the ratio check.
        assertTrue(ControlManager.showBottomBanner(true, 0, 0, false));
        idle();
        assertTrue(withText(UnityPlayerActivity.frameLayout, "信息流广告") != null);
    }

    @Test
    public void nativeBannerShowsTheBannerAndGoes() {
        launch();
        ControlManager.showNativeBanner(true);
        idle();
        FrameLayout ads = UnityPlayerActivity.frameLayout;
        assertTrue(withText(ads, "Banner 广告") != null);
        ControlManager.showNativeBanner(false);
        idle();
        assertEquals(0, ads.getChildCount());
    }

    @Test
    public void interstitialShowsOneSecondLater() {
        launch();
        splashOver();
        Dialog splash = ShadowDialog.getLatestDialog();
        ControlManager.showInsertVideo();
        idle();
        // Right after the call the splash is still the newest dialog; the ad appears only once the
        // looper clock moves 1 s.
        assertSame(splash, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(withText(ad.getWindow().getDecorView(), "插屏广告") != null);
        withText(ad.getWindow().getDecorView(), "关闭").performClick();
        assertFalse(ad.isShowing());
    }

    @Test
    public void otherCallsKeepOnlyTheirChecks() {
        // No launch here: these calls are checked only for their return values, and after idling
        // no dialog has been shown.
        assertFalse(ControlManager.showInteractiveAD("", "1"));
        assertFalse(ControlManager.showInteractiveAD(null, "1"));
        assertFalse(ControlManager.showInteractiveAD("banner", ""));
        assertTrue(ControlManager.showInteractiveAD("banner", "1"));
        assertTrue(ControlManager.showTenSecondsDialog(1, 2, 3));
        assertTrue(ControlManager.showFullScreenVideo());
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
