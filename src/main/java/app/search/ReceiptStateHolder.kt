/*
 * Holds the latest receipt and its online flag as a StateFlow exposed read-only; null clears it.
 */
package app.search

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import receipt.ReceiptWithPayments

class ReceiptStateHolder {

    private val state = MutableStateFlow<Info?>(null)

    fun getState(): SharedFlow<Info?> = state.asSharedFlow()

    fun emitReceipt(receipt: ReceiptWithPayments?, isOnline: Boolean) {
        if (receipt == null) {
            state.tryEmit(null)
        } else {
            // tryEmit on a StateFlow always succeeds, and an Info equal to the current one is not
            // delivered again.
            state.tryEmit(Info(receipt, isOnline))
        }
    }

    data class Info(
        val receipt: ReceiptWithPayments,
        val isOnline: Boolean
    )

}
