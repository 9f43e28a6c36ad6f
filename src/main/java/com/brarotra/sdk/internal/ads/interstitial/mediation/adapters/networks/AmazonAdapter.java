/*
 * Loads and shows an Amazon interstitial: load registers the app key from the server data, creates
 * the ad with an AmazonListener that reports back to this adapter, and requests an ad; show
 * displays it. Unlike most adapters here, load runs no activity or context check before
 * requesting.
 */
package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks;

import android.content.Context;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.InterstitialAd;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.AdNetworkAdapter;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.AdapterCallback;
import com.brarotra.sdk.internal.server.request.impl.data.interstitial.AmazonInterstitialAdData;

public class AmazonAdapter extends AdNetworkAdapter {

    public AmazonAdapter(AmazonInterstitialAdData adData, AdapterCallback adapterCallback) {
        super(adData, adapterCallback);
    }

    private InterstitialAd interstitial;

    @Override
    public String getNetworkName() {
        return "Amazon";
    }

    @Override
    public void load(Context context) {

        // The key is set through the static AdRegistration before the ad object exists, so the ad
        // is created with the key already in place.
        AdRegistration.setAppKey(((AmazonInterstitialAdData)adData).appKey);
        interstitial = new InterstitialAd(context);
        interstitial.setListener(new AmazonListener(this));
        interstitial.loadAd();
    }

    @Override
    public void destroy() {
    }

    @Override
    public void show(Context context) {
        interstitial.showAd();
        onOpened(); // the opening is reported right after showing
    }
}
