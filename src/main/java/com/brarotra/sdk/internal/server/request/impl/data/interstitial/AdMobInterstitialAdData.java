/*
 * The server's description of an AdMob interstitial, carrying its adUnitId.
 */
package com.brarotra.sdk.internal.server.request.impl.data.interstitial;

public class AdMobInterstitialAdData extends BaseInterstitialAdData {

    public String adUnitId;
}
