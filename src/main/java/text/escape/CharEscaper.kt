/*
 * Adapts per-character escaping to the translator contract: translate consumes one char when
 * matches handles its code, otherwise none.
 */
package text.escape

import translate.CharSequenceTranslator

internal abstract class CharEscaper : CharSequenceTranslator() {
    public override fun translate(
        input: String,
        index: Int,
        out: StringBuilder,
    ): Int = if (matches(input[index].code, out)) 1 else 0

    abstract fun matches(
        codePoint: Int,
        out: StringBuilder,
    ): Boolean
}
