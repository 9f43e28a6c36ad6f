/*
 * Hands AppLovin's display and hide callbacks to the adapter's onOpened and onClosed, each wrapped
 * in the activity's runOnUiThread so the AdapterCallback is reached on the main thread.
 */
package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * Reports the ad's display and hiding on the activity's UI thread.
 */
class AppLovinDisplayListener implements AppLovinAdDisplayListener {

    final AppLovinAdapter adapter;

    final Activity activity;

    AppLovinDisplayListener(AppLovinAdapter currentAdapter, Activity activity) {
        this.adapter = currentAdapter;
        this.activity = activity;
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.onOpened();
            }
        });
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        // adHidden becomes closed, ending the open and close pair begun by adDisplayed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.onClosed();
            }
        });
    }
}
