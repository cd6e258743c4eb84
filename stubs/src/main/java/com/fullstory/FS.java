// Stand-in for the FullStory session-recording SDK (not served by any registry). Its instrumentation hooks pass straight
// through to the Android calls they wrap; recording itself is not rebuilt, so a session is never started or sent.
package com.fullstory;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import java.util.Map;
import okhttp3.OkHttpClient;

public final class FS {
    private static FSOnReadyListener readyListener;

    private FS() {
    }

    public static void init(Context app, Context base) {
    }

    public static void identify(String uid, Map<String, ?> vars) {
    }

    public static void event(String name, Map<String, ?> properties) {
    }

    public static void setReadyListener(FSOnReadyListener listener) {
        readyListener = listener;
    }

    public static void shutdown() {
    }

    public static void restart() {
    }

    public static void Resources_setImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static Drawable Resources_getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }

    @SuppressWarnings("deprecation")
    public static Drawable Resources_getDrawable(Resources resources, int resId) {
        return resources.getDrawable(resId);
    }

    public static Typeface typefaceCreateFromAsset(AssetManager assets, String path) {
        return Typeface.createFromAsset(assets, path);
    }

    public static void okhttp_addInterceptors(OkHttpClient.Builder builder) {
    }

    public static void trackWebView(WebView view) {
    }

    public static void setWebViewClient(WebView view, WebViewClient client) {
        view.setWebViewClient(client);
    }

    public static void bitmap_recycle(Bitmap bitmap) {
        bitmap.recycle();
    }

    public static boolean bitmap_isRecycled(Bitmap bitmap) {
        return bitmap.isRecycled();
    }

    public static Thread.UncaughtExceptionHandler getDefaultUncaughtExceptionHandler() {
        return Thread.getDefaultUncaughtExceptionHandler();
    }

    public static void setDefaultUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    public static void log_d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log_d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void log_w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void log_e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
