// Stand-in for the Amazon Mobile Ads SDK, written for this project's adapters; not the SDK itself.
package com.amazon.device.ads;

public interface AdListener {

    void onAdLoaded();

    void onAdFailedToLoad(String message);

    void onAdDismissed();
}
