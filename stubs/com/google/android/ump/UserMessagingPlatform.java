/*
 * Stand-in for the consent SDK's entry point. Its consent form is shown only while consent is
 * required, and stands for a user who consents.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class UserMessagingPlatform {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        OnConsentFormDismissedListener listener) {
        ConsentInformation consentInformation = getConsentInformation(activity);
        if (consentInformation.getConsentStatus() == ConsentInformation.CONSENT_STATUS_REQUIRED) {
            Log.i("UserMessagingPlatform", "consent form shown");
            // Consent is recorded with no form shown, unlike the SDK, which waits for the user.
            consentInformation.setConsentStatus(ConsentInformation.CONSENT_STATUS_OBTAINED);
        }
        listener.onConsentFormDismissed(null);
    }
}
