package org.cocos2dx.lib;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import dev.axmol.lib.AxmolEngine;

import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.cpp.AppActivity;

/**
 * Keeps at most one loaded interstitial. A new one is loaded after a dismissal or a failure to
 * display, or when show finds none ready.
 */
public class Cocos2dxInterstitialAds {
    private InterstitialAd mInterstitialAd;
    String adUnitId;
    static private Cocos2dxInterstitialAds instance;

    public static void init(final String adUnitId) {
        AxmolEngine.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (instance != null) {
                    return;
                }
                try {
                    instance = new Cocos2dxInterstitialAds(adUnitId);
                } catch (Exception exception) {
                    Log.d("ADS::init", exception.toString());
                }
            }
        });
    }

    /**
     * Holds the result of the last show attempt. It starts true, so shownLastTime reports true
     * before any show.
     */
    static private AtomicBoolean lastShowSucceeded = new AtomicBoolean(true); //show first time without wait

    public Cocos2dxInterstitialAds(String adUnitId) {
        this.adUnitId = adUnitId;
        loadAd();
    }

    private void loadAd() {
        Log.i("ADS", "loadAd");
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(AppActivity._appActiviy, adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("ADS", "onAdLoaded");
                        setFullScreenContentCallback();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("ADS", loadAdError.getMessage());
                        // There is no retry here; the next load happens on a later show attempt or
                        // after a dismissal.
                        mInterstitialAd = null;
                    }
                });
    }

    private void setFullScreenContentCallback() {
        Log.i("ADS", "setFullScreenContentCallback");
        mInterstitialAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("ADS", "The ad was dismissed.");
                        // The next ad is loaded only after the current one is dismissed.
                        loadAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("ADS", "The ad failed to show.");
                        lastShowSucceeded.set(false);
                        mInterstitialAd = null;
                        loadAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        Log.d("ADS", "The ad was shown.");
                    }
                });
    }

    public static void show() {
        Log.d("ADS", "ShowADD");
        AxmolEngine.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (instance == null) {
                    return;
                }
                try {
                    instance.showAd();
                } catch (Exception exception) {
                    Log.d("ADS::show", exception.toString());
                }
            }
        });
    }

    public static boolean shownLastTime()
    {
        // Can be read from any thread, which is why the flag is atomic.
        boolean res =lastShowSucceeded.get();
        Log.d("ADS::shownLastTime", Boolean.toString(res));
        return res;
    }

    public void showAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(AppActivity._appActiviy);
            // Set as soon as show is requested; a failure to display sets it back to false.
            lastShowSucceeded.set(true);
        } else {
            Log.d("ADS", "The interstitial ad wasn't ready yet.");
            lastShowSucceeded.set(false);
            // A failed attempt starts a reload, but the ad is not shown automatically once it
            // arrives; show must be called again.
            loadAd();
        }
    }

}
