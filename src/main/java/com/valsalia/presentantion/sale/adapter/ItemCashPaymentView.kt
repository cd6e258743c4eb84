/*
 * Shows a full-width payment view inflated from CashPaymentViewBinding. Before each measure pass
 * it sets the button width to one column of a four-column row. Three gaps of the layout's spacing
 * are subtracted from the available width first.
 */
package com.valsalia.presentantion.sale.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import bindings.CashPaymentViewBinding

class ItemCashPaymentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    companion object

    /**
     * Inflated with this view as parent and attached straight away, so the binding's views are
     * children of this FrameLayout.
     */
    val viewBinding: CashPaymentViewBinding = CashPaymentViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    // Sizes the button to one column of a four-column row with the layout's spacing
    private fun updateButtonWidth(widthMeasureSpec: Int) {
        if (viewBinding.button == null || viewBinding.buttonsLayout == null) return
        // For example, a width of 1000 with a spacing of 8 gives (1000 - 8 * 3) / 4 = 244.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val buttons = viewBinding.button
        buttons.layoutParams = buttons.layoutParams?.apply {
            this.width = (width - viewBinding.buttonsLayout.spaceBetweenButtons * 3) / 4
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is updated before super.onMeasure so the children are measured with the new button
        // width.
        updateButtonWidth(widthMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
