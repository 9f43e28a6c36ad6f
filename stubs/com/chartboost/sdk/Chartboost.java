// Stand-in for the Chartboost SDK, written for this project's adapters; not the SDK itself.
// It shows nothing: caching succeeds when the app id and signature are set, and showing a cached
// location reports it displayed. Of the lifecycle calls only onDestroy acts: it drops the cache.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static final Set<String> cached = new HashSet<>();

    private static String appId;

    private static String appSignature;

    private static ChartboostDelegate delegate;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Chartboost.appId = appId;
        Chartboost.appSignature = appSignature;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        handler.removeCallbacksAndMessages(null);
        cached.clear();
        delegate = null;
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static void cacheInterstitial(final String location) {
        final boolean started = appId != null && !appId.isEmpty() && appSignature != null && !appSignature.isEmpty();
        handler.post(() -> {
            if (!started) {
                delegate.didFailToLoadInterstitial(location, "The app id or signature is empty");
            } else {
                cached.add(location);
                delegate.didCacheInterstitial(location);
            }
        });
    }

    /**
     * didDismissInterstitial never comes here; the SDK calls it when the ad closes.
     */
    public static void showInterstitial(final String location) {
        if (cached.remove(location)) {
            handler.post(() -> delegate.didDisplayInterstitial(location));
        }
    }
}
