/*
 * Stand-in for the Mobile Ads SDK's interstitial ad. A load answers at once: an ad for an ad unit
 * id, an error for an empty one. Showing tells the callback that the ad was shown and then
 * dismissed, as a user closing it would, or, later on the main thread, that it failed to show when
 * the activity is finishing.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            callback.onAdFailedToLoad(new LoadAdError("Invalid ad unit id"));
            return;
        }
        // Answers on the caller's thread before load returns, unlike the SDK, which calls back
        // later on the main thread.
        callback.onAdLoaded(new InterstitialAd(adUnitId));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        Log.i("InterstitialAd", "show " + adUnitId);
        if (fullScreenContentCallback != null && activity.isFinishing()) {
            FullScreenContentCallback callback = fullScreenContentCallback;
            new Handler(Looper.getMainLooper()).post(
                    () -> callback.onAdFailedToShowFullScreenContent(new AdError("The activity is finishing")));
        } else if (fullScreenContentCallback != null) {
            // Dismissal follows within show, unlike the SDK, where it waits for the user to close
            // the ad.
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
