// Stand-in for the Facebook Audience Network SDK, written for this project's adapters; not the SDK itself.
package com.facebook.ads;

public interface InterstitialAdListener {

    void onAdLoaded();

    void onError(String message);

    void onInterstitialDisplayed();

    void onInterstitialDismissed();
}
