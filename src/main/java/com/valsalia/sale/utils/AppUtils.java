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
    public static void applyPriceFilter(TextView editText, final int maxIntegerLength) {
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
    public static boolean isOnline() {
        return isNetworkAvailable();
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logError(Throwable e) {
        logException(e);
    }

    public static void showToast(Context context, String message, int duration) {
        android.widget.Toast.makeText(context, message, duration).show();
    }

    /** Shows the failure to the user: a server result's own message, else the exception's text. */
    public static void showError(Context context, Exception e) {
        String message = e instanceof com.valsalia.sale.server.ServerException
                ? ((com.valsalia.sale.server.ServerException) e).getDisplayMessage(context)
                : e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
        showToast(context, message, android.widget.Toast.LENGTH_LONG);
    }

    /** The tag a screen's fragment is shown and found under: its class name. */
    public static String getTag(Class<?> type) {
        return type.getName();
    }

    public static boolean isLandscape() {
        return configuration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * An amount in hundredths as money text with two decimals and the device's separators, e.g.
     * 123450 gives "1,234.50".
     */
    public static String formatMoney(long amount) {
        java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format.format(java.math.BigDecimal.valueOf(amount, 2));
    }

    /** An amount in hundredths as the decimal number the server takes: 1550 gives 15.50. */
    public static java.math.BigDecimal toDecimal(long amount) {
        return java.math.BigDecimal.valueOf(amount, 2);
    }

    public static String getDeviceId(Context context) {
        return com.valsalia.loyversecommon.utils.CommonUtils.getDeviceId(context);
    }

    public static String getDeviceName() {
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        return model != null && manufacturer != null && !model.startsWith(manufacturer) ? manufacturer + " " + model : model;
    }

    /** The language the app shows, as its ISO 639 code. */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getTimeZoneName() {
        return java.util.TimeZone.getDefault().getID();
    }

    /** The SHA-256 of the text's UTF-8 bytes, as lower-case hex. */
    public static String getHash(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                    .digest(text.getBytes(java.nio.charset.Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs a database read and returns its result; a failure is rethrown unchecked. */
    public static <T> T callOnDb(java.util.concurrent.Callable<T> call) {
        try {
            return call.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the work on an io thread; a failure is logged. */
    public static void runInBackground(Runnable work) {
        rx.Completable.fromAction(work::run).subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(() -> { }, AppUtils::logException);
    }

    public static org.json.JSONArray toJsonArray(java.util.Collection<Long> ids) {
        org.json.JSONArray array = new org.json.JSONArray();
        for (Long id : ids) {
            array.put(id);
        }
        return array;
    }

    /** Ids joined by commas: {3, 5} gives "3,5". */
    public static String toIdString(Long[] ids) {
        StringBuilder result = new StringBuilder();
        for (Long id : ids) {
            if (result.length() > 0) {
                result.append(',');
            }
            result.append(id);
        }
        return result.toString();
    }

    /** The ids of a text toIdString made; null or empty text gives none. */
    public static String[] parseIds(String ids) {
        if (ids == null || ids.trim().isEmpty()) {
            return new String[0];
        }
        String[] parts = ids.split(",");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }

    /** Ids as a JSON array text: {3, 5} gives "[3,5]". */
    public static String formatLongArray(java.util.Collection<Long> ids) {
        return toJsonArray(ids).toString();
    }

    /** The ids of a JSON array text; null or empty text gives none. */
    public static long[] parseLongArray(String json) {
        if (json == null || json.isEmpty()) {
            return new long[0];
        }
        try {
            org.json.JSONArray array = new org.json.JSONArray(json);
            long[] result = new long[array.length()];
            for (int i = 0; i < result.length; i++) {
                result[i] = array.getLong(i);
            }
            return result;
        } catch (org.json.JSONException e) {
            logException(e);
            return new long[0];
        }
    }

    /** The list cut into parts of at most size elements, in order. */
    public static <T> java.util.List<java.util.List<T>> splitList(java.util.List<T> list, int size) {
        java.util.List<java.util.List<T>> parts = new java.util.ArrayList<>();
        for (int i = 0; i < list.size(); i += size) {
            parts.add(list.subList(i, Math.min(list.size(), i + size)));
        }
        return parts;
    }

    /** Bytes as hex text, two digits a byte: {27, 64} gives "1b40". */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The bytes of a text bytesToString made; empty or broken text gives the fallback. */
    public static byte[] stringToBytes(String hex, byte[] fallback) {
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
            return fallback;
        }
        try {
            byte[] result = new byte[hex.length() / 2];
            for (int i = 0; i < result.length; i++) {
                result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return result;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
    /** The time of day of timeMillis in the device's time format. */
    public static String formatTime(long timeMillis) {
        return android.text.format.DateFormat.getTimeFormat(App.getContext()).format(new java.util.Date(timeMillis));
    }

    public static long[] toLongArray(java.util.Collection<Long> ids) {
        long[] result = new long[ids.size()];
        int i = 0;
        for (Long id : ids) {
            result[i++] = id;
        }
        return result;
    }

    /** Enables the view and dims it while disabled. */
    public static void setEnabledAppearance(View view, boolean enabled) {
        setViewEnabledStyle(view, enabled);
    }

    public static void setMenuItemEnabled(android.view.MenuItem item, boolean enabled) {
        item.setEnabled(enabled);
        if (item.getIcon() != null) {
            item.getIcon().mutate().setAlpha(enabled ? 255 : (int) (255 * DISABLED_ALPHA));
        }
    }

    public static void showKeyboard(EditText editText) {
        editText.requestFocus();
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** The digits of the text, nothing else: "$1,234.50" gives "123450". */
    public static String extractDigits(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    /** A price typed as text, in hundredths: "12.5" gives 1250, "" gives 0. */
    public static long parsePrice(String text) {
        String value = text == null ? "" : text.replace(',', '.').replaceAll("[^0-9.-]", "");
        if (value.isEmpty() || value.equals("-") || value.equals(".")) {
            return 0L;
        }
        return new java.math.BigDecimal(value).movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).longValueExact();
    }

    /** A quantity in thousandths as text: 1500 gives "1.5", 2000 gives "2"; grouped when asked. */
    public static String formatQuantity(long quantity, boolean grouping) {
        java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance();
        format.setGroupingUsed(grouping);
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(3);
        return format.format(java.math.BigDecimal.valueOf(quantity, 3));
    }

    /** A quantity typed as text, in thousandths: "1.5" gives 1500, "" gives 0. */
    public static long parseQuantity(String text) {
        String value = text == null ? "" : text.replace(',', '.').replaceAll("[^0-9.]", "");
        if (value.isEmpty() || value.equals(".")) {
            return 0L;
        }
        return new java.math.BigDecimal(value).movePointRight(3).setScale(0, java.math.RoundingMode.HALF_UP).longValueExact();
    }

    /** On a tablet the dialog's window takes that fraction of the screen width. */
    public static void setDialogWidth(android.app.Activity activity, android.app.Dialog dialog, float fraction) {
        if (!isTablet() || dialog.getWindow() == null) {
            return;
        }
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * fraction);
        dialog.getWindow().setLayout(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /** Hides the soft keyboard of the window's focused view. */
    public static void hideKeyboard(android.view.Window window) {
        View focus = window.getCurrentFocus();
        if (focus == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                focus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
    /** A birth date as the client table keeps it: "day.month.year", e.g. "7.3.1990". */
    public static String formatBirthDate(int day, int month, int year) {
        return day + "." + month + "." + year;
    }

    /** The parts of a date formatBirthDate made: day, month, year. */
    public static String[] splitDate(String date) {
        return date.split("\\.");
    }

    /** The parts of a date written "year-month-day" (or with slashes), as day, month, year. */
    public static String[] splitDateFallback(String date) {
        String[] parts = date.split("[-/]");
        if (parts.length == 3 && parts[0].length() == 4) {
            return new String[]{parts[2], parts[1], parts[0]};
        }
        return parts.length == 3 ? parts : new String[]{"0", "0", "0"};
    }

    /** Bonus credits, kept in hundredths like money. */
    public static String formatCredits(long credits) {
        return formatMoney(credits);
    }

    /** The tag a screen or dialog is shown and found under (the same as getTag). */
    public static String tagOf(Class<?> type) {
        return getTag(type);
    }

    public static void setStatusBarColor(int color, android.view.Window window) {
        window.setStatusBarColor(color);
    }

    /** Shows a failure to the user (see showError); a failure that is no Exception is only logged. */
    public static void handleError(Context context, Throwable e) {
        if (e instanceof Exception) {
            showError(context, (Exception) e);
        } else {
            logException(e);
        }
    }

    /** Shows the failure with the application's context, for callbacks that get only the error. */
    public static void showError(Throwable e) {
        handleError(App.getContext(), e);
    }

    /** Reports a handled failure to the crash reports. */
    public static void reportException(Exception e) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
    }

    /** Moves the focus to the field, with the cursor after its text. */
    public static void focusField(EditText editText) {
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    /** An amount in hundredths as money text (see formatMoney). */
    public static String formatPrice(long amount) {
        return formatMoney(amount);
    }

    /** A percentage kept in hundredths, as text. */
    public static String formatPercent(long percent) {
        return com.valsalia.loyversecommon.utils.CommonUtils.formatPercent(percent);
    }

    /** The app's text face: the medium sans-serif. */
    public static android.graphics.Typeface getTypeface() {
        return android.graphics.Typeface.create("sans-serif-medium", android.graphics.Typeface.NORMAL);
    }

    /** The width of the navigation menu: the screen width less the margin, at most maxWidth. */
    public static int calculateMenuWidth(int maxWidth, int margin) {
        int screenWidth = App.getContext().getResources().getDisplayMetrics().widthPixels;
        return Math.min(screenWidth - margin, maxWidth);
    }

    public static java.util.HashSet<Long> longArrayToSet(long[] ids) {
        java.util.HashSet<Long> result = new java.util.HashSet<>();
        if (ids != null) {
            for (long id : ids) {
                result.add(id);
            }
        }
        return result;
    }

    public static long[] setToLongArray(java.util.Set<Long> ids) {
        return toLongArray(ids);
    }

    /** Marks the spinner's selected row with the error message. */
    public static void showSpinnerError(android.widget.Spinner spinner, String message) {
        View selected = spinner.getSelectedView();
        if (selected instanceof TextView) {
            ((TextView) selected).setError(message);
        }
        spinner.requestFocus();
    }

    /** A Bluetooth address: six pairs of hex digits joined by colons, e.g. "00:11:22:AA:BB:CC". */
    public static boolean isValidMacAddress(String address) {
        return address != null && address.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");
    }

    /** Runs the work on an io thread and waits until it has run; its failure is rethrown unchecked. */
    public static void runSync(Runnable work) {
        Throwable failure = rx.Completable.fromAction(work::run).subscribeOn(rx.schedulers.Schedulers.io()).get();
        if (failure != null) {
            throw failure instanceof RuntimeException ? (RuntimeException) failure : new RuntimeException(failure);
        }
    }

    /** The view's top-left corner on the screen: x, y. */
    public static int[] getPositionOnScreen(View view, android.app.Activity activity) {
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        return position;
    }

    /** Opens the app's page in the store app, or in the browser when no store app is there. */
    public static void openStorePage(android.app.Activity activity, String packageName) {
        try {
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException e) {
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Dims a menu icon while disabled. */
    public static void setIconEnabled(android.graphics.drawable.Drawable icon, boolean enabled) {
        if (icon != null) {
            icon.mutate().setAlpha(enabled ? 255 : (int) (255 * DISABLED_ALPHA));
        }
    }

    public static void setViewEnabledAlpha(View view, boolean enabled) {
        setViewEnabledStyle(view, enabled);
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void hideKeyboard(android.app.Activity activity) {
        hideKeyboard(activity.getWindow());
    }

    /** A fixed-point quantity as text: 1500 with scale 1000 gives "1.5". */
    public static String formatQuantity(long quantity, long scale) {
        java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(Math.max(0, String.valueOf(scale).length() - 1));
        return format.format(java.math.BigDecimal.valueOf(quantity).divide(java.math.BigDecimal.valueOf(scale)));
    }
}
