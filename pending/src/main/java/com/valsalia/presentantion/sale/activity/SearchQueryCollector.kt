/*
 * Treats each emitted search query as a barcode and adds it to the receipt, but only while
 * scanning is allowed.
 */
package com.valsalia.presentantion.sale.activity

import kotlinx.coroutines.flow.FlowCollector

class SearchQueryCollector(private val model: SaleViewModel) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val currentState = model.stateFlow.value
        // The state is read again for each query, so a change to either flag applies to the next
        // value.
        if (currentState.barcodeScanEnabled && !currentState.isBarcodeScanPaused) {
            model.addReceiptItemByBarcodeBridge(value)
        }
    }
}
