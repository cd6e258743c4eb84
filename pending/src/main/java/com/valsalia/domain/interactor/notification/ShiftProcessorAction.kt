/*
 * Invoking has the shift processor update the shift's merchant name.
 */
package com.valsalia.domain.interactor.notification

internal class ShiftProcessorAction(private val sc: SynchronizeCase) {
    suspend operator fun invoke() {
        sc.getShiftProcessor().actualizeShiftMerchantName()
    }
}
