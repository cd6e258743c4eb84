package com.valsalia.presentantion.core

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

/**
 * The text with each of its links ([URLSpan]s) turned into a click that runs [onClick] instead of
 * opening the address; a text without links comes back unchanged.
 */
fun CharSequence.linkify(onClick: () -> Unit): Spannable {
    val spannable = SpannableString.valueOf(this)
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { link ->
        val start = spannable.getSpanStart(link)
        val end = spannable.getSpanEnd(link)
        val flags = spannable.getSpanFlags(link)
        spannable.removeSpan(link)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
        }, start, end, flags)
    }
    return spannable
}
