/*
 * Writes characters outside a closed range as decimal character references; with of(32, 126), é
 * (233) becomes &#233;, while characters inside the range are left untouched.
 */
package text.escape

internal class RangeEscaper private constructor(private val range: IntRange, private val inverted: Boolean) : CharEscaper() {
    override fun matches(
        codePoint: Int,
        out: StringBuilder,
    ): Boolean =
        if (inverted == range.contains(codePoint)) {
            false
        } else {
            out.append("&#")
            out.append(codePoint.toString(10))
            out.append(';')
            true
        }

    companion object {
        fun of(
            from: Int,
            to: Int,
        ): RangeEscaper = RangeEscaper(from..to, true)
    }
}
