package com.valsalia.presentantion.paymentsystem.valsalia

import com.stripe.stripeterminal.external.models.Reader

/**
 * True once the discovered Tap to Pay reader list is non-empty.
 */
internal class TapToPayReaderFilter {
    /**
     * No reader attribute is checked; only whether the list is empty.
     */
    suspend operator fun invoke(readers: List<Reader>) = readers.isNotEmpty()
}
