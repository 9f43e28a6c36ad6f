package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters;

/**
 * Receives an adapter's events; implemented by the mediation code that calls AdapterFactory.
 */
public interface AdapterCallback {

    /**
     * Every event carries the adapter that raised it, so one callback can serve many adapters.
     */
    void onLoaded(AdNetworkAdapter adapter);

    void onFailed(AdNetworkAdapter adapter, String message);

    void onOpened(AdNetworkAdapter adapter);

    void onClicked(AdNetworkAdapter adapter);

    void onClosed(AdNetworkAdapter adapter);
}
