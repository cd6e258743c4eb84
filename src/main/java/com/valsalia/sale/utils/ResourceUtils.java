package com.valsalia.sale.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

    /** The drawable as a bitmap of its intrinsic size (at least 1x1), drawn when it is no bitmap. */
    public static Bitmap getBitmap(int id) {
        return toBitmap(getDrawable(id));
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(App.getContext(), id);
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
    /** A dimension in pixels. */
    public static int getDimension(int id) {
        return (int) App.getContext().getResources().getDimension(id);
    }

    public static String getQuantityString(int id, int count) {
        return App.getContext().getResources().getQuantityString(id, count, count);
    }

    public static String getString(int id, Object... args) {
        return App.getContext().getString(id, args);
    }

    public static CharSequence getText(int id) {
        return App.getContext().getText(id);
    }
}
