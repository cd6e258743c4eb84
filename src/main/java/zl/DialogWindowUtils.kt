package zl

import com.valsalia.R

/** Resource of the translation keys the reader texts can be looked up by. */
object DialogWindowUtils {
    val dynamicLangResId: Int
        get() = R.xml.dynamic_lang_cardreader
}
