/*
 * Hands AppLovin's click callback to the adapter through the activity's runOnUiThread, which runs
 * the task at once on the main thread and posts it otherwise, so onClicked and the AdapterCallback
 * behind it run there.
 */
package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

/**
 * Reports the ad's click on the activity's UI thread.
 */
class AppLovinClickListener implements AppLovinAdClickListener {

    final AppLovinAdapter adapter;

    final Activity activity;

    AppLovinClickListener(AppLovinAdapter currentAdapter, Activity activity) {
        this.adapter = currentAdapter;
        this.activity = activity;
    }

    @Override
    public void adClicked(AppLovinAd ad) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.onClicked();
            }
        });
    }
}
