/*
 * End-to-end tests of the full-screen ad activity against the local ad server. Each test starts
 * from cleared singletons and drives one job: showing the stored ad type, fetching and storing the
 * server's answer with its icons, building ads from that answer, clicks that report and open a
 * store or game, the countdown and skip, and reading the shipped config and pictures. Checks are
 * made on started intents, stored preferences, downloaded files, log lines and the click reports
 * the server received.
 */
package com.calrotec.fullad;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageButton;
import com.calrotec.fullad.ads.AdInfo;
import com.calrotec.fullad.ads.PromptConfig;
import com.calrotec.fullad.view.AdClickListener;
import com.calrotec.fullad.view2.SkipView;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

/** One test a job, from the start. */
public class FullAdJobsTest extends AdTestBase {

    /**
     * True only when the view's background is a bitmap drawable holding a bitmap, so a picture was
     * loaded for it.
     */
    private static boolean pictured(View v) {
        return v.getBackground() instanceof BitmapDrawable
                && ((BitmapDrawable) v.getBackground()).getBitmap() != null;
    }

    @Test
    public void showsTheStoredAdType() {
        // Types 0 and 3 both lay out five pictured buttons and a sixth that finishes the activity
        // and starts the host's main activity.
        for (int type : new int[] {0, 3}) {
            prefs().setAdType(type);
            FullAdActivity grid = start().get();
            List<ImageButton> b = views(grid, ImageButton.class);
            assertEquals(6, b.size());
            for (ImageButton picture : b.subList(0, 5)) {
                assertTrue(pictured(picture));
            }
            b.get(5).performClick();
            assertTrue(grid.isFinishing());
            assertEquals("com.example.host.MainActivity", started().getComponent().getClassName());
        }
        // Type 6 shows one picture and one more button.
        prefs().setAdType(6);
        List<ImageButton> single = views(start().get(), ImageButton.class);
        assertEquals(2, single.size());
        assertTrue(pictured(single.get(0)));
        prefs().setAdType(13);
        // Only create runs, not the full setup, and at that point the countdown's skip view is
        // still GONE.
        FullAdActivity countdown = Robolectric.buildActivity(FullAdActivity.class).create().get();
        assertTrue(pictured(views(countdown, ImageButton.class).get(0)));
        assertEquals(View.GONE, views(countdown, SkipView.class).get(0).getVisibility());
        // A stored type of -1 makes the activity finish as soon as it starts.
        prefs().setAdType(-1);
        assertTrue(start().get().isFinishing());
    }

    @Test
    public void fetchStoresTheAnswerAndDownloadsIcons() throws Exception {
        String dir = AdController.getInstance(app).getDownloadDir();
        // Kept so the finally block can put the proxy port back for the later requests in this
        // test.
        String port = System.getProperty("http.proxyPort");
        // A one-connection socket on a free loopback port reads the request headers, answers with
        // one chunk of a chunked body and closes without the ending chunk, so the download breaks
        // off part way.
        try (ServerSocket dropping = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = dropping.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    while (!request.readLine().isEmpty()) {
                    }
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\nPNG!\r\n".getBytes());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }).start();
            // Sends the plain-HTTP icon download to that socket through the proxy port property.
            System.setProperty("http.proxyPort", String.valueOf(dropping.getLocalPort()));
            new AdInfo("http://adconfig.example.com/icons/golf.png", "", AdConstants.NETWORK,
                    AdController.getInstance(app)).download();
            settle();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // The broken download leaves no file behind, so a partial icon is never kept.
        assertFalse(new File(dir, "golf.png").exists());

        // Starting the activity queues the ad request; settle runs it and the icon downloads it
        // leads to.
        start();
        settle();
        // The first request's query carries the manifest's channel and game ids and group 8.
        Map<String, String> q = server.adRequests.get(0);
        assertEquals("gp01", q.get("channelId"));
        assertEquals("1001", q.get("gameId"));
        assertEquals("8", q.get("group"));
        // The screen size is sent as two numbers joined by a dash.
        assertTrue(q.get("screen").matches("\\d+-\\d+"));
        assertTrue(q.keySet().containsAll(asList("json", "countryCode4IP", "androidVersion", "sdcard",
                "country", "language", "appPackname", "fingerprint")));
        SharedPreferences sp = prefs().getSharedPreferences();
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(AdServer.DIR, "ads.json").toPath())));
        // The stored answer is the object under the game id key of the server's data, kept as
        // text.
        assertEquals(data.getJSONObject("1001").toString(), sp.getString("net_ads_json", ""));
        assertEquals(12, prefs().getAdType());
        // isShow and showType are stored as strings, audit as a boolean.
        assertEquals(asList("1", "2", true), asList(sp.getString("isShow", ""), sp.getString("showType", ""),
                sp.getBoolean("audit", false)));
        // Each listed icon must arrive byte for byte, compared by file length; ninja.png is never
        // downloaded.
        for (String icon : new String[] {"space.png", "kart.png", "golf.png"}) {
            assertEquals(icon, new File(AdServer.DIR, "icons/" + icon).length(), new File(dir, icon).length());
        }
        assertFalse(new File(dir, "ninja.png").exists());
    }

    /**
     * The first start fetches and stores the answer; the second start builds its ads from the
     * stored answer.
     */
    @Test
    public void nextStartShowsTheServersAdsWithLocalOnesInPlace() {
        start();
        settle();
        ActivityController<FullAdActivity> next = start();
        List<?> ads = AdController.getInstance(next.get()).getAdList();
        String[] links = {"market://details?id=com.example.space&referrer=fullad",
                "market://details?id=com.example.kart&referrer=fullad",
                "https://play.google.com/store/apps/details?id=com.example.golf",
                "market://details?id=com.example.puzzle"};
        // The first four ads carry the server's links, in the answer's order.
        for (int i = 0; i < 4; i++) {
            assertEquals(links[i], ((AdInfo) ads.get(i)).getGoogleUrl());
        }
        views(next.get(), ImageButton.class).get(0).performClick();
        assertEquals(links[0], started().getDataString());
        // The skip view of the rebuilt activity must take a click without an exception.
        views(next.get(), SkipView.class).get(0).performClick();
    }

    @Test
    public void clickTracksReportsAndOpensTheGame() throws Exception {
        // With the store app installed, store links are opened inside that package.
        install("com.android.vending");
        ComponentName racing = new ComponentName("com.example.racing", "com.example.racing.Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Registers a launchable game activity so a click on an installed game opens it.
        pm.addActivityIfNotPresent(racing);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(racing, launcher);

        FullAdActivity a = start().get();
        List<ImageButton> b = views(a, ImageButton.class);
        // The second button's ad has a store link, so a view intent for it targets the store
        // package.
        b.get(1).performClick();
        Intent store = started();
        assertEquals(asList(Intent.ACTION_VIEW, "market://details?id=com.example.puzzle", "com.android.vending"),
                asList(store.getAction(), store.getDataString(), store.getPackage()));
        // The event tracker logs the click first, naming the configured picture.
        assertTrue(ShadowLog.getLogsForTag(EventTracker.TAG).get(0).msg.startsWith("click_num ltconfig/puzzle.png"));
        // The report is sent off the main thread, so the test polls for it.
        waitFor(() -> server.clickReports.size() == 1);
        assertEquals(Map.of("click_url", "market://details?id=com.example.puzzle", "pic_src", "ltconfig/puzzle.png",
                "gameId", "1001", "group", "2"), server.clickReports.get(0));
        // This button's link opens with no package set, and the ad stays open.
        b.get(3).performClick();
        assertNull(started().getPackage());
        assertFalse(a.isFinishing());
        // This button's game is installed, so its launch activity starts and the ad closes.
        b.get(2).performClick();
        assertEquals(racing, started().getComponent());
        assertTrue(a.isFinishing());

        FullAdActivity c = start().get();
        ImageButton button = views(c, ImageButton.class).get(1);
        // An ad whose link text cannot be opened ends by closing the ad and starting the host's
        // main activity.
        new AdClickListener(button, new AdInfo("ltconfig/puzzle.png", "no link", AdConstants.ASSETS,
                AdController.getInstance(c))).onClick(button);
        assertTrue(c.isFinishing());
        assertEquals("com.example.host.MainActivity", started().getComponent().getClassName());
    }

    @Test
    public void countdownClosesAfterAClickAtZeroAndOnSkip() throws Exception {
        AdController.getInstance(app).getPromptConfig();
        // Type 14 shows the countdown with one picture.
        prefs().setAdType(14);
        ActivityController<FullAdActivity> clicked = start();
        views(clicked.get(), ImageButton.class).get(0).performClick();
        assertEquals("market://details?id=com.example.puzzle", started().getDataString());
        // Coming back to the activity after the store opened closes the ad and starts the host's
        // main activity.
        clicked.pause().resume();
        assertTrue(clicked.get().isFinishing());
        assertEquals("com.example.host.MainActivity", started().getComponent().getClassName());

        FullAdActivity timed = start().get();
        long begin = System.currentTimeMillis();
        assertFalse(timed.isFinishing());
        // With no click, the countdown closes the ad by itself; waitFor sleeps between looper
        // idles, so at least 2.5 seconds of real time pass first.
        waitFor(timed::isFinishing);
        assertTrue(System.currentTimeMillis() - begin >= 2500);
        assertEquals("com.example.host.MainActivity", started().getComponent().getClassName());
        // Only one intent was started, so closing does not start the host twice.
        assertNull(started());

        // Type 12 shows the skip view, and clicking it closes the ad.
        prefs().setAdType(12);
        FullAdActivity skipped = start().get();
        views(skipped, SkipView.class).get(0).performClick();
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void localConfigAndPictures() throws Exception {
        // Values read from the shipped config: main activity, game picture, ad type 0, two full
        // ads, and the ad and click URLs.
        PromptConfig config = AdController.getInstance(app).getPromptConfig();
        assertEquals(asList("com.example.host.MainActivity", "ltconfig/game.png", 0, 2,
                        "http://adconfig.example.com/promo/ad?json&group=8",
                        "http://adconfig.example.com/promoad/click2_stats"),
                asList(config.getMainActivity(), config.getGamePic(), config.getAdType(),
                        config.getFullAdList().size(), config.getAdUrl(), config.getClickUrl()));
        AdInfo farm = (AdInfo) config.getAdList().get(3);
        // The fourth ad's icon comes from the shipped name ltconfig/a4.dat, while loading
        // ltconfig/farm.png directly gives null.
        assertEquals("ltconfig/a4.dat", farm.getIconUrl());
        AdManager manager = AdManager.getInstance(app, AdController.getInstance(app));
        assertTrue(manager.loadAssetBitmap("ltconfig/game.png").getBitmap() != null);
        assertNull(manager.loadAssetBitmap("ltconfig/farm.png"));

        FullAdActivity a = start().get();
        views(a, ImageButton.class).get(4).performClick();
        waitFor(() -> server.clickReports.size() == 1);
        // The click report still names the configured picture, not the shipped file.
        assertEquals("ltconfig/farm.png", server.clickReports.get(0).get("pic_src"));
    }
}
