/*
 * Holds the list state that offers accessibility modes to pick from, exposing the given options as
 * its items.
 */
package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import app.discount.Discount2 as Discount
import fl.PaymentAmount
import fl.ReaderInfo as PaymentInfo

internal class SelectAccessibilityModeState(
    override val amount: PaymentAmount,
    override val paymentInfo: PaymentInfo,
    private val options: List<AccessibilityModeType>,
    override val transaction: Transaction,
    val gratuity: Discount? = null,
    val count: Int? = null,
    val enabled: Boolean? = null,
) : PaymentViewModel.State.ListState, PaymentViewModelImpl.ListData {
    /**
     * Returns the private options as they are, narrowing items from List<Any> to the mode type.
     */
    override val items: List<AccessibilityModeType>
        get() = options

    /**
     * Prints the same name as the SelectAccessibilityMode action.
     */
    override fun toString(): String {
        return "SelectAccessibilityMode"
    }
}
