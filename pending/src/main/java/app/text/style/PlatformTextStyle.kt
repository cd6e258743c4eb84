/*
 * Pairs an optional span style and paragraph style as a value, with equality and hashing over
 * both.
 */
package app.text.style

class PlatformTextStyle(
    val spanStyle: DimenIds?,
    val paragraphStyle: androidx.compose.ui.text.n_2?
) {
    /**
     * Leaves spanStyle null and builds the paragraph style from includeFontPadding alone.
     */
    constructor(includeFontPadding: Boolean) : this(
        null,
        androidx.compose.ui.text.n_2(includeFontPadding)
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformTextStyle) return false

        if (paragraphStyle != other.paragraphStyle) return false
        if (spanStyle != other.spanStyle) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, which matches equals treating two nulls as equal.
        var result = spanStyle?.hashCode() ?: 0
        result = 31 * result + (paragraphStyle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlatformTextStyle(spanStyle=$spanStyle, paragraphSyle=$paragraphStyle)"
    }
}
