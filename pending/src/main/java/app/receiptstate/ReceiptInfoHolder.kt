/*
 * Holds the latest receipt and its online flag in a state flow that starts at null, exposed
 * read-only; publishing null clears it, and publishing an Info equal to the current one emits
 * nothing.
 */
package app.receiptstate

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.receipt.ReceiptDetails

class ReceiptInfoHolder {
    data class Info(val receipt: ReceiptDetails, val isOnline: Boolean)

    private val _state = MutableStateFlow<Info?>(null)
    val state: SharedFlow<Info?>
        get() = _state.asSharedFlow()

    fun publish(receipt: ReceiptDetails?, isOnline: Boolean) {
        if (receipt == null) {
            _state.tryEmit(null)
        } else {
            _state.tryEmit(Info(receipt, isOnline))
        }
    }
}
