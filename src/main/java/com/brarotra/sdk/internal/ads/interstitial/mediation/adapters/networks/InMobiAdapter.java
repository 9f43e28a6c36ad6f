/*
 * Loads and shows an InMobi interstitial: load initializes the InMobi SDK once per process, then
 * creates an interstitial for the server's placement id with an InMobiListener and starts loading;
 * show displays the ad.
 */
package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks;

import android.content.Context;

import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.AdNetworkAdapter;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.AdapterCallback;
import com.brarotra.sdk.internal.server.request.impl.data.interstitial.InMobiInterstitialAdData;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;

public class InMobiAdapter extends AdNetworkAdapter {

    public InMobiAdapter(InMobiInterstitialAdData adData, AdapterCallback adapterCallback) {
        super(adData, adapterCallback);
    }

    /**
     * Shared by every InMobiAdapter, and only read or written under the class lock in load.
     */
    private static boolean initialized = false;

    InMobiInterstitial interstitial;

    @Override
    public String getNetworkName() {
        return "InMobi";
    }

    @Override
    public void load(Context context) {

        if (!hasActivity(context, "com.inmobi.rendering.InMobiAdActivity")) {
            return;
        }

        // The lock stops two adapters that load at the same time from both calling init. The flag
        // is set only after init returns, so an exception from init leaves it false and the next
        // load tries again.
        synchronized (InMobiAdapter.class) {
            if (!initialized) {
                InMobiSdk.init(context, "YOUR_INMOBI_ACCOUNT_ID");
                initialized = true;
            }
        }

        interstitial = new InMobiInterstitial(context, ((InMobiInterstitialAdData)adData).placementId, new InMobiListener(this));
        interstitial.load();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void show(Context context) {
        interstitial.show();
    }
}
