/*
 * Drives a receipt details screen by watching the selected receipt in a shared holder, showing
 * local data at first and then replacing it with observed receipt data as it arrives. The result
 * is published as a State flow, and one-shot UiEvents carry menu and refund messages. Every user
 * action reads the receipt from the current state and returns early while none is loaded. It then
 * hands the receipt to a use case for printing, reprinting, refund checks or navigation, and some
 * of these calls run under the reprint permission. Closing the screen clears the shared holder
 * before navigating back.
 */
package com.valsalia.presentantion.belrorio.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsHub
import app.domain.permission.FlowDestination
import app.domain.permission.RefundDorviVo
import app.search.ReceiptStateHolder
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.domain.Customer
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.belrorio.EnqueueArchiveJapaneseReceiptPrintingCase
import com.valsalia.domain.interactor.belrorio.EnqueueHistoryReceiptPrintingCase
import com.valsalia.domain.interactor.belrorio.ObserveDataChangesForHistoryReceiptCase
import com.valsalia.domain.interactor.belrorio.ReprintArchiveReceiptCase
import com.valsalia.domain.interactor.belrorio.TryToStartRefundCase
import com.valsalia.domain.interactor.shift.ResetPrinterPoolCase
import com.valsalia.domain.interactor.observe
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.exceptionHandler
import com.valsalia.presentantion.core.launchKeyed
import com.valsalia.presentantion.flow2.PermissionExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import receipt.BelroRio
import receipt.ReceiptWithPayments
import receipts.ReceiptRelay
import timber.log.Timber

/**
 * The injected scope is used only by onOpenShiftConfirmation. Every other coroutine here runs in
 * viewModelScope.
 */
class ReceiptsArchiveDetailsViewModel(
   private val receiptNotifier: ReceiptStateHolder,
   private val reprintArchiveReceiptCase: ReprintArchiveReceiptCase,
   private val observeDataChangesForHistoryReceiptCase: ObserveDataChangesForHistoryReceiptCase,
   private val enqueueHistoryReceiptPrintingCase: EnqueueHistoryReceiptPrintingCase,
   private val enqueueArchiveJapaneseReceiptPrintingCase: EnqueueArchiveJapaneseReceiptPrintingCase,
   private val tryToStartRefundCase: TryToStartRefundCase,
   private val dorviVo: RefundDorviVo,
   private val openCashDrawersCase: ResetPrinterPoolCase,
   private val permissionExecutor: PermissionExecutor,
   private val openShiftNotifier: ReceiptRelay,
   private val scope: CoroutineScope,
) : ViewModel() {

   sealed class UiEvent {
      data object ShowMenu : UiEvent()
      data object ShowShiftNotOpenedMessage : UiEvent()
      data object ShowReceiptCanceledMessage : UiEvent()
   }

   /**
    * The flags in the body are computed from the constructor values when an instance is built, so
    * each copy() gets them recalculated. For example, a finalized BelroRio with
    * hasInternetConnection false gives canRefund false.
    */
   data class State(
      val receiptNo: String = "",
      val receipt: ReceiptWithPayments? = null,
      val hasInternetConnection: Boolean = true,
      val receiptFormat: OwnerProfile.ReceiptFormat = OwnerProfile.ReceiptFormat.STANDARD,
      val customer: Customer? = null,
      val hasReceiptPrinters: Boolean = false,
      val hasPrintersForJapan: Boolean = false,
      val canBeReprinted: Boolean = false,
   ) {
      val isRefundableReceipt: Boolean = receipt is BelroRio
      /**
       * Refunds need all three conditions: a BelroRio receipt, a connection, and a finalized
       * receipt. A null receipt fails the first and the last check.
       */
      val canRefund: Boolean = isRefundableReceipt && hasInternetConnection && receipt?.finalized == true
      val hasReceipt: Boolean = receipt != null
      val isReceiptLocked: Boolean = receipt?.finalized == true
      val japanPrintersAvailable: Boolean = hasPrintersForJapan
      val reprintable: Boolean = canBeReprinted
      val printersAvailable: Boolean = hasReceiptPrinters
   }

   private val mutableState = MutableStateFlow(State())
   val state = mutableState.asStateFlow()

   private val mutableEvents = createEventFlow<UiEvent>()
   val events = mutableEvents.asSharedFlow()

   init {
      viewModelScope.launch(exceptionHandler) {
         // flatMapLatest drops the observation of the previous receipt as soon as the holder emits
         // a new value. A null value becomes flowOf(null), which collectLatest turns into a full
         // reset to State().
         receiptNotifier.getState()
            .flatMapLatest { info ->
               when (info) {
                  null    -> flowOf(null)
                  else    -> {
                     // This analytics event is sent again every time the holder emits a non-null
                     // receipt, not only once per screen.
                     AnalyticsHub.emit(AnalyticsEvent.RECEIPT_DETAILS)

                     // Local data is shown first until the observed receipt data arrives
                     observeDataChangesForHistoryReceiptCase.observe(info.receipt)
                        .map { Pair<ReceiptStateHolder.Info, ObserveDataChangesForHistoryReceiptCase.ObserveResult?>(info, it) }
                        .onStart { emit(info to null) }
                  }
               }
            }
            .collectLatest { info ->
               val (localData, remoteData) = info ?: return@collectLatest mutableState.update { State() }

               mutableState.update {
                  when (remoteData) {
                     // Only the number and connectivity come from local data. The receipt is
                     // cleared until observed data arrives, and every other field keeps its
                     // previous value.
                     null -> it.copy(
                        receiptNo = localData.receipt.hashLabel,
                        receipt = null,
                        hasInternetConnection = localData.isOnline
                     )
                     else -> {
                        // Observed data replaces all eight constructor fields, including
                        // receiptNo, which is taken from the observed receipt rather than the
                        // local one.
                        it.copy(
                           receiptNo = remoteData.receipt.hashLabel,
                           receipt = remoteData.receipt,
                           hasInternetConnection = remoteData.hasInternetConnection,
                           receiptFormat = remoteData.receiptFormat,
                           customer = remoteData.customer,
                           hasReceiptPrinters = remoteData.hasReceiptPrinters,
                           hasPrintersForJapan = remoteData.hasGraphicsReceiptPrintersForJapan,
                           canBeReprinted = remoteData.canBeReprinted,
                        )
                     }
                  }
               }
            }
      }
   }

   fun enqueueHistoryPrintWithPermission() {
      // The receipt is null until observed data arrives, so a tap during that gap does nothing.
      val receipt = state.value.receipt ?: return

      // The print call is passed as the block to run under the ACCESS_REPRINT_RECEIPTS permission.
      // The receipt it uses is the one captured before the check.
      permissionExecutor.executeUnderPermission(MerchantRole.Permission.ACCESS_REPRINT_RECEIPTS) {
         enqueueHistoryReceiptPrintingCase.execute(params = EnqueueHistoryReceiptPrintingCase.Params(receipt), onError = Timber::e) {}
      }
   }

   fun reprintArchiveReceipt() {
      val receipt = state.value.receipt ?: return

      reprintArchiveReceiptCase.execute(
         params = ReprintArchiveReceiptCase.Params(receipt),
         onError = Timber::e,
      ) {}
   }

   fun startRefund() {
      // Receipts that are not BelroRio are ignored here, which matches isRefundableReceipt.
      // Connectivity and finalization, which canRefund also needs, are not checked in this method.
      val receipt = state.value.receipt as? BelroRio ?: return

      tryToStartRefundCase.execute(params = receipt, onError = Timber::e) {
         // Only the CAN_PERFORM_REFUND result navigates. The other two results become one-shot
         // UiEvents that the screen shows as messages.
         when (it) {
            TryToStartRefundCase.RefundActionStatus.CAN_PERFORM_REFUND          -> dorviVo.goTo(FlowDestination.Refund)
            TryToStartRefundCase.RefundActionStatus.SHIFT_NOT_OPENED            -> mutableEvents.tryEmit(UiEvent.ShowShiftNotOpenedMessage)
            TryToStartRefundCase.RefundActionStatus.RECEIPT_CANCELLED           -> mutableEvents.tryEmit(UiEvent.ShowReceiptCanceledMessage)
         }
      }
   }

   fun navigateWithPermission() {
      val receipt = state.value.receipt ?: return

      permissionExecutor.executeUnderPermission(MerchantRole.Permission.ACCESS_REPRINT_RECEIPTS) {
         dorviVo.goTo(FlowDestination.ReceiptWithId(receipt.id))
      }
   }

   fun onOpenShiftConfirmation() {
      val receipt = state.value.receipt as? BelroRio ?: return

      // The receipt is published before the drawer work starts, so it is already available when
      // the refund access destination opens.
      openShiftNotifier.publish(receipt)

      // The "onOpenShiftConfirmation" key is passed to launchKeyed along with the shared
      // exceptionHandler.
      scope.launchKeyed("onOpenShiftConfirmation", exceptionHandler) {
         try {
            openCashDrawersCase(Unit)
         }
         finally {
            // Because this runs in finally, navigation to RefundAccess happens even if
            // openCashDrawersCase throws or is cancelled.
            dorviVo.goTo(FlowDestination.RefundAccess())
         }
      }
   }

   fun printJapaneseReceipt() {
      val receipt = state.value.receipt ?: return

      // Unlike the history print, this call runs without a permission check.
      enqueueArchiveJapaneseReceiptPrintingCase.execute(receipt, onError = Timber::e) {}
   }

   fun closeScreen() {
      // The selected receipt in the shared holder is cleared with null before navigating back.
      receiptNotifier.emitReceipt(null, false)
      dorviVo.goBack()
   }

   /**
    * This only emits the event, and the screen reacts by showing its menu.
    */
   fun showMenu() {
      mutableEvents.tryEmit(UiEvent.ShowMenu)
   }
}
