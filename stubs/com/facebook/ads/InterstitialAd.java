// Stand-in for the Facebook Audience Network SDK, written for this project's adapters; not the SDK itself.
// It shows nothing: a load with a placement id succeeds, and show reports a loaded ad displayed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final String placementId;

    private InterstitialAdListener listener;

    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onError("The placement id is empty");
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    /**
     * onInterstitialDismissed never comes here; the SDK sends it when the ad closes.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        handler.post(() -> listener.onInterstitialDisplayed());
        return true;
    }

    /** Drops the loaded ad and the events not yet delivered. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loaded = false;
    }
}
