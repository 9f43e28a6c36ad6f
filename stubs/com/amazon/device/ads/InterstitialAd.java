// Stand-in for the Amazon Mobile Ads SDK, written for this project's adapters; not the SDK itself.
// It shows nothing: a load with an app key set succeeds, and showAd tells whether an ad was ready.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private AdListener listener;

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd() {
        final String appKey = AdRegistration.appKey;
        handler.post(() -> {
            if (appKey == null || appKey.isEmpty()) {
                listener.onAdFailedToLoad("The app key is empty");
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
        return true;
    }

    /**
     * onAdDismissed never comes here, unlike the SDK on close.
     */
    public boolean showAd() {
        boolean shown = loaded;
        loaded = false;
        return shown;
    }
}
