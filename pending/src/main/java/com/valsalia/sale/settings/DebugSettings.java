package com.valsalia.sale.settings;

import android.content.SharedPreferences;

import com.valsalia.sale.files.AppPreferences;

/**
 * The debug switches for card transactions against the server's test terminal: whether a run is
 * a debug one, the result and amounts the test terminal should give, and what the last run asked
 * (the status check sends these back). Kept in the app's preferences.
 */
public final class DebugSettings {

    private static final String KEY_ENABLED = "debug_transaction_enabled";
    private static final String KEY_EXPECTED_RESULT = "debug_expected_result";
    private static final String KEY_APPROVED_AMOUNT = "debug_approved_amount";
    private static final String KEY_EXPECTED_TIPS = "debug_expected_tips";
    private static final String KEY_ACTUAL_TIPS = "debug_actual_tips";
    private static final String KEY_EXPECTED_AMOUNT_TOTAL = "debug_expected_amount_total";
    private static final String KEY_REQUEST_TIPS = "debug_request_tips";
    private static final String KEY_LAST_APPROVED_AMOUNT = "debug_last_approved_amount";
    private static final String KEY_TIMESTAMP_LAUNCH = "debug_timestamp_launch";

    private DebugSettings() {
    }

    private static SharedPreferences preferences() {
        return AppPreferences.getPreferences();
    }

    public static boolean isDebugTransactionEnabled() {
        return preferences().getBoolean(KEY_ENABLED, false);
    }

    public static void setDebugTransactionEnabled(boolean enabled) {
        preferences().edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    /** The result the test terminal is to give, e.g. "APPROVED". */
    public static String getExpectedResult() {
        return preferences().getString(KEY_EXPECTED_RESULT, "APPROVED");
    }

    /** An approved amount the test terminal is to give instead of the whole amount; 0 for the whole. */
    public static int getApprovedAmount() {
        return preferences().getInt(KEY_APPROVED_AMOUNT, 0);
    }

    public static long getExpectedTips() {
        return preferences().getLong(KEY_EXPECTED_TIPS, 0L);
    }

    public static long getActualTips() {
        return preferences().getLong(KEY_ACTUAL_TIPS, 0L);
    }

    /** The time of this run, sent as the launch timestamp, and kept for the status check. */
    public static long getTimestampLaunch() {
        long now = System.currentTimeMillis();
        preferences().edit().putLong(KEY_TIMESTAMP_LAUNCH, now).apply();
        return now;
    }

    /** The launch timestamp the last run sent. */
    public static long getSavedTimestampLaunch() {
        return preferences().getLong(KEY_TIMESTAMP_LAUNCH, 0L);
    }

    public static long getExpectedAmountTotal() {
        return preferences().getLong(KEY_EXPECTED_AMOUNT_TOTAL, 0L);
    }

    public static void setExpectedAmountTotal(long amount) {
        preferences().edit().putLong(KEY_EXPECTED_AMOUNT_TOTAL, amount).apply();
    }

    public static boolean isRequestTips() {
        return preferences().getBoolean(KEY_REQUEST_TIPS, false);
    }

    public static void setRequestTips(boolean requestTips) {
        preferences().edit().putBoolean(KEY_REQUEST_TIPS, requestTips).apply();
    }

    public static long getLastApprovedAmount() {
        return preferences().getLong(KEY_LAST_APPROVED_AMOUNT, 0L);
    }

    public static void setLastApprovedAmount(long amount) {
        preferences().edit().putLong(KEY_LAST_APPROVED_AMOUNT, amount).apply();
    }

    public static void setExpectedResult(String expectedResult) {
        preferences().edit().putString(KEY_EXPECTED_RESULT, expectedResult).apply();
    }

    public static void setApprovedAmount(int amount) {
        preferences().edit().putInt(KEY_APPROVED_AMOUNT, amount).apply();
    }

    public static void setExpectedTips(long tips) {
        preferences().edit().putLong(KEY_EXPECTED_TIPS, tips).apply();
    }

    public static void setActualTips(long tips) {
        preferences().edit().putLong(KEY_ACTUAL_TIPS, tips).apply();
    }
}
