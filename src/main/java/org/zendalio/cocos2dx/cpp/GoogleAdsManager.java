/*
 * Runs Google Mobile Ads banner, rewarded and interstitial ads for one Android activity, keeping
 * all state in static fields. initialize binds the activity once and, after the SDK reports it is
 * ready, attaches an adaptive banner, starts loading a rewarded and an interstitial ad, and starts
 * a background thread that posts to AdsManager.handler every 20 seconds. Loaded full-screen ads
 * are cached in fields, and dismissing either one clears its field and starts a new load. Rewarded
 * outcomes go to AdsManager.success or AdsManager.fail, with isGiveRewarded shared between the
 * reward listener and the dismiss callback so the two do not both report.
 */
package org.zendalio.cocos2dx.cpp;

import android.app.Activity;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.kongyou.ads.manage.AdsManager;

public class GoogleAdsManager {
    /**
     * Set only by initialize and used as the context for every load and show. initBanner,
     * initRewardedAd and initInterstitialAd do nothing while it is null.
     */
    public static Activity instance;

    private static final String rewardedAdUnitId="YOUR_REWARDED_AD_UNIT_ID";
    private static RewardedAd rewardedAd;
    /**
     * Reset when a rewarded ad appears and set once the reward is earned. The dismiss callback
     * reads it to decide whether to report failure.
     */
    public static boolean isGiveRewarded = false;

    private static final String interstitialAdUnitId="YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static InterstitialAd interstitialAd;

    private static AdView adView;
    private final static String bannerAdUnitId="YOUR_BANNER_AD_UNIT_ID";
    private static FrameLayout adContainerView;

    public static void initialize(Activity activity) {
        // A second call is ignored, so the first activity stays bound and only one timer thread is
        // started.
        if (instance!=null) return;
        instance=activity;
        // Banner, rewarded and interstitial setup waits for this callback, so no ad is requested
        // before the SDK has finished initializing.
        MobileAds.initialize(instance, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                initBanner();
                initRewardedAd();
                initInterstitialAd();
                new Thread(new InterstitialTimer()).start();

            }
        });
    }

    public static void initBanner(){
        if (instance==null) return;
        adView=new AdView(instance);
        adView.setAdUnitId(bannerAdUnitId);
        loadBanner();

        final View cocos2dView =instance.findViewById(android.R.id.content);
        // The banner goes into the first child of the content view. Either cast throws
        // ClassCastException if that view is not a ViewGroup.
        final ViewGroup container2dx =( ViewGroup)((ViewGroup)cocos2dView).getChildAt(0);

        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Wrap-content sizing with bottom gravity pins the banner to the bottom edge of the game
        // view.
        layoutParams.gravity=Gravity.BOTTOM;

        container2dx.addView(adView,layoutParams);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }

    private static void loadBanner() {


        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();

        // The size is set before loadAd because an AdView needs a size before it can load.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }

    private static AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = instance.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts the pixel width to density-independent units. For example, 1080 px at density
        // 2.75 gives 392.7, which the int cast truncates to 392.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(instance, adWidth);
    }

    public static void createAndLoadRewardedAd() {
        // Built before the load starts and attached only when a load succeeds. It then serves the
        // single ad stored in rewardedAd.
        final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                isGiveRewarded = false;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                //Called when ad fails to show.
                rewardedAd = null;
                // Both the flag and the field are cleared, and failure is reported straight away.
                // No new load starts here.
                isGiveRewarded = false;

                AdsManager.fail();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the field stops playRewardedAd from showing an ad that was already
                // used. Failure is reported only if no reward was earned, and then a replacement
                // load begins.
                rewardedAd = null;
                // Called when ad is dismissed.
                if (!isGiveRewarded) AdsManager.fail();
                  createAndLoadRewardedAd();
            }
        };

        AdRequest adRequest = new AdRequest.Builder().build();
        // No load-failure handler is given, so a failed load leaves rewardedAd null until
        // initRewardedAd or playRewardedAd runs again.
        RewardedAd.load(instance, rewardedAdUnitId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                rewardedAd = ad;
                rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
            }

        });
    }

    public static void  initRewardedAd() {
        if (instance==null) return;
        // Loads only when no ad is cached.
        if (rewardedAd== null) {

           createAndLoadRewardedAd();

        }
    }

    public static void  playRewardedAd(){
        if (rewardedAd != null) {

            // The reward listener sets isGiveRewarded before reporting success, so a dismiss that
            // follows does not also report failure.
            rewardedAd.show(instance, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    isGiveRewarded = true;
                    AdsManager.success();
                }
            });
        } else {
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
            Toast.makeText(instance,"The rewarded ad wasn't loaded yet.",Toast.LENGTH_SHORT).show();
            // When nothing is cached, the user gets a toast and a new load begins, so a later call
            // can show an ad.
            initRewardedAd();
        }
    }

    public static void initInterstitialAd() {
        if (instance==null) return;
        if (interstitialAd==null) {

            // Created only when a load will start, and attached to the ad that this load returns.
            final FullScreenContentCallback interstitialFullScreenContentCallback=new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    interstitialAd = null;
                    // Dismissal immediately queues the next interstitial, so one is usually ready
                    // for the next showInterstitialAd.
                    initInterstitialAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    interstitialAd = null;
                    Log.d("TAG", "The ad failed to show.");
                    // A show failure also discards the ad and reloads, in the same way as a
                    // dismissal.
                    initInterstitialAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d("TAG", "The ad was shown.");
                }
            };

            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(instance,interstitialAdUnitId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            interstitialAd = ad;
                            interstitialAd.setFullScreenContentCallback(interstitialFullScreenContentCallback);
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            interstitialAd = null;
                        }
                    });
        }
    }

    public static void showInterstitialAd(){
        // Shows only an ad that has finished loading. Otherwise a load begins, and nothing is
        // shown on this call.
        if (interstitialAd != null) interstitialAd.show(instance);
        else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            initInterstitialAd();
        }
    }

    // Posts message 1000 to the ads handler every 20 seconds.
    public static class InterstitialTimer implements Runnable {
        @Override
        public void run() {
            // The outer loop restarts the inner loop after an InterruptedException, so posting
            // continues for the life of the process.
            while (true) {
                try {
                    while (true) {
                        Thread.sleep(20000L);
                        // A new Message is created for each post because Android does not allow a
                        // message that is already queued to be sent again.
                        Message message = new Message();
                        message.what = 1000;
                        AdsManager.handler.sendMessage(message);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    }
