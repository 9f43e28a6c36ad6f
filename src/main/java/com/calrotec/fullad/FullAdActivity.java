package com.calrotec.fullad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.calrotec.fullad.view.CountdownAdView;
import com.calrotec.fullad.view.ViewFactory;
import com.calrotec.fullad.view.ViewFactoryManager;

/**
 * The full-screen ad: shows the ads for the stored ad type and fetches the ads of the next start.
 */
public class FullAdActivity extends Activity {

    private ViewFactory factory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new activity instance gets a new controller.
        AdController controller = AdController.getInstance(this);
        // the local config is read first: it stores its ad type until the server gives one
        controller.getPromptConfig();
        // The fetch starts before the view is built, and the view follows the stored ad type, so
        // fetched ads show on the next start.
        AdManager.getInstance(this, controller).fetchAds();
        // Counted on every onCreate, including re-creation.
        controller.getPreferences().addNumber();
        factory = ViewFactoryManager.getInstance(controller)
                .createView(controller.getPreferences().getAdType());
        View view = factory.createView(this);
        // With no view, the activity shows no content of its own.
        if (view != null) {
            setContentView(view);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only countdown views react to resume; each resume toggles the countdown.
        if (factory instanceof CountdownAdView) {
            ((CountdownAdView) factory).toggleCountdown();
        }
    }
}
