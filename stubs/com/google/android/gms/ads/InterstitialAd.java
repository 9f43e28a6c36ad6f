// Stand-in for the Google Mobile Ads SDK, written for this project's adapters; not the SDK itself.
// It shows nothing: a load with an ad unit id succeeds, and show reports the ad opened.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private String adUnitId;

    private AdListener listener = new AdListener();

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    /**
     * onAdClosed never comes here, unlike the SDK after the ad closes.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            handler.post(() -> listener.onAdOpened());
        }
    }
}
