// Stand-in for the MoPub SDK, written for this project's adapters; not the SDK itself.
// It shows nothing: a load with an ad unit id succeeds, and show reports a loaded ad shown.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {

    public interface InterstitialAdListener {

        void onInterstitialLoaded();

        void onInterstitialFailed(String message);

        void onInterstitialShown();

        void onInterstitialDismissed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final String adUnitId;

    private InterstitialAdListener listener;

    private boolean loaded;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onInterstitialFailed("The ad unit id is empty");
            } else {
                loaded = true;
                listener.onInterstitialLoaded();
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
        handler.post(() -> listener.onInterstitialShown());
        return true;
    }

    /** Drops the loaded ad and the events not yet delivered. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loaded = false;
    }
}
