/*
 * Keeps the current receipt's title and item count as a StateFlow that the title view collects. It
 * fills that flow by collecting the receipt-data use case as a flow in viewModelScope for the view
 * model's whole lifetime. The title is the receipt name only when the receipt is an OpenReceipt.
 * Otherwise it is empty, and the view then shows its default title.
 */
package com.valsalia.presentantion.sale.sales.receipt.title

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.interactor.sale.ObserveCurrentReceiptDataCase
import com.valsalia.domain.interactor.asFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import receipt.OpenReceipt

class CurrentReceiptTitleViewModel(
    private val observeCurrentReceiptDataCase: ObserveCurrentReceiptDataCase
) : ViewModel() {

    data class State(
        val title: String = "",
        val receiptItemsNumber: Long = 0
    )

    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // collectLatest keeps only the newest data. The item count is the receipt's items size
            // converted to Long.
            observeCurrentReceiptDataCase.asFlow().collectLatest { data ->
                mutableState.value = State(
                    (data.receiptState.receipt as? OpenReceipt)?.name.orEmpty(),
                    data.receiptState.receipt.items.size.toLong()
                )
            }
        }
    }
}
