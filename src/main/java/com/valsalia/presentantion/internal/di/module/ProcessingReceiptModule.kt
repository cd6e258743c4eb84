/*
 * Builds the receipt-item smart router from the two unset cases and the sale router, then binds
 * that object under three sale listener interfaces. Each listener binding returns the router it
 * receives unchanged, so content, dialog and sheet events reach one implementation.
 */
package com.valsalia.presentantion.internal.di.module

import android.content.Context
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemCase
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemVariationCase
import com.valsalia.presentantion.core.ResourceStringProvider
import com.valsalia.presentantion.core.StringProvider
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter
import com.valsalia.presentantion.sale.sales.SaleContentListener
import com.valsalia.presentantion.sale.sales.SaleDialogListener
import com.valsalia.presentantion.sale.sales.SaleSheetListener

class ProcessingReceiptModule {

    fun createProcessingReceiptRouter(
	processingReceiptItemSaleCase: UnsetProcessingReceiptItemCase,
	processingReceiptVariationCase: UnsetProcessingReceiptItemVariationCase,
	router: SaleRouter
    ): ProcessingReceiptItemSmartRouter {
	// Each call builds a new router, so the three listener bindings share one only when the graph
	// passes them the same instance.
	return ProcessingReceiptItemSmartRouter(
	    processingReceiptItemSaleCase,
	    processingReceiptVariationCase,
	    router
	)
    }

    fun provideProcessingVariationRouter(smartRouter: ProcessingReceiptItemSmartRouter): SaleContentListener {
	return smartRouter
    }

    fun provideProcessingItemRouter(smartRouter: ProcessingReceiptItemSmartRouter): SaleDialogListener {
	return smartRouter
    }

    fun provideProcessingSalesRouter(smartRouter: ProcessingReceiptItemSmartRouter): SaleSheetListener {
	return smartRouter
    }

    /**
     * Builds a ResourceStringProvider on the given Context on each call and binds it as
     * StringProvider.
     */
    fun provideReceiptPrinter(context: Context): StringProvider = ResourceStringProvider(context)
}
