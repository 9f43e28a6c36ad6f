/*
 * Loads and shows an AppLovin interstitial through a dialog bound to the calling Activity. load
 * checks for the SDK key metadata and an Activity context, creates the dialog with display and
 * click listeners, then asks the shared SDK's ad service for the next interstitial with a load
 * listener. show renders the ad held in the ad field through that dialog. Each listener receives
 * both this adapter and the Activity.
 */
package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.AdNetworkAdapter;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.AdapterCallback;
import com.brarotra.sdk.internal.server.request.impl.data.interstitial.AppLovinInterstitialAdData;

public class AppLovinAdapter extends AdNetworkAdapter {

    /**
     * Package-visible, so classes in this package can store the loaded ad here; show passes
     * whatever this field holds to the dialog.
     */
    AppLovinAd ad;

    public AppLovinAdapter(AppLovinInterstitialAdData adData, AdapterCallback adapterCallback) {
        super(adData, adapterCallback);
    }

    private AppLovinInterstitialAdDialog dialog;

    @Override
    public String getNetworkName() {
        return "AppLovin";
    }

    @Override
    public void load(Context context) {

        if (!checkMetaData(context, "applovin.sdk.key")) {
            return;
        }

        // The dialog needs an Activity, so any other context fails with a message instead of
        // loading.
        if (!(context instanceof Activity)) {
            fail("Your context is not Activity");
            return;
        }

        // The SDK instance comes from the application context, while the dialog below is bound to
        // the Activity itself.
        AppLovinSdk sdk = AppLovinSdk.getInstance(context.getApplicationContext());

        Activity activity = (Activity) context;

        dialog = AppLovinInterstitialAd.create(sdk, activity);
        dialog.setAdDisplayListener(new AppLovinDisplayListener(this, activity));
        dialog.setAdClickListener(new AppLovinClickListener(this, activity));

        sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinLoadListener(this, activity));
    }

    @Override
    public void destroy() {
    }

    @Override
    public void show(Context context) {
        dialog.showAndRender(ad);
    }
}
