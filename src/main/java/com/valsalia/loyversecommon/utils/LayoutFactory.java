package com.valsalia.loyversecommon.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/** Typefaces from the app's assets, loaded once each. */
public final class LayoutFactory {

    private static final HashMap<String, Typeface> TYPEFACES = new HashMap<>();

    private LayoutFactory() {
    }

    /** The typeface of the asset font; null when the app ships no such asset. */
    public static synchronized Typeface loadTypeface(Context context, String assetName) {
        if (TYPEFACES.containsKey(assetName)) {
            return TYPEFACES.get(assetName);
        }
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), assetName);
        } catch (RuntimeException e) {
            typeface = null;
        }
        TYPEFACES.put(assetName, typeface);
        return typeface;
    }
}
