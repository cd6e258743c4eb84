package com.valsalia.presentantion.paymentsystem.valsalia

import com.stripe.stripeterminal.external.models.Reader

/**
 * True once the discovered simulated reader list is non-empty.
 */
internal class SimulatedReaderFilter {
    /**
     * Any reader qualifies; only an empty list yields false.
     */
    suspend operator fun invoke(readers: List<Reader>) = readers.isNotEmpty()
}
