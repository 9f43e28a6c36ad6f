// Stand-in for the InMobi SDK, written for this project's adapters; not the SDK itself.
// It shows nothing: a load with a placement id succeeds, and show reports a loaded ad displayed.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InMobiInterstitial {

    public interface InterstitialAdListener {

        void onAdLoadSucceeded();

        void onAdLoadFailed(String message);

        void onAdDisplayed();

        void onAdDismissed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final String placementId;

    private final InterstitialAdListener listener;

    private boolean loaded;

    public InMobiInterstitial(Context context, String placementId, InterstitialAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onAdLoadFailed("The placement id is empty");
            } else {
                loaded = true;
                listener.onAdLoadSucceeded();
            }
        });
    }

    /**
     * onAdDismissed never comes here; the SDK sends it when the ad closes.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            handler.post(() -> listener.onAdDisplayed());
        }
    }
}
