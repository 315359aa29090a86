/*
 * Runs one scripted session with the log echoed to standard output. The script sets the banner
 * size, shows and hides the banner, and shows an interstitial. It then starts billing and makes a
 * consumable buy and a subscription buy. A pause and resume follow, and finally a buy after
 * destroy. The sleeps give the billing fetch thread time to report, so the printed native lines
 * appear in the order of the script.
 */
package org.cocos2dx.lib;

import com.android.billingclient.api.a_2;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android launches AppActivity, then this plays the part of the game's native code. It
 * makes the static calls the game makes and prints the Android log, in which the tag "native"
 * shows each call that reaches the native side. The billing stand-in is left unpaid, so the buys
 * fail. It asserts nothing. Run it with: mvn test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBillingService.class)
public class GameExample {
    @Test
    public void play() throws InterruptedException {
        // Copies every log line to stdout as it is written; this is the whole output of the run.
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();

        Admob.smartBannerSize();
        Admob.showAd();
        Admob.hideAd();

        Cocos2dxInterstitialAds.init("ca-app-pub-3940256099942544/1033173712");
        Cocos2dxInterstitialAds.show();
        Cocos2dxInterstitialAds.shownLastTime();

        BillingService.init();
        Thread.sleep(500); // the owned purchases are fetched on a thread of their own
        BillingService.addConsumeSku("coins");
        BillingService.buyInapp("coins");
        BillingService.buySubs("vip");
        controller.pause().resume();
        Thread.sleep(500);
        BillingService.destroy();
        // Comes after destroy, so, as BillingServiceTest checks, it reaches no native method and
        // prints no native line.
        BillingService.buyInapp("coins");
    }
}
