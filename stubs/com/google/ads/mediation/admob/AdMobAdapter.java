/*
 * Stand-in for the Mobile Ads SDK's AdMob adapter class. Ad requests key their AdMob network
 * extras (such as "npa") by this class.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
