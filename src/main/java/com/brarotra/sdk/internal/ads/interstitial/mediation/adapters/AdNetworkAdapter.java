package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.brarotra.sdk.internal.server.request.impl.data.interstitial.BaseInterstitialAdData;

/**
 * One ad network's interstitial: loads and shows the ad described by adData and reports each
 * event to the callback, with itself.
 */
public abstract class AdNetworkAdapter {

    /**
     * Subclasses read their network's fields from this.
     */
    protected final BaseInterstitialAdData adData;

    private final AdapterCallback adapterCallback;

    public AdNetworkAdapter(BaseInterstitialAdData adData, AdapterCallback adapterCallback) {
        this.adData = adData;
        this.adapterCallback = adapterCallback;
    }

    public abstract String getNetworkName();

    public abstract void load(Context context);

    public abstract void show(Context context);

    public abstract void destroy();

    /**
     * Whether the app's manifest declares the activity; when it does not, the load fails.
     */
    protected boolean hasActivity(Context context, String className) {
        try {
            // Flags 0 request no extra info; an undeclared activity throws NameNotFoundException.
            context.getPackageManager().getActivityInfo(new ComponentName(context, className), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is already reported here, so a caller that gets false only needs to stop
            // loading.
            fail(String.format("Activity %s is missing from AndroidManifest.xml", className));
            return false;
        }
    }

    /**
     * Whether the app's manifest holds the meta-data; when it does not, the load fails.
     */
    protected boolean checkMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data at all; a missing key returns
            // null from get.
            if (info.metaData != null && info.metaData.get(name) != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // reported below
        }
        // A missing package and a missing key both end here with the same message.
        fail(String.format("Meta-data %s is missing from AndroidManifest.xml", name));
        return false;
    }

    /**
     * These are public because the network listeners live in another package; each passes this
     * adapter along.
     */
    public void fail(String message) {
        adapterCallback.onFailed(this, message);
    }

    public void onLoaded() {
        adapterCallback.onLoaded(this);
    }

    public void onOpened() {
        adapterCallback.onOpened(this);
    }

    public void onClicked() {
        adapterCallback.onClicked(this);
    }

    public void onClosed() {
        adapterCallback.onClosed(this);
    }
}
