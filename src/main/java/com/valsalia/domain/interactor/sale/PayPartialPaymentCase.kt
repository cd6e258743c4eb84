/*
 * Pays one entry from a receipt's distributed payments, picked by UUID, and reports how that went
 * as a PaymentOutcome. The latest receipt state is reprocessed and saved first. Then the code
 * picks a path from the fiscal-integration flag, the owner's country, the customer's tax number,
 * the Boolean from fetchConfig and the method's connection type. ANDROID_BASED methods are handed
 * to the external payment system by saving a Requested transaction, after a readiness check for
 * the Valsalia method. Other methods are marked paid locally, printed and saved, which yields
 * Success.
 */
package com.valsalia.domain.interactor.sale

import pricing.ReceiptDiscountCalculator
import com.valsalia.core.common.CountryCode
import com.valsalia.core.utils.RxNullable
import com.valsalia.core.utils.toRxNullable
import com.valsalia.domain.Customer
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.TipCalculations
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveValsaliaPaymentSetupReadinessCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.interactor.sale.helpers.PaymentHelpers
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.CustomerRepository
import com.valsalia.domain.repository.OwnerProfileRepository
import com.valsalia.domain.repository.SettingsRepository
import com.valsalia.domain.repository.ProcessingReceiptStateRepository
import com.valsalia.domain.repository.ProductRepository2
import com.valsalia.domain.repository.TimeRepository
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.MoneyFormatter
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import app.state.PaymentSystemTransaction
import receipt.ReceiptCalculation

import io.reactivex.Single
import io.reactivex.functions.BiFunction

import java.util.UUID

import javax.inject.Provider

import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

/**
 * Only the processing-state, owner-profile, external-state, system-service, receipt-processor,
 * fiscal-integration, customer, formatter and readiness dependencies are used in the shown
 * methods. All repository and use-case calls run inside rxSingle or rxCompletable on dispatcher.
 */
class PayPartialPaymentCase(
    private val processingReceiptStateRepository: ProcessingReceiptStateRepository,
    private val settingsRepository: SettingsRepository,
    private val ownerCredentialsRepository: CredentialsRepository,
    private val ownerProfileRepository: OwnerProfileRepository,
    private val externalPaymentSystemStateRepository: ProductRepository2,
    private val systemService: ISystemServices,
    private val saleReceiptCalculator: ReceiptDiscountCalculator,
    private val receiptProcessor: ReceiptProcessor,
    private val printerPool: PrinterPool,
    private val fiscalIntegration: Provider<OwnerProfile.FiscalIntegration>,
    private val customerRepository: CustomerRepository,
    private val formatterParser: MoneyFormatter,
    private val resolveValsaliaPaymentSetupReadinessCase: ResolveValsaliaPaymentSetupReadinessCase,
    private val timeRepository: TimeRepository,
    threadExecutor: TaskExecutor,
    postExecutionThread: SchedulerProvider,
) : SingleUseCase<PayPartialPaymentCase.PaymentOutcome, PayPartialPaymentCase.Params>(
    threadExecutor, postExecutionThread, false
) {

    /**
     * The caller picks one payment by UUID. A null amountTips keeps the payment's stored
     * tipAmount, and a null proposedAmount gives a changeAmount of 0.
     */
    data class Params(
        /**
         * UUID of the [PaymentRecord.PaymentItem] to pay
         */
        val paymentUUID: UUID,
        /**
         * Tips entered by the user
         */
        val amountTips: Long?,

        /**
         * Amount proposed by the user
         */
        val proposedAmount: Long?,
    )

    /**
     * Success comes only from the local pay path and carries the saved payments state.
     * PaymentSystemStarted means a transaction was requested, while the payment item itself is
     * still unpaid. The other variants stop the flow before any payment is recorded.
     */
    sealed interface PaymentOutcome {
        data class Success(val paymentsState: ProcessingPaymentsState) : PaymentOutcome
        data object CustomerTaxNumberRequired : PaymentOutcome
        data object InternetRequired : PaymentOutcome
        data object PaymentSystemStarted : PaymentOutcome
        data object ValsaliaTerminalNotPaired : PaymentOutcome
        data object ValsaliaAccountNotReady : PaymentOutcome
    }

    /**
     * Entry point. It processes, saves, then routes. A UUID missing from distributedPayments makes
     * first throw, and the Single then fails instead of emitting an outcome.
     */
    override fun buildUseCaseObservable(param: Params): Single<PaymentOutcome> {
        // An open ticket going to the kitchen printers gets its order number first, and the receipt
        // is recalculated before the save, so the stored state holds the fresh calculation.
        return rxSingle(dispatcher) {
            receiptProcessor.processReceipt(processingReceiptStateRepository.getLatest())
        }
            .flatMap {
                rxCompletable(dispatcher) {
                    processingReceiptStateRepository.saveState(it)
                }.toSingleDefault(it)
            }
            .flatMap { updateProcessingReceiptState ->
                val paymentItem = updateProcessingReceiptState.paymentsState.distributedPayments
                    .first { it.id == param.paymentUUID }
                // The flag is read through the Provider on each call, so a change in fiscal
                // integration applies to the next payment without rebuilding this use case.
                if (fiscalIntegration.get().isSpainIntegrated) {
                    handleSpainFiscalPayment(paymentItem, updateProcessingReceiptState, param)
                } else {
                    handlePartialPayment(paymentItem, updateProcessingReceiptState, param)
                }
            }
    }

    /**
     * Reloads the state from the repository instead of taking the one routed on. This picks up the
     * state saved at the start of buildUseCaseObservable.
     */
    private fun payPartialPayment(params: Params): Single<PaymentOutcome> =
        rxSingle(dispatcher) {
            processingReceiptStateRepository.getLatest()
        }.flatMap { receiptState -> payPartialPaymentWithState(receiptState, params) }

    private fun payPartialPaymentWithState(
        state: ProcessingReceiptState,
        params: Params
    ): Single<PaymentOutcome> =
        Single.fromCallable {
            // Only the matching entry is replaced. The order of the list and all other entries
            // stay as they were.
            val payments = state.paymentsState.distributedPayments
                .map { payment ->
                    if (payment.id == params.paymentUUID) {
                        // Guards against paying twice. The exception fails the Single, so nothing
                        // is printed or saved.
                        if (payment.isPaid) {
                            throw IllegalStateException("Can't pay already paid payment")
                        }

                        val amount = params.amountTips ?: payment.tipAmount
                        val changeAmount =
                            params.proposedAmount?.minus(payment.amount) ?: 0L
                        payment.copy(
                            tipAmount = amount,
                            changeAmount = changeAmount,
                            isPaid = true
                        )
                    } else {
                        payment
                    }
                }
            // Builds a new state holding the updated list. Nothing is persisted until the save
            // after printing.
            state.withPaymentsState(state.paymentsState.withPayments(payments))
        }.flatMap {
            // Looks the payment up again in the updated state, so the printed item carries isPaid,
            // the tip and the change.
            val paymentToPrint = it.paymentsState.distributedPayments
                .first { payment -> payment.id == params.paymentUUID }
            // Printing runs before the save, so an exception from printSplitPayment leaves the paid
            // state unsaved.
            rxSingle<PaymentOutcome>(dispatcher) {
                receiptProcessor.printSplitPayment(paymentToPrint)
                processingReceiptStateRepository.saveState(it)
                PaymentOutcome.Success(it.paymentsState)
            }
        }

    private fun validateAndStartExternalPayment(
        payment: PaymentRecord.PaymentItem,
        calc: ReceiptCalculation
    ): Single<PaymentOutcome> {
        // An empty RxNullable means validation passed. A present value is an outcome that is
        // returned in place of starting the payment.
        return validateValsaliaPaymentIfNeeded(payment)
            .flatMap { result ->
                val error = result.getValueOrNull()
                if (error == null) {
                    startValidatedExternalPayment(payment, calc)
                } else {
                    Single.just(error)
                }
            }
    }

    private fun startValidatedExternalPayment(
        payment: PaymentRecord.PaymentItem,
        calc: ReceiptCalculation
    ): Single<PaymentOutcome> {
        // The tip-eligible base is computed from the receipt calculation and sent with the
        // request, next to the item's own tipAmount.
        val tipsEligibleAmount = TipCalculations.calculateTip(payment, calc)
        // Only a Requested transaction is saved here. The payment item is not marked paid, and the
        // call completes as soon as the save finishes.
        return rxCompletable(dispatcher) {
            externalPaymentSystemStateRepository.saveProduct(
                PaymentSystemTransaction.Requested(
                    payment.amount, payment.paymentType, payment.id, payment.tipAmount, tipsEligibleAmount
                )
            )
        }.toSingleDefault<PaymentOutcome>(PaymentOutcome.PaymentSystemStarted)
    }

    /**
     * The check is tied to PaymentType.Method.ValsaliaPayment only. Every other method gets an
     * empty result at once.
     */
    private fun validateValsaliaPaymentIfNeeded(
        payment: PaymentRecord.PaymentItem
    ): Single<RxNullable<PaymentOutcome>> {
        // Only the Valsalia method needs the setup readiness check. Other methods go straight
        // through.
        return if (payment.paymentType.method == PaymentType.Method.ValsaliaPayment) {
            validateValsaliaPayment()
        } else {
            Single.just(RxNullable.empty())
        }
    }

    /**
     * The when covers Ready, AccountNotReady and TerminalNotPaired. Ready maps to empty, so the
     * payment proceeds, and the other two map to their matching outcomes.
     */
    private fun validateValsaliaPayment(): Single<RxNullable<PaymentOutcome>> {
        return rxSingle(dispatcher) {
            when (resolveValsaliaPaymentSetupReadinessCase(Unit)) {
                ResolveValsaliaPaymentSetupReadinessCase.ReadinessState.Ready -> {
                    RxNullable.empty()
                }
                ResolveValsaliaPaymentSetupReadinessCase.ReadinessState.AccountNotReady -> {
                    RxNullable<PaymentOutcome>(PaymentOutcome.ValsaliaAccountNotReady)
                }
                ResolveValsaliaPaymentSetupReadinessCase.ReadinessState.TerminalNotPaired -> {
                    RxNullable<PaymentOutcome>(PaymentOutcome.ValsaliaTerminalNotPaired)
                }
            }
        }
    }

    /**
     * Order of checks: the fetchConfig Boolean first, so a false value returns InternetRequired
     * before the customer is loaded. Next, the tax number is validated against amount plus tip.
     * Last comes the connection type. Here both the external and the local paths require the
     * Boolean to be true.
     */
    private fun handleSpainFiscalPayment(
        paymentItem: PaymentRecord.PaymentItem,
        updatedState: ProcessingReceiptState,
        params: Params
    ): Single<PaymentOutcome> {
        return systemService.fetchConfig().flatMap { online ->
            if (online) {
                // A receipt without a customer passes a null vatNumber. Whether that is accepted
                // is decided by isCustomerTaxNumberValid for the given total.
                getReceiptCustomer(updatedState.customerId).flatMap { customer ->
                    if (PaymentHelpers.isCustomerTaxNumberValid(
                            formatterParser,
                            paymentItem.amount + paymentItem.tipAmount,
                            customer.getValueOrNull()?.vatNumber
                        )
                    ) {
                        if (paymentItem.paymentType.method.connectionType == PaymentType.Method.ConnectionType.ANDROID_BASED) {
                            validateAndStartExternalPayment(paymentItem, updatedState.receipt.calculation)
                        } else {
                            payPartialPayment(params)
                        }
                    } else Single.just<PaymentOutcome>(PaymentOutcome.CustomerTaxNumberRequired)
                }
            } else Single.just<PaymentOutcome>(PaymentOutcome.InternetRequired)
        }
    }

    /**
     * Loads the customer and the owner's country together through zip. The tax number is checked
     * only when the country is a Spain fiscal region. Only ANDROID_BASED methods need fetchConfig
     * to be true, and other methods pay locally with no connectivity check.
     */
    private fun handlePartialPayment(
        paymentItem: PaymentRecord.PaymentItem,
        updatedState: ProcessingReceiptState,
        params: Params
    ): Single<PaymentOutcome> {
        val customerSingle = getReceiptCustomer(updatedState.customerId)
        val ownerCountryCodeSingle = rxSingle(dispatcher) {
            ownerProfileRepository.getCountry()
        }
        return Single.zip(
            customerSingle,
            ownerCountryCodeSingle,
            BiFunction<RxNullable<Customer>, CountryCode, Pair<Customer?, CountryCode>> { customer, countryCode ->
                customer.getValueOrNull() to countryCode
            }
        ).flatMap { (customer, countryCode) ->
            if (countryCode.isSpainFiscalRegion() &&
                !PaymentHelpers.isCustomerTaxNumberValid(
                    formatterParser,
                    paymentItem.amount + paymentItem.tipAmount,
                    customer?.vatNumber
                )
            ) {
                Single.just<PaymentOutcome>(PaymentOutcome.CustomerTaxNumberRequired)
            } else if (paymentItem.paymentType.method.connectionType == PaymentType.Method.ConnectionType.ANDROID_BASED) {
                systemService.fetchConfig().flatMap { online ->
                    if (online) {
                        validateAndStartExternalPayment(paymentItem, updatedState.receipt.calculation)
                    } else {
                        Single.just<PaymentOutcome>(PaymentOutcome.InternetRequired)
                    }
                }
            } else {
                payPartialPayment(params)
            }
        }
    }

    /**
     * A null customerId yields an empty RxNullable without calling the repository. A lookup that
     * finds nothing is wrapped the same way.
     */
    private fun getReceiptCustomer(customerId: Long?): Single<RxNullable<Customer>> =
        rxSingle(dispatcher) {
            val customer = customerId?.let { customerRepository.getCustomerById(it) }
            customer.toRxNullable()
        }

}
