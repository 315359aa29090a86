/*
 * Stand-in for the Mobile Ads SDK's entry point: it keeps the global request configuration and
 * completes initialisation at once, with no ad network to reach.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("MobileAds", "initialize");
        // The listener is called at once on the caller's thread, unlike the SDK, which reports
        // completion later.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
