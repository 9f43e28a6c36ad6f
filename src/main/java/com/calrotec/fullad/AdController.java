package com.calrotec.fullad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.calrotec.fullad.ads.AdPreferences;
import com.calrotec.fullad.ads.PromptConfig;
import com.calrotec.fullad.util.CountryUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The ad screen's controller: one for each ad activity on screen, handed to the views and ads.
 */
public final class AdController {

    /**
     * Only the latest controller is kept; getInstance replaces it whenever the context changes.
     */
    private static AdController instance = null;

    private final Context context;
    private final ImageCache imageCache;
    private boolean clicked = false;

    private AdController(Context context) {
        this.context = context;
        imageCache = new ImageCache(this);
        CountryUtil.init(context);
    }

    /**
     * @return the controller of the ad activity given; a new activity brings a new one
     */
    public static AdController getInstance(Context context) {
        // Contexts are compared by identity, so every new activity object gets a new controller,
        // and CountryUtil.init runs again.
        if (instance == null || instance.context != context) {
            instance = new AdController(context);
        }
        return instance;
    }

    /**
     * AdManager, PromptConfig, ViewFactoryManager and the ads they build keep the first controller
     * they were given: what it does on screen goes to the activity on screen now.
     */
    private AdController current() {
        // instance is null only before the first getInstance; this is the fallback for that case.
        return instance != null ? instance : this;
    }

    public Context getContext() {
        return current().context;
    }

    public AdPreferences getPreferences() {
        // AdPreferences keys on the application context, so every controller shares the same
        // stored state.
        return AdPreferences.getInstance(context);
    }

    public PromptConfig getPromptConfig() {
        return PromptConfig.getInstance(context, this);
    }

    public ImageCache getImageCache() {
        return imageCache;
    }

    /**
     * @return the folder of the downloaded icons, ending in a separator
     */
    public String getDownloadDir() {
        // With root dir "icons", this is the files dir followed by "/icons/".
        return context.getFilesDir().getAbsolutePath() + File.separator
                + getPromptConfig().getRootDir() + File.separator;
    }

    public Executor getExecutor() {
        return AsyncTask.THREAD_POOL_EXECUTOR;
    }

    public void setClicked(boolean clicked) {
        // This is set on the current controller, so a click from an older ad still marks the
        // activity on screen.
        current().clicked = clicked;
    }

    /**
     * @return whether the user left for an ad: coming back then ends the ad screen
     */
    public boolean isFinished() {
        return current().clicked;
    }

    /**
     * @return the server's ads to show, filtered for the stored ad type; null when there are none
     */
    public List getAdList() {
        AdPreferences prefs = getPreferences();
        // When nothing has been fetched, the stored JSON falls back to "".
        return AdManager.getInstance(context, this).filterAds(
                prefs.getSharedPreferences().getString("net_ads_json", ""), prefs.getAdType());
    }

    /**
     * Ends the ad screen and starts the host app's main activity.
     */
    public void close() {
        // The cast needs the current controller's context to be an Activity, as it is when
        // FullAdActivity created it.
        Activity activity = (Activity) getContext();
        Intent intent = new Intent();
        intent.setClassName(activity, getPromptConfig().getMainActivity());
        // The main activity is started before this one finishes.
        activity.startActivity(intent);
        activity.finish();
    }
}
