/*
 * Inline wrapper over an Int mode with two named constants, 0 and 1.
 */
package app.text.style

@JvmInline
value class TextModes(val mode: Int) {
    companion object {
        val FirstMode = TextModes(mode = 0)

        val SecondMode = TextModes(mode = 1)
    }
}
