package com.valsalia.domain.interactor.paymentsystems.valsalia

/**
 * A reader that can accept a charge.
 *
 * @property type the reader type to connect and charge with
 * @property supportsSwipe whether the reader can process swipe payments
 */
data class ValsaliaReaderInfo(
    val type: ValsaliaReaderType,
    val supportsSwipe: Boolean
)
