/*
 * Robolectric tests that drive GoogleAdsManager against the stub SDK on a 360 by 640 dp screen.
 * They check the banner, the rewarded and interstitial ads with their reload rules, and the toasts
 * from AdsManager. The stubs' initialisation and loads are posts to the main looper, so only an
 * idleMainLooper after a call lets the next ad arrive. A second show with no idling in between
 * reuses the ad already shown, and that show fails. The helpers open and close ads and find the
 * game's frame; a test tells whether an ad opened by comparing the latest dialog before and after
 * a call.
 */
package org.zendalio.cocos2dx.cpp;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

// Each test starts the game anew; ads and timer threads outlive it. The timer test, last, waits for the
// first tick, 20 s after the first start: the others run before any tick.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppActivityTest {
    private Activity activity;

    @Before
    public void startGame() {
        // Cleared so that this test's activity takes over the ads. The start test shows that a
        // second activity leaves an instance that is already set untouched and gets no banner.
        GoogleAdsManager.instance = null;
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Runs the posted initialisation and first loads; without it, a play right away would find
        // no ad loaded.
        idleMainLooper();
    }

    @After
    public void closeAds() {
        // Cancelling runs each ad's dismiss callback, and the idle then runs whatever that posts,
        // so no open ad carries into the next test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) dialog.cancel();
        idleMainLooper();
    }

    /**
     * Child 0 of the content view is the FrameLayout from Cocos2dxActivity; in that frame, child 0
     * is the surface and child 1 the banner.
     */
    private static ViewGroup gameFrame(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    // The ad that the call opened, or null; no timer tick runs in between.
    private static Dialog opened(Runnable call) {
        Dialog before = getLatestDialog();
        call.run();
        // An unchanged latest dialog means that nothing opened, e.g. because no ad was loaded or
        // the ad had already been shown.
        return getLatestDialog() == before ? null : getLatestDialog();
    }

    private static void close(Dialog ad) {
        ad.cancel();
        // Runs what the dismissal posts, such as the next load, before the caller checks toasts or
        // opens again.
        idleMainLooper();
    }

    @Test
    public void start() {
        assertEquals(AppActivity.class.getName(), activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
        assertNotNull(opened(GoogleAdsManager::playRewardedAd));
        // No toast yet: the rewarded ad is still open, so it has no outcome.
        assertNull(getTextOfLatestToast());
        assertNotNull(opened(GoogleAdsManager::showInterstitialAd));

        Activity second = Robolectric.buildActivity(AppActivity.class).setup().get();
        idleMainLooper();
        assertEquals(activity, GoogleAdsManager.instance);
        // Only the surface is in the second frame: GoogleAdsManager did not set up ads for it.
        assertEquals(1, gameFrame(second).getChildCount());
    }

    @Test
    public void banner() {
        AdView banner = (AdView) gameFrame(activity).getChildAt(1);
        assertEquals("YOUR_BANNER_AD_UNIT_ID", banner.getAdUnitId());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // 360 is the screen width in dp from the w360dp qualifier, and the anchored adaptive size
        // takes that width.
        assertEquals(360, banner.getAdSize().getWidth());
    }

    @Test
    public void rewardedAdWatchedToTheEndSucceedsAndTheNextLoads() {
        Dialog ad = opened(GoogleAdsManager::playRewardedAd);
        // Five seconds matches the stub's 5000 ms reward delay, so the reward fires while the
        // dialog still shows.
        idleMainLooper(5, SECONDS);
        close(ad);
        assertEquals("Reward earned.", getTextOfLatestToast());
        // The close's idle has already loaded the next ad.
        assertNotNull(opened(GoogleAdsManager::playRewardedAd));
    }

    @Test
    public void rewardedAdClosedEarlyFails() {
        // Closing before five seconds means the reward never fires, so the fail toast shows.
        close(opened(GoogleAdsManager::playRewardedAd));
        assertEquals("No reward: the ad was not watched to the end.", getTextOfLatestToast());
    }

    @Test
    public void rewardedAdShownTwiceFailsAndLoadsOnTheNextPlay() {
        assertNotNull(opened(GoogleAdsManager::playRewardedAd));
        // With no idle in between, this reuses the shown ad; its failed show gives the fail toast.
        assertNull(opened(GoogleAdsManager::playRewardedAd));
        assertEquals("No reward: the ad was not watched to the end.", getTextOfLatestToast());
        idleMainLooper();
        // The failed ad is dropped and no load has started, so this play only starts one.
        assertNull(opened(GoogleAdsManager::playRewardedAd));
        assertEquals("The rewarded ad wasn't loaded yet.", getTextOfLatestToast());
        idleMainLooper();
        // The idle at the line above has finished the load that the previous play started.
        assertNotNull(opened(GoogleAdsManager::playRewardedAd));
    }

    @Test
    public void interstitialLoadsAfterACloseAFailedShowAndWhenNoneIsLoaded() {
        close(opened(GoogleAdsManager::showInterstitialAd));
        assertNotNull(opened(GoogleAdsManager::showInterstitialAd));
        // The reloaded ad was just shown, so this second show fails and returns null.
        assertNull(opened(GoogleAdsManager::showInterstitialAd));
        idleMainLooper();
        Dialog ad = opened(GoogleAdsManager::showInterstitialAd);
        assertNotNull(ad);

        // With no activity the close starts no load, as after a failed load.
        GoogleAdsManager.instance = null;
        close(ad);
        GoogleAdsManager.instance = activity;
        // No interstitial is loaded, so this call only starts a load.
        assertNull(opened(GoogleAdsManager::showInterstitialAd));
        idleMainLooper();
        assertNotNull(opened(GoogleAdsManager::showInterstitialAd));
    }

    @Test
    public void timerShowsTheInterstitial() throws InterruptedException {
        Dialog before = getLatestDialog();
        // Up to 250 rounds of 100 ms, 25 s of real time, which covers the timer's tick. Idling
        // each round delivers the tick's message to the main-thread handler.
        for (int i = 0; i < 250 && getLatestDialog() == before; i++) {
            Thread.sleep(100);
            idleMainLooper();
        }
        assertNotSame(before, getLatestDialog());
    }
}
