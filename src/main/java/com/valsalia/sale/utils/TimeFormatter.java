package com.valsalia.sale.utils;

/** Durations as the open receipts list shows them: "45 min", "2 h 05 min", "3 d 4 h". */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String formatDuration(long millis) {
        long minutes = Math.max(0L, millis) / 60000L;
        long hours = minutes / 60L;
        long days = hours / 24L;
        if (days > 0) {
            return days + " d " + (hours % 24L) + " h";
        }
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d h %02d min", hours, minutes % 60L);
        }
        return minutes + " min";
    }
}
