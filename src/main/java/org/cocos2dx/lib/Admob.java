/*
 * Puts one banner AdView at the bottom centre of the game activity and loads it once consent
 * allows ad requests. The constructor stores the ad unit id and records itself in the static
 * m_admob. It then applies a request configuration, builds the hidden banner and starts gathering
 * consent. Consent leads to initializeMobileAdsSdk, which proceeds at most once and sends a
 * non-personalized request to adView. The static showAd and hideAd only change visibility on the
 * UI thread through m_admob, so they do nothing before the constructor has run.
 */
package org.cocos2dx.lib;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.cpp.AppActivity;

public class Admob{

    private String m_publisherId;
    private String m_adUnitId;

    /**
     * Most recently constructed instance; the static showAd and hideAd reach the banner only
     * through it.
     */
    static private Admob m_admob = null;


//for GDPR
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;


    /**
     * Stays null until getAdview runs during construction, which is what the null checks in showAd
     * and hideAd guard against.
     */
    public AdView adView = null;


    public void updateConsentStatus(){

    }


    /**
     * Builds a new banner and assigns it to adView, so the static show and hide methods act on
     * whichever banner was built last. It starts INVISIBLE, so nothing appears until showAd is
     * called; the second background call replaces the black one with transparent.
     */
    private AdView getAdview() {
        Log.d("MyAdmob", "Admob::getAdview 1");

        adView = new AdView(AppActivity._appActiviy);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(m_adUnitId);
        adView.setVisibility(View.INVISIBLE);
        adView.setBackgroundColor(Color.BLACK);
        adView.setBackgroundColor(Color.TRANSPARENT);
        return adView;
    }

    /**
     * Posted to the UI thread because Android views may only be changed there; GONE also takes the
     * banner out of layout, unlike the initial INVISIBLE.
     */
    public static void hideAd(){
        Log.i("MyAdmob", "Admob::hideAd 1");
        AppActivity._appActiviy.runOnUiThread(new Runnable() {
            public void run() {
                Log.i("MyAdmob", "Admob::hideAd 2");
                if (m_admob == null || m_admob.adView == null) {
                    Log.i("MyAdmob", "Admob::hideAd return");
                    return;
                }
                Log.i("MyAdmob", "Admob::hideAd 3");
                m_admob.adView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Mirror of hideAd; a call made before the constructor has set both m_admob and adView is only
     * logged and dropped.
     */
    public static void showAd(){
        Log.i("MyAdmob", "Admob::showAd 1");
        AppActivity._appActiviy.runOnUiThread(new Runnable() {
            public void run() {
                Log.i("MyAdmob", "Admob::showAd 2");
                if (m_admob == null || m_admob.adView == null) {
                    Log.i("MyAdmob", "Admob::showAd return");
                    return;
                }
                Log.i("MyAdmob", "Admob::showAd 3");

                m_admob.adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Wraps the banner in a RelativeLayout pinned to the parent bottom and centred, then hands it
     * to the activity through addMyView. It must run before any loadAdRequest, since that method
     * calls adView.loadAd.
     */
    public void addAdmobView2() {
        Log.d("MyAdmob", "Admob::addAdmobView 1");
        RelativeLayout relativeLayout = new RelativeLayout(AppActivity._appActiviy);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        relativeLayout.addView(getAdview(), params);
        AppActivity._appActiviy.addMyView(relativeLayout);
    }


    public void addAdmobView() {

    }

    /**
     * Both the consent callback and the direct check below may call initializeMobileAdsSdk. The
     * direct check lets ads start at once when canRequestAds is already true, without waiting for
     * the callback. The double call is why initializeMobileAdsSdk guards itself.
     */
    private void initiateGoogleMobileAdsConsentManager(){
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(AppActivity._appActiviy.getApplicationContext());
        googleMobileAdsConsentManager.gatherConsent(
                AppActivity._appActiviy,
                consentError -> {
                    // A consent error is only logged; whether ads load still depends on
                    // canRequestAds just below.
                    if (consentError != null) {
                        // Consent not obtained in current session.
                        Log.w("MyAdmob", String.format("%s: %s", consentError.a(), consentError.b()));
                    }
                    if(googleMobileAdsConsentManager.canRequestAds()) {
                        Log.i("MyAdmob", "googleMobileAdsConsentManager.canRequestAds()");
                        initializeMobileAdsSdk();
                    }
                    if (googleMobileAdsConsentManager.isPrivacyOptionsRequired()) {
                        Log.i("MyAdmob", "googleMobileAdsConsentManager.isPrivacyOptionsRequired(");
                    }
                });

        if (googleMobileAdsConsentManager.canRequestAds())
        {
            Log.i("MyAdmob", "googleMobileAdsConsentManager.canRequestAds()");
            initializeMobileAdsSdk();
        }
    }




    private void loadAdRequestDelayed(Boolean showNonPersonalizedAds)
    {
        loadAdRequest(showNonPersonalizedAds);
    }


    /**
     * getAndSet returns the previous value, so only the first caller proceeds. For example, the
     * first call sees false and stores true, and a second call from the other consent path sees
     * true and returns. The banner request goes out right after initialize, without waiting for
     * the empty completion listener.
     */
    private void initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(AppActivity._appActiviy, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        loadBanner();
    }

    /**
     * Always asks for non-personalized ads; this path never takes the personalized branch of
     * loadAdRequest.
     */
    private void loadBanner() {
        boolean showNonPersonalizedAds = true;
        loadAdRequest(showNonPersonalizedAds);
    }

    /**
     * When the flag is true, an extras bundle with key npa set to "1" is attached for the AdMob
     * adapter, marking the request as non-personalized. The Boolean is unboxed, so callers must
     * pass a non-null value.
     */
    void loadAdRequest(Boolean showNonPersonalizedAds)
    {
        Log.i("MyAdmob", "Admob::loadAdRequest showNonPersonalizedAds=" + showNonPersonalizedAds);
        AdRequest.Builder builder = new AdRequest.Builder();
        if (showNonPersonalizedAds)
        {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            Log.i("MyAdmob", "Admob::loadAdRequest Add \"npa\", \"1\"");
        }

        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
    }

    /**
     * Order matters: the configuration is set before any request, and addAdmobView2 creates adView
     * before consent can reach loadAdRequest, which may already happen inside
     * initiateGoogleMobileAdsConsentManager.
     */
    public Admob(String publisherId, String adUnitId) {
        m_publisherId = publisherId;
        m_adUnitId = adUnitId;
        m_admob = this;

        // Devices in this list receive test ads instead of live ones.
        List<String> testDeviceIds = Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB", "27DFF1A082DD4DE20FA2A2BE55F7E218","EA627D677CF20D66D1BF7D5F10541C3A","F2917080DEE40C8CDBA0615447C61826","8A67329D490C6434A99A3BF4EF0BA6DE","2A7FE73F085676352F326E1014AC2D6B","537B8DBEC98BC82772C508B4DFCBDDDD","77AE916A05AC47224668868EB2F71E51","AFC14B9995D55CA37A0829DC6D5FB2E5","3393C5EB0EAEE35F99BF6ED37EC59244","92EB3B418FBDECC6348557D4A90BB972","FFC5D8BD45ECA1F0457DEFF29E84660B","4D74BB09F9BE685B545D321DFD423ABC","413FBE3C562C72A82DEAAA9100E89C23","CCC2D3A0CA00F25B58139B0A3AA85392","EE78CFCB1DCB0FC27E21E34CDD584225","64D047858BA02EDA30B8820CC1C8BA52","2D4E55FD9E418A52EA4BACE897C778C4","02D6E9D2A3954FC1131AE679229F985D","06601463B692DED50A478467BE88AF0D","136B36A08B2B2094BE9745710312FBB7","201A9FD5BFA0F56F6384648503A7BD45","8F885EAB9548E9317A3EAD68B12803C4","A3FA6D621059B6A4E925785BF0F4D912","A4346A0DCE9AB34AA7AA4DCCD8F564F3","44335B6F57761A95B8A3EEBFECE1D4AB","59DAD3B1C05AE8D8AFB0EF7CD8B9282C","7023AE57512AB6D513CD6902D2710405","E483C1C840915F22BCF49103A7FDFBA0","B08DF3A976B516147256184A7F8C6ADF","67124B1B13CB25B44425C66597E6BAB0","F0573DF611764DC846662DAAE2E55400","0EFA5FA5C1A42CD921FE8997CED2F3D3","A13F043FCDB001EADF34BEDF3D65B1E1","CE2444F5942FDD725610C4A073710E52","7002A3609DDA2EE424A216F5E94DB4FC","16745B21DAA4B434C1B07583A290A14D");
        // Tags every request from this process as child-directed and under the age of consent, and
        // caps ad content at the G rating.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .setTagForChildDirectedTreatment(1)
                .setMaxAdContentRating("G")
                .setTagForUnderAgeOfConsent(1)
                .build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        addAdmobView2();
        initiateGoogleMobileAdsConsentManager();

    }


    /**
     * Computed from the smart banner size constant rather than from adView, so it gives the banner
     * height in pixels for this activity even before any banner exists.
     */
    public static int smartBannerSize() {
        int h = AdSize.SMART_BANNER.getHeightInPixels(AppActivity._appActiviy);
        Log.i("Admob::smartBannerSize", "smartBannerSize" + h);
        return h;
    }
}
