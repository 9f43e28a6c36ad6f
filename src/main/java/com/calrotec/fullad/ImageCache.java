package com.calrotec.fullad;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * The asset pictures of one ad screen, each loaded once.
 */
public final class ImageCache {
    private final AdController controller;
    private final Map<String, Drawable> drawables = new HashMap<String, Drawable>();

    ImageCache(AdController controller) {
        this.controller = controller;
    }

    /**
     * @return the asset picture, null when it cannot be loaded
     */
    public Drawable loadDrawable(String name) {
        // containsKey, not a null check, so a picture that failed to load (null) is kept and not
        // loaded again.
        if (!drawables.containsKey(name)) {
            // Loads through the current activity's context.
            drawables.put(name, AdManager.getInstance(controller.getContext(), controller)
                    .loadAssetBitmap(name));
        }
        return drawables.get(name);
    }
}
