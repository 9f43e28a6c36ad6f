/*
 * A Chartboost interstitial, carrying the appId and appSignature the server sends.
 */
package com.brarotra.sdk.internal.server.request.impl.data.interstitial;

public class ChartBoostInterstitialAdData extends BaseInterstitialAdData {

    public String appId;

    public String appSignature;
}
