package com.valsalia.domain.interactor.processor

import cf.TaxComparator
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.printer.ImageProcessor
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.repository.CurrentShiftRepository
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.DiningOptionRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerCredentialsRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ReceiptRepository
import com.valsalia.domain.repository.SaleRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.repository.ShiftEventRepository
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.FormatterParser
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import com.valsalia.domain.service.PrinterResourcesProvider
import pricing.ReceiptDiscountCalculator
import ve.RendererFactory
import app.receipt.calc.KitchenOrder
import receipt.OpenReceipt
import ze.ReceiptItem

import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Обработчик чеков.
 */
class ReceiptProcessor(
    private val settingsRepository: SettingsRepository,
    private val ownerCredentialsRepository: OwnerCredentialsRepository,
    private val merchantRepository: MerchantRepository,
    private val customerRepository: CustomerRepository,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val printerPool: PrinterPool,
    private val profileRepository: OwnerProfileRepository,
    private val rendererFactory: RendererFactory,
    private val printerResourcesProvider: PrinterResourcesProvider,
    private val nativePrinterResourcesProvider: PrinterResourcesProvider,
    private val imageProcessor: ImageProcessor,
    private val formatterParser: FormatterParser,
    private val diningOptionRepository: DiningOptionRepository,
    private val receiptRepository: ReceiptRepository,
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val currentShiftRepository: CurrentShiftRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val openReceiptsSynchronizer: OpenReceiptsSynchronizer,
    private val productRepository: ProductRepository,
    private val paymentSystems: Map<*, *>,
    private val qrHandler: Provider<*>,
    private val retryCount: Int,
    private val paymentSystemRemote: PaymentSystemRemote,
    private val taxComparator: TaxComparator,
    private val receiptRemote: ReceiptRemote,
    private val shiftEventRepository: ShiftEventRepository,
    private val timeRepository: TimeRepository,
    private val saleRepository: SaleRepository,
    private val saleDispatcher: CoroutineDispatcher,
) {

    companion object

    /**
     * Пересчитать чек; при наличии покупателя учитывается ставка начисления из профиля владельца.
     */
    private suspend fun updateCalculations(receipt: OpenReceipt): OpenReceipt {
        val profile = profileRepository.getOwnerProfile()
        // The owner's credit rate is passed to the calculation only when a customer is attached.
        // Without a customer, the calculator runs without it.
        if (receipt.customer != null) {
            return saleReceiptCalculator.calculate(
                "ReceiptProcessor-applyOrderNumberAndCreditRate-withCustomer",
                receipt,
                profile.creditRate
            )
        }
        return saleReceiptCalculator.calculate(
            "ReceiptProcessor-applyOrderNumberAndCreditRate-withoutCustomer",
            receipt
        )
    }

    /**
     * Присвоить чеку номер заказа, если его ещё нет и позиции чека нужно печатать на доступных принтерах.
     */
    private suspend fun updateOrderNumberIfNeeded(receipt: OpenReceipt, forcePrint: Boolean = false): OpenReceipt {
        val printerGroups = settingsRepository.getPrinterGroups()
        // Category IDs are filled in before grouping, and every return below hands back this
        // updated copy, so callers get the categories even when no order number is assigned.
        val updated = updateProductCategoryID(receipt)
        val printerGroupIds = KitchenOrder.groupItemsByPrinter(updated.items, printerGroups, false, forcePrint)
            .map { it.value.id }
        // A number is assigned only when the receipt has none, its items need printing, and the
        // pool has a printer for at least one target group. Otherwise the receipt keeps its
        // current number and getNextOrderNumber is not called.
        if (updated.orderNumber != null ||
            !KitchenOrder.needsPrinting(updated, printerGroups, false, false, null) ||
            !printerPool.hasPrinters(printerGroupIds)
        ) {
            return updated
        }
        return updated.copy(orderNumber = ownerCredentialsRepository.getNextOrderNumber())
    }

    /**
     * Проставить позициям чека категорию товара; для неизвестного товара категория равна 0.
     */
    private suspend fun updateProductCategoryID(receipt: OpenReceipt): OpenReceipt {
        // If two products share an id, associateBy keeps the last one.
        val productsById = productRepository.getProducts().associateBy { it.id }
        val items = ArrayList<ReceiptItem>()
        // Items keep their original order. For example, with one product of id 5 in category 2,
        // items for products 5 and 9 get categories 2 and 0.
        for (item in receipt.items) {
            val product = productsById[item.productId]
            if (product != null) {
                items.add(item.withCategoryId(product.categoryId))
                continue
            }
            items.add(item.withCategoryId(0L))
        }
        return receipt.withItems(items)
    }

    /**
     * Обновить данные продавца в состоянии обработки, если текущий чек не открытый.
     */
    private suspend fun actualizeMerchantState(state: ProcessingReceiptState): ProcessingReceiptState {
        // Open receipts are returned unchanged and the merchant is not fetched. Any other receipt
        // gets the merchant currently stored in the repository.
        if (state.receipt is OpenReceipt) {
            return state
        }
        return state.withMerchant(merchantRepository.getMerchant())
    }
}
