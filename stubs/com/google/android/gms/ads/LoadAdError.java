/*
 * Stand-in for the Mobile Ads SDK's error of a failed ad load.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
