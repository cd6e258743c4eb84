package textstyle

import android.text.BidiFormatter

/** How a piece of text is styled for display. */
enum class Style {
    DEFAULT,
}

/**
 * Styles pieces of text that are joined into one line; an isolated piece is wrapped in
 * direction marks so names in another script keep their own order inside the line.
 */
class Styler private constructor() {

    fun style(text: String, style: Style, isolate: Boolean): String = when (style) {
        Style.DEFAULT -> if (isolate) BidiFormatter.getInstance().unicodeWrap(text) else text
    }

    companion object {
        private val INSTANCE = Styler()

        @JvmStatic
        fun instance(): Styler = INSTANCE
    }
}
