package com.valsalia.loyversecommon.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Function;

/**
 * Money conversions and collection helpers shared by the legacy sale app's data classes.
 *
 * Money: the legacy server and the app both count amounts in hundredths of the currency unit (the
 * unit the current app's domain migrates from the legacy database unchanged), so converting an
 * amount between server, JSON and internal form keeps its value. Every read and write of a money
 * field goes through one of these so the boundary stays marked.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** The device's id (Settings.Secure.ANDROID_ID), which tells its installs apart. */
    public static String getDeviceId(android.content.Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    /** A server amount as an internal amount. */
    public static long fromServerAmount(long serverAmount) {
        return serverAmount;
    }

    /** An internal amount as a server amount. */
    public static long toServerAmount(long amount) {
        return amount;
    }

    /** A server amount read from a server response, as an internal amount. */
    public static long convertAmount(long serverAmount) {
        return fromServerAmount(serverAmount);
    }

    /** An amount from the app's own stored JSON, as an internal amount. */
    public static long fromJsonAmount(long jsonAmount) {
        return jsonAmount;
    }

    /** An internal amount as written to the app's own stored JSON. */
    public static long toJsonAmount(long amount) {
        return amount;
    }

    /**
     * value × scaled / scale, rounded half up; e.g. a price of 1050 times a quantity of 1500
     * (1.5 at scale 1000) gives 1575.
     */
    public static long multiplyScaled(long value, long scaled, long scale) {
        return BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(scaled))
                .divide(BigDecimal.valueOf(scale), 0, RoundingMode.HALF_UP).longValueExact();
    }

    /**
     * A collection view over the values of map: adding a value puts it under key(value), so parsers
     * that fill a collection fill the map keyed by id.
     */
    public static <K, V> Collection<V> inserterByKey(final Map<K, V> map, final Function<V, K> key) {
        return new AbstractCollection<V>() {
            @Override
            public boolean add(V value) {
                return map.put(key.apply(value), value) != value;
            }

            @Override
            public Iterator<V> iterator() {
                return map.values().iterator();
            }

            @Override
            public int size() {
                return map.size();
            }
        };
    }
    /** The price text of zero in the device's number format, e.g. "0.00". */
    public static String getZeroPriceString() {
        java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format.format(0);
    }

    /**
     * The price text after a key press: the digits are shifted in from the right with two
     * decimals, "0.001" gives "0.01" and "0.012" gives "0.12".
     */
    public static String formatPriceInput(String text) {
        String digits = text == null ? "" : text.replaceAll("[^0-9]", "");
        long hundredths = digits.isEmpty() ? 0L : new BigDecimal(digits).longValue();
        return BigDecimal.valueOf(hundredths, 2).toPlainString();
    }

    /** A percent kept in hundredths as text: 1250 gives "12.5%". */
    public static String formatPercent(long percent) {
        return BigDecimal.valueOf(percent, 2).stripTrailingZeros().toPlainString() + "%";
    }

    /** An amount in hundredths as money text in the device's number format: 155025 gives "1,550.25". */
    public static String formatMoney(long amount) {
        java.text.NumberFormat format = java.text.NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format.format(BigDecimal.valueOf(amount, 2));
    }

    /** A price in hundredths as text, with its sign when negative (a discount): -250 gives "-2.50". */
    public static String formatPrice(long price) {
        return formatMoney(price);
    }

    /** The digits of the text, nothing else: "+1 (555) 010" gives "1555010". */
    public static String extractDigits(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    public static void showToast(android.content.Context context, String message, int duration) {
        android.widget.Toast.makeText(context, message, duration).show();
    }
}
