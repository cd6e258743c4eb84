/*
 * Takes card payments through the external SumUp app and maps the app's answers and server lookups
 * onto the domain payment outcomes. Despite its name, refundWithAmount starts a sale. It fetches
 * the remote connection status, checks that the account is configured and the app is installed,
 * and then launches a payment with a random foreign transaction id. It then waits on
 * resultSubject, which onActivityResult feeds. A success is enriched through parseResponse from
 * the remote transaction data, with a locally built fallback. refund only asks the remote through
 * abortPayment and maps the returned status.
 */
package com.valsalia.presentantion.paymentsystem

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.valsalia.domain.PaymentType
import com.valsalia.domain.TransactionInfo
import com.valsalia.domain.logFailure
import com.valsalia.domain.rethrowIfCancelled
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.domain.service.PaymentSystemService.PaymentOutcome as PaymentResult
import com.valsalia.domain.service.PaymentSystemService.PaymentOutcome.PaymentFinished as SuccessResult
import com.valsalia.domain.service.PaymentSystemService.PaymentSystemException
import com.valsalia.domain.service.PaymentSystemService.TransactionLogContext as PaymentSystemRequest
import com.valsalia.domain.service.PaymentSystemService.RefundOutcome as PaymentSystemResult
import com.valsalia.domain.remote.PaymentSystemRemote.ConfigState as MerchantInfo
import com.valsalia.domain.remote.PaymentSystemRemote.PaymentStatus as RefundResponse
import com.valsalia.presentantion.core.ActivityHolder
import com.valsalia.presentantion.core.ActivityResultHandler
import com.fenvevo.merchant.api.SumUpPayment
import com.fenvevo.merchant.api.SumUpPaymentLauncher
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxSingle
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.UUID

/**
 * Implements both the payment-service contract and the activity-result callback, so the launch in
 * startPayment and the answer in onActivityResult meet on the same instance and its subject.
 */
class SumUpPaymentSystem(
    private val activityProvider: ActivityHolder,
    private val paymentSystemRemote: PaymentSystemRemote,
    private val credentialsRepository: CredentialsRepository,
    private val formatterParser: MoneyFormatter,
    private val saleDispatcher: CoroutineDispatcher
) : PaymentSystemService, ActivityResultHandler {

    /**
     * A new subject is created for each refundWithAmount call. A PublishSubject does not replay,
     * so the subscription made in startPayment must exist before onActivityResult emits.
     */
    private var resultSubject: PublishSubject<PaymentResult> = PublishSubject.create()
    /**
     * This is passed as the request code to SumUpPaymentLauncher.start.
     */
    override fun getRequestCode() = 10055

    companion object AppChecker {

        private fun createPaymentIntent(context: Context): Intent {
            // This intent is used only to ask the package manager whether some activity handles
            // this action and URI. The launch itself goes through SumUpPaymentLauncher.
            val intent = Intent("com.fenvevo.payment", Uri.parse("sumupmerchant://pay/1.0"))
            intent.putExtra("app-id", context.packageName)
            return intent
        }

        fun isSumUpInstalled(context: Context): Boolean {
            val intent = createPaymentIntent(context)
            val packageManager = context.packageManager
            // With flags 0, any matching activity counts. A null result means nothing resolves, so
            // the check returns false.
            val resolveInfo = packageManager.resolveActivity(intent, 0)
            return resolveInfo != null
        }

        /**
         * This has empty identifiers and no data. It is the transaction on a code-1 result until
         * parseResponse replaces it with looked-up or locally built data.
         */
        private val emptyTransaction = TransactionInfo("", "", transactionData = null)

    }

    private fun parseResponse(
        merchant: String,
        res: SuccessResult,
        foreignTransactionId: String,
        approvedAmount: Long,
        approvedAmountTips: Long
    ) = rxSingle(saleDispatcher) {
        runCatching {
            // A missing owner id becomes 0 in the successful branch, while the fallback below
            // always uses -1 as the transaction number.
            val ownerId = credentialsRepository.fetchOwnerId() ?: 0L
            // An empty SumUp code becomes null here and is sent as an empty string below, so the
            // remote call then receives an empty string alongside the foreign id.
            val refId = res.transactionCode.ifEmpty { null }

            val info = paymentSystemRemote.cancelPaymentRequest(
                merchant,
                refId.orEmpty(),
                foreignTransactionId
            ).await()
            // The remote info is kept, but the owner id and the amounts passed in overwrite its
            // fields. The outcome's id is the remote refID, not the SumUp transaction code.
            SuccessResult(
                info.refID,
                info.copy(
                    transactionNo = ownerId,
                    approvedAmount = approvedAmount,
                    approvedAmountTips = approvedAmountTips
                )
            )
        }.rethrowIfCancelled().logFailure()
            // when the lookup fails, a locally built transaction is returned together with the error
            .getOrElse { e ->
                val s = res.transactionCode.ifEmpty { null } ?: foreignTransactionId
                // For example, an empty transaction code gives s equal to the UUID foreign id, so
                // refID and refNo both hold that UUID. The attached exception carries the failure
                // message next to a success outcome.
                SuccessResult(
                    s,
                    TransactionInfo(
                        refID = s,
                        refNo = s,
                        cardType = "SumUP",
                        cardLastDigits = "",
                        transactionNo = -1L,
                        approvedAmount = approvedAmount,
                        approvedAmountTips = approvedAmountTips,
                        transactionData = null
                    ),
                    PaymentSystemException(
                        "",
                        e.message,
                        PaymentType.Method.SumUp
                    )
                )
            }
    }

    override fun refundWithAmount(
        paymentReadableName: String,
        approvedAmount: Long,
        tips: Long,
        extra: Long,
        request: PaymentSystemRequest?
    ): Single<PaymentResult> {
        // The sum goes to toPoints, and startPayment later divides the result by 100, so it is
        // treated as minor units: 1250 becomes 12.5.
        val total = formatterParser.toPoints(approvedAmount + tips)
        // Completing the previous subject makes any earlier sale still waiting in firstOrError
        // fail with NoSuchElementException. The reset happens before the activity check, so even a
        // failing call replaces the subject.
        resultSubject.onComplete()
        resultSubject = PublishSubject.create()
        val activity = activityProvider.getActivity()
        return if (activity != null) {
            // The connection status is fetched on saleDispatcher and cast. A status that is not a
            // MerchantInfo fails the Single with ClassCastException.
            rxSingle(saleDispatcher) { paymentSystemRemote.getConnectionStatus().await() as MerchantInfo }
                .flatMap { info -> startPayment(activity, total, this, approvedAmount, tips, info) }
        } else {
            Single.error(IllegalStateException("Activity is destroyed"))
        }
    }

    override fun refund(
        transactionCode: String,
        approvedAmount: Long,
        tips: Long,
        request: PaymentSystemRequest?
    ): Single<PaymentSystemResult> {
        // Tips are included in the amount reported as refunded: 1000 plus 200 yields
        // Success(1200).
        val totalAmount = approvedAmount + tips
        // Only UnknownStatus maps to a successful refund. The other three statuses map one-to-one
        // onto outcomes without an amount.
        return rxSingle(saleDispatcher) {
            // The server's refund answers: refunded, receipt outdated, not authorised, token expired.
            when (paymentSystemRemote.abortPayment(transactionCode).await() as RefundResponse) {
                is RefundResponse.UnknownStatus -> PaymentSystemResult.Success(
                    totalAmount
                )
                is RefundResponse.PendingStatus -> PaymentSystemResult.Pending
                is RefundResponse.ProcessingStatus -> PaymentSystemResult.Processing
                is RefundResponse.FinishedStatus -> PaymentSystemResult.Finished
            }
        }

    }

    /**
     * перевод результата в PaymentResult
     */
    override fun onActivityResult(resultCode: Int, intent: Intent?) {
        // A missing intent emits Idle rather than an error, and the early return skips the
        // result-code parsing.
        if (intent == null) {
            resultSubject.onNext(PaymentResult.Idle)
            resultSubject.onComplete()
            return
        }

        // resultCode is not consulted, and only this extra decides the outcome. A missing extra
        // reads as 0, which falls to the Unknown response error with message "0".
        val intExtra = intent.getIntExtra(
            "smp-result-code",
            0
        )
        // result codes returned by the SumUp app
        when (intExtra) {
            1 -> {
                val stringExtra = intent.getStringExtra(
                    "smp-tx-code"
                )
                // The success carries only the SumUp transaction code, or an empty string if it is
                // absent. onSaleResult then swaps emptyTransaction for data from parseResponse.
                resultSubject.onNext(SuccessResult(stringExtra ?: "", emptyTransaction))
            }

            2 -> resultSubject.onNext(PaymentResult.Voided)

            3 -> resultSubject.onNext(PaymentResult.Pending)

            else -> when (intExtra) {
                // The error branches terminate the subject with onError, so the waiting
                // firstOrError fails with this exception and parseResponse never runs.
                4 -> resultSubject.onError(
                    PaymentSystemException(
                        "ERROR_INVALID_PARAM",
                        intent.getStringExtra("smp-message"),
                        PaymentType.Method.SumUp
                    )
                )

                9 -> resultSubject.onError(
                    PaymentSystemException(
                        "ERROR_DUPLICATE_FOREIGN_TX_ID",
                        intent.getStringExtra("smp-message"),
                        PaymentType.Method.SumUp
                    )
                )

                10 -> resultSubject.onError(
                    PaymentSystemException(
                        "ERROR_INVALID_AFFILIATE_KEY",
                        intent.getStringExtra("smp-message"),
                        PaymentType.Method.SumUp
                    )
                )

                else -> resultSubject.onError(
                    PaymentSystemException(
                        "Unknown response",
                        intExtra.toString(),
                        PaymentType.Method.SumUp
                    )
                )
            }
        }
        // After onError the subject is already terminated, and this call has no effect. After
        // onNext it closes the subject, so later emissions are ignored.
        resultSubject.onComplete()
    }

    private fun onSaleResult(
        sumUp: SumUpPaymentSystem,
        merchant: String,
        transactionId: String,
        approvedAmount: Long,
        tips: Long, res: PaymentResult
    ): SingleSource<out PaymentResult> {
        // Only successes go through the remote lookup. Voided, Pending, Idle and other outcomes
        // pass on unchanged.
        if (res is SuccessResult) {
            return sumUp.parseResponse(merchant, res, transactionId, approvedAmount, tips)
        }
        return Single.just(res)
    }

    private fun startPayment(
        activity: Activity,
        amount: Long,
        sumUp: SumUpPaymentSystem,
        approvedAmount: Long,
        tips: Long,
        merchantInfo: MerchantInfo
    ): SingleSource<out PaymentResult> {
        // An account that is not linked, or whose token expired, is not authorised to take payments.
        if (merchantInfo !is MerchantInfo.Configured) {
            // Any status other than Configured ends the sale as Processing without launching
            // anything.
            return Single.just(PaymentResult.Processing)
        }

        val merchant = merchantInfo.merchantCode
        val currency = merchantInfo.currency

        // Installation is checked after the remote status, so an unconfigured account reports
        // Processing even when the app is missing.
        if (!SumUpPaymentSystem.isSumUpInstalled(activity)) {
            return Single.just(PaymentResult.TeyaSdkPaymentSystemError(PaymentSystemService.PaymentsAppStatus.PaymentsAppNotAvailable))
        }
        // Each sale gets a fresh random id, sent as the foreign transaction id and reused by
        // parseResponse for the lookup and the fallback.
        val transactionId = UUID.randomUUID().toString()
        // Dividing by 100 always gives an exact decimal, so divide cannot throw here.
        // Currency.valueOf throws IllegalArgumentException if the stored currency is not a
        // constant name of that enum.
        SumUpPaymentLauncher.start(
            activity,
            SumUpPayment.builder()
                .setTotal(BigDecimal.valueOf(amount).divide(BigDecimal.valueOf(100)))
                .setCurrency(SumUpPayment.Currency.valueOf(currency)).setForeignTxId(transactionId)
                .setAffiliateKey("YOUR_SUMUP_AFFILIATE_KEY").enableSkipScreenSuccess()
                .build(),
            sumUp.getRequestCode()
        )
        // The subject is read after the launch. observeOn moves the lookup onto the io scheduler,
        // and firstOrError takes the first emitted outcome.
        return sumUp.resultSubject.observeOn(Schedulers.io())
            .firstOrError()
            .flatMap { res -> onSaleResult(sumUp, merchant, transactionId, approvedAmount, tips, res) }
    }
}
