/*
 * Reads the total-amount view's styled attributes from a TypedArray once, at construction, into
 * plain properties, and then recycles the array. Enum values fall back to their defaults when an
 * attribute is absent, style ids and colors fall back to 0, and strings fall back to null. Because
 * this is a data class, equals, hashCode and toString cover only the constructor's TypedArray, not
 * the values read from it.
 */
package com.zalsavel.ui.components.totalamount

import android.content.res.TypedArray
import androidx.annotation.StyleRes
import resources.R

internal data class OttoTotalAmountAttributes(
    private val attrsTypedArray: TypedArray
) {
    /**
     * START is both the initial value and the fallback passed to getInt when the attribute is
     * unset.
     */
    var currencyPosition: OttoTotalAmountCurrencyPosition = OttoTotalAmountCurrencyPosition.START

    /**
     * STATIC is the getInt fallback, and an unknown stored integer also becomes STATIC through
     * fromValue.
     */
    var type: OttoTotalAmountType = OttoTotalAmountType.STATIC

    @StyleRes
    val amountAppearanceId: Int

    @StyleRes
    val currencyAppearanceId: Int
    val amountTextAttr: String?
    val decimalSeparator: String?
    val integerPart: String?
    val fractionPart: String?
    val currencyTextAttr: String?
    val suffixText: String?
    val amountColor: Int
    val currencyColor: Int
    val decimalColor: Int

    // Interactive
    val prefixText: String?

    // Content Description
    val prefixAttr: String?
    val integerAttr: String?
    val fractionAttr: String?
    val suffixAttr: String?
    val symbolAttr: String?
    val separatorAttr: String?
    val labelAttr: String?

    init {
        // The try/finally makes recycle run even if a read throws, so the array is handed back
        // once and is never read after init.
        try {
            currencyPosition = OttoTotalAmountCurrencyPosition.fromValue(
                attrsTypedArray.getInt(
                    R.styleable.OttoTotalAmount_otto_currencyPosition,
                    currencyPosition.value
                )
            )
            type = OttoTotalAmountType.fromValue(
                attrsTypedArray.getInt(R.styleable.OttoTotalAmount_otto_type, type.value)
            )
            amountAppearanceId =
                attrsTypedArray.getResourceId(R.styleable.OttoTotalAmount_otto_amountAppearance, 0)
            currencyAppearanceId =
                attrsTypedArray.getResourceId(R.styleable.OttoTotalAmount_otto_currencyAppearance, 0)
            amountTextAttr = attrsTypedArray.getString(R.styleable.OttoTotalAmount_otto_amountText)
            decimalSeparator =
                attrsTypedArray.getString(R.styleable.OttoTotalAmount_otto_decimalSeparator)
            integerPart = attrsTypedArray.getString(R.styleable.OttoTotalAmount_otto_integerPart)
            fractionPart = attrsTypedArray.getString(R.styleable.OttoTotalAmount_otto_fractionPart)
            currencyTextAttr =
                attrsTypedArray.getString(R.styleable.OttoTotalAmount_otto_currencyText)
            suffixText = attrsTypedArray.getString(R.styleable.OttoTotalAmount_otto_suffixText)
            amountColor = attrsTypedArray.getColor(R.styleable.OttoTotalAmount_otto_amountColor, 0)
            currencyColor =
                attrsTypedArray.getColor(R.styleable.OttoTotalAmount_otto_currencyColor, 0)
            decimalColor =
                attrsTypedArray.getColor(R.styleable.OttoTotalAmount_otto_decimalColor, 0)
            prefixText = attrsTypedArray.getString(R.styleable.OttoTotalAmount_otto_prefixText)
            prefixAttr =
                attrsTypedArray.getString(R.styleable.OttoTotalAmount_otto_accessibilityPrefix)
            integerAttr =
                attrsTypedArray.getString(R.styleable.OttoTotalAmount_otto_accessibilityInteger)
            fractionAttr =
                attrsTypedArray.getString(R.styleable.OttoTotalAmount_otto_accessibilityFraction)
            suffixAttr =
                attrsTypedArray.getString(R.styleable.OttoTotalAmount_otto_accessibilitySuffix)
            symbolAttr =
                attrsTypedArray.getString(R.styleable.OttoTotalAmount_otto_accessibilitySymbol)
            separatorAttr =
                attrsTypedArray.getString(R.styleable.OttoTotalAmount_otto_accessibilitySeparator)
            labelAttr = attrsTypedArray.getString(R.styleable.OttoTotalAmount_otto_accessibilityLabel)
        } finally {
            // After this the TypedArray must not be touched; every value needed later is already
            // held in the properties above.
            attrsTypedArray.recycle()
        }
    }
}
