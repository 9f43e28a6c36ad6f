/*
 * Maps each kind of interstitial ad data from the server to the adapter that drives the matching
 * ad network SDK. The single static create method tests the runtime type of the data against eight
 * data classes in turn, casts it, and passes the data and the untouched callback to the chosen
 * adapter's constructor. The first matching instanceof test wins, so the order of the tests
 * matters only if one data class extends another.
 */
package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters;

import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks.AdMobAdapter;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks.AmazonAdapter;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks.AppLovinAdapter;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks.ChartBoostAdapter;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks.FacebookAdapter;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks.BraroTraAdapter;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks.InMobiAdapter;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks.MoPubAdapter;
import com.brarotra.sdk.internal.server.request.impl.data.interstitial.AdMobInterstitialAdData;
import com.brarotra.sdk.internal.server.request.impl.data.interstitial.AmazonInterstitialAdData;
import com.brarotra.sdk.internal.server.request.impl.data.interstitial.AppLovinInterstitialAdData;
import com.brarotra.sdk.internal.server.request.impl.data.interstitial.BaseInterstitialAdData;
import com.brarotra.sdk.internal.server.request.impl.data.interstitial.ChartBoostInterstitialAdData;
import com.brarotra.sdk.internal.server.request.impl.data.interstitial.FacebookInterstitialAdData;
import com.brarotra.sdk.internal.server.request.impl.data.interstitial.BraroTraInterstitialAdData;
import com.brarotra.sdk.internal.server.request.impl.data.interstitial.InMobiInterstitialAdData;
import com.brarotra.sdk.internal.server.request.impl.data.interstitial.MoPubInterstitialAdData;

public class AdapterFactory {

    /**
     * Returns a new adapter on every call; nothing is cached. For example, an
     * InMobiInterstitialAdData fails seven tests and then yields an InMobiAdapter built from the
     * cast data and the same callback.
     */
    public static AdNetworkAdapter create(BaseInterstitialAdData adData, AdapterCallback adapterCallback){

        if (adData instanceof BraroTraInterstitialAdData) {
            return new BraroTraAdapter((BraroTraInterstitialAdData)adData, adapterCallback);
        }
        else if (adData instanceof AdMobInterstitialAdData) {
            return new AdMobAdapter((AdMobInterstitialAdData)adData, adapterCallback);
        }

        else if (adData instanceof MoPubInterstitialAdData) {
            return new MoPubAdapter((MoPubInterstitialAdData)adData, adapterCallback);
        }
        else if (adData instanceof FacebookInterstitialAdData) {
            return new FacebookAdapter((FacebookInterstitialAdData)adData, adapterCallback);
        }
        else if (adData instanceof AmazonInterstitialAdData) {
            return new AmazonAdapter((AmazonInterstitialAdData)adData, adapterCallback);
        }

        else if (adData instanceof AppLovinInterstitialAdData) {
            return new AppLovinAdapter((AppLovinInterstitialAdData)adData, adapterCallback);
        }
        else if (adData instanceof ChartBoostInterstitialAdData) {
            return new ChartBoostAdapter((ChartBoostInterstitialAdData)adData, adapterCallback);
        }
        else if (adData instanceof InMobiInterstitialAdData) {
            return new InMobiAdapter((InMobiInterstitialAdData)adData, adapterCallback);
        }
        else {
            // Reached for a null adData, since instanceof is false for null, and for any data
            // subclass not tested above; callers get null rather than an exception and must check
            // for it.
            return null;
        }
    }
}
