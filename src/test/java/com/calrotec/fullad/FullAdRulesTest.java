package com.calrotec.fullad;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import com.calrotec.fullad.ads.AdInfo;
import com.calrotec.fullad.view.ViewFactoryManager;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The rules the jobs rest on. */
public class FullAdRulesTest extends AdTestBase {

    /**
     * Four icons and four market links, paired by position; the icons of b and c are the ones each
     * test deletes or never writes.
     */
    private static final String WALL = "{appwall:{pic:'http://h/i/a.png,http://h/i/b.png,http://h/i/c.png,http://h/i/d.png',"
            + "click:'market://details?id=p.a,market://details?id=p.b,market://details?id=p.c,market://details?id=p.d'}}";

    private static List<String> links(List<?> ads) {
        List<String> links = new ArrayList<>();
        for (Object ad : ads) {
            String url = ((AdInfo) ad).getGoogleUrl();
            links.add(url.substring(url.lastIndexOf('.') + 1));
        }
        return links;
    }

    @Test
    public void parseAdsReadsFieldsDefaultsAndPackageNames() throws Exception {
        AdManager m = AdManager.getInstance(app, AdController.getInstance(app));
        SharedPreferences sp = prefs().getSharedPreferences();
        JSONObject wall = new JSONObject("{ad_type:'x',appwall:{pic:'http://h/a.png,http://h/b.png',"
                + "click:'market://details?id=com.a.b&ref=1,https://h/details?id=com.c.d'}}");
        List<?> ads = m.parseAds(wall);
        AdInfo first = (AdInfo) ads.get(0);
        // The package name is the id parameter cut at the next '&', and it is read from https
        // links as well as market ones.
        assertEquals(asList("http://h/a.png", "market://details?id=com.a.b&ref=1", "com.a.b", AdConstants.NETWORK),
                asList(first.getIconUrl(), first.getGoogleUrl(), first.getPackageName(), first.getDisplayType()));
        assertEquals("com.c.d", ((AdInfo) ads.get(1)).getPackageName());
        // Without show_type, types or audit in the JSON, the preferences get "0", "1" and false.
        assertEquals(asList("0", "1", false), asList(sp.getString("isShow", ""), sp.getString("showType", ""),
                sp.getBoolean("audit", true)));
        // Two parses of the same JSON yield equal sets, so the comparison leans on AdInfo's
        // equality.
        assertEquals(new HashSet<>(ads), new HashSet<>(m.parseAds(wall)));
        install("com.a.b");
        // An installed package drops its ad, leaving one of the two.
        assertEquals(1, m.parseAds(wall).size());

        // With ad_content present its entries are read instead of appwall's, and its settings
        // overwrite the stored ones.
        List<?> content = m.parseAds(new JSONObject("{ad_type:6,show_type:'1',types:'3',audit:'1',"
                + "ad_content:[{pic:'http://h/c.png',click:'market://details?id=com.e.f'}],appwall:{pic:'z',click:'z'}}"));
        assertEquals("http://h/c.png", ((AdInfo) content.get(0)).getIconUrl());
        assertEquals(asList("1", "3", true), asList(sp.getString("isShow", ""), sp.getString("showType", ""),
                sp.getBoolean("audit", false)));
        assertNull(m.parseAds(new JSONObject()));
        assertNull(m.parseAds(null));
    }

    @Test
    public void filterAdsPutsLocalAdsInPlaceAndNeedsTheTypesCount() throws Exception {
        AdController c = AdController.getInstance(app);
        AdManager m = AdManager.getInstance(app, c);
        c.getPromptConfig();
        File dir = new File(c.getDownloadDir());
        dir.mkdirs();
        byte[] png = Files.readAllBytes(new File(AdServer.DIR, "icons/golf.png").toPath());
        for (String icon : new String[] {"a.png", "c.png", "d.png"}) {
            Files.write(new File(dir, icon).toPath(), png);
        }
        // Only b has no local icon, so its slot takes an ad whose link ends in puzzle; a, c and d
        // keep their places.
        assertEquals(asList("a", "puzzle", "c", "d"), links(m.filterAds(WALL, 0)));
        new File(dir, "c.png").delete();
        // Deleting c.png replaces c the same way, with the next fill-in, racing.
        assertEquals(asList("a", "puzzle", "racing", "d"), links(m.filterAds(WALL, 0)));
        install("com.example.puzzle");
        // Installing the puzzle package removes it, so the fill-ins shift to racing and chess.
        assertEquals(asList("a", "racing", "chess", "d"), links(m.filterAds(WALL, 0)));
        assertNull(m.filterAds(WALL, -1));
        String one = "{appwall:{pic:'http://h/i/a.png',click:'market://details?id=p.a'}}";
        assertNull(m.filterAds(one, 0));
        prefs().setAdType(6);
        // After ad type 6, only the ads with local icons remain and no fill-ins are added.
        assertEquals(asList("a", "d"), links(m.filterAds(WALL, 9)));
        assertEquals(asList("a"), links(m.filterAds(one, 6)));
        assertNull(m.filterAds("", 6));
    }

    @Test
    public void countdownRotatesByIndexAndPicNums() {
        AdController c = AdController.getInstance(app);
        c.getPromptConfig();
        prefs().getSharedPreferences().edit().putString("net_ads_json", WALL).commit();
        prefs().setAdType(12);
        ViewFactoryManager views = ViewFactoryManager.getInstance(c);
        int[] shown = new int[10];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = prefs().getIndex();
            views.createView(12).createView(app);
        }
        // The index read before each of ten views stays for three views at 0, two at each later
        // slot, then wraps to 0.
        assertArrayEquals(new int[] {0, 0, 0, 1, 1, 2, 2, 3, 3, 0}, shown);
        assertArrayEquals(new int[] {1, 2, 2, 2}, prefs().getNums());
        assertEquals(10, ShadowLog.getLogsForTag(EventTracker.TAG).size());
        // An index past the four ads makes the next view restart at 0 and reset the counts to one
        // view on slot 0.
        prefs().setIndex(7);
        views.createView(12).createView(app);
        assertEquals(0, prefs().getIndex());
        assertArrayEquals(new int[] {1, 0, 0, 0}, prefs().getNums());
    }

    @Test
    public void failedOrNoRequestLeavesStoredDataAlone() throws Exception {
        AdController c = AdController.getInstance(app);
        c.getPromptConfig();
        SharedPreferences sp = prefs().getSharedPreferences();
        sp.edit().putString("net_ads_json", WALL).commit();
        prefs().setAdType(6);
        // With the server stopped the fetch fails, and the stored JSON, ad type and absent isShow
        // must survive it.
        server.stop();
        AdManager.getInstance(app, c).fetchAds();
        settle();
        assertEquals(WALL, sp.getString("net_ads_json", ""));
        assertEquals(6, prefs().getAdType());
        assertFalse(sp.contains("isShow"));

        server = AdServer.start();
        // With no active network fetchAds must not send a request at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdManager.getInstance(app, c).fetchAds();
        settle();
        assertEquals(0, server.adRequests.size());
    }
}
