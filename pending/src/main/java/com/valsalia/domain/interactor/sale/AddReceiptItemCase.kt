package com.valsalia.domain.interactor.sale

import com.valsalia.domain.Product
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.model.ItemState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ProductRepository
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import pricing.ReceiptDiscountCalculator
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import receipt.ReceiptDraft
import receipt.OpenReceipt

class AddReceiptItemCase(
    processingReceiptStateRepository: ProcessingReceiptStateRepository,
    productRepository: ProductRepository,
    receiptProcessor: ReceiptProcessor,
    saleReceiptCalculator: ReceiptDiscountCalculator,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider
) : SingleUseCase<ProcessingReceiptState, AddReceiptItemCase.Param>(
    threadExecutor,
    postExecutionThread
) {
  val stateRepository = processingReceiptStateRepository
  val productRepository = productRepository
  val receiptProcessor = receiptProcessor
  val calculator = saleReceiptCalculator

  override fun buildUseCaseObservable(param: Param): Single<ProcessingReceiptState> =
      addReceiptItem(param)

  fun addReceiptItem(param: Param): Single<ProcessingReceiptState> = rxSingle(scope) {
    val state = stateRepository.get()
    // This is a snapshot of the items already on the receipt, of either receipt kind. The
    // processor receives it when building the new item.
    val items = when (val receipt = (state.receipt)) {
      is ReceiptDraft -> receipt.items.values.toList()
      is OpenReceipt -> receipt.items.values.toList()
    }

    with(param) {
      val newItem = receiptProcessor.createNewReceiptItem(product, items, state.diningOption)
      val taxes = productRepository.findTaxes(product.taxIds)
      // A product with null discounts is treated as allowing none.
      val allowedDiscounts = product.discounts.orEmpty()

      // The item is added first, then totals are recomputed, and only then is the state saved. The
      // saved state is what the Single emits.
      state.withItem(ItemState.NewState.factory.create(newItem, allowedDiscounts, taxes, preview))
          .withCalculator(calculator)
          .apply { stateRepository.save(this) }
    }
  }

  /**
   * The preview flag is passed unchanged into the new item's state.
   */
  data class Param(
      val product: Product,
      val preview: Boolean
  )
}
