/*
 * Launches FullAdActivity twice against an AdServer started for the test and prints what each
 * launch shows, opens and reports. AsyncTask work goes to a paused executor, so the ad fetch begun
 * in onCreate runs only when show drains it at the end of a launch. That drain must end before the
 * second launch, which then sees what the first one fetched.
 */
package com.calrotec.fullad;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.calrotec.fullad.ads.AdPreferences;
import com.calrotec.fullad.view.AdClickListener;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part: start the full-screen ad. The first start shows the local config's ads while
 * the ad server's answer is fetched; the second start shows the server's ads.
 */
@RunWith(RobolectricTestRunner.class)
public class FullAdExample {
    /**
     * Queues AsyncTask work until runAll, which returns how many tasks it ran.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private AdServer server;

    @Test
    public void startTwice() throws Exception {
        server = AdServer.start(); // the ad server's stand-in, reached through the proxy settings
        ShadowPausedAsyncTask.overrideExecutor(background); // the fetch runs when show() waits for it
        show("first start");
        show("second start");
        server.stop();
    }

    private void show(String title) throws Exception {
        FullAdActivity ad = Robolectric.buildActivity(FullAdActivity.class).setup().get();
        System.out.println(title + ": ad type " + AdPreferences.getInstance(ad).getAdType());
        View close = null;
        // Visits the decor view and every descendant, parents before children; ad views are
        // clicked, and the first other view with a click listener is kept as the close button.
        for (View view : tree(ad.getWindow().getDecorView(), new ArrayList<>())) {
            View.OnClickListener listener = shadowOf(view).getOnClickListener();
            if (listener instanceof AdClickListener) {
                // This click's report lands at the old size, e.g. two reports before the click
                // means get(2) is this one.
                int reports = server.clickReports.size();
                view.performClick();
                Intent opened = shadowOf(ad).getNextStartedActivity();
                // Polls every 20 ms until the server has received this click's report.
                while (server.clickReports.size() == reports) {
                    Thread.sleep(20);
                }
                System.out.println("  ad clicked: opened " + opened.getDataString()
                        + ", reported " + server.clickReports.get(reports));
            } else if (listener != null && close == null) {
                close = view;
            }
        }
        close.performClick();
        // Each ad click's intent was already popped above, so the next one is the intent the close
        // click started.
        System.out.println("  closing started " + shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        // Background tasks may post to the main looper and the other way round, so the two are
        // drained in turn until runAll finds nothing left to run.
        do {
            shadowOf(getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    /**
     * Pre-order walk that appends to and returns the list it is given, e.g. a root with children A
     * (holding C) and B yields root, A, C, B.
     */
    private static List<View> tree(View view, List<View> views) {
        views.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tree(((ViewGroup) view).getChildAt(i), views);
        }
        return views;
    }
}
