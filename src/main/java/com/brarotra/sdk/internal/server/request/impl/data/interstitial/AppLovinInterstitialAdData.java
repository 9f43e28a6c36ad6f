/*
 * An AppLovin interstitial; with no fields, its class alone names the network.
 */
package com.brarotra.sdk.internal.server.request.impl.data.interstitial;

public class AppLovinInterstitialAdData extends BaseInterstitialAdData {
}
