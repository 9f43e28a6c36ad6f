package com.brarotra.sdk.internal.server.request.impl.data.interstitial;

public class BraroTraInterstitialAdData extends BaseInterstitialAdData {

    /**
     * The ad's page, shown as loaded from baseUrl so that its relative links resolve there.
     */
    public String html;

    /**
     * Relative links in html resolve here: "offer" becomes baseUrl + "offer".
     */
    public String baseUrl;
}
