// Stand-in for the Chartboost SDK, written for this project's adapters; not the SDK itself.
package com.chartboost.sdk;

/**
 * Chartboost's events, each with the location of the ad; override the ones wanted.
 */
public abstract class ChartboostDelegate {

    public void didCacheInterstitial(String location) {
    }

    public void didFailToLoadInterstitial(String location, String error) {
    }

    public void didDisplayInterstitial(String location) {
    }

    public void didDismissInterstitial(String location) {
    }
}
