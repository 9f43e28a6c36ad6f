/*
 * Forwards Chartboost's interstitial callbacks to the adapter; caching counts as loaded, and the
 * location string is dropped everywhere except in a failure's message.
 */
package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks;

import com.chartboost.sdk.ChartboostDelegate;

/**
 * Maps Chartboost callbacks onto the adapter's lifecycle calls; a failure names its location.
 */
class ChartBoostDelegate extends ChartboostDelegate {

    final ChartBoostAdapter adapter;

    ChartBoostDelegate(ChartBoostAdapter currentAdapter) {
        this.adapter = currentAdapter;
    }

    @Override
    public void didCacheInterstitial(String location) {
        adapter.onLoaded();
    }

    @Override
    public void didFailToLoadInterstitial(String location, String error) {
        // e.g. error "No Ad" at location "Default" gives "No Ad at location Default".
        adapter.fail(String.format("%s at location %s", error, location));
    }

    @Override
    public void didDisplayInterstitial(String location) {
        adapter.onOpened();
    }

    @Override
    public void didDismissInterstitial(String location) {
        adapter.onClosed();
    }
}
