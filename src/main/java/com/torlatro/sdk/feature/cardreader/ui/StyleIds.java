package com.torlatro.sdk.feature.cardreader.ui;

/**
 * Same mutable static int pattern. style_b and style_c are adjacent (2132018095, 2132018096), as
 * are style_d through style_h.
 */
public abstract class StyleIds {
    public static int style_a = 2132017644;
    public static int style_b = 2132018095;
    public static int style_c = 2132018096;
    public static int style_d = 2132018200;
    public static int style_e = 2132018201;
    public static int style_f = 2132018202;
    public static int style_g = 2132018203;
    public static int style_h = 2132018204;
    public static int style_i = 2132018427;
}
