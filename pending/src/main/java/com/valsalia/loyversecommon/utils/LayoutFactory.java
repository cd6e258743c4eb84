package com.valsalia.loyversecommon.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Fonts the screens and the receipt printers draw with, loaded once from the app's assets.
 */
public class LayoutFactory {
    private static final String TAG = "LayoutFactory";
    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    /**
     * The font in assets under that name, or null when the app has no such asset (the caller then
     * draws with the system font).
     */
    public static synchronized Typeface loadTypeface(Context context, String assetName) {
        if (TYPEFACES.containsKey(assetName)) {
            return TYPEFACES.get(assetName);
        }

        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), assetName);
        } catch (RuntimeException e) {
            Log.w(TAG, "No font asset " + assetName);
        }
        TYPEFACES.put(assetName, typeface);
        return typeface;
    }

    /**
     * The same font as loadTypeface, falling back to the system font when the asset is missing.
     */
    public static Typeface getTypeface(Context context, String assetName) {
        Typeface typeface = loadTypeface(context, assetName);
        return typeface != null ? typeface : Typeface.DEFAULT;
    }
}
