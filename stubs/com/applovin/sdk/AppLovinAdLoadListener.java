// Stand-in for the AppLovin SDK, written for this project's adapters; not the SDK itself.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {

    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(String message);
}
