package com.valsalia.presentantion.core

import android.widget.EditText
import animation.QuantityInputFormatter
import com.valsalia.domain.service.MoneyFormatter

/**
 * A quantity field (thousandths): every edit is read as the quantity keypad reads its text (one
 * decimal separator, at most three decimals), passed through [roundFunction] when given,
 * clamped by clampQuantity, and written back as formatQuantity(value, isWeightItem) gives it, the
 * same text the item editor shows for the value it holds.
 */
class QuantityInputWatcher(
    editText: EditText,
    formatterParser: MoneyFormatter,
    isWeightItem: Boolean,
    valueCallback: (Long) -> Unit,
    roundFunction: ((Long) -> Long)? = null
) : NumberInputWatcher(
    editText = editText,
    valueFormatter = { value, _ -> formatterParser.formatQuantity(value, isWeightItem) },
    hideZero = false,
    valueParser = { inputText -> QuantityInputFormatter(formatterParser.getCurrencyFormat().decSeparator).parse(inputText) },
    onValueChanged = { value, _ -> valueCallback(value) },
    roundValue = { value -> formatterParser.clampQuantity(roundFunction?.invoke(value) ?: value) },
    ignoreEmptyText = false,
    allowNegative = false,
)
