package com.valsalia.domain.interactor.sale

import pricing.ReceiptDiscountCalculator
import com.valsalia.core.common.CountryCode
import com.valsalia.core.utils.RxNullable
import com.valsalia.core.utils.toRxNullable
import com.valsalia.domain.Customer
import com.valsalia.domain.KitchenCategory
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.TipCalculations
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.execute
import com.valsalia.domain.interactor.paymentsystems.valsalia.ResolveValsaliaPaymentSetupReadinessCase
import com.valsalia.domain.interactor.processor.ReceiptProcessor
import com.valsalia.domain.interactor.sale.helpers.TaxNumberValidHelper
import com.valsalia.domain.model.ProcessingPaymentsState
import com.valsalia.domain.model.ProcessingReceiptState
import com.valsalia.domain.printer.pool.PrinterPool
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.CredentialsRepository.OutletAndCashRegister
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
import app.receipt.calc.KitchenReceiptPrinter
import app.state.PaymentSystemTransaction
import app.receipt.ReceiptCalculation

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4

import java.util.UUID

import javax.inject.Provider

import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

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
) : SingleUseCase<PayPartialPaymentCase.Params, PayPartialPaymentCase.PaymentOutcome>(
    threadExecutor, postExecutionThread, false
) {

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

    sealed interface PaymentOutcome {
        data class Success(val paymentsState: ProcessingPaymentsState) : PaymentOutcome
        data object CustomerTaxNumberRequired : PaymentOutcome
        data object InternetRequired : PaymentOutcome
        data object PaymentSystemStarted : PaymentOutcome
        data object ValsaliaTerminalNotPaired : PaymentOutcome
        data object ValsaliaAccountNotReady : PaymentOutcome
    }

    override fun buildUseCaseObservable(param: Params): Single<PaymentOutcome> {
        val processingReceiptStateSingle = rxSingle(dispatcher) {
            receiptProcessor.processReceipt(processingReceiptStateRepository.getLatest().refreshed())
        }
        val kitchenCategoriesSingle = rxSingle(dispatcher) {
            settingsRepository.getKitchenCategories()
        }
        val outletAndCashRegisterSingle = rxSingle(dispatcher) {
            ownerCredentialsRepository.getSelectedOutletAndCashRegister()
        }
        val ownerProfileSingle = rxSingle(dispatcher) {
            ownerProfileRepository.getOwnerProfile()
        }
        // The four reads run together and any failure fails the whole case. The combiner returns a
        // Single, which the trailing flatMap flattens.
        return Single.zip(
            processingReceiptStateSingle,
            kitchenCategoriesSingle,
            outletAndCashRegisterSingle,
            ownerProfileSingle,
            Function4<ProcessingReceiptState, List<KitchenCategory>, OutletAndCashRegister, OwnerProfile, Single<PaymentOutcome>> { processingReceiptState, listKitchenCategories, selectedOutletAndCashRegister, ownerProfile ->
                val hasNoReceiptNumber = processingReceiptState.receiptNumber == null
                // This receipt, stamped with the current time, is built only to decide kitchen
                // printing. It is never saved.
                val kitchenReceipt = processingReceiptState.toReceipt(timeRepository.currentTime())
                val needsKitchenPrinting =
                    KitchenReceiptPrinter.needsKitchenPrinting(kitchenReceipt, listKitchenCategories, false, false, null)
                val map = KitchenReceiptPrinter.groupItemsByCategory(
                    kitchenReceipt.items,
                    listKitchenCategories,
                    false,
                    false
                )
                // Availability is checked against the ids of the groups produced for the receipt
                // items.
                val printersAvailable = printerPool.hasAvailablePrinters(map.map { it.value.id })

                // A receipt going to the kitchen printers gets its number first
                val prepareReceiptState =
                    if (hasNoReceiptNumber && needsKitchenPrinting && printersAvailable) {
                        // A new receipt number is taken only when none exists yet, some item needs
                        // kitchen printing and a matching printer is available. Otherwise the
                        // state passes through unchanged.
                        rxSingle(dispatcher) { ownerCredentialsRepository.nextReceiptNumber() }
                            .map { processingReceiptState.withReceiptNumber(it) }
                    } else {
                        Single.just(processingReceiptState)
                    }

                prepareReceiptState
                    .map {
                        // The sale receipt is recalculated after any numbering and before the
                        // save, so the stored state holds the fresh calculation.
                        it.copy(
                            saleReceipt = saleReceiptCalculator.calculate("PayPartialPaymentCase", it.saleReceipt)
                        )
                    }
                    .flatMap {
                        // The state is saved before branching, because payPartialPayment reads it
                        // back from the repository. If this save were skipped or reordered, that
                        // path would miss the receipt number and the recalculated receipt.
                        rxCompletable(dispatcher) {
                            processingReceiptStateRepository.saveState(it)
                        }.toSingleDefault(it)
                    }
                    .flatMap { updateProcessingReceiptState ->
                        val paymentItem = updateProcessingReceiptState.paymentsState.payments
                            .first { it.uuid == param.paymentUUID }
                        if (fiscalIntegration.get().isSpainIntegrated) {
                            handleSpainFiscalPayment(paymentItem, updateProcessingReceiptState, param)
                        } else {
                            handlePartialPayment(paymentItem, updateProcessingReceiptState, param)
                        }
                    }
            }
        ).flatMap { it }
    }

    private fun payPartialPayment(params: Params): Single<PaymentOutcome> =
        rxSingle(dispatcher) {
            processingReceiptStateRepository.getLatest()
        }.flatMap { receiptState -> payPartialPaymentWithState(receiptState, params) }

    private fun payPartialPaymentWithState(
        state: ProcessingReceiptState,
        params: Params
    ): Single<PaymentOutcome> =
        Single.fromCallable {
            val payments = state.paymentsState.payments
                .map { payment ->
                    if (payment.uuid == params.paymentUUID) {
                        // Paying an already paid item fails the Single instead of paying twice.
                        if (payment.isPaid) {
                            throw IllegalStateException("Can't pay already paid payment")
                        }

                        // With no tips entered, the tip already on the payment is kept.
                        val amount = params.amountTips ?: payment.tipAmount
                        // Change is the proposed amount minus the payment amount. For example,
                        // proposed 2000 and amount 1500 give 500. With no proposal the change is
                        // 0.
                        val changeAmount =
                            params.proposedAmount?.minus(payment.amount) ?: 0L
                        payment.copy(
                            tipAmount = amount,
                            changeAmount = changeAmount,
                            isPaid = true,
                            isPending = false
                        )
                    } else {
                        payment
                    }
                }
            state.withPaymentsState(state.paymentsState.withPayments(payments))
        }.flatMap {
            val paymentToPrint = it.paymentsState.payments
                .first { payment -> payment.uuid == params.paymentUUID }
            // Printing runs before the save, so an exception from printPayment leaves the paid
            // state unsaved.
            rxSingle<PaymentOutcome>(useCaseContext) {
                receiptProcessor.printPayment(paymentToPrint)
                processingReceiptStateRepository.saveState(it)
                PaymentOutcome.Success(it.paymentsState)
            }
        }

    private fun validateAndStartExternalPayment(
        payment: PaymentRecord.PaymentItem,
        calc: ReceiptCalculation
    ): Single<PaymentOutcome> {
        // An empty result means no readiness error, so the external payment may start. Otherwise
        // the error outcome is returned as is.
        return validateValsaliaPaymentIfNeeded(payment)
            .flatMap { (error) ->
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
        val tipsEligibleAmount = TipCalculations.calculateTip(payment, calc)
        return rxCompletable(dispatcher) {
            externalPaymentSystemStateRepository.updateState(
                PaymentSystemTransaction.Requested(
                    payment.amount, payment.paymentType, payment.uuid, payment.tipAmount, tipsEligibleAmount
                )
            )
        }.toSingleDefault<PaymentOutcome>(PaymentOutcome.PaymentSystemStarted)
    }

    private fun validateValsaliaPaymentIfNeeded(
        payment: PaymentRecord.PaymentItem
    ): Single<RxNullable<PaymentOutcome>> {
        // Only the Valsalia method needs the setup readiness check. Other methods go straight
        // through.
        return if (payment.paymentType.method == PaymentType.Method.ValsaliaMethod) {
            validateValsaliaPayment()
        } else {
            Single.just(RxNullable.empty())
        }
    }

    private fun validateValsaliaPayment(): Single<RxNullable<PaymentOutcome>> {
        return rxSingle(dispatcher) {
            // Each readiness value maps to one outcome. Ready yields empty so the caller proceeds.
            when (resolveValsaliaPaymentSetupReadinessCase.execute()) {
                ResolveValsaliaPaymentSetupReadinessCase.Readiness.Ready -> {
                    RxNullable.empty()
                }
                ResolveValsaliaPaymentSetupReadinessCase.Readiness.AccountNotReady -> {
                    RxNullable<PaymentOutcome>(PaymentOutcome.ValsaliaAccountNotReady)
                }
                ResolveValsaliaPaymentSetupReadinessCase.Readiness.TerminalNotPaired -> {
                    RxNullable<PaymentOutcome>(PaymentOutcome.ValsaliaTerminalNotPaired)
                }
            }
        }
    }

    private fun handleSpainFiscalPayment(
        paymentItem: PaymentRecord.PaymentItem,
        updatedState: ProcessingReceiptState,
        params: Params
    ): Single<PaymentOutcome> {
        // With the Spain integration, every payment needs a connection, not only Android-based
        // ones.
        return systemService.isOnline().flatMap { online ->
            if (online) {
                getReceiptCustomer(updatedState.customerId).flatMap { (customer) ->
                    if (TaxNumberValidHelper.isTaxNumberValid(
                            formatterParser,
                            paymentItem.amount + paymentItem.tipAmount,
                            customer?.taxNumber
                        )
                    ) {
                        // Android-based methods start the external payment system. All others are
                        // marked paid locally.
                        if (paymentItem.paymentType.method.connectionType == PaymentType.Method.ConnectionType.ANDROID_BASED) {
                            validateAndStartExternalPayment(paymentItem, updatedState.saleReceipt.calculation)
                        } else {
                            payPartialPayment(params)
                        }
                    } else Single.just<PaymentOutcome>(PaymentOutcome.CustomerTaxNumberRequired)
                }
            } else Single.just<PaymentOutcome>(PaymentOutcome.InternetRequired)
        }
    }

    private fun handlePartialPayment(
        paymentItem: PaymentRecord.PaymentItem,
        updatedState: ProcessingReceiptState,
        params: Params
    ): Single<PaymentOutcome> {
        val customerSingle = getReceiptCustomer(updatedState.customerId)
        val ownerCountryCodeSingle = rxSingle(dispatcher) {
            ownerProfileRepository.getCountryCode()
        }
        return Single.zip(
            customerSingle,
            ownerCountryCodeSingle,
            BiFunction<RxNullable<Customer>, CountryCode, Pair<Customer?, CountryCode>> { (customer), countryCode ->
                customer to countryCode
            }
        ).flatMap { (customer, countryCode) ->
            if (countryCode.isSpainFiscalRegion &&
                !TaxNumberValidHelper.isTaxNumberValid(
                    formatterParser,
                    paymentItem.amount + paymentItem.tipAmount,
                    customer?.taxNumber
                )
            ) {
                Single.just<PaymentOutcome>(PaymentOutcome.CustomerTaxNumberRequired)
            } else if (paymentItem.paymentType.method.connectionType == PaymentType.Method.ConnectionType.ANDROID_BASED) {
                // A connection is required only to start an Android-based external payment.
                systemService.isOnline().flatMap { online ->
                    if (online) {
                        validateAndStartExternalPayment(paymentItem, updatedState.saleReceipt.calculation)
                    } else {
                        Single.just<PaymentOutcome>(PaymentOutcome.InternetRequired)
                    }
                }
            } else {
                payPartialPayment(params)
            }
        }
    }

    private fun getReceiptCustomer(customerId: Long?): Single<RxNullable<Customer>> =
        rxSingle(dispatcher) {
            // A null customerId yields an empty result without querying the repository.
            val customer = customerId?.let { customerRepository.getCustomer(it) }
            customer.toRxNullable()
        }

}
