/*
 * Loads and shows a Chartboost interstitial through the library's static API, driving it as if the
 * calling Activity were going through its lifecycle. load needs an Activity context. It starts the
 * SDK with the app id and signature, replays onCreate, onStart and onResume, installs a delegate
 * and caches an interstitial at the "Default" location. show displays that same location, and
 * destroy ends the lifecycle with onDestroy.
 */
package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks;

import android.app.Activity;
import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.AdNetworkAdapter;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.AdapterCallback;
import com.brarotra.sdk.internal.server.request.impl.data.interstitial.ChartBoostInterstitialAdData;

public class ChartBoostAdapter extends AdNetworkAdapter {

    /**
     * Set only after load passes both checks; destroy uses it to tell whether the SDK was started.
     */
    Activity activity;

    public ChartBoostAdapter(ChartBoostInterstitialAdData adData, AdapterCallback adapterCallback) {
        super(adData, adapterCallback);
    }

    @Override
    public String getNetworkName() {
        return "ChartBoost";
    }

    @Override
    public void load(Context context) {

        if (!hasActivity(context, "com.chartboost.sdk.CBImpressionActivity")) {
            return;
        }

        if (!(context instanceof Activity)) {
            fail("Your context is not Activity");
            return;
        }

        activity = (Activity) context;

        Chartboost.startWithAppId(activity, ((ChartBoostInterstitialAdData)adData).appId, ((ChartBoostInterstitialAdData)adData).appSignature);

        Chartboost.onCreate(activity);

        Chartboost.onStart(activity);

        Chartboost.onResume(activity);

        // The delegate is installed before caching so that the cache result reaches this adapter.
        Chartboost.setDelegate(new ChartBoostDelegate(this));

        Chartboost.cacheInterstitial("Default");
    }

    @Override
    public void destroy() {
        if (activity != null) {
            Chartboost.onDestroy(activity);
        }
    }

    @Override
    public void show(Context context) {
        Chartboost.showInterstitial("Default");
    }
}
