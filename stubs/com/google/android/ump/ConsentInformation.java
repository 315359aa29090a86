/*
 * Stand-in for the consent SDK's consent information. It treats the user as one whose region asks
 * for consent, and keeps the consent status in the app's shared preferences, so that a consent
 * given once lets a later start request ads at once.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ConsentInformation {
    public static final int CONSENT_STATUS_UNKNOWN = 0;
    public static final int CONSENT_STATUS_REQUIRED = 2;
    public static final int CONSENT_STATUS_OBTAINED = 3;

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private static final String KEY_STATUS = "consent_status";

    private final SharedPreferences preferences;

    ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        // Reports success at once, unlike the SDK, which asks a server and may answer not required
        // or fail.
        if (getConsentStatus() == CONSENT_STATUS_UNKNOWN) {
            setConsentStatus(CONSENT_STATUS_REQUIRED);
        }
        successListener.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return preferences.getInt(KEY_STATUS, CONSENT_STATUS_UNKNOWN);
    }

    void setConsentStatus(int status) {
        preferences.edit().putInt(KEY_STATUS, status).apply();
    }

    public boolean canRequestAds() {
        // Only obtained allows ads here, whereas the SDK also allows them when consent is not
        // required.
        return getConsentStatus() == CONSENT_STATUS_OBTAINED;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return getConsentStatus() == CONSENT_STATUS_UNKNOWN
                ? PrivacyOptionsRequirementStatus.UNKNOWN : PrivacyOptionsRequirementStatus.REQUIRED;
    }
}
