/*
 * Shows text with a chosen number of its last characters kept and the part before them shortened
 * behind an ellipsis. setTextPreservingEnd stores the split text in a StateFlow. While the view is
 * attached, a collector shortens each state off the main thread and sets the result on the main
 * thread.
 */
package com.valsalia.presentantion.sale.payment.split

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import model.MiddleEllipsisState

class MiddleEllipsisTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatTextView(context, attrs, defStyle) {

    private val ellipsis = "... "
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val state = MutableStateFlow(MiddleEllipsisState())

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // collectLatest drops an unfinished shortening when a newer state arrives, and the
        // StateFlow replays its current value on reattach.
        scope.launch {
            state.collectLatest { spilledState ->
                val text = withContext(Dispatchers.Default) {
                    ellipsize(spilledState)
                }
                withContext(Dispatchers.Main) {
                    super.setText(text)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the children are cancelled, so the scope stays usable for the next attach.
        scope.coroutineContext.cancelChildren()
    }

    fun setTextPreservingEnd(text: String, preservingEnd: Int) {
        // preservingEnd must be between 0 and text.length or substring throws; e.g.
        // "Invoice-12345" with 5 gives prefix "Invoice-" and suffix "12345".
        val prefix = text.substring(0, text.length - preservingEnd)
        val suffix = text.substring(text.length - preservingEnd)
        val newState = MiddleEllipsisState(prefix, suffix, originText = text)
        if (state.value != newState) {
            state.value = newState
        }
    }

    // Shortens the prefix until prefix, ellipsis and suffix fit into the available width.
    private fun ellipsize(state: MiddleEllipsisState): String {
        // Width is zero before layout, so the full text is shown unshortened.
        if (width == 0) return state.originText
        val availableWidth = (width - paddingLeft - paddingRight).toFloat()
        val textPaint = paint
        val textWidth = textPaint.measureText(state.originText)

        if (textWidth <= availableWidth) {
            return state.originText
        }
        // Example: width 300 with 10px padding on each side leaves 280; subtracting 20 for the
        // ellipsis and 60 for the suffix leaves 200 for the prefix.
        var availableWidthToMeasure =
            availableWidth - textPaint.measureText(ellipsis) - textPaint.measureText(state.suffix)
        var prefix = state.prefix

        // The prefix never drops below one character, so the result can still overflow when the
        // suffix alone is too wide.
        while (textPaint.measureText(prefix) > availableWidthToMeasure && prefix.length > 1) {
            prefix = prefix.dropLast(1)
        }
        return if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            "${state.suffix}$ellipsis$prefix"
        } else {
            "$prefix$ellipsis${state.suffix}"
        }

    }
}
