/*
 * Handles AppLovin's load outcome on the activity's main thread: a received ad is stored in the
 * adapter's ad field and reported as loaded, and a failure's message is passed to fail unchanged.
 */
package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * Keeps the loaded ad in the adapter for show, and reports the load on the activity's UI thread.
 */
class AppLovinLoadListener implements AppLovinAdLoadListener {

    final AppLovinAdapter adapter;

    final Activity activity;

    AppLovinLoadListener(AppLovinAdapter currentAdapter, Activity activity) {
        this.adapter = currentAdapter;
        this.activity = activity;
    }

    @Override
    public void adReceived(final AppLovinAd ad) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored before onLoaded so anything that shows the ad in response to the load
                // already finds it.
                adapter.ad = ad;
                adapter.onLoaded();
            }
        });
    }

    @Override
    public void failedToReceiveAd(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.fail(message);
            }
        });
    }
}
