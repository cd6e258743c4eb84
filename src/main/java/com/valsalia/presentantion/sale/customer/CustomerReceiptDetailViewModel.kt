/*
 * Backs a customer receipt detail screen. At start it takes a receipt from the injected value
 * holder and collects the changes flow for it, copying each update into a single StateFlow. When
 * an update carries no receipt, it navigates back instead. User actions read the receipt currently
 * held in state and hand it to print, reprint, refund or email steps. Printing and emailing first
 * check a permission, and refund outcomes become either a one-shot effect or navigation.
 */
package com.valsalia.presentantion.sale.customer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.ValueHolder
import com.valsalia.domain.Customer
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.awaitCompletableWith
import com.valsalia.domain.interactor.awaitSingleWith
import com.valsalia.domain.interactor.customer.ObserveCustomerReceiptChangesCase
import com.valsalia.domain.interactor.belrorio.EnqueueArchiveJapaneseReceiptPrintingCase
import com.valsalia.domain.interactor.belrorio.EnqueueHistoryReceiptPrintingCase
import com.valsalia.domain.interactor.belrorio.ReprintArchiveReceiptCase
import com.valsalia.domain.interactor.belrorio.TryToStartRefundCase
import com.valsalia.domain.service.PermissionService
import com.valsalia.presentantion.core.createEventFlow
import com.valsalia.presentantion.core.launchSafely
import com.valsalia.presentantion.core.viewModelExceptionHandler
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.flow.SaleDorviVo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import receipt.BelroRio
import receipt.ReceiptWithPayments
import timber.log.Timber

/**
 * Every action launches its own coroutine in viewModelScope, so actions do not wait for one
 * another.
 */
class CustomerReceiptDetailViewModel(
    private val receiptProvider: ValueHolder,
    private val observeCustomerReceiptChangesCase: ObserveCustomerReceiptChangesCase,
    private val tryToStartRefundCase: TryToStartRefundCase,
    private val permissionService: PermissionService,
    private val enqueueHistoryReceiptPrintingCase: EnqueueHistoryReceiptPrintingCase,
    private val enqueueArchiveJapaneseReceiptPrintingCase: EnqueueArchiveJapaneseReceiptPrintingCase,
    private val reprintArchiveReceiptCase: ReprintArchiveReceiptCase,
    private val router: SaleDorviVo,
    private val receiptDetailRouter: CustomerDorviVo,
) : ViewModel() {

    /**
     * One-shot events for the screen, delivered through effects rather than state so they are not
     * shown again when state is collected anew.
     */
    sealed class Effect {
        object ReceiptCancelledEffect : Effect()
    }

    /**
     * Each instance is built around its own holder, which must already contain the receipt before
     * init runs.
     */
    interface Factory {
        fun create(receiptProvider: ValueHolder): CustomerReceiptDetailViewModel
    }

    /**
     * Derived entirely from the latest update of the changes flow. The three can-print flags come
     * from that update and are not recomputed here.
     */
    data class State(
        val receipt: ReceiptWithPayments?,
        val customer: Customer?,
        val receiptFormat: OwnerProfile.ReceiptFormat,
        val hasConnection: Boolean,
        val canPrintJapanReceipt: Boolean,
        val canPrintReceipt: Boolean,
        val canReprintReceipt: Boolean
    ) {

        companion object {

            /**
             * Before the first update arrives, nothing is shown and every print ability is false,
             * so actions that read the receipt return early.
             */
            fun initial(): State = State(
                receipt = null,
                customer = null,
                receiptFormat = OwnerProfile.ReceiptFormat.STANDARD,
                hasConnection = false,
                canPrintJapanReceipt = false,
                canPrintReceipt = false,
                canReprintReceipt = false
            )
        }
    }

    private val mutableState: MutableStateFlow<State> = MutableStateFlow(State.initial())
    val state: StateFlow<State> = mutableState.asStateFlow()

    private val mutableEffects: MutableSharedFlow<Effect> = createEventFlow()
    val effects: SharedFlow<Effect> = mutableEffects.asSharedFlow()

    init {
        viewModelScope.launch {
            // A holder value of another type fails this cast. A null value fails requireNotNull.
            // Either way no updates are ever collected.
            val receiptValue = receiptProvider.value as ReceiptWithPayments?
            requireNotNull(receiptValue)
            observeCustomerReceiptChangesCase.execute(receiptValue)
                .collect { params ->
                    if (params.receipt == null) {
                        // A missing receipt leaves the last state untouched and only pops the
                        // screen.
                        router.goBack()
                    } else {
                        // All seven fields are replaced at once. The field named online becomes
                        // hasConnection, and canBeReprinted becomes canReprintReceipt.
                        mutableState.update {
                            it.copy(
                                receipt = params.receipt,
                                customer = params.customer,
                                receiptFormat = params.receiptFormat,
                                hasConnection = params.online,
                                canPrintJapanReceipt = params.canPrintJapanReceipt,
                                canPrintReceipt = params.canPrintReceipt,
                                canReprintReceipt = params.canBeReprinted,
                            )
                        }
                    }
                }
        }
    }

    private fun openRefundScreen() {
        // No receipt is passed with this destination.
        router.goTo(SaleDestination.ReceiptDestination.Refund2)
    }

    fun onBackPressed() {
        router.goBack()
    }

    fun printJapaneseReceipt() {
        launchSafely(viewModelScope, "printJapaneseReceipt", viewModelExceptionHandler) {
            // Uses the receipt as it stands in state when the coroutine runs, so an action fired
            // before the first update quietly does nothing.
            val receipt: ReceiptWithPayments = state.value.receipt
                ?: return@launchSafely
            enqueueArchiveJapaneseReceiptPrintingCase.awaitSingleWith(receipt)
        }
    }

    fun printReceipt() {
        launchSafely(viewModelScope, "printReceipt", viewModelExceptionHandler) {
            val receipt: ReceiptWithPayments = state.value.receipt
                ?: return@launchSafely
            // When the permission check returns false, nothing is printed; the action only logs
            // and stops.
            if (!permissionService.ensurePermission(MerchantRole.Permission.ACCESS_REPRINT_RECEIPTS)) {
                Timber.d("No permission to print receipt")
                return@launchSafely
            }
            enqueueHistoryReceiptPrintingCase.awaitCompletableWith(
                EnqueueHistoryReceiptPrintingCase.Params(receipt)
            )
        }
    }

    fun rePrintReceipt() {
        launchSafely(viewModelScope, "rePrintReceipt", viewModelExceptionHandler) {
            val receipt: ReceiptWithPayments = state.value.receipt
                ?: return@launchSafely
            // Unlike printReceipt, this path runs without a permission check.
            reprintArchiveReceiptCase.awaitSingleWith(
                ReprintArchiveReceiptCase.Params(receipt)
            )
        }
    }

    fun refund() {
        launchSafely(viewModelScope, "refund", viewModelExceptionHandler) {
            val receipt: ReceiptWithPayments = state.value.receipt
                ?: return@launchSafely
            // A refund is only attempted for BelroRio receipts; any other receipt returns without
            // feedback to the user.
            if (receipt !is BelroRio) return@launchSafely
            // The when handles each of the three statuses shown. With SHIFT_NOT_OPENED the screen
            // stays as it is.
            when (tryToStartRefundCase.awaitSingleWith(receipt)) {
                TryToStartRefundCase.RefundActionStatus.SHIFT_NOT_OPENED -> {
                    // no op
                }

                TryToStartRefundCase.RefundActionStatus.RECEIPT_CANCELLED -> {
                    // tryEmit does not suspend, and its Boolean result is not checked, so whether
                    // the effect is delivered depends on how the event flow buffers it.
                    mutableEffects.tryEmit(Effect.ReceiptCancelledEffect)
                }

                TryToStartRefundCase.RefundActionStatus.CAN_PERFORM_REFUND -> {
                    openRefundScreen()
                }
            }
        }
    }

    fun sendReceiptToEmail() {
        launchSafely(viewModelScope, "sendReceiptToEmail", viewModelExceptionHandler) {
            val receipt: ReceiptWithPayments = state.value.receipt
                ?: return@launchSafely
            // The email screen is gated by the same permission that printReceipt checks.
            val hasPermission: Boolean =
                permissionService.ensurePermission(MerchantRole.Permission.ACCESS_REPRINT_RECEIPTS)
            if (!hasPermission) {
                Timber.d("No permission to send receipt to email")
                return@launchSafely
            }
            // Only the receipt's server id goes to the email screen, not the receipt itself.
            receiptDetailRouter.goTo(CustomerDestKey.SendToEmail(receipt.id))
        }
    }
}
