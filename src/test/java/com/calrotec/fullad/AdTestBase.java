/*
 * Base class for the fullad tests. Before each test it clears the static instance field of three
 * singletons by reflection, so no test sees state built by an earlier one, starts the local ad
 * server and routes AsyncTask work to a paused executor. That work runs only when a test calls
 * settle, which lets tests decide when background fetches and downloads happen. Helpers start the
 * ad activity, pop started intents, register installed packages, collect views by type and poll a
 * condition with the main looper idled.
 */
package com.calrotec.fullad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import com.calrotec.fullad.ads.AdPreferences;
import com.calrotec.fullad.ads.PromptConfig;
import com.calrotec.fullad.view.ViewFactoryManager;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Each test: fresh singletons, the ad server's stand-in, background work run by settle(). */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    protected AdServer server;
    protected Application app;
    /**
     * Queued AsyncTask work waits here until runAll is called; nothing runs it on its own.
     */
    protected final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() throws Exception {
        // Each of these classes must keep its singleton in a static field named instance; after
        // clearing it, the next getInstance builds fresh state.
        for (Class<?> c : new Class<?>[] {AdManager.class, PromptConfig.class, ViewFactoryManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        server = AdServer.start();
        // From here on, AsyncTask work in the test is queued on the paused executor instead of
        // running at once.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void tearDown() {
        server.stop();
        // shutdownNow drops any background tasks settle never ran, so none leak into the next
        // test.
        background.shutdownNow();
    }

    /**
     * Alternates idling the main looper and running queued background tasks until a pass finds no
     * background work, because each side can queue work for the other, such as a fetch whose
     * result posts to the main thread.
     */
    protected void settle() {
        do {
            shadowOf(getMainLooper()).idle();
        } while (background.runAll() > 0);
    }

    protected AdPreferences prefs() {
        return AdPreferences.getInstance(app);
    }

    protected static ActivityController<FullAdActivity> start() {
        return Robolectric.buildActivity(FullAdActivity.class).setup();
    }

    protected Intent started() {
        // Each call pops one intent, so a second call returns the next one or null.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Registers only a package name, enough for an installed-package lookup to succeed.
     */
    protected void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The views of that type on the activity's screen, in layout order. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> views(Activity a, Class<T> type) {
        // Depth-first pre-order: a group's children are inserted at the front in their own order,
        // so its whole subtree is visited before its later siblings.
        List<T> found = new ArrayList<>();
        List<View> todo = new ArrayList<>();
        todo.add(a.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            View v = todo.remove(0);
            if (type.isInstance(v)) {
                found.add((T) v);
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                todo.add(i, ((ViewGroup) v).getChildAt(i));
            }
        }
        return found;
    }

    protected static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 100 times, 100 ms apart, about ten seconds in all, idling the main looper
        // between tries so posted messages such as countdown ticks run; the final assert fails
        // when the condition never held.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
