/*
 * Refunds an archived sale by building a refund receipt from the sale, the chosen quantities and
 * the tips, then deciding whether the refund may go ahead and which channel carries it.
 * buildUseCaseObservable checks connectivity first. createRefund builds and enriches the receipt,
 * processRefund rejects split sales, over-refunded payments and unacknowledged PayGate sales, and
 * refundPayment picks one of five flows: an API-based payment system, a payment system service, SA
 * invoicing, Spanish fiscalisation or a plain server refund. Server responses become RefundResult
 * values or RefundException errors, and most error responses reset the stored receipts timestamp
 * to 0. Results other than Success, SaWarning and ApiBasedPaymentRequired, and all errors, are
 * followed by a credentials refresh.
 */
package com.valsalia.domain.interactor.receipt_archive

import apirefund.ApiRefundTransactionState

import calculator.RefundCalculator

import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.remote.ReceiptRemote
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PaymentSystemService

import entity.FiscalIntegration
import entity.Payment
import entity.PaymentType
import entity.retryWithDelay

import executor.PostExecutionThread
import executor.ThreadExecutor

import g50.b1_2

import interactor.SingleUseCase

import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Provider

import logging.Logger

import notifier.RefundNotifier

import optional.Optional
import optional.toOptional

import processor.ApiBasedPaymentSystemProcessor
import processor.PaymentProcessor
import processor.ReceiptProcessor

import receipt.BelroRio
import receipt.RefundReceipt

import repository.ApiRefundTransactionStateRepository
import repository.CurrentShiftRepository
import repository.LastTimeStampsRepository
import repository.MerchantRepository
import repository.OwnerCredentialsRepository
import repository.PaymentTypeRepository
import repository.ReceiptRepository
import repository.TimeRepository

import uz.b_2
import uz.u_2
import uz.v_2

import w00.h

/**
 * paymentSystems is looked up by a payment method's paymentSystem in refundViaPaymentSystem.
 * fiscalIntegration is read through get() on every processRefund call, so the integration type in
 * force at that moment picks the Spanish flow.
 */
class PerformRefundCase(
  private val receiptProcessor: ReceiptProcessor,
  private val ownerCredentialsRepository: OwnerCredentialsRepository,
  private val refundCalculator: RefundCalculator,
  private val currentShiftRepository: CurrentShiftRepository,
  private val receiptRemote: ReceiptRemote,
  private val merchantRepository: MerchantRepository,
  private val receiptRepository: ReceiptRepository,
  private val lastTimeStampsRepository: LastTimeStampsRepository,
  private val systemService: ISystemServices,
  private val paymentSystems: Map<out Any, PaymentSystemService>,
  private val paymentSystemRemote: PaymentSystemRemote,
  private val apiRefundTransactionStateRepository: ApiRefundTransactionStateRepository,
  private val apiBasedPaymentSystemProcessor: ApiBasedPaymentSystemProcessor,
  private val paymentProcessor: PaymentProcessor,
  private val apiPaymentScheduler: u_2,
  private val refundNotifier: RefundNotifier,
  private val paymentTypeRepository: PaymentTypeRepository,
  private val fiscalIntegration: Provider<FiscalIntegration.Type>,
  private val timeRepository: TimeRepository,
  threadExecutor: ThreadExecutor,
  postExecutionThread: PostExecutionThread
) : SingleUseCase<PerformRefundCase.RefundResult, PerformRefundCase.Params>(threadExecutor, postExecutionThread, false) {

  /**
   * mapQuantitiesToRefund and tipsToRefund are passed straight to refundCalculator.createRefund.
   * acceptPayGatePayment set to true lets a sale with a PAY_GATE payment proceed instead of
   * stopping at NeedNotifyAboutPayGateTransaction. saInvoicingEnabled only matters when neither
   * the API-based nor the payment-system branch of refundPayment applies.
   */
  data class Params(
    val belroRio: BelroRio,
    val mapQuantitiesToRefund: Map<*, *>,
    val tipsToRefund: Long,
    val acceptPayGatePayment: Boolean,
    val saInvoicingEnabled: Boolean
  )

  /**
   * performRefund treats Success, SaWarning and ApiBasedPaymentRequired as finished outcomes and
   * refreshes credentials for every other case. NotEnoughAmountForPaymentSystem carries the first
   * refund payment flagged by findPaymentsWithNotEnoughAmount.
   */
  sealed class RefundResult {
    data object Success : RefundResult()
    data object ApiBasedPaymentRequired : RefundResult()
    data object NeedNotifyAboutPayGateTransaction : RefundResult()
    data object SplitPayment : RefundResult()
    data object InternetRequired : RefundResult()
    data class SaWarning(val warnings: List<*>) : RefundResult()
    data class NotEnoughAmountForPaymentSystem(val payment: Payment.Receipt.Refund) : RefundResult()
  }

  /**
   * Raised by the server, SA, Spanish fiscal and payment-system response handlers and by the Teya
   * checks. A RefundException from a payment-system refund is passed on unchanged, while other
   * errors there are wrapped.
   */
  sealed class RefundException : Exception() {
    data object PaymentTokenExpired : RefundException()
    data object TerminalNotConnected : RefundException()
    data object UnknownError : RefundException()
    data object InsufficientFunds : RefundException()
    data object TransactionCancelledException : RefundException()
    data object PaymentSystemNotAuthorized : RefundException()
    data class ExternalSystemError(val reason: PaymentSystemService.ErrorReason) : RefundException()
    class TransactionFailedException(val reason: String) : RefundException()
    data class EsFiscalError(val type: ReceiptRemote.FiscalErrorType, val errorMessage: String?) : RefundException()
    data class SaError(val errors: List<*>) : RefundException()
    data object SaExpiredCertificate : RefundException()
    data object SaRevokedCertificate : RefundException()
    data object SaDeviceNotOnBoarded : RefundException()
    data object SaMultipleStandardRatesNotAllowed : RefundException()
    data object ReceiptOutdated : RefundException()
    data object ReceiptIsCancelled : RefundException()
    data object InvalidParameters : RefundException()
    data object AmountMismatch : RefundException()
    data object Timeout : RefundException()
    data object TeyaSdkRequired : RefundException()
    data object TeyaApiRequired : RefundException()
    data object TeyaInvalidGrantError : RefundException()
  }

  /**
   * Wraps any payment-system refund error that is neither a RefundException nor an
   * ISystemServices.UrlLoadingException.
   */
  class PaymentSystemConfigurationException(throwable: Throwable) : Exception(throwable)

  /**
   * When the device is offline the result is InternetRequired, and no receipt is built and no
   * credentials are refreshed.
   */
  override fun buildUseCaseObservable(param: Params): v_2<RefundResult> {
    return systemService.isOnline()
      .u { isOnline ->
        if (!isOnline) {
          v_2.A<RefundResult>(RefundResult.InternetRequired)
        } else {
          performRefund(param)
        }
      }
  }

  private fun performRefund(params: Params): v_2<RefundResult> {
    // The result of processRefund decides the follow-up. For example, SplitPayment causes a
    // credentials refresh and is then emitted unchanged. In the error handler below, the refresh
    // runs and the original error is emitted again.
    return createRefund(params)
      .u { refund -> processRefund(params, refund) }
      .u { refundResult ->
        if (refundResult !is RefundResult.Success &&
          refundResult !is RefundResult.SaWarning &&
          refundResult != RefundResult.ApiBasedPaymentRequired
        ) {
          // The refresh's own value is dropped so that the emitted result stays the refund result.
          ownerCredentialsRepository.refreshCredentials()
            .z()
            .e0(refundResult)
        } else {
          v_2.A(refundResult)
        }
      }
      .D { error ->
        ownerCredentialsRepository.refreshCredentials()
          .u { v_2.r<RefundResult>(error) }
      }
  }

  /**
   * True only when at least one sale payment is PAY_GATE and the caller has not accepted it. For
   * example, one PAY_GATE payment with acceptPayGatePayment false gives true.
   */
  private fun needNotifyAboutPayGateTransaction(params: Params) =
    params.belroRio.payments.any { it.paymentType.method == PaymentType.Method.Predefined.PAY_GATE } &&
      !params.acceptPayGatePayment

  private fun isNotPayGate(method: PaymentType.Method) =
    method != PaymentType.Method.Predefined.PAY_GATE

  /**
   * Owner credentials, outlet info, current shift and merchant are combined with the current time
   * by refundCalculator.createRefund. The receipt then goes through prepareRefund, linkToArchive,
   * receiptProcessor.processRefund and finally recalculate, in that order.
   */
  private fun createRefund(params: Params): v_2<RefundReceipt> {
    return v_2.b0(
      ownerCredentialsRepository.getOwnerCredentials(),
      ownerCredentialsRepository.getOutletInfo(),
      o50.n_2.b(b1_2.d()) {
        // The shift is wrapped with toOptional, so the combiner receives an Optional rather than a
        // nullable shift.
        currentShiftRepository.getCurrentShift()
          .toOptional()
      },
      merchantRepository.getMerchant()
    ) { ownerCredentials, outletInfo, currentShift, merchant ->
      refundCalculator.createRefund(
        params.belroRio,
        params.mapQuantitiesToRefund,
        params.tipsToRefund,
        ownerCredentials,
        outletInfo,
        currentShift,
        merchant,
        timeRepository.currentTime()
      )
    }
      .u { paymentProcessor.prepareRefund(it) }
      .B { receipt -> applyPaymentTransactions(params, receipt) }
      .u { processRefundReceipt(it) }
      .B { refund -> recalculateRefund(params, refund) }
  }

  /**
   * Only the first refund payment is used. processRefund calls this method only after checking
   * that the sale has exactly one payment.
   */
  private fun refundPayment(
    belroRio: BelroRio,
    refund: RefundReceipt,
    saInvoicingEnabled: Boolean,
    fiscalIntegrationType: FiscalIntegration.Type
  ): v_2<RefundResult> {
    val payment = refund.payments.first()
    // Only Integrated methods are looked up in paymentTypeRepository, and every other method
    // yields an empty Optional. As a result, the API-based branch below can be taken only for
    // Integrated methods.
    val paymentTypeSource = when (payment.paymentType.method) {
      is PaymentType.Method.Integrated ->
        o50.n_2.b(b1_2.d()) {
          paymentTypeRepository.getPaymentType(payment.paymentType.method)
            .toOptional()
        }

      else -> v_2.A(Optional.empty())
    }

    // Chooses the refund flow for the payment: API-based payment system, payment system service or server only
    return paymentTypeSource.u<RefundResult> { paymentTypeOptional ->
      when {
        // A stored payment type wins over all later branches, so an Integrated payment with a
        // known type never uses SA invoicing or Spanish fiscalisation.
        paymentTypeOptional.toNullable() != null ->
          refundViaApiBasedPaymentSystem(payment, belroRio, refund)

        // A non-PayGate payment with a transaction code is refunded at the payment system first.
        // The recalculated receipt from that step is then sent through sendRefund, bypassing the
        // SA and Spanish flows.
        isNotPayGate(payment.paymentType.method) && payment.transactionCode != null ->
          refundViaPaymentSystem(payment, belroRio, refund)
            .u { updatedRefund -> sendRefund(belroRio, updatedRefund) }

        // SA invoicing is checked before the Spanish integration, so SA wins when both apply.
        saInvoicingEnabled -> sendSaRefund(belroRio, refund)
        fiscalIntegrationType == FiscalIntegration.Type.SPAIN -> sendEsFiscalRefund(belroRio, refund)
        else -> sendRefund(belroRio, refund)
      }
    }
  }

  /**
   * Ties the refund receipt to the archived sale through the payment processor.
   */
  private fun applyPaymentTransactions(
    params: Params,
    it: RefundReceipt
  ) = paymentProcessor.linkToArchive(it, params.belroRio)

  private fun processRefundReceipt(it: RefundReceipt) = receiptProcessor.processRefund(it)

  /**
   * Recalculates the refund against the sale. Other flows call this again after they change
   * payment data.
   */
  private fun recalculateRefund(
    params: Params,
    refund: RefundReceipt
  ) = refundCalculator.recalculate(params.belroRio, refund)

  /**
   * Returns the refund payments that cannot be refunded from their sale payment. A payment is
   * flagged when its amount plus tip is too large for the sale payment, or when adding its amount
   * to earlier refunds exceeds the sale amount.
   */
  private fun findPaymentsWithNotEnoughAmount(
    belroRio: BelroRio,
    refund: RefundReceipt
  ): List<Payment.Receipt.Refund> {
    // Sums the amounts of all earlier refunds per salePaymentId. Tips are not included, so the
    // remaining-amount check below compares amounts only.
    val quantitiesForPaymentTypes = belroRio.refunds
      .flatMap { it.payments }
      .groupingBy { it.salePaymentId }
      .fold(0L) { sum, it -> sum + it.amount }

    // Pairs each refund payment with the sale payment whose id equals its salePaymentId. If no
    // such sale payment exists, IllegalArgumentException is thrown.
    val paymentsToRefund = refund.payments
      .map { receiptItem ->
        val paymentToRefund = belroRio.payments
          .find { it.id == receiptItem.salePaymentId }
          ?: throw IllegalArgumentException("Cannot find base payment for refund payment")
        receiptItem to paymentToRefund
      }
      .filter {
        val receiptItem = it.first
        val paymentToRefund = it.second

        // With partial refunds allowed, the refund's amount plus tip may be at most the sale's
        // amount plus tip. Without them, the two totals must be equal. For example, a refund of
        // 600+0 against a sale of 1000+0 passes only when partial refunds are allowed.
        val isReceiptItemQuantityEqualRefunded =
          if (
            receiptItem.paymentType
              .method
              .allowsPartialRefund
          ) {
            (receiptItem.amount + receiptItem.tip) <= (paymentToRefund.amount + paymentToRefund.tip)
          } else {
            receiptItem.amount + receiptItem.tip == paymentToRefund.amount + paymentToRefund.tip
          }

        val quantityAlreadyRefundedForPaymentType: Long =
          quantitiesForPaymentTypes[receiptItem.salePaymentId] ?: 0L

        // For example, with a sale amount of 1000 and 700 already refunded, a new refund of 400
        // gives 1100 > 1000, so the payment is flagged even though 400 alone passes the check
        // above.
        val requestedToRefundRemainsInPaymentPositions =
          quantityAlreadyRefundedForPaymentType + receiptItem.amount <= paymentToRefund.amount

        // A payment is kept, and so reported as not refundable, when either check fails.
        !(isReceiptItemQuantityEqualRefunded && requestedToRefundRemainsInPaymentPositions)
      }
      .map { it.first }

    return paymentsToRefund
  }

  /**
   * The checks run in this order: split sale, then amounts, then PayGate.
   * findPaymentsWithNotEnoughAmount is called before any of them, so a refund payment without a
   * matching sale payment throws even for a split sale.
   */
  private fun processRefund(params: Params, refund: RefundReceipt): v_2<RefundResult> {
    val belroRioAssets = findPaymentsWithNotEnoughAmount(params.belroRio, refund)
    val last = needNotifyAboutPayGateTransaction(params)

    return when {
      params.belroRio.payments.size != 1 -> v_2.A<RefundResult>(RefundResult.SplitPayment)
      belroRioAssets.isNotEmpty() ->
        v_2.A<RefundResult>(RefundResult.NotEnoughAmountForPaymentSystem(belroRioAssets.first()))
      last -> v_2.A<RefundResult>(RefundResult.NeedNotifyAboutPayGateTransaction)
      else -> refundPayment(params.belroRio, refund, params.saInvoicingEnabled, fiscalIntegration.get())
    }
  }

  /**
   * A new random UUID string is passed along with the receipt and the number of earlier refunds.
   * Retries are allowed only for IOException and only while retryCount is below 3.
   */
  private fun sendEsFiscalRefund(
    belroRio: BelroRio,
    refund: RefundReceipt
  ): v_2<RefundResult> {
    val receiptRemoteRefundResponse = receiptRemote
      .refundWithEsFiscalization(UUID.randomUUID().toString(), refund, belroRio.refunds.size)
      .retryWithDelay(5L, 20L, retryUnit) { retryCount, throwable ->
        retryCount < 3 && throwable is IOException
      }

    // The response is first mapped to a result, and then the refund is saved locally while the
    // mapped result is kept as the value.
    return receiptRemoteRefundResponse.u { response ->
      handleEsRefundResponse(response, refund)
        .u { refundResult ->
          saveRefundLocally(refund)
            .e0(refundResult)
        }
    }
  }

  /**
   * Success marks the receipt as synced. Cancelled, Outdated and FiscalError reset the receipts
   * timestamp to 0 and then fail with the matching RefundException, and FiscalError keeps the
   * server's type and message.
   */
  private fun handleEsRefundResponse(
    response: ReceiptRemote.EsRefundResponse,
    refund: RefundReceipt
  ): v_2<RefundResult> {
    return when (response) {
      is ReceiptRemote.EsRefundResponse.Success -> receiptRepository.markSynced(refund.uuid)
        .i(
          v_2.A<RefundResult>(RefundResult.Success)
        )

      ReceiptRemote.EsRefundResponse.Cancelled -> lastTimeStampsRepository.setReceiptsTimeStamp(0L)
        .i(
          v_2.r<RefundResult>(RefundException.ReceiptIsCancelled)
        )

      ReceiptRemote.EsRefundResponse.Outdated -> lastTimeStampsRepository.setReceiptsTimeStamp(0L)
        .i(
          v_2.r<RefundResult>(RefundException.ReceiptOutdated)
        )

      is ReceiptRemote.EsRefundResponse.FiscalError -> lastTimeStampsRepository.setReceiptsTimeStamp(0L)
        .i(
          v_2.r<RefundResult>(
            RefundException.EsFiscalError(
              response.type,
              response.errorMessage
            )
          )
        )
    }
  }

  /**
   * Success marks the receipt as synced. Warning returns SaWarning without marking it synced or
   * resetting the timestamp. Every other response resets the receipts timestamp to 0 and then
   * fails with its own RefundException.
   */
  private fun handleSaRefundResponse(
    response: ReceiptRemote.SaRefundResponse,
    refund: RefundReceipt
  ): v_2<RefundResult> {
    return when (response) {
      is ReceiptRemote.SaRefundResponse.Success -> receiptRepository.markSynced(refund.uuid)
        .i(
          v_2.A<RefundResult>(RefundResult.Success)
        )

      is ReceiptRemote.SaRefundResponse.Warning -> v_2.A<RefundResult>(RefundResult.SaWarning(response.warnings))
      is ReceiptRemote.SaRefundResponse.Error -> lastTimeStampsRepository.setReceiptsTimeStamp(0L)
        .i(
          v_2.r<RefundResult>(RefundException.SaError(response.errors))
        )

      ReceiptRemote.SaRefundResponse.ExpiredCertificate -> lastTimeStampsRepository.setReceiptsTimeStamp(0L)
        .i(
          v_2.r<RefundResult>(RefundException.SaExpiredCertificate)
        )

      ReceiptRemote.SaRefundResponse.RevokedCertificate -> lastTimeStampsRepository.setReceiptsTimeStamp(0L)
        .i(
          v_2.r<RefundResult>(RefundException.SaRevokedCertificate)
        )

      ReceiptRemote.SaRefundResponse.DeviceNotOnBoarded -> lastTimeStampsRepository.setReceiptsTimeStamp(0L)
        .i(
          v_2.r<RefundResult>(RefundException.SaDeviceNotOnBoarded)
        )

      is ReceiptRemote.SaRefundResponse.Outdated -> lastTimeStampsRepository.setReceiptsTimeStamp(0L)
        .i(
          v_2.r<RefundResult>(RefundException.ReceiptOutdated)
        )

      ReceiptRemote.SaRefundResponse.MultipleStandardRatesNotAllowed -> lastTimeStampsRepository.setReceiptsTimeStamp(0L)
        .i(
          v_2.r<RefundResult>(RefundException.SaMultipleStandardRatesNotAllowed)
        )

      is ReceiptRemote.SaRefundResponse.Cancelled -> lastTimeStampsRepository.setReceiptsTimeStamp(0L)
        .i(
          v_2.r<RefundResult>(RefundException.ReceiptIsCancelled)
        )
    }
  }

  /**
   * Only Success marks the receipt as synced. Each other response resets the receipts timestamp to
   * 0 and then fails with the RefundException of the same name.
   */
  private fun handleRefundResponse(
    response: ReceiptRemote.RefundResponse,
    refund: RefundReceipt
  ): b_2 {
    return when (response) {
      is ReceiptRemote.RefundResponse.InvalidParameters -> lastTimeStampsRepository.setReceiptsTimeStamp(0L)
        .e(
          b_2.z(RefundException.InvalidParameters)
        )

      is ReceiptRemote.RefundResponse.Outdated -> lastTimeStampsRepository.setReceiptsTimeStamp(0L)
        .e(
          b_2.z(RefundException.ReceiptOutdated)
        )

      is ReceiptRemote.RefundResponse.AmountMismatch -> lastTimeStampsRepository.setReceiptsTimeStamp(0L)
        .e(
          b_2.z(RefundException.AmountMismatch)
        )

      is ReceiptRemote.RefundResponse.Cancelled -> lastTimeStampsRepository.setReceiptsTimeStamp(0L)
        .e(
          b_2.z(RefundException.ReceiptIsCancelled)
        )

      is ReceiptRemote.RefundResponse.InsufficientFunds -> lastTimeStampsRepository.setReceiptsTimeStamp(0L)
        .e(
          b_2.z(RefundException.InsufficientFunds)
        )

      is ReceiptRemote.RefundResponse.Timeout -> lastTimeStampsRepository.setReceiptsTimeStamp(0L)
        .e(
          b_2.z(RefundException.Timeout)
        )

      is ReceiptRemote.RefundResponse.Success -> receiptRepository.markSynced(refund.uuid)
      is ReceiptRemote.RefundResponse.UnknownError -> lastTimeStampsRepository.setReceiptsTimeStamp(0L)
        .e(
          b_2.z(RefundException.UnknownError)
        )

    }
  }

  /**
   * The receipts timestamp is reset to 0 first. The refund is then saved, the archive is updated,
   * and refundNotifier is told the refund is done.
   */
  private fun saveRefundLocally(refund: RefundReceipt): b_2 {
    return lastTimeStampsRepository.setReceiptsTimeStamp(0L)
      .e(
        receiptProcessor.saveRefund(refund)
      )
      .e(
        receiptProcessor.updateArchive(refund)
      )
      .t {
        refundNotifier.notifyRefundDone()
      }
  }

  /**
   * ServerError and NetworkError both map to Failed() with no throwable attached. Approved records
   * the payment type, and any response type not listed ends in error("Unhandled state").
   */
  private fun saveApiRefundState(
    paymentType: PaymentType,
    response: PaymentSystemRemote.RefundResponse
  ): b_2 {
    val state = when (response) {
      is PaymentSystemRemote.RefundResponse.AlreadyRefunded -> ApiRefundTransactionState.AlreadyRefunded
      is PaymentSystemRemote.RefundResponse.ServerError -> ApiRefundTransactionState.Failed()
      is PaymentSystemRemote.RefundResponse.CardReadError -> ApiRefundTransactionState.CardReadError
      is PaymentSystemRemote.RefundResponse.InsufficientFunds -> ApiRefundTransactionState.InsufficientFunds
      is PaymentSystemRemote.RefundResponse.InvalidAmount -> ApiRefundTransactionState.InvalidAmount
      is PaymentSystemRemote.RefundResponse.Pending -> ApiRefundTransactionState.Pending
      is PaymentSystemRemote.RefundResponse.Declined -> ApiRefundTransactionState.Declined
      is PaymentSystemRemote.RefundResponse.Timeout -> ApiRefundTransactionState.Timeout
      is PaymentSystemRemote.RefundResponse.TerminalBusy -> ApiRefundTransactionState.TerminalBusy
      is PaymentSystemRemote.RefundResponse.Cancelled -> ApiRefundTransactionState.Cancelled
      is PaymentSystemRemote.RefundResponse.NetworkError -> ApiRefundTransactionState.Failed()
      is PaymentSystemRemote.RefundResponse.Approved -> ApiRefundTransactionState.Approved(paymentType)
      is PaymentSystemRemote.RefundResponse.TransactionNotFound -> ApiRefundTransactionState.TransactionNotFound
      else -> error("Unhandled state $response")
    }
    return apiRefundTransactionStateRepository.setState(state)
  }

  /**
   * Teya SDK payments are rejected with TeyaSdkRequired before any state is written. A missing
   * transactionInfo throws IllegalArgumentException through requireNotNull.
   */
  private fun refundViaApiBasedPaymentSystem(
    payment: Payment.Receipt.Refund,
    belroRio: BelroRio,
    refund: RefundReceipt
  ): v_2<RefundResult> {
    if (payment.isTeyaSdkPayment) return v_2.r(RefundException.TeyaSdkRequired)

    val transactionInfo = requireNotNull(payment.transactionInfo) { "Vantiv transaction does not have transaction info" }

    // A new transaction id from paymentProcessor is used for the request. The amount sent is
    // paymentAmount plus tip, for example 1000 + 150 gives 1150.
    val apiRefund = paymentProcessor.newTransaction()
      .v { (_, transactionId) ->
        val refundRequest =
          paymentSystemRemote.refund(
            payment.paymentAmount + payment.tip,
            transactionInfo.referenceNumber,
            transactionId,
            transactionInfo.authCode,
            payment.paymentType.id,
            payment.paymentType.method
          )

        // processTransaction receives three lambdas: the first returns b_2.l(), the second sends
        // the approved refund to the server through completeApiRefund, and the third records
        // Interrupted.
        apiBasedPaymentSystemProcessor.processTransaction(
          transactionId,
          payment.paymentType,
          refundRequest,
          { b_2.l() },
          { refundResponse -> completeApiRefund(refund, payment, this, belroRio, refundResponse) },
          { markApiRefundInterrupted(this) }
        )
          .v {
            // An Approved response stores its state directly. Any other response refreshes
            // credentials first and then stores the mapped state.
            when (it) {
              is PaymentSystemRemote.RefundResponse.Approved -> saveApiRefundState(payment.paymentType, it)

              else -> ownerCredentialsRepository.refreshCredentials()
                .z().e(saveApiRefundState(payment.paymentType, it))
            }
          }
      }
      .W(x00.a_2.b(executor()))
      .K(apiPaymentScheduler)
      .N { throwable ->
        ownerCredentialsRepository.refreshCredentials()
          .z()
          .e(apiRefundTransactionStateRepository.setState(ApiRefundTransactionState.Failed(throwable)))
      }

    // startTransaction records payment.amount, without the tip, with the InProgress state, and the
    // result is ApiBasedPaymentRequired. The apiRefund chain is added to disposables() inside the
    // p lambda, and its errors are only logged. The outcome is reported through the state
    // repository rather than through this result.
    return apiRefundTransactionStateRepository
      .startTransaction(payment.amount, payment.paymentType.method, ApiRefundTransactionState.InProgress)
      .i(v_2.A<RefundResult>(RefundResult.ApiBasedPaymentRequired))
      .p {
        disposables().b(
          apiRefund.h(onError = { Logger.d("API Refund", "Error during API refund transaction", it) })
        )
      }
  }

  /**
   * Writes Interrupted through the repository of the instance passed in.
   */
  private fun markApiRefundInterrupted(prc: PerformRefundCase): b_2 {
    return prc.apiRefundTransactionStateRepository.setState(
      ApiRefundTransactionState.Interrupted
    )
  }

  /**
   * The approved transactionInfo replaces the payment's own, and the receipt is rebuilt with that
   * single payment. The receipt is then recalculated and sent with sendRefund, and the Approved
   * response is emitted again afterwards.
   */
  private fun completeApiRefund(
    refund: RefundReceipt,
    payment: Payment.Receipt.Refund,
    prc: PerformRefundCase,
    belroRio: BelroRio,
    response: PaymentSystemRemote.RefundResponse.Approved
  ): v_2<PaymentSystemRemote.RefundResponse.Approved> {
    val paymentAssets =
      payment.copy(
        transactionInfo = response.transactionInfo
      )
    val updatedRefund =
      refund.copy(
        payments = listOf(paymentAssets)
      )

    return prc.sendRefund(
      belroRio,
      prc.refundCalculator.recalculate(
        belroRio,
        updatedRefund
      )
    )
      .B { response }
  }

  /**
   * Unlike the SA and Spanish flows, retryPredicate allows retries for any error while retryCount
   * is below 3. handleRefundResponse runs next, then saveRefundLocally, and the final value is
   * Success.
   */
  private fun sendRefund(
    belroRio: BelroRio,
    refund: RefundReceipt
  ): v_2<RefundResult> {
    val receiptRemoteRefundResponse = receiptRemote
      .refund(refund, belroRio.refunds.size)
      .retryWithDelay(5L, 20L, retryUnit, retryPredicate)
    return receiptRemoteRefundResponse
      .v {
        onRefundResponse(refund, it)
      }
      .e(
        saveRefundLocally(refund)
      )
      .e0<RefundResult>(RefundResult.Success)
  }

  private fun onRefundResponse(
    refund: RefundReceipt,
    response: ReceiptRemote.RefundResponse
  ): b_2 {
    return handleRefundResponse(response, refund)
  }

  /**
   * A new random UUID string is passed for each call. Only IOException is retried, while
   * retryCount is below 3.
   */
  private fun sendSaRefund(
    belroRio: BelroRio,
    refund: RefundReceipt
  ): v_2<RefundResult> {
    val receiptRemoteRefundResponse = receiptRemote
      .refundWithSaInvoicing(UUID.randomUUID().toString(), refund, belroRio.refunds.size)
      .retryWithDelay(5L, 20L, retryUnit) { retryCount, throwable ->
        retryCount < 3 && throwable is IOException
      }

    return receiptRemoteRefundResponse.u {
      onSaRefundResponse(refund, it)
    }
  }

  private fun onSaRefundResponse(
    refund: RefundReceipt,
    response: ReceiptRemote.SaRefundResponse
  ): v_2<RefundResult> {
    return handleSaRefundResponse(response, refund)
      .u { finishRefund(refund, it) }
  }

  /**
   * Saves the refund locally and keeps the given result, so a SaWarning is also followed by a
   * local save.
   */
  private fun finishRefund(
    refund: RefundReceipt,
    refundResult: RefundResult
  ): v_2<RefundResult> {
    return saveRefundLocally(refund)
      .e0(refundResult)
  }

  /**
   * Teya API payments are rejected with TeyaApiRequired. A missing transaction code or a missing
   * handler for the method's paymentSystem throws IllegalStateException through checkNotNull.
   */
  private fun refundViaPaymentSystem(
    payment: Payment.Receipt.Refund,
    belroRio: BelroRio,
    refund: RefundReceipt
  ): v_2<RefundReceipt> {
    if (payment.isTeyaApiPayment) return v_2.r(RefundException.TeyaApiRequired)

    val paymentMethod = payment.paymentType.method
    val transactionCode = checkNotNull(payment.transactionCode) { "Transaction not have transaction code" }
    val paymentType = checkNotNull(paymentSystems[paymentMethod.paymentSystem]) { "Payment type handler for $paymentMethod not exist" }

    // Amount and tip are passed separately to the handler. Success records the payment refund
    // against the sale's uuid, and each other status fails with its matching RefundException. In
    // the error handler below, RefundException passes through, UrlLoadingException is wrapped in a
    // new UrlLoadingException, and anything else becomes PaymentSystemConfigurationException.
    val paymentSystemRefund = paymentType
      .refund(transactionCode, payment.paymentAmount, payment.tip)
      .v { paymentTypeBalanceResponse ->
        when (paymentTypeBalanceResponse) {
          is PaymentSystemService.RefundStatus.Success -> {
            receiptProcessor.refundPayment(
              payment,
              belroRio.uuid
            )
          }

          is PaymentSystemService.RefundStatus.NotAuthorized -> {
            b_2.z(RefundException.PaymentSystemNotAuthorized)
          }

          is PaymentSystemService.RefundStatus.TokenExpired -> {
            b_2.z(RefundException.PaymentTokenExpired)
          }

          PaymentSystemService.RefundStatus.Cancelled -> {
            b_2.z(RefundException.TransactionCancelledException)
          }

          is PaymentSystemService.RefundStatus.Failed -> {
            b_2.z(RefundException.TransactionFailedException(paymentTypeBalanceResponse.reason))
          }

          is PaymentSystemService.RefundStatus.Outdated -> {
            b_2.z(RefundException.ReceiptOutdated)
          }

          is PaymentSystemService.RefundStatus.ExternalError -> {
            b_2.z(RefundException.ExternalSystemError(paymentTypeBalanceResponse.reason))
          }
        }
      }
      .N { e ->
        when (e) {
          is RefundException -> b_2.z(e)
          is ISystemServices.UrlLoadingException -> b_2.z(ISystemServices.UrlLoadingException(e))
          else -> b_2.z(PaymentSystemConfigurationException(e))
        }
      }

    // Every payment's transactionInfo gets the new transaction id as both transactionId and
    // requestId, plus the new transaction time, and its errorCode and errorMessage are cleared. A
    // payment without transactionInfo keeps null.
    return paymentProcessor.newTransaction()
      .u { (transactionTime, transactionId) ->
        val payments = refund.payments.map { refundPayment ->
          refundPayment.copy(
            transactionInfo = refundPayment.transactionInfo?.copy(
              transactionId = transactionId,
              requestId = transactionId,
              transactionTime = transactionTime,
              errorCode = null,
              errorMessage = null
            )
          )
        }
        val updatedRefund = refund.copy(payments = payments)
        // The recalculated receipt is the value passed on after the payment-system refund chain.
        paymentSystemRefund.e0(refundCalculator.recalculate(belroRio, updatedRefund))
      }
  }

  companion object {

    /**
     * Ignores the error type and allows a retry while retryCount is below 3. sendRefund uses it.
     */
    val retryPredicate: (Int, Throwable) -> Boolean = { retryCount, _ ->
      retryCount < 3
    }

    /**
     * Time unit for the retry delays passed to retryWithDelay in the three server flows.
     */
    val retryUnit: TimeUnit = TimeUnit.SECONDS
  }
}
