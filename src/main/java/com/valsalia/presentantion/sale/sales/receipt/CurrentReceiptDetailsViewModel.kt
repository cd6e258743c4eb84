/*
 * Holds the screen state for the current receipt and turns user actions into use-case calls and
 * navigation. The init block combines the receipt data flow with the payment status flow and
 * rebuilds State on each emission. Every handler then reads the latest payment status from
 * mutableState.value. Payment, modify and item-open actions do nothing unless no payment is
 * processing. Use cases run in the injected scope through launchKeyed with a key per action, while
 * only the observation runs in viewModelScope.
 */
package com.valsalia.presentantion.sale.sales.receipt

import com.valsalia.presentantion.core.exceptionHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valsalia.domain.DiningOption
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.asFlow
import com.valsalia.domain.interactor.sale.ChangeCurrentReceiptDiningOptionCase
import com.valsalia.domain.interactor.sale.ObserveCurrentReceiptDataCase
import com.valsalia.domain.interactor.sale.OpenReceiptItemForProcessingCase
import com.valsalia.domain.interactor.sale.RemoveReceiptItemCase
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleRouter
import com.valsalia.presentantion.sale.model.PaymentStatusNotifier
import com.valsalia.presentantion.sale.sales.ProcessingReceiptItemSmartRouter
import com.valsalia.presentantion.sale.sales.getItemState
import com.valsalia.presentantion.sale.sales.trackDiningOptionChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.receipt.DiscountableReceiptItem
import app.receipt.ReceiptItemBase

class CurrentReceiptDetailsViewModel(
  private val observeCurrentReceiptDataCase: ObserveCurrentReceiptDataCase,
  private val permissionService: PermissionService,
  private val removeReceiptItemCase: RemoveReceiptItemCase,
  private val openReceiptItemForProcessingCase: OpenReceiptItemForProcessingCase,
  private val smartRouter: ProcessingReceiptItemSmartRouter,
  private val changeCurrentReceiptDiningOptionCase: ChangeCurrentReceiptDiningOptionCase,
  private val paymentStatusNotifier: PaymentStatusNotifier,
  private val router: SaleRouter,
  private val scope: CoroutineScope
) : ViewModel() {
  /**
   * Starts from the empty State, so isEditable is false until the first combined emission arrives.
   */
  private val mutableState = MutableStateFlow(State())
  val state: StateFlow<State> = mutableState.asStateFlow()

  init {
    viewModelScope.launch {
      // combine emits only after both flows have emitted at least once. collectLatest then cancels
      // an unfinished update when a newer pair arrives. Each update builds a fresh State from the
      // pair and keeps nothing from the previous value.
      combine(observeCurrentReceiptDataCase.asFlow(), paymentStatusNotifier.state) { data, paymentState -> data to paymentState }
        .collectLatest { (data, paymentState) ->
          mutableState.update {
            State(
              brivoTra = data.brivoTra,
              receiptState = data.receiptState,
              paymentStatus = paymentState.status,
              stockWarnings = data.stockWarnings,
              isSaleOperationsAllowed = data.isSaleOperationsAllowed
            )
          }
        }
    }
  }

  fun onDiningOptionChange(option: DiningOption) {
    // Tracking runs before the change is launched, so it reads the receipt's old dining option and
    // compares it with the new one.
    trackDiningOptionChange(mutableState.value.receiptState.receipt.diningOption, option)
    // Failures from the use case are passed to exceptionHandler instead of reaching the caller.
    scope.launchKeyed("ChangeDiningOption", exceptionHandler) {
      changeCurrentReceiptDiningOptionCase.awaitCompletableWith(option)
    }
  }

  fun onPaymentClick() {
    if (mutableState.value.paymentStatus == PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING) {
      router.goTo(SaleDestination.Payment)
    }
  }

  fun onReceiptItemClick(item: ReceiptItemBase) {
    // Any status other than NO_PAYMENT_PROCESSING drops the click silently, with no navigation or
    // feedback.
    if (mutableState.value.paymentStatus != PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING) return
    scope.launchKeyed("onReceiptItemClick", exceptionHandler) {
      // The use case returns the processing state for the item's localUUID, and the smart router
      // is initialised from that state.
      val state = openReceiptItemForProcessingCase.awaitSingleWith(item.localUUID)
      smartRouter.init(state.getItemState())
    }
  }

  fun onReceiptItemRemove(item: ReceiptItemBase) {
    scope.launchKeyed("onReceiptItemRemove", exceptionHandler) {
      // Items of a saved receipt may only be removed with the delete permission
      if (item is DiscountableReceiptItem) {
        // Without this permission the removal is skipped, and the caller gets no signal.
        if (permissionService.hasPermission(MerchantRole.Permission.ACCESS_DELETE_OPEN_RECEIPT)) {
          removeReceiptItemCase.awaitSingleWith(item.localUUID)
        }
      } else {
        // Items that are not DiscountableReceiptItem are removed without any permission check.
        removeReceiptItemCase.awaitSingleWith(item.localUUID)
      }
    }
  }

  fun onModifyClick() {
    if (mutableState.value.paymentStatus == PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING) {
      router.goTo(SaleDestination.OpenSearch())
    }
  }

  /** The receipt's Discount row opens its discounts, the Tax row its taxes. */
  fun onDiscountsClick() = router.goTo(SaleDestination.OpenCart())

  /**
   * Navigates unconditionally, even while a payment is processing, unlike onPaymentClick and
   * onModifyClick.
   */
  fun onTaxesClick() = router.goTo(SaleDestination.ReceiptDestination.OpenReceipts)

  data class State(
    val brivoTra: List<DiningOption>,
    val receiptState: ProcessingReceiptState,
    val paymentStatus: PaymentStatusNotifier.Status,
    val stockWarnings: Map<*, *>,
    val isSaleOperationsAllowed: Boolean
  ) {
    // Used before any data arrives: no payment is processing, but sale operations are not allowed.
    constructor() : this(
      brivoTra = emptyList(),
      receiptState = ProcessingReceiptState.create(null),
      paymentStatus = PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING,
      stockWarnings = emptyMap<Any?, Any?>(),
      isSaleOperationsAllowed = false
    )

    // Computed once, when the State is constructed. For example, isSaleOperationsAllowed true with
    // status NO_PAYMENT_PROCESSING gives true, and any other status gives false.
    val isEditable: Boolean = isSaleOperationsAllowed && paymentStatus == PaymentStatusNotifier.Status.NO_PAYMENT_PROCESSING
  }
}
