/*
 * Shows a Spannable as a vertical stack of TextViews. setSpannableHtml clears the children and
 * usually adds one TextView holding the whole text. Below Android 11 with touch exploration on,
 * the text is instead split at each ClickableSpan so that links can be clicked as views of their
 * own. Every child comes from createTextView, which applies LinkMovementMethod and the appearance
 * stored by setTextAppearance. Call setTextAppearance before setSpannableHtml for it to take
 * effect. Link segments carry a ClickableSpanStyle, which draws like the original span and keeps
 * it for click dispatch.
 */
package com.torlatro.sdk.feature.qrc.ui.view

import android.content.Context
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.UpdateAppearance
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.torlatro.sdk.feature.qrc.ui.view.HtmlClickableTextViewCompat.TextSegment.LinkSegment
import com.torlatro.sdk.feature.qrc.ui.view.HtmlClickableTextViewCompat.TextSegment.PlainTextSegment

class HtmlClickableTextViewCompat @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * A null value keeps the default TextView style; it is read only when a child view is created.
     */
    private var textAppearance: Int? = null
    init {
        // Vertical, so the segment views keep the reading order of the text.
        orientation = VERTICAL
    }

    private fun addTextView(input: Spannable) {
        createTextView().also {
            it.text = input
            addView(it)
        }
    }

    /**
     * With no links the input is shown whole. With one link, a single view keeps all the spans and
     * a tap anywhere on it fires that link. With two or more links, each segment becomes its own
     * view, in order.
     */
    private fun addClickableTextViews(input: Spannable) {
        val segments = splitIntoSegments(input)
        val linkSegments = segments.filterIsInstance<LinkSegment>()

        if (linkSegments.isEmpty()) {
            addTextView(input)
        } else {
            if (linkSegments.size == 1) {
                createTextView().apply {
                    text = input
                    // Clicks on the whole view fire the only link, so it can be activated without
                    // touching the link text exactly.
                    setOnClickListener { onFirstLinkClick(linkSegments, it) }
                    addView(this)
                }
            } else {
                // Example: "Read Terms and Privacy" with links on "Terms" and "Privacy" gives five
                // views: "Read ", "Terms", " and ", "Privacy" and an empty tail.
                segments.forEach { segment ->
                    createTextView().run {
                        if (segment is LinkSegment) {
                            setOnClickListener { onLinkClick(segment, it) }
                            text = SpannableStringBuilder(segment.text).apply {
                                // The wrapper reproduces the link's look across the whole segment;
                                // the view's click listener fires the link.
                                setSpan(segment.span.span, 0, segment.text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                            }
                        } else if (segment is PlainTextSegment) {
                            text = segment.text
                            // Blank segments, such as the empty text between adjacent links or
                            // after a final link, are still added but hidden from accessibility
                            // services so focus skips them.
                            if (segment.text.isBlank()) {
                                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                            }
                        }

                        addView(this)
                    }
                }
            }
        }
    }

    private fun onFirstLinkClick(linkSegments: List<TextSegment>, it: View) {
        // The cast holds because the caller filtered the list to LinkSegment instances, and the
        // list is non-empty on this path.
        val linkSegment = linkSegments.first() as LinkSegment
        linkSegment.span.span.onClick(it)
    }

    private fun onLinkClick(segment: TextSegment, it: View) {
        val linkSegment = (segment as LinkSegment)
        linkSegment.span.span.onClick(it)
    }

    /**
     * Each call builds a new view. LinkMovementMethod lets ClickableSpans inside unsplit text
     * respond to taps.
     */
    private fun createTextView() = TextView(context).apply {
        movementMethod = LinkMovementMethod.getInstance()
        textAppearance?.let { TextViewCompat.setTextAppearance(this, it) }
    }

    private fun isTalkBackEnabled(context: Context): Boolean {
        val accessibilityManager = ContextCompat.getSystemService(context, AccessibilityManager::class.java)
        // True only when an accessibility service is enabled and touch exploration is on; a
        // missing manager counts as false.
        return accessibilityManager != null && accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
    }

    /**
     * Splits the input [Spannable] into segments of text, highlighted spans and not highlighted spans
     * @param input [Spannable] of text to be split
     * @return [List] of [TextSegment]s
     */
    private fun splitIntoSegments(input: Spannable): List<TextSegment> = mutableListOf<TextSegment>().apply {
        // start marks where the previous link ended, so each plain segment covers the text between
        // two links.
        var start = 0
        val clickableSpans = input.getSpans(start, input.length, ClickableSpan::class.java)
        clickableSpans.forEach { span ->
            val spanStart = input.getSpanStart(span)
            val spanEnd = input.getSpanEnd(span)

            // Remove potential new line character from previous text segment
            var previousText = input.subSequence(start, spanStart).toString() // Text before span
            // Only a trailing newline is dropped, so "Terms\n" becomes "Terms".
            val newLineIndex = previousText.lastIndexOf("\n")
            if (newLineIndex != -1 && newLineIndex == previousText.length - 1) {
                previousText = previousText.substring(0, newLineIndex)
            }
            // A plain segment is added even when empty, so segments always alternate plain, link,
            // plain, and start and end with plain text.
            add(PlainTextSegment(previousText))

            add(LinkSegment(input.subSequence(spanStart, spanEnd).toString(), ClickableSpanStyle(span)))
            start = spanEnd
        }
        // With no clickable spans, this single segment is the whole input.
        add(PlainTextSegment(input.subSequence(start, input.length).toString())) // Text after span
    }

    fun setSpannableHtml(input: Spannable) {
        removeAllViews()
        // Below Android 11 with TalkBack on, links are split into separate views
        val isTalkBackEnabled = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) isTalkBackEnabled(context) else false
        if (isTalkBackEnabled) {
            addClickableTextViews(input)
        } else {
            addTextView(input)
        }
    }

    /**
     * Views that already exist keep their style; the value is applied on the next
     * setSpannableHtml.
     */
    fun setTextAppearance(resId: Int) {
        textAppearance = resId
    }

    /**
     * Helper class to store properties of spans that are to be highlighted in UI
     * @property span [ClickableSpan] whose appearance is applied to the [Spannable]
     */
    class ClickableSpanStyle(@JvmField val span: ClickableSpan) : CharacterStyle(), UpdateAppearance {
        /**
         * Colour and underline come straight from the wrapped span's own drawing.
         */
        override fun updateDrawState(paint: TextPaint) {
            span.updateDrawState(paint)
        }
    }

    sealed class TextSegment {
        class LinkSegment(val text: String, val span: ClickableSpanStyle) : TextSegment()
        class PlainTextSegment(val text: String) : TextSegment()
    }
}
