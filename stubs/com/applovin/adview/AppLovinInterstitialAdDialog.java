// Stand-in for the AppLovin SDK, written for this project's adapters; not the SDK itself.
// It shows nothing: showAndRender reports a loaded ad displayed.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog {

    private AppLovinAdDisplayListener displayListener;

    private AppLovinAdClickListener clickListener;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    /**
     * adHidden and clicks never come here, unlike the SDK.
     */
    public void showAndRender(final AppLovinAd ad) {
        if (ad != null) {
            new Handler(Looper.getMainLooper()).post(() -> displayListener.adDisplayed(ad));
        }
    }
}
