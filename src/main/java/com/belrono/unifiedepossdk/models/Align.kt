package com.belrono.unifiedepossdk.models

/**
 * Alignment options.
 */
public enum class Align {

    /**
     * Aligns the text to the left.
     */
    Left,

    /**
     * Aligns the text to the center.
     */
    Center,

    /**
     * Aligns the text to the right.
     */
    Right
}
