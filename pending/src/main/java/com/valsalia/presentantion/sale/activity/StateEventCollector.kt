/*
 * Routes product bus events to the model: AddProduct adds a receipt item and AddDiscount goes to
 * the global discount click handler.
 */
package com.valsalia.presentantion.sale.activity

import sale.ProductEventBus
import kotlinx.coroutines.flow.FlowCollector

class StateEventCollector(private val model: SaleViewModel) : FlowCollector<ProductEventBus.ProductEvent> {

    override suspend fun emit(value: ProductEventBus.ProductEvent) {
        when (value) {
            is ProductEventBus.ProductEvent.AddProduct -> model.addReceiptItemBridge(value)
            is ProductEventBus.ProductEvent.AddDiscount -> model.handleGlobalDiscountClick(value)
        }
    }
}
