/*
 * Shows text shortened in the middle, keeping a chosen number of trailing characters and trimming
 * the leading part to fit the view's inner width. updateText splits the string and pushes a
 * TextState into a state flow. While the view is attached, a main-thread coroutine collects the
 * latest state, measures it with the view's paint and sets the result as the text. Detaching
 * cancels that collector, and the next attach starts a new one that reads the current state.
 */
package com.valsalia.presentantion.core

import android.content.Context
import android.util.AttributeSet
import android.util.LayoutDirection

import androidx.appcompat.widget.AppCompatTextView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

class MiddleEllipsisTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    private val ellipsis = "... "
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val stateFlow = MutableStateFlow(TextState())

    private fun ellipsize(state: TextState): String {
        // The width is zero before layout, so the full text is shown without measuring.
        if (width == 0) return state.originalText

        val availableWidth = width - paddingLeft - paddingRight
        val paint = paint

        val endWidal = paint.measureText(state.originalText)
        val ellipsisWidth = paint.measureText(ellipsis)
        // This is the space left for the kept start after reserving room for the ellipsis and the
        // preserved end.
        val targetWidth = availableWidth.toFloat() - ellipsisWidth - paint.measureText(state.endText)

        if (endWidal <= availableWidth.toFloat()) return state.originalText

        var result = state.startText

        // Drops one character per pass from the end of the start part and keeps at least one
        // character, even if that still overflows.
        while (paint.measureText(result) > targetWidth && result.length > 1) {
            result = result.dropLast(1)
        }

        // In right-to-left layout the preserved end is placed first.
        return if (layoutDirection == LayoutDirection.RTL) {
            state.endText + ellipsis + result
        } else {
            result + ellipsis + state.endText
        }
    }

    /**
     * Обновление текста
     */
    fun updateText(text: String, preservingEnd: Int) {
        // For example, "report_final.pdf" with preservingEnd 4 gives start "report_final" and end
        // ".pdf".
        val start = text.take(text.length - preservingEnd)
        val end = text.takeLast(preservingEnd)
        val newState = TextState(
            startText = start,
            endText = end,
            originalText = text
        )
        if (stateFlow.value != newState) {
            stateFlow.value = newState
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        scope.launch {
            // collectLatest abandons an ellipsis pass that is still running when a newer state
            // arrives.
            stateFlow.collectLatest { state ->
                withContext(Dispatchers.Main) {
                    val ellipsizedText = ellipsize(state)
                    withContext(Dispatchers.Main) {
                        text = ellipsizedText
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the children are cancelled, so the scope stays active and the next attach can
        // launch a fresh collector.
        scope.coroutineContext.cancelChildren()
    }
}
