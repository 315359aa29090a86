/*
 * Exercises the ad code through a real AppActivity start. Before each test it resets the static
 * singletons and builds a fresh activity, which also builds the banner. The tests then check the
 * banner's layout, request configuration, show and hide, and height, and the interstitial's show,
 * failure and retry paths. Most checks count or order Android log lines under tags such as
 * MyAdmob, ADS, AdView and MobileAds via ShadowLog, so they depend on the exact tags and messages.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AppActivity activity;
    private AdView banner;

    @Before
    public void start() {
        // Robolectric keeps the project's static fields from one test to the next.
        ReflectionHelpers.setStaticField(GoogleMobileAdsConsentManager.class, "instance", null);
        // Clearing the interstitial singleton and its lastShowSucceeded flag makes shownLastTime
        // start false in every test.
        ReflectionHelpers.setStaticField(Cocos2dxInterstitialAds.class, "instance", null);
        ReflectionHelpers.<AtomicBoolean>getStaticField(Cocos2dxInterstitialAds.class, "lastShowSucceeded").set(false);
        // setup() runs create, start and resume, so by the time it returns the banner exists and
        // its consent-gated load has already been logged.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        banner = (AdView) ((RelativeLayout) content.getChildAt(0)).getChildAt(0);
    }

    private static long count(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
    }

    /**
     * Scans all logs in order and returns the first entry under this tag whose message starts with
     * the prefix, or -1; comparing two positions tells which event came first.
     */
    private static int indexOf(String tag, String message) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = 0; i < logs.size(); i++) {
            if (logs.get(i).tag.equals(tag) && logs.get(i).msg.startsWith(message)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void bannerLoadsOneNonPersonalizedRequestAfterConsent() {
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        // getRules is indexed by rule verb, and RelativeLayout.TRUE marks a rule that is set.
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        // INVISIBLE rather than GONE: the banner starts hidden but still takes part in layout
        // until showAd.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals("ca-app-pub-3940256099942544/6300978111", banner.getAdUnitId());

        RequestConfiguration config = MobileAds.getRequestConfiguration();
        assertEquals("G", config.getMaxAdContentRating());
        // Both tags are 1, the SDK's TRUE value for child-directed treatment and for under the age
        // of consent.
        assertEquals(1, config.getTagForChildDirectedTreatment());
        assertEquals(1, config.getTagForUnderAgeOfConsent());
        assertTrue(config.getTestDeviceIds().contains("B3EEABB8EE11C2BE770B684D95219ECB"));

        // npa set to "1" in the AdMobAdapter extras asks for non-personalized ads.
        assertEquals("1", banner.getLoadedRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        int consent = indexOf("UserMessagingPlatform", "consent form shown");
        // consent >= 0 matters because a missing consent log gives -1, which would otherwise pass
        // the ordering check.
        assertTrue(consent >= 0 && consent < indexOf("AdView", "loadAd"));
        // Both the consent callback and the check after gatherConsent allow ads.
        assertEquals(2, count("MyAdmob", "googleMobileAdsConsentManager.canRequestAds()"));
        // Although consent was found to allow ads twice, the SDK is initialized only once and the
        // banner loads only once.
        assertEquals(1, count("MobileAds", "initialize"));
        assertEquals(1, count("AdView", "loadAd ca-app-pub-3940256099942544/6300978111"));
    }

    @Test
    public void showAndHideBanner() {
        Admob.showAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
        Admob.hideAd();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void showAndHideWithoutAdmobOnlyLog() {
        // With m_admob cleared, showAd and hideAd each write one early-return log line and leave
        // the banner INVISIBLE.
        ReflectionHelpers.setStaticField(Admob.class, "m_admob", null);
        Admob.showAd();
        Admob.hideAd();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(1, count("MyAdmob", "Admob::showAd return"));
        assertEquals(1, count("MyAdmob", "Admob::hideAd return"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void smartBannerSizeIsTheBannerHeightForTheScreen() {
        // The default screen is 470 dp high: a 50 dp banner, at xhdpi 2 pixels a dp.
        assertEquals(100, Admob.smartBannerSize());
    }

    @Test
    public void interstitialShowsAndLoadsTheNextOnDismissal() {
        Cocos2dxInterstitialAds.init("ca-app-pub-3940256099942544/1033173712");
        Cocos2dxInterstitialAds.show();

        assertTrue(Cocos2dxInterstitialAds.shownLastTime());
        assertEquals(1, count("InterstitialAd", "show ca-app-pub-3940256099942544/1033173712"));
        // Two loads: the one init started and the one that follows the shown ad's dismissal.
        assertEquals(2, count("ADS", "onAdLoaded"));
    }

    @Test
    public void interstitialFailingToDisplayReportsFalseAndLoadsAnother() {
        Cocos2dxInterstitialAds.init("ca-app-pub-3940256099942544/1033173712");
        // Showing over a finished activity makes the display fail.
        activity.finish();
        Cocos2dxInterstitialAds.show();
        // The failure callback is delivered through the main looper, so the looper is idled before
        // asserting.
        ShadowLooper.idleMainLooper();

        assertFalse(Cocos2dxInterstitialAds.shownLastTime());
        assertEquals(1, count("ADS", "The ad failed to show."));
        assertEquals(2, count("ADS", "onAdLoaded"));
    }

    @Test
    public void interstitialShowWithNoneReadyFailsAndLoadsAgain() {
        // With an empty unit id no ad ever loads. show finds none ready, reports false and starts
        // a second load, giving two loadAd lines and no onAdLoaded.
        Cocos2dxInterstitialAds.init("");
        Cocos2dxInterstitialAds.show();

        assertFalse(Cocos2dxInterstitialAds.shownLastTime());
        assertEquals(2, count("ADS", "loadAd"));
        assertEquals(0, count("ADS", "onAdLoaded"));
    }
}
