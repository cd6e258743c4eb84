package com.valsalia.presentantion.internal.di.module

import android.content.Context
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemCase
import com.valsalia.domain.interactor.sale.UnsetProcessingReceiptItemVariationCase
import com.valsalia.presentantion.core.AndroidStringProvider
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.ResourceStringProvider
import com.valsalia.presentantion.core.StringProvider
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter
import com.valsalia.presentantion.sale.sales.SaleContentListener
import com.valsalia.presentantion.sale.sales.SaleDialogListener
import com.valsalia.presentantion.sale.sales.SaleSheetListener

/**
 * The sale screen's bindings. One ProcessingReceiptItemSmartRouter stands behind the sheet, dialog
 * and content listeners, so an item picked in any of them runs through the same chain.
 */
class SaleModule {

    fun provideContextResources(context: Context): StringProvider = AndroidStringProvider(context)

    fun provideReceiptPrinter(context: Context): StringProvider = ResourceStringProvider(context)

    fun provideDrawerCommunicator(): DrawerCommunicator = DrawerCommunicator()

    fun createProcessingReceiptRouter(
        unsetCase: UnsetProcessingReceiptItemCase,
        unsetVariationCase: UnsetProcessingReceiptItemVariationCase,
        saleRouter: SaleRouter,
    ): ProcessingReceiptItemSmartRouter = ProcessingReceiptItemSmartRouter(unsetCase, unsetVariationCase, saleRouter)

    fun provideItemSales(router: ProcessingReceiptItemSmartRouter): SaleDialogListener = router

    fun provideItemSalesFlow(router: ProcessingReceiptItemSmartRouter): SaleSheetListener = router

    fun provideItemSalesPresenter(router: ProcessingReceiptItemSmartRouter): SaleContentListener = router
}
