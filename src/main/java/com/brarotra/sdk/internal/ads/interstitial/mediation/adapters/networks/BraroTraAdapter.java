package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks;

import android.content.Context;

import com.brarotra.sdk.common.ads.interstitial.activity.BraroTraActivity;
import com.brarotra.sdk.internal.ads.interstitial.brarotra.html.PreloadedHtml;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.AdNetworkAdapter;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.AdapterCallback;
import com.brarotra.sdk.internal.server.request.impl.data.interstitial.BraroTraInterstitialAdData;

public class BraroTraAdapter extends AdNetworkAdapter {

    public BraroTraAdapter(BraroTraInterstitialAdData adData, AdapterCallback adapterCallback) {
        super(adData, adapterCallback);
    }

    /**
     * This is assigned from preLoadHtml, but show starts the activity using only the ad data.
     */
    PreloadedHtml holder;

    @Override
    public String getNetworkName() {
        return "BraroTra";
    }

    @Override
    public void load(Context context) {

        if (!hasActivity(context, "com.brarotra.sdk.common.ads.interstitial.activity.BraroTraActivity")) {
            return;
        }

        // The HTML and base URL are preloaded now, and BraroTraPreloadListener reports whether the
        // load succeeded or failed.
        holder = BraroTraActivity.preLoadHtml(context, ((BraroTraInterstitialAdData)adData).html, ((BraroTraInterstitialAdData)adData).baseUrl, new BraroTraPreloadListener(this));
    }

    @Override
    public void destroy() {
        // do nothing
    }

    @Override
    public void show(Context context) {
        // The activity is started from the given context with the same ad data, and
        // BraroTraShowListener carries the display events back.
        BraroTraActivity.start(context, (BraroTraInterstitialAdData)adData, new BraroTraShowListener(this));
    }
}
