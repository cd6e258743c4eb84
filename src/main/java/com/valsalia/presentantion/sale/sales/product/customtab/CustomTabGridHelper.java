package com.valsalia.presentantion.sale.sales.product.customtab;

/**
 * Maps a 1-based tile position to its column and row in the Custom Tab grid.
 */
public final class CustomTabGridHelper {
    public static final CustomTabGridHelper INSTANCE = new CustomTabGridHelper();

    /** Number of columns in the Custom Tab grid. */
    static final int COLUMNS = 5;

    private CustomTabGridHelper() {}

    /** Column index within the row, 0-based. */
    public final int columnOf(int position) {
        // Position 7 gives column 1 and row 1. Position 0 gives column -1, so positions must start
        // at 1.
        return (position - 1) % COLUMNS;
    }

    /** Row index, 0-based. */
    public final int rowOf(int position) {
        return (position - 1) / COLUMNS;
    }
}
