/*
 * Forwards Google AdListener events to the AdMobAdapter that created it, with one adapter call per
 * event; leaving the application is reported as a click.
 */
package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks;

import com.google.android.gms.ads.AdListener;

class AdMobListener extends AdListener {

    final AdMobAdapter adapter;

    AdMobListener(AdMobAdapter currentAdapter) {
        this.adapter = currentAdapter;
    }

    @Override
    public void onAdClosed() {
        adapter.onClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorId) {
        // An error code of 3 becomes the message "error code 3".
        adapter.fail(String.format("error code %d", errorId));
    }

    @Override
    public void onAdLeftApplication() {
        adapter.onClicked();
    }

    @Override
    public void onAdLoaded() {
        adapter.onLoaded();
    }

    @Override
    public void onAdOpened() {
        adapter.onOpened();
    }
}
