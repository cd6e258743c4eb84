package com.valsalia.presentantion.core

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link taps in a text view go to [onLinkClick] with the tapped text view and the link's URL (empty
 * for a span without one) instead of opening the link.
 */
class TextViewClickMovement(
    private val context: Context,
    private val onLinkClick: (TextView, String) -> Unit,
) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_UP) return super.onTouchEvent(widget, buffer, event)
        val layout = widget.layout ?: return super.onTouchEvent(widget, buffer, event)
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        val span = buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
            ?: return super.onTouchEvent(widget, buffer, event)
        onLinkClick(widget, (span as? URLSpan)?.url.orEmpty())
        return true
    }
}

/** A tap on a link in [view] goes to [onSubmit] with the link's URL instead of opening it. */
fun setOnSubmit(view: TextView, onSubmit: (String) -> Unit) {
    view.movementMethod = TextViewClickMovement(view.context) { _, url -> onSubmit(url) }
}
