/*
 * A row of four cash-amount buttons that shows only as many as both the data and the width allow.
 * `setCashAmountList` fills the button labels and caps the visible count. It then asks for a new
 * layout, and `onMeasure` works out the number of buttons per row and one shared button width,
 * hiding the buttons left over. `onLayout` then places the visible buttons left to right,
 * separated by `spaceBetweenButtons`. Clicks report the button and its index (0 to 3) to the
 * listener set through `setOnPredictiveCashButtonClick`.
 */
package com.valsalia.presentantion.sale.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import bindings.PredictiveCashButtonsBinding
import kotlin.properties.Delegates
import resources2.ColorButtonsAttrs

class PredictiveCashButtonsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    companion object

    private val binding =
        PredictiveCashButtonsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The order of this list sets the click indexes, the label positions and the left-to-right
     * layout.
     */
    private val buttons = listOf<Button>(binding.btnAmount1, binding.btnAmount2, binding.btnAmount3, binding.btnAmount4)

    var spaceBetweenButtons: Int = 0

    private var buttonWidthListener: ((Int) -> Unit)? = null

    /**
     * Upper limit on the buttons per row, set by `setCashAmountList`; it starts at all four.
     */
    private var visibleButtonCount = 4

    /**
     * Measuring can run many times, so the listener only hears about widths that differ from the
     * last one.
     */
    private var buttonWidth by Delegates.observable(0) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            buttonWidthListener?.invoke(newValue)
        }
    }

    /**
     * A no-op default, so clicks made before a listener is set do nothing.
     */
    private var clickListener: (button: Button, index: Int) -> Unit = { _, _ -> }

    init {
        buttons.forEachIndexed { index, button ->
            button.setOnClickListener { clickListener.invoke(button, index) }
        }
        // The spacing attribute is read only when the view comes from XML; otherwise it stays 0
        // until it is set directly.
        if (attrs != null) {
            val styledAttributes = context.theme.obtainStyledAttributes(
                attrs, ColorButtonsAttrs.PredictiveCashButtonsView, 0, 0
            )
            try {
                spaceBetweenButtons =
                    styledAttributes.getDimensionPixelSize(
                        ColorButtonsAttrs.PredictiveCashButtonsView_spaceBetweenButtons,
                        0
                    )
            } finally {
                styledAttributes.recycle()
            }
        }
    }

    /**
     * The first pass measures every button at its natural width, capped at the available width, to
     * find the widest label.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec)
        val wrapWidthSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST)

        var cellWidth = 0
        buttons.forEach { button ->
            measureChild(button, wrapWidthSpec, heightMeasureSpec)
            if (button.measuredWidth > cellWidth) {
                cellWidth = button.measuredWidth
            }
        }

        // Counts how many cells of the widest width fit, each after the first also needing the
        // gap. For example, width 1000, widest 200 and gap 20 give (800 / 220) + 1 = 4.
        val buttonsRow = (availableWidth - cellWidth) / (cellWidth + spaceBetweenButtons) + 1

        val buttonPerRow = buttonsRow.coerceAtMost(visibleButtonCount)
        // Shares the row width evenly among the buttons shown, after taking out the gaps. In the
        // example above, 4 buttons give (1000 − 3×20) / 4 = 235. With an empty list, the count is
        // 0 and the width is 0.
        buttonWidth = if (buttonPerRow > 0) {
            availableWidth.minus((buttonPerRow - 1) * spaceBetweenButtons).div(buttonPerRow)
        } else {
            0
        }

        // The second pass forces every button to exactly the shared width, so the buttons shown
        // are equal in size.
        val finalWidthSpec = MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY)
        buttons.forEach { button ->
            button.measure(finalWidthSpec, heightMeasureSpec)
        }

        // The buttons past the per-row count are hidden here, and `onLayout` skips them.
        buttons.forEachIndexed { index, button ->
            button.visibility = if (index < buttonPerRow) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        setMeasuredDimension(availableWidth, MeasureSpec.getSize(heightMeasureSpec))
    }

    /**
     * Places the buttons from the view's own left edge, each at its measured size from the second
     * pass.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var startX = 0
        buttons.filter { it.visibility == View.VISIBLE }.forEach { button ->
            button.layout(startX, 0, startX + button.measuredWidth, button.measuredHeight)
            startX += button.measuredWidth + spaceBetweenButtons
        }
    }

    fun setOnPredictiveCashButtonClick(listener: (button: Button, index: Int) -> Unit) {
        clickListener = listener
    }

    /**
     * Labels past the end of the list are blanked. More than four amounts shows only the first
     * four.
     */
    fun setCashAmountList(list: List<String>) {
        buttons.forEachIndexed { index, button ->
            button.text = if (list.size > index) {
                list[index]
            } else {
                ""
            }
        }

        visibleButtonCount = list.size.coerceAtMost(4)
        requestLayout()
    }
}
