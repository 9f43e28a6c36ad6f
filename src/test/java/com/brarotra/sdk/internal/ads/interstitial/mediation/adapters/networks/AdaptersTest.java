/*
 * Robolectric tests of the interstitial mediation adapters. AdapterFactory picks an adapter by the
 * data's class, each adapter is loaded against an activity or the application context, and every
 * callback it makes is recorded as "<network> <event>" text, so each test compares the whole
 * ordered sequence. The main looper is idled after a load so posted callbacks land before the
 * assertions. The tests cover the WebView adapter's load, show, click and close cycle, show after
 * load for the seven SDK networks, destroy before show, failures from empty ids or missing setup,
 * and dismiss callbacks fired straight on each network's listener.
 */
package com.brarotra.sdk.internal.ads.interstitial.mediation.adapters.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * JUnit builds a new instance for each test, so this list starts empty in every test; tests
     * that loop clear it themselves.
     */
    final List<String> events = new ArrayList<>();

    /**
     * Each event is the adapter's network name plus the event; failures add the adapter's message,
     * for example "MoPub failed: The ad unit id is empty".
     */
    final AdapterCallback callback = new AdapterCallback() {
        public void onLoaded(AdNetworkAdapter a) { events.add(a.getNetworkName() + " loaded"); }
        public void onFailed(AdNetworkAdapter a, String m) { events.add(a.getNetworkName() + " failed: " + m); }
        public void onOpened(AdNetworkAdapter a) { events.add(a.getNetworkName() + " opened"); }
        public void onClicked(AdNetworkAdapter a) { events.add(a.getNetworkName() + " clicked"); }
        public void onClosed(AdNetworkAdapter a) { events.add(a.getNetworkName() + " closed"); }
    };

    /**
     * A set-up activity, used both as the load context and as the activity that show starts from.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** The seven SDK networks' data, with ids when withIds. */
    static List<BaseInterstitialAdData> networks(boolean withIds) {
        // Empty ids make each SDK adapter fail its pre-load check; AppLovinInterstitialAdData gets
        // no id field at all.
        String id = withIds ? "id" : "";
        AdMobInterstitialAdData adMob = new AdMobInterstitialAdData();
        adMob.adUnitId = id;
        AmazonInterstitialAdData amazon = new AmazonInterstitialAdData();
        amazon.appKey = id;
        ChartBoostInterstitialAdData chartBoost = new ChartBoostInterstitialAdData();
        chartBoost.appId = id;
        chartBoost.appSignature = id;
        FacebookInterstitialAdData facebook = new FacebookInterstitialAdData();
        facebook.placementId = id;
        InMobiInterstitialAdData inMobi = new InMobiInterstitialAdData();
        inMobi.placementId = id;
        MoPubInterstitialAdData moPub = new MoPubInterstitialAdData();
        moPub.adUnitId = id;
        // The list order fixes the indexes other tests use: 0 AdMob, 1 Amazon, 2 AppLovin, 3
        // ChartBoost, 4 Facebook, 5 InMobi, 6 MoPub.
        return Arrays.asList(adMob, amazon, new AppLovinInterstitialAdData(), chartBoost, facebook, inMobi, moPub);
    }

    /**
     * Creates and loads the adapter, then drains the main looper, so callbacks the adapter posted
     * are recorded by the time it returns.
     */
    AdNetworkAdapter load(BaseInterstitialAdData data, Context context) {
        AdNetworkAdapter adapter = AdapterFactory.create(data, callback);
        adapter.load(context);
        idle();
        return adapter;
    }

    static void idle() {
        // Runs every message already queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void factoryMatchesTheDataClass() {
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
        // rejects add.
        List<BaseInterstitialAdData> data = new ArrayList<>(networks(true));
        data.add(new BraroTraInterstitialAdData());
        List<String> names = new ArrayList<>();
        for (BaseInterstitialAdData d : data) {
            names.add(AdapterFactory.create(d, callback).getNetworkName());
        }
        assertEquals(Arrays.asList("AdMob", "Amazon", "AppLovin", "ChartBoost", "Facebook", "InMobi", "MoPub", "BraroTra"), names);
        // A data subclass the factory does not know gets null back instead of an adapter or an
        // exception.
        assertNull(AdapterFactory.create(new BaseInterstitialAdData() { }, callback));
    }

    @Test
    public void braroTraLoadsShowsClicksAndCloses() {
        BraroTraInterstitialAdData data = new BraroTraInterstitialAdData();
        data.html = "<a href='offer'>Play</a>";
        data.baseUrl = "https://ads.example.com/";
        BraroTraAdapter adapter = (BraroTraAdapter) load(data, activity);
        // Loading preloads the HTML into the adapter's own WebView with the ad's base URL.
        WebView preloaded = adapter.holder.webView;
        assertEquals(data.baseUrl, shadowOf(preloaded).getLastLoadDataWithBaseURL().baseUrl);
        // The WebView client is called by hand because Robolectric's WebView does not finish page
        // loads on its own.
        shadowOf(preloaded).getWebViewClient().onPageFinished(preloaded, data.baseUrl);

        // Show only starts an intent; the test builds the ad activity from that intent itself.
        adapter.show(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<BraroTraActivity> controller = Robolectric.buildActivity(BraroTraActivity.class, intent).setup();
        // The activity's root layout holds the WebView at child 0 and the close control at child
        // 1.
        ViewGroup layout = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        WebView webView = (WebView) layout.getChildAt(0);
        assertEquals(data.html, shadowOf(webView).getLastLoadDataWithBaseURL().data);
        // A link inside the ad is intercepted (true) and reopened as a view intent for the link's
        // URL.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://ads.example.com/offer"));
        assertEquals("https://ads.example.com/offer", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        // Clicking the close control finishes the activity; the lifecycle is then run to destroy.
        layout.getChildAt(1).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // Each event appears exactly once and in this order, although both the close click and
        // destroy happen.
        assertEquals(Arrays.asList("BraroTra loaded", "BraroTra opened", "BraroTra clicked", "BraroTra closed"), events);
    }

    @Test
    public void networksLoadAndShow() {
        // Events are cleared after each network, so each check sees only that adapter's loaded and
        // opened events.
        for (BaseInterstitialAdData data : networks(true)) {
            AdNetworkAdapter adapter = load(data, activity);
            adapter.show(activity);
            idle();
            String name = adapter.getNetworkName();
            assertEquals(Arrays.asList(name + " loaded", name + " opened"), events);
            events.clear();
        }
    }

    @Test
    public void destroyReleasesTheLoad() {
        List<BaseInterstitialAdData> d = networks(true);
        // Indexes 3, 4 and 6 pick the ChartBoost, Facebook and MoPub data; after destroy, neither
        // the pending load nor show may raise any callback.
        for (BaseInterstitialAdData data : Arrays.asList(d.get(3), d.get(4), d.get(6))) {
            AdNetworkAdapter adapter = AdapterFactory.create(data, callback);
            adapter.load(activity);
            adapter.destroy();
            adapter.show(activity);
            idle();
        }
        assertEquals(new ArrayList<String>(), events);
    }

    @Test
    public void sdkFailuresAndClosesReachTheCallback() {
        for (BaseInterstitialAdData data : networks(false)) {
            // AppLovin data is left out of this loop, so the expected list has six failures.
            if (!(data instanceof AppLovinInterstitialAdData)) {
                load(data, activity);
            }
        }
        // AdMob fails with its SDK's error code, the others with the adapter's own empty-id
        // message; ChartBoost's message names its location "Default".
        assertEquals(Arrays.asList("AdMob failed: error code 1",
                "Amazon failed: The app key is empty",
                "ChartBoost failed: The app id or signature is empty at location Default",
                "Facebook failed: The placement id is empty",
                "InMobi failed: The placement id is empty",
                "MoPub failed: The ad unit id is empty"), events);
        events.clear();

        List<BaseInterstitialAdData> d = networks(true);
        // Each listener wraps a fresh adapter and its dismiss callback is fired directly, so no
        // load is needed except for AppLovin, whose display listener needs the loaded ad object.
        new AdMobListener((AdMobAdapter) AdapterFactory.create(d.get(0), callback)).onAdClosed();
        new AmazonListener((AmazonAdapter) AdapterFactory.create(d.get(1), callback)).onAdDismissed();
        // This load adds the "AppLovin loaded" event seen in the expected list.
        AppLovinAdapter appLovin = (AppLovinAdapter) load(d.get(2), activity);
        assertNotNull(appLovin.ad);
        new AppLovinDisplayListener(appLovin, activity).adHidden(appLovin.ad);
        new ChartBoostDelegate((ChartBoostAdapter) AdapterFactory.create(d.get(3), callback)).didDismissInterstitial("Default");
        new FacebookListener((FacebookAdapter) AdapterFactory.create(d.get(4), callback)).onInterstitialDismissed();
        new InMobiListener((InMobiAdapter) AdapterFactory.create(d.get(5), callback)).onAdDismissed();
        new MoPubListener((MoPubAdapter) AdapterFactory.create(d.get(6), callback)).onInterstitialDismissed();
        assertEquals(Arrays.asList("AdMob closed", "Amazon closed", "AppLovin loaded", "AppLovin closed",
                "ChartBoost closed", "Facebook closed", "InMobi closed", "MoPub closed"), events);
    }

    @Test
    public void checksBeforeLoadFailWithTheirMessage() {
        List<BaseInterstitialAdData> d = networks(true);
        Context app = activity.getApplicationContext();
        // The application context fails the Activity check of these three adapters.
        load(d.get(2), app);
        load(d.get(3), app);
        load(d.get(6), app);

        // Removing the SDK's ad activity from the shadow manifest makes AdMob's manifest check
        // fail.
        shadowOf(activity.getPackageManager()).removeActivity(new ComponentName(activity, "com.google.android.gms.ads.AdActivity"));
        load(d.get(0), activity);
        // Dropping the key from the app's meta-data makes the AppLovin load fail its meta-data
        // check.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData.remove("applovin.sdk.key");
        load(d.get(2), activity);

        BraroTraAdapter braroTra = (BraroTraAdapter) load(new BraroTraInterstitialAdData(), activity);
        WebView webView = braroTra.holder.webView;
        // The error is reported once; the onPageFinished that follows adds no loaded event, as the
        // expected list shows.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host not found", "https://ads.example.com/");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://ads.example.com/");

        assertEquals(Arrays.asList("AppLovin failed: Your context is not Activity",
                "ChartBoost failed: Your context is not Activity",
                "MoPub failed: Your context is not Activity",
                "AdMob failed: Activity com.google.android.gms.ads.AdActivity is missing from AndroidManifest.xml",
                "AppLovin failed: Meta-data applovin.sdk.key is missing from AndroidManifest.xml",
                "BraroTra failed: error -2: host not found"), events);
    }
}
