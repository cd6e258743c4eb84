package com.valsalia.presentantion.core

import android.content.Context
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

/**
 * In a right-to-left layout the text gets a leading right-to-left mark, so a name that starts with
 * Latin letters or digits still lines up on the right; left-to-right text is returned as it is.
 */
fun String.prependRtlMark(context: Context): String = if (context.isRtl()) "\u200F$this" else this

/** Every foreground colour span of the text takes [color], at the same range and flags. */
fun SpannableString.recolorForegroundSpans(color: Int): SpannableString {
    getSpans(0, length, ForegroundColorSpan::class.java).forEach { span ->
        val start = getSpanStart(span)
        val end = getSpanEnd(span)
        val flags = getSpanFlags(span)
        removeSpan(span)
        setSpan(ForegroundColorSpan(color), start, end, if (flags == 0) Spanned.SPAN_EXCLUSIVE_EXCLUSIVE else flags)
    }
    return this
}
