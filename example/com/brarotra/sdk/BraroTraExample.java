/*
 * Runs every network's interstitial through mediation in one Robolectric test. Each server
 * description becomes an adapter wired to one shared callback. The test calls load, show and
 * destroy in that order, idling the main looper after load and after show so work posted to the
 * main thread is delivered before the next step. The callback only prints, so the output is each
 * network's event trail in turn. BraroTra's screen is then driven by hand from the intent recorded
 * when it was started, and a last load is given the application context instead of the activity.
 */
package com.brarotra.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brarotra.sdk.common.ads.interstitial.activity.BraroTraActivity;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.AdNetworkAdapter;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.AdapterCallback;
import com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.AdapterFactory;
import com.brarotra.sdk.internal.server.request.impl.data.interstitial.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The mediation code's part: it turns each interstitial the server describes into an adapter,
 * loads it, shows it, and hears every event through its AdapterCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class BraroTraExample {

    /**
     * Shared by every adapter made here; each event only prints one line through print, tagged
     * with the adapter that reported it.
     */
    final AdapterCallback callback = new AdapterCallback() {
        public void onLoaded(AdNetworkAdapter adapter) { print(adapter, "loaded"); }
        public void onFailed(AdNetworkAdapter adapter, String message) { print(adapter, "failed: " + message); }
        public void onOpened(AdNetworkAdapter adapter) { print(adapter, "opened"); }
        public void onClicked(AdNetworkAdapter adapter) { print(adapter, "clicked"); }
        public void onClosed(AdNetworkAdapter adapter) { print(adapter, "closed"); }
    };

    /**
     * Prints the network name, a space and the event, e.g. a failure with message m prints the
     * name followed by "failed: m".
     */
    static void print(AdNetworkAdapter adapter, String event) {
        System.out.println(adapter.getNetworkName() + " " + event);
    }

    @Test
    public void mediate() {
        BraroTraInterstitialAdData braroTra = new BraroTraInterstitialAdData();
        braroTra.html = "<h1>BraroTra</h1><a href='offer'>Play now</a>";
        braroTra.baseUrl = "https://ads.example.com/";
        AdMobInterstitialAdData adMob = new AdMobInterstitialAdData();
        adMob.adUnitId = "admob-unit";
        AmazonInterstitialAdData amazon = new AmazonInterstitialAdData();
        amazon.appKey = "amazon-key";
        ChartBoostInterstitialAdData chartBoost = new ChartBoostInterstitialAdData();
        chartBoost.appId = "cb-app";
        chartBoost.appSignature = "cb-signature";
        FacebookInterstitialAdData facebook = new FacebookInterstitialAdData();
        facebook.placementId = "fb-placement";
        InMobiInterstitialAdData inMobi = new InMobiInterstitialAdData();
        inMobi.placementId = "inmobi-placement";
        MoPubInterstitialAdData moPub = new MoPubInterstitialAdData();
        moPub.adUnitId = "mopub-unit";

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Order matters below: getNextStartedActivity hands intents back in the order they were
        // started, so BraroTra's data is kept first.
        BaseInterstitialAdData[] ads = {braroTra, adMob, amazon, new AppLovinInterstitialAdData(), chartBoost, facebook, inMobi, moPub};
        for (BaseInterstitialAdData adData : ads) {
            AdNetworkAdapter adapter = AdapterFactory.create(adData, callback);
            adapter.load(activity);
            // Robolectric's paused main looper runs posted work only when idled; without this,
            // results posted during load could arrive after show.
            shadowOf(Looper.getMainLooper()).idle();
            adapter.show(activity);
            shadowOf(Looper.getMainLooper()).idle();
            adapter.destroy();
        }

        // Robolectric loads no page and runs no started activity: BraroTra's screen is run by hand:
        // the user follows the ad's link, then closes it.
        ActivityController<BraroTraActivity> screen = Robolectric.buildActivity(BraroTraActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // Child 0 of the content frame is the FrameLayout that BraroTraActivity sets as content;
        // in it the WebView is child 0 and the close button child 1, by the order they were added.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
        WebView page = (WebView) layout.getChildAt(0);
        // Plays a tap on the ad's relative link, which resolves to the base URL plus "offer": the
        // activity reports clicked and starts a view intent for that URL.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, braroTra.baseUrl + "offer");
        // The X button calls finish, so the destroy below sees isFinishing true and reports
        // closed; without the click, destroy would report no close.
        layout.getChildAt(1).performClick();
        screen.destroy();

        // A load that stops at a check: MoPub needs an Activity.
        AdapterFactory.create(moPub, callback).load(activity.getApplicationContext());
    }
}
