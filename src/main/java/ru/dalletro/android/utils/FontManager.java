/*
 * Caches Typeface objects loaded from assets, keyed by asset path, behind one process-wide
 * instance. getInstance creates that instance lazily with double-checked locking on a volatile
 * field. Only the first caller's Context supplies the AssetManager; later contexts are ignored.
 * getTypeface returns the cached font or loads and stores it.
 */
package ru.dalletro.android.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontManager {
    private final AssetManager assetManager_;

    private Map<String, Typeface> fontsCache_ = new HashMap<String, Typeface>();
    private static volatile FontManager instance_; // Singleton

    private FontManager(Context context) {
        // Only the AssetManager is kept, not the Context itself.
        assetManager_ = context.getAssets();
    }

    public static FontManager getInstance(Context context) {

        if (instance_ == null) {
            synchronized (FontManager.class) {
                if (instance_ == null) {
                    instance_ = new FontManager(context);
                }
            }
        }

        return instance_;
    }

    public Typeface getTypeface(String path) {

        if (fontsCache_.containsKey(path)) {
            return fontsCache_.get(path);
        }

        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(assetManager_, path);
            // Only successful loads are cached. If createFromAsset throws, null is returned and
            // the next call for the same path tries again.
            fontsCache_.put(path, typeface);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return typeface;

    }

}
