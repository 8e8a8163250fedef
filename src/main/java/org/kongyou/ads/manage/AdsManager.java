/*
 * Turns ad events into effects the player sees, on the main thread. A handler accepts requests
 * that other threads post, and two toasts report how a rewarded ad ended. The toasts use
 * GoogleAdsManager.instance as their context, so it must be set when they run.
 */
package org.kongyou.ads.manage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import org.zendalio.cocos2dx.cpp.GoogleAdsManager;

public class AdsManager {
    // Runs on the main thread what the timer thread asks for: message 1000 shows the timed interstitial.
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) GoogleAdsManager.showInterstitialAd();
        }
    };

    public static void success() {
        Toast.makeText(GoogleAdsManager.instance, "Reward earned.", Toast.LENGTH_SHORT).show();
    }

    public static void fail() {
        Toast.makeText(GoogleAdsManager.instance, "No reward: the ad was not watched to the end.", Toast.LENGTH_SHORT).show();
    }
}
