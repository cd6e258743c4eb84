/*
 * Fixed set of eight palette colours stored as hex strings, with lookup by exact text and a
 * fallback to the first colour.
 */
package com.valsalia.sale.data;

public enum PaletteColor {
    PALETTE_COLOR_1("#E2E2E2"),
    PALETTE_COLOR_2("#F44336"),
    PALETTE_COLOR_3("#E91E63"),
    PALETTE_COLOR_4("#FF9800"),
    PALETTE_COLOR_5("#CDDC39"),
    PALETTE_COLOR_6("#4CAF50"),
    PALETTE_COLOR_7("#448AFF"),
    PALETTE_COLOR_8("#9C27B0");

    public final String colorHex;
    public static final PaletteColor defaultColor = PALETTE_COLOR_1;

    PaletteColor(String colorHex) {
        this.colorHex = colorHex;
    }

    public static PaletteColor fromHex(String hex) {
        for (PaletteColor item : PaletteColor.values()) {
            // Matching is exact and case-sensitive, so "#f44336" returns null while "#F44336"
            // returns PALETTE_COLOR_2.
            if (item.colorHex.equals(hex)) {
                return item;
            }
        }
        return null;
    }


    public static String hexOrDefault(String hex) {
        // E.g. "#4CAF50" returns itself, while an unknown value such as "#123456", or null,
        // returns "#E2E2E2".
        return (fromHex(hex) == null) ? defaultColor.colorHex: fromHex(hex).colorHex;
    }

}
