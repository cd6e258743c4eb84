package html

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Parses a string holding HTML markup (links, bold …) into styled text. */
object HtmlText {
    fun fromHtml(source: String, flags: Int): Spanned = HtmlCompat.fromHtml(source, flags)
}
