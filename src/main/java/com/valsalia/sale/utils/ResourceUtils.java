package com.valsalia.sale.utils;

import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.valsalia.sale.core.App;

/** Reads the app's resources without a context at hand. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String getString(int id) {
        return App.getContext().getString(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(App.getContext(), id);
    }

    public static int getInteger(int id) {
        return App.getContext().getResources().getInteger(id);
    }

    public static int getDimensionPixelSize(int id) {
        return App.getContext().getResources().getDimensionPixelSize(id);
    }

    public static int getScreenWidth() {
        return App.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                App.getContext().getResources().getDisplayMetrics());
    }
}
