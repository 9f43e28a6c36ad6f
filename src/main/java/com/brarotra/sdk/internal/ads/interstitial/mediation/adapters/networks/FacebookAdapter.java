/*
 * Loads and shows a Facebook Audience Network interstitial: after an API level check and an
 * activity check, load creates the ad for the server's placement id, attaches a FacebookListener
 * and starts loading; show displays the ad and destroy releases it.
 */
package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks;

import android.content.Context;
import android.os.Build;

import com.facebook.ads.InterstitialAd;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.AdNetworkAdapter;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.AdapterCallback;
import com.brarotra.sdk.internal.server.request.impl.data.interstitial.FacebookInterstitialAdData;

public class FacebookAdapter extends AdNetworkAdapter {

    InterstitialAd interstitial;

    public FacebookAdapter(FacebookInterstitialAdData adData, AdapterCallback adapterCallback) {
        super(adData, adapterCallback);
    }

    @Override
    public String getNetworkName() {
        return "Facebook";
    }

    @Override
    public void load(Context context) {

        // HONEYCOMB is API level 11, so on older devices load fails with a message before touching
        // the Facebook SDK.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {
            fail("Facebook Audience Network requires sdk >= 11");
            return;
        }

        if (!hasActivity(context, "com.facebook.ads.InterstitialAdActivity")) {
            return;
        }

        interstitial = new InterstitialAd(context, ((FacebookInterstitialAdData)adData).placementId);
        interstitial.setAdListener(new FacebookListener(this));
        interstitial.loadAd();
    }

    @Override
    public void destroy() {
        // The ad is null when load returned early, so destroy then does nothing.
        if (interstitial != null) {
            interstitial.destroy();
        }
    }

    @Override
    public void show(Context context) {
        interstitial.show();
    }
}
