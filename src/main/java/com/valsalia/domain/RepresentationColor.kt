/*
 * Defines eight display colours. Each one maps to a fixed ARGB integer, with separate dark and
 * light variants. `fromName` resolves a stored name to a colour and falls back to GREY.
 */
package com.valsalia.domain

enum class RepresentationColor {
    GREY,
    RED,
    PINK,
    ORANGE,
    LIME,
    GREEN,
    BLUE,
    PURPLE;

    companion object {
        private val Default: RepresentationColor = GREY

        /**
         * Callers read the private `Default` through this getter, so changing `Default` changes
         * the fallback used by `fromName`.
         */
        val default: RepresentationColor get() = Default

        /**
         * The hex literals exceed the Int range as Longs, and `toInt` keeps their bits. The
         * results are negative Ints with a full alpha byte.
         */
        fun getArgb(color: RepresentationColor, isDark: Boolean): Int = if (isDark) {
            when (color) {
                GREY -> 0xFF616161.toInt()
                RED -> 0xFFC62828.toInt()
                PINK -> 0xFFAD1457.toInt()
                ORANGE -> 0xFFEF6C00.toInt()
                LIME -> 0xFF9E9D24.toInt()
                GREEN -> 0xFF2E7D32.toInt()
                BLUE -> 0xFF1565C0.toInt()
                PURPLE -> 0xFF6A1B9A.toInt()
            }
        } else {
            when (color) {
                GREY -> 0xFFE2E2E2.toInt()
                RED -> 0xFFF44336.toInt()
                PINK -> 0xFFE91E63.toInt()
                ORANGE -> 0xFFFF9800.toInt()
                LIME -> 0xFFCDDC39.toInt()
                GREEN -> 0xFF4CAF50.toInt()
                BLUE -> 0xFF2196F3.toInt()
                PURPLE -> 0xFF9C27B0.toInt()
            }
        }

        /**
         * The lookup is case-sensitive against enum names. A null name, or an unknown one such as
         * "red", returns GREY.
         */
        fun fromName(name: String?): RepresentationColor {
            name?.let {
                entries.firstOrNull { color -> color.name == it }
                    ?.let { return it }
            }
            return default
        }
    }
}
