/*
 * The server's description of an InMobi interstitial, carrying its placementId.
 */
package com.brarotra.sdk.internal.server.request.impl.data.interstitial;

public class InMobiInterstitialAdData extends BaseInterstitialAdData {

    public String placementId;
}
