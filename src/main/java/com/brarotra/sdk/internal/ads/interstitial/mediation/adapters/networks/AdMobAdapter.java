/*
 * Loads and shows an AdMob interstitial for the mediation layer: load builds a Google
 * InterstitialAd with the ad unit id from the server data and sends a default request, and
 * AdMobListener turns the SDK's events into the base adapter's callbacks. show relies on the ad
 * object that load created.
 */
package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks;

import android.content.Context;

import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.AdNetworkAdapter;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.AdapterCallback;
import com.brarotra.sdk.internal.server.request.impl.data.interstitial.AdMobInterstitialAdData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobAdapter extends AdNetworkAdapter {

    public AdMobAdapter(AdMobInterstitialAdData adData, AdapterCallback adapterCallback) {
        super(adData, adapterCallback);
    }

    InterstitialAd interstitial;

    @Override
    public String getNetworkName() {
        return "AdMob";
    }

    @Override
    public void load(Context context) {

        // When hasActivity returns false, load returns without creating an ad and does not call
        // fail itself.
        if (!hasActivity(context, "com.google.android.gms.ads.AdActivity")) {
            return;
        }

        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(((AdMobInterstitialAdData)adData).adUnitId);
        // The listener is attached before loadAd so that the load result reaches this adapter.
        interstitial.setAdListener(new AdMobListener(this));

        AdRequest adRequest =  new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void show(Context context) {
        interstitial.show();
    }
}
