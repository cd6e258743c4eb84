package com.zalsavel.android.qrc.ui.view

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
import android.view.accessibility.AccessibilityManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

/**
 * Vertical layout that shows spannable text with clickable links in TextViews using a
 * MovementMethod. With TalkBack on older platforms each link gets its own TextView.
 */
class HtmlClickableTextViewCompat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        orientation = VERTICAL
    }

    sealed class Segment {
        class TextSegment(val text: String) : Segment()
        class LinkSegment(val text: String, val span: ClickableSpanStyle) : Segment()
    }

    /**
     * A CharacterStyle that wraps a ClickableSpan and lets it update the appearance of text.
     */
    class ClickableSpanStyle(val span: ClickableSpan) : CharacterStyle(), UpdateAppearance {
        /**
         * Delegates to the wrapped span so the text keeps that span's link drawing, such as colour
         * and underline.
         */
        override fun updateDrawState(tp: TextPaint) {
            span.updateDrawState(tp)
        }
    }

    private fun addPlainText(input: Spannable) {
        addView(createTextView().apply { text = input })
    }

    private fun addSegmentedText(input: Spannable) {
        val segments = splitIntoSegments(input)
        val links: List<Segment.LinkSegment> = segments.filterIsInstance<Segment.LinkSegment>()
        if (links.isEmpty()) {
            addPlainText(input) // Nothing to handle as a segments
            return
        }
        if (links.size == 1) {
            // If this is the only link, simply add the plain text. The user can click anywhere in the text.
            val firstLink = createTextView().apply {
                text = input
                setOnClickListener {
                    val singleLink: ClickableSpan = links.first().span.span
                    singleLink.onClick(it)
                }
            }
            addView(firstLink)
            return
        }
        // With two or more links every segment gets its own TextView, so TalkBack can focus each
        // link separately.
        segments.forEach { segment ->
            addView(
                createTextView().apply {
                    when (segment) {
                        is Segment.LinkSegment -> {
                            setOnClickListener {
                                val singleLink: ClickableSpan = segment.span.span
                                singleLink.onClick(it)
                            }

                            val spanString = SpannableStringBuilder(segment.text).apply {
                                // The span covers the whole segment, so the view shows and handles
                                // it as a link.
                                setSpan(
                                    segment.span.span,
                                    0, segment.text.length,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                            }
                            text = spanString
                        }
                        is Segment.TextSegment -> {
                            text = segment.text
                            // Blank pieces between links still get a view but are hidden from
                            // TalkBack so focus never stops on empty text.
                            if (segment.text.isBlank()) {
                                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
                            }
                        }
                    }
                }
            )
        }
    }

    private fun createTextView(): TextView {
        @Suppress("LeakingThis")
        return TextView(context).apply {
            movementMethod = LinkMovementMethod.getInstance() // Make links clickable.
            // Read when each view is created, so a later setTextAppearance call only affects views
            // built by the next setSpannableHtml.
            textAppearance?.let { TextViewCompat.setTextAppearance(this, it) }
        }
    }

    private fun isTalkBackEnabled(context: Context): Boolean {
        val accessibilityManager: AccessibilityManager =
            ContextCompat.getSystemService(
                context,
                AccessibilityManager::class.java
            ) ?: return false
        // Touch exploration must be on as well; an enabled manager alone can be any accessibility
        // service.
        return accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
    }

    /**
     * Transforms spannable input into a list of segments, making it possible to separate links from
     * plain text.
     * @param input Input as a spannable, containing clickable spans.
     * @return List of segments.
     */
    private fun splitIntoSegments(input: Spannable): List<Segment> {
        val segments = mutableListOf<Segment>()

        // The index math below expects spans in text order without overlap; each start must not
        // precede the previous end.
        val links: Array<ClickableSpan> =
            input.getSpans(0, input.length, ClickableSpan::class.java)

        var prevSpanEndIndex = 0
        links.forEach { span: ClickableSpan ->
            val spanStartIndex = input.getSpanStart(span)
            val spanEndIndex = input.getSpanEnd(span)
            val raw = run {
                val raw = input.subSequence(prevSpanEndIndex, spanStartIndex).toString()
                // Keep only the text before the first line break.
                val firstNewLineIndex = raw.indexOf("\n")
                if (firstNewLineIndex != -1) {
                    // Only the text before the first line break between two links is kept, e.g.
                    // "a\nb" becomes "a".
                    raw.substring(0, firstNewLineIndex)
                } else {
                    raw
                }
            }
            segments += Segment.TextSegment(raw)
            segments += Segment.LinkSegment(
                text = input.subSequence(spanStartIndex, spanEndIndex).toString(),
                span = ClickableSpanStyle(span = span),
            )
            prevSpanEndIndex = spanEndIndex
        }
        // Text after the last link is kept whole, line breaks included; with no links this is the
        // entire input.
        segments += Segment.TextSegment(input.subSequence(prevSpanEndIndex, input.length).toString())

        return segments
    }

    /**
     * Shows the given spannable text, with its clickable spans rendered as links.
     * @param input Spannable.
     */
    fun setSpannableHtml(input: Spannable) {
        // Clears earlier views so repeated calls replace the content instead of appending.
        removeAllViews()

        // Checked on every call, so switching TalkBack on or off only takes effect on the next
        // call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && isTalkBackEnabled(context)) {
            // With TalkBack on older platforms, show the links as separate TextViews.
            addSegmentedText(input)
        } else {
            addPlainText(input)
        }
    }

    /**
     * Null keeps the TextView default appearance.
     */
    private var textAppearance: Int? = null
    fun setTextAppearance(resId: Int) {
        textAppearance = resId
    }
}
