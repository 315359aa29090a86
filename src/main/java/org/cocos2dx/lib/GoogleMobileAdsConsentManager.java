/*
 * Keeps one ConsentInformation for the whole process behind a lazily built singleton. Only the
 * context of the first getInstance call is used; later contexts are ignored. gatherConsent first
 * asks for a consent info update, then on success loads the form and shows it if the SDK says it
 * is required. The listener hears null when this finishes without error, or the FormError of
 * whichever step failed. canRequestAds and isPrivacyOptionsRequired only read the SDK's current
 * answers.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * One per process: gathers the user's consent through the consent SDK and tells whether ads may
 * be requested.
 */
public class GoogleMobileAdsConsentManager {
    private static GoogleMobileAdsConsentManager instance;
    private final ConsentInformation consentInformation;

    /** Gets null when consent was gathered, else the error that stopped it. */
    public interface OnConsentGatheringCompleteListener {
        void consentGatheringComplete(FormError error);
    }

    private GoogleMobileAdsConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager(context);
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public boolean isPrivacyOptionsRequired() {
        // Only REQUIRED counts, so both NOT_REQUIRED and UNKNOWN give false.
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /** Updates the consent information, then shows the consent form if consent is required. */
    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        // The update's success callback chains into the form step, and the update's failure and
        // the form's completion both go to the same listener, so each call ends in one of those
        // two reports.
        consentInformation.requestConsentInfoUpdate(
                activity,
                new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        activity, listener::consentGatheringComplete),
                listener::consentGatheringComplete);
    }
}
