/*
 * Writes a span and its descendants to the builder, one line each, with i as the position among
 * siblings and one more leading hyphen for each level of nesting.
 */
package app.richtext3

import app.richtext.RichSpan

object SpanTreeDumper {

    @JvmStatic
    fun appendSpanTree(stringBuilder: StringBuilder, i: Int, richSpan: RichSpan, startText: String) {
        stringBuilder.append("${startText}Text $i `$richSpan`: ${richSpan.children.size} children").append('\n')

        richSpan.children.forEachIndexed { nestedI, s ->
            appendSpanTree(stringBuilder, nestedI, s, "$startText-")
        }
    }

}
