package com.zalsavel.ui.components.totalamount

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.zalsavel.ui.text.OttoAmount
import resources.R

/**
 * The big total of a payment screen: the amount with its currency symbol (before or after it, as
 * the currency writes it), an optional suffix, and a smaller text above and/or below. The amount
 * comes as an [OttoAmount] from the currency formatter, or as a plain value and symbol (a tip
 * percentage is shown as "15" with symbol "%" at the end).
 */
class OttoTotalAmountComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val attributes =
        OttoTotalAmountAttributes(context.obtainStyledAttributes(attrs, R.styleable.OttoTotalAmount, defStyleAttr, 0))

    /** The smaller text above the amount; hidden until it is given a text. */
    val amountSecondaryTextViewTop: TextView = TextView(context).apply { visibility = View.GONE }

    /** The smaller text below the amount; hidden until it is given a text. */
    val amountSecondaryTextViewBottom: TextView = TextView(context).apply { visibility = View.GONE }

    private val amountRow = LinearLayout(context).apply {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
    private val prefixView = TextView(context)
    private val currencyView = TextView(context)
    private val amountView = TextView(context)
    private val suffixView = TextView(context)

    private var currencyPosition = attributes.currencyPosition

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        if (attributes.amountAppearanceId != 0) {
            TextViewCompat.setTextAppearance(amountView, attributes.amountAppearanceId)
        }
        if (attributes.currencyAppearanceId != 0) {
            TextViewCompat.setTextAppearance(currencyView, attributes.currencyAppearanceId)
        }
        // 0 is what an unset colour attribute reads as, so only set colours are applied.
        if (attributes.amountColor != 0) amountView.setTextColor(attributes.amountColor)
        if (attributes.currencyColor != 0) currencyView.setTextColor(attributes.currencyColor)

        // Only an interactive total (one the customer edits) shows its prefix.
        setOptionalText(prefixView, attributes.prefixText.takeIf { attributes.type == OttoTotalAmountType.INTERACTIVE })
        setOptionalText(suffixView, attributes.suffixText)
        amountView.text = attributes.amountTextAttr ?: designTimeAmount()
        currencyView.text = attributes.currencyTextAttr.orEmpty()

        addView(amountSecondaryTextViewTop)
        addView(amountRow)
        addView(amountSecondaryTextViewBottom)
        arrangeAmountRow()

        attributes.labelAttr?.let { contentDescription = it }
    }

    /** Shows a formatted amount: its digits (with a minus sign when negative) and its currency symbol where the currency puts it. */
    fun setOttoAmount(amount: OttoAmount) {
        amountView.text = if (amount.isNegative) "-${amount.amountString}" else amount.amountString
        currencyView.text = amount.currencySymbol
        setAmountCurrencyPosition(amount.currencyPosition)
    }

    /** Shows [value] as the amount, leaving the symbol as it is. */
    fun setTotalAmountValue(value: String) {
        amountView.text = value
    }

    fun setAmountCurrencySymbol(symbol: String) {
        currencyView.text = symbol
    }

    fun setAmountCurrencyPosition(position: OttoTotalAmountCurrencyPosition) {
        if (position == currencyPosition) return
        currencyPosition = position
        arrangeAmountRow()
    }

    fun setSecondaryTextTop(text: CharSequence?) = setOptionalText(amountSecondaryTextViewTop, text)

    fun setSecondaryTextBottom(text: CharSequence?) = setOptionalText(amountSecondaryTextViewBottom, text)

    /** Lets accessibility services read the amount group as one [description] instead of its separate parts. */
    fun setAmountGroupContentDescription(description: String) {
        amountRow.contentDescription = description
        amountRow.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        for (i in 0 until amountRow.childCount) {
            amountRow.getChildAt(i).importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    private fun arrangeAmountRow() {
        amountRow.removeAllViews()
        amountRow.addView(prefixView)
        if (currencyPosition == OttoTotalAmountCurrencyPosition.START) {
            amountRow.addView(currencyView)
            amountRow.addView(amountView)
        } else {
            amountRow.addView(amountView)
            amountRow.addView(currencyView)
        }
        amountRow.addView(suffixView)
    }

    /** The amount a layout sets through its integer and fraction parts (for previews), or empty. */
    private fun designTimeAmount(): String {
        val integer = attributes.integerPart ?: return ""
        val fraction = attributes.fractionPart ?: return integer
        return integer + (attributes.decimalSeparator ?: ".") + fraction
    }

    private fun setOptionalText(view: TextView, text: CharSequence?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
