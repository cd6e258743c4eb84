/*
 * Lays out up to three preset tip buttons from an inflated layout in one row, giving them equal
 * widths and a configurable gap. setTipsPresetList fills each button's two text views and caps how
 * many buttons may show. onMeasure then works out how many buttons of the widest natural width
 * fit, sizes them equally and hides the rest. onLayout places the visible buttons left to right. A
 * tap reports the button and its index to the listener that was set.
 */
package com.valsalia.presentantion.sale.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import databinding.TipsPresetLayoutBinding
import resources2.ColorButtonsAttrs
import kotlin.properties.Delegates

class TipsPresetView @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Inflating with this view as the parent attaches the layout's children directly to it, so the
     * three tip layouts are the children measured and laid out below.
     */
    private val binding = TipsPresetLayoutBinding.inflate(LayoutInflater.from(context), this)

    private val tipLayouts = listOf(binding.tipLayout1, binding.tipLayout2, binding.tipLayout3)

    /**
     * The default does nothing, so taps before setClickListener is called are ignored.
     */
    private var clickListener: (LinearLayout, Int) -> Unit = { _, _ -> }
    private var widthChangeListener: ((Int) -> Unit)? = null
    private var maxVisibleCount = 3
    private var spacing: Int = 0

    /**
     * The listener fires only when a measure pass yields a width different from the previous one,
     * not on every pass.
     */
    private var buttonWidth by Delegates.observable(0) { _, old, new ->
        if (old != new) {
            widthChangeListener?.invoke(new)
        }
    }

    init {
        // Without attributes, for example when the view is created from code, spacing stays 0.
        attrs?.let {
            context.theme.obtainStyledAttributes(
                it,
                ColorButtonsAttrs.TipsPresetView,
                0,
                0
            ).apply {
                try {
                    spacing = getDimensionPixelSize(
                        ColorButtonsAttrs.TipsPresetView_spacing,
                        0
                    )
                } finally {
                    // Recycling in finally releases the TypedArray even if reading the dimension
                    // throws.
                    recycle()
                }
            }
        }

        // Each listener captures its own index, so taps report 0, 1 and 2 in list order.
        tipLayouts.forEachIndexed { i, linearLayout ->
            linearLayout.setOnClickListener { clickListener.invoke(linearLayout, i) }
        }
    }

    fun setClickListener(listener: (LinearLayout, Int) -> Unit) {
        clickListener = listener
    }

    /**
     * Children are placed relative to this view from top 0 at their measured size, and l, t, r, b
     * are ignored. Buttons that are not visible are skipped, so they leave no gap.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var currentLeft = 0
        tipLayouts
            .filter { it.visibility == View.VISIBLE }
            .forEach { button ->
                button.layout(
                    currentLeft,
                    0,
                    currentLeft + button.measuredWidth,
                    button.measuredHeight
                )
                currentLeft += button.measuredWidth + spacing
            }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        // This first pass uses AT_MOST so each button reports its natural width, up to the parent
        // width.
        val childWidthSpec = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.AT_MOST)
        var maxWidth = 0

        tipLayouts.forEach { button ->
            measureChild(button, childWidthSpec, heightMeasureSpec)
            if (button.measuredWidth > maxWidth) {
                maxWidth = button.measuredWidth
            }
        }
        // Number of buttons of the widest width that fit, capped by maxVisibleCount
        val count = (parentWidth - maxWidth) / (maxWidth + spacing) + 1
        var visibleCount = if (count > maxVisibleCount) maxVisibleCount else count
        // Continuing the example, (300 - 2 * 10) / 3 = 93 px per button. A count of 0 gives width
        // 0.
        val width = if (visibleCount > 0) (parentWidth - spacing * (visibleCount - 1)) / visibleCount else 0
        buttonWidth = width
        // The second pass forces every button to the same exact width.
        val w = MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.EXACTLY)
        tipLayouts.forEach { button ->
            button.measure(w, heightMeasureSpec)
        }
        // The visibility set here overrides what setTipsPresetList set, and onLayout filters on
        // it.
        tipLayouts.forEachIndexed { i, linearLayout ->
            linearLayout.visibility = if (i < visibleCount) VISIBLE else GONE
        }
        // The height comes straight from the spec size, whatever the children measured.
        setMeasuredDimension(parentWidth, MeasureSpec.getSize(heightMeasureSpec))
    }

    fun setTipsPresetList(tipsPresetPairList: List<Pair<String, String>>) {
        // Show/hide buttons based on the provided list
        tipLayouts.forEachIndexed { i, linearLayout ->
            if (i < tipsPresetPairList.size) {
                val pair = tipsPresetPairList[i]
                // Text view ids are resolved by name per slot (item_percentage_tip1..3,
                // item_tip_value1..3), so the layout must define them; the !! below throws if a
                // view is not found.
                val textViewId = resources.getIdentifier(
                    "item_percentage_tip${i + 1}",
                    "id",
                    context.packageName
                )
                val valueViewId = resources.getIdentifier(
                    "item_tip_value${i + 1}",
                    "id",
                    context.packageName
                )
                val buttonTextView = linearLayout.findViewById<TextView>(textViewId)!!
                val tipValueTextView = linearLayout.findViewById<TextView>(valueViewId)!!
                buttonTextView.text = pair.first
                tipValueTextView.text = pair.second
                linearLayout.visibility = VISIBLE
            } else {
                // Hide the button if not in the list
                linearLayout.visibility = GONE
            }
        }
        // Limits onMeasure to at most as many buttons as presets were given, and requestLayout
        // triggers a new measure.
        maxVisibleCount = minOf(tipsPresetPairList.size, 3)
        requestLayout()
    }

    companion object
}
