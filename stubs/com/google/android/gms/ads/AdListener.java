// Stand-in for the Google Mobile Ads SDK, written for this project's adapters; not the SDK itself.
package com.google.android.gms.ads;

/**
 * An interstitial's events; override the ones wanted.
 */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
