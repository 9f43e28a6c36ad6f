/*
 * Loads and shows a MoPub interstitial: load requires four activities to pass hasActivity and
 * needs an Activity context. It then creates the interstitial for the server's ad unit id,
 * attaches a MoPubListener and starts loading; show displays the ad and destroy releases it.
 */
package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks;

import android.app.Activity;
import android.content.Context;

import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.AdNetworkAdapter;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.AdapterCallback;
import com.brarotra.sdk.internal.server.request.impl.data.interstitial.MoPubInterstitialAdData;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubAdapter extends AdNetworkAdapter {

    public MoPubAdapter(MoPubInterstitialAdData adData, AdapterCallback adapterCallback) {
        super(adData, adapterCallback);
    }

    private MoPubInterstitial interstitial;

    @Override
    public String getNetworkName() {
        return "MoPub";
    }

    @Override
    public void load(Context context) {

        // The four checks run in order, and the first one that returns false ends load without
        // calling fail here. The context type is checked only after all four pass.
        if (!hasActivity(context, "com.mopub.mobileads.MoPubActivity")) {
            return;
        }

        if (!hasActivity(context, "com.mopub.mobileads.MraidActivity")) {
            return;
        }

        if (!hasActivity(context, "com.mopub.common.MoPubBrowser")) {
            return;
        }

        if (!hasActivity(context, "com.mopub.mobileads.MraidVideoPlayerActivity")) {
            return;
        }

        if (!(context instanceof Activity)) {
            fail("Your context is not Activity");
            return;
        }

        interstitial = new MoPubInterstitial((Activity)context,
                ((MoPubInterstitialAdData)adData).adUnitId);
        interstitial.setInterstitialAdListener(new MoPubListener(this));
        interstitial.load();
    }

    @Override
    public void destroy() {
        // The interstitial is null when load returned at any check, so destroy then does nothing.
        if (interstitial != null) {
            interstitial.destroy();
        }
    }

    @Override
    public void show(Context context) {
        interstitial.show();
    }
}
