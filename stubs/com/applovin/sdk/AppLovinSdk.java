// Stand-in for the AppLovin SDK, written for this project's adapters; not the SDK itself.
// Its key is the app's applovin.sdk.key meta-data; a load fails when the key is empty.
package com.applovin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {

    public class AdService {

        /**
         * The size is ignored here; the SDK loads an ad of that size.
         */
        public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (sdkKey == null || sdkKey.isEmpty()) {
                    listener.failedToReceiveAd("The SDK key is empty");
                } else {
                    listener.adReceived(new AppLovinAd());
                }
            });
        }
    }

    private final String sdkKey;

    private AppLovinSdk(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public static AppLovinSdk getInstance(Context context) {
        String key = null;
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            key = metaData == null ? null : metaData.getString("applovin.sdk.key");
        } catch (PackageManager.NameNotFoundException e) {
            // no key
        }
        return new AppLovinSdk(key);
    }

    public AdService getAdService() {
        return new AdService();
    }
}
