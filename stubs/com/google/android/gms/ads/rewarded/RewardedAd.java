// Stand-in for the Google Mobile Ads SDK: a rewarded ad loads a moment later and earns
// its reward after 5 seconds on screen.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, final RewardedAdLoadCallback callback) {
        // Always loads on the next main-loop turn and ignores the context, unit id and request;
        // the SDK can report a failed load.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        final Dialog dialog = open(activity);
        if (dialog == null) return;
        // The reward comes after a fixed 5 s while the dialog still shows; with the SDK, the ad
        // itself decides when the reward is earned.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) listener.onUserEarnedReward(new RewardItem());
            }
        }, 5000L);
    }
}
