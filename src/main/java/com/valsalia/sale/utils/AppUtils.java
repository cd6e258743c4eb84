package com.valsalia.sale.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valsalia.sale.core.App;

/** Helpers the legacy screens share: screen class, network, enabled look, price input, dates, logging. */
public final class AppUtils {
    private static final String TAG = "ValsaliaSale";
    private static final float DISABLED_ALPHA = 0.4f;

    private AppUtils() {
    }

    private static Configuration configuration() {
        return App.getContext().getResources().getConfiguration();
    }

    /** The day of timeMillis in the device's date format, as lists group and label entries by it. */
    public static String formatDate(long timeMillis) {
        return android.text.format.DateFormat.getDateFormat(App.getContext()).format(new java.util.Date(timeMillis));
    }

    public static boolean isTablet() {
        return configuration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLargeScreen() {
        int size = configuration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Wide enough for two columns side by side. */
    public static boolean isWideScreen() {
        return configuration().screenWidthDp >= 720;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager =
                (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setViewEnabledStyle(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : DISABLED_ALPHA);
    }

    public static void setTextEnabledStyle(TextView view, boolean enabled) {
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : DISABLED_ALPHA);
    }

    /** The digits of a formatted price: "1,234.50" gives "123450". */
    public static String removePriceFormatting(String price) {
        return price.replaceAll("[^0-9-]", "");
    }

    /** Lets the field take at most maxIntegerLength digits before the decimal separator and two after it. */
    public static void applyPriceFilter(EditText editText, final int maxIntegerLength) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                int separator = Math.max(result.indexOf('.'), result.indexOf(','));
                String integerPart = separator < 0 ? result : result.substring(0, separator);
                String fraction = separator < 0 ? "" : result.substring(separator + 1);
                if (removePriceFormatting(integerPart).length() > maxIntegerLength || fraction.length() > 2) {
                    return "";
                }
                return null;
            }
        }});
    }

    /** Files are read and written off the main thread; a call on it is logged. */
    public static void beforeFileAccess() {
        if (isMainThread()) {
            Log.w(TAG, "file access on the main thread");
        }
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, e.getMessage(), e);
    }

    /** Logs a failure that is handled and not shown: its class, message and stack. */
    public static void logThrowable(Throwable e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }
}
