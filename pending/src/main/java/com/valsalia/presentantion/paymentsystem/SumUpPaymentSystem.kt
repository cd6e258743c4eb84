package com.valsalia.presentantion.paymentsystem

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.valsalia.domain.PaymentType
import com.valsalia.domain.TransactionInfo
import com.valsalia.domain.handleFailure
import com.valsalia.domain.transactionIdFromRefId
import com.valsalia.domain.remote.PaymentSystemRemote
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.domain.service.PaymentSystemService.PaymentResult
import com.valsalia.domain.service.PaymentSystemService.PaymentResult.SuccessResult
import com.valsalia.domain.service.PaymentSystemService.PaymentSystemException
import com.valsalia.domain.service.PaymentSystemService.PaymentSystemRequest
import com.valsalia.domain.service.PaymentSystemService.PaymentSystemResult
import com.valsalia.presentantion.core.ActivityHolder
import com.valsalia.presentantion.core.ActivityResultHandler
import com.fenvevo.merchant.api.SumUpPayment
import com.fenvevo.merchant.api.a_2
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.rxSingle
import scheduler.SchedulerProvider
import java.math.BigDecimal
import java.util.UUID

class SumUpPaymentSystem(
    private val activityProvider: ActivityHolder,
    private val paymentSystemRemote: PaymentSystemRemote,
    private val credentialsRepository: CredentialsRepository,
    private val formatterParser: MoneyFormatter,
    private val saleDispatcher: CoroutineDispatcher
) : PaymentSystemService, ActivityResultHandler {

    private var resultSubject: PublishSubject<PaymentResult> = PublishSubject.create()
    override fun getRequestCode() = 10055

    companion object AppChecker {

        private fun createPaymentIntent(context: Context): Intent {
            val intent = Intent("com.fenvevo.payment", Uri.parse("sumupmerchant://pay/1.0"))
            intent.putExtra("app-id", context.packageName)
            return intent
        }

        fun isSumUpInstalled(context: Context): Boolean {
            val intent = createPaymentIntent(context)
            val packageManager = context.packageManager
            val resolveInfo = packageManager.resolveActivity(intent, 0)
            return resolveInfo != null
        }

        private val emptyTransaction = TransactionInfo("", "", extra = null)

    }

    private fun parseResponse(
        merchant: String,
        res: SuccessResult,
        foreignTransactionId: String,
        approvedAmount: Long,
        approvedAmountTips: Long
    ) = rxSingle(saleDispatcher) {
        runCatching {
            val ownerId = credentialsRepository.fetchOwnerId()
            val refId = res.refId.ifEmpty { null }

            val info = paymentSystemRemote.fetchTransaction(
                merchant,
                refId,
                foreignTransactionId
            )
            SuccessResult(
                info.refId,
                info.copy(
                    transactionNo = ownerId,
                    approvedAmount = approvedAmount,
                    approvedAmountTips = approvedAmountTips
                )
            )
        }.handleFailure()
            // when the lookup fails, a locally built transaction is returned together with the error
            .getOrElse { e ->
                val s = transactionIdFromRefId(res.refId) ?: foreignTransactionId
                SuccessResult(
                    s,
                    TransactionInfo(
                        refId = s,
                        refNo = s,
                        cardType = "SumUP",
                        cardLastDigits = "",
                        transactionNo = -1L,
                        approvedAmount = approvedAmount,
                        approvedAmountTips = approvedAmountTips,
                        extra = null
                    ),
                    PaymentSystemException(
                        "",
                        e.message,
                        PaymentType.Method.SumUpMethod.SUMUP
                    )
                )
            }
    }

    override fun startTransaction(
        paymentReadableName: String,
        approvedAmount: Long,
        tips: Long,
        extra: Long,
        request: PaymentSystemRequest
    ): Single<PaymentResult?> {
        val total = formatterParser.toPoints(approvedAmount + tips)
        resultSubject.onComplete()
        resultSubject = PublishSubject.create()
        val activity = activityProvider.activity
        return if (activity != null) {
            rxSingle(saleDispatcher) { paymentSystemRemote.fetchMerchantInfo() }
                .flatMap { info -> startPayment(activity, total, this, approvedAmount, tips, info) }
        } else {
            Single.error(IllegalStateException("Activity is destroyed"))
        }
    }

    override fun refund(
        transactionCode: String,
        approvedAmount: Long,
        tips: Long,
        request: PaymentSystemRequest
    ): Single<PaymentSystemResult> {
        val totalAmount = approvedAmount + tips
        return rxSingle(saleDispatcher) {
            when (paymentSystemRemote.refund(transactionCode)) {
                is PaymentSystemRemote.RefundResponse.Refunded -> PaymentSystemResult.PaymentSystemRefunded(
                    totalAmount
                )
                is PaymentSystemRemote.RefundResponse.Outdated -> PaymentSystemResult.PaymentSystemOutdated
                is PaymentSystemRemote.RefundResponse.NotAuthorized -> PaymentSystemResult.PaymentSystemNotAuthorized
                is PaymentSystemRemote.RefundResponse.TokenExpired -> PaymentSystemResult.PaymentSystemTokenExpired
            }
        }

    }

    /**
     * перевод результата в PaymentResult
     */
    override fun onActivityResult(resultCode: Int, intent: Intent?) {
        if (intent == null) {
            resultSubject.onNext(PaymentResult.Cancelled)
            resultSubject.onComplete()
            return
        }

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
                resultSubject.onNext(SuccessResult(stringExtra ?: "", emptyTransaction))
            }

            2 -> resultSubject.onNext(PaymentResult.Declined)

            3 -> resultSubject.onNext(PaymentResult.Aborted)

            else -> when (intExtra) {
                4 -> resultSubject.onError(
                    PaymentSystemException(
                        "ERROR_INVALID_PARAM",
                        intent.getStringExtra("smp-message"),
                        PaymentType.Method.SumUpMethod.SUMUP
                    )
                )

                9 -> resultSubject.onError(
                    PaymentSystemException(
                        "ERROR_DUPLICATE_FOREIGN_TX_ID",
                        intent.getStringExtra("smp-message"),
                        PaymentType.Method.SumUpMethod.SUMUP
                    )
                )

                10 -> resultSubject.onError(
                    PaymentSystemException(
                        "ERROR_INVALID_AFFILIATE_KEY",
                        intent.getStringExtra("smp-message"),
                        PaymentType.Method.SumUpMethod.SUMUP
                    )
                )

                else -> resultSubject.onError(
                    PaymentSystemException(
                        "Unknown response",
                        intExtra.toString(),
                        PaymentType.Method.SumUpMethod.SUMUP
                    )
                )
            }
        }
        resultSubject.onComplete()
    }

    private fun onSaleResult(
        sumUp: SumUpPaymentSystem,
        merchant: String,
        transactionId: String,
        approvedAmount: Long,
        tips: Long, res: PaymentResult
    ): SingleSource<out PaymentResult?> {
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
        merchantInfo: PaymentSystemRemote.MerchantInfo
    ): SingleSource<out PaymentResult> {
        if (merchantInfo is PaymentSystemRemote.MerchantInfo.NoMerchant) {
            return Single.just(PaymentResult.Unavailable)
        } else if (merchantInfo is PaymentSystemRemote.MerchantInfo.NotLoggedIn) {
            return Single.just(PaymentResult.NotLoggedIn)
        }
        merchantInfo as PaymentSystemRemote.MerchantInfo.Merchant

        val merchant = merchantInfo.merchantCode
        val currency = merchantInfo.currency

        if (!SumUpPaymentSystem.isSumUpInstalled(activity)) {
            return Single.just(PaymentResult.NotInstalled)
        }
        val transactionId = UUID.randomUUID().toString()
        a_2.a(
            activity,
            SumUpPayment.a()
                .o(BigDecimal.valueOf(amount).divide(BigDecimal.valueOf(100)))
                .l(SumUpPayment.Currency.valueOf(currency)).m(transactionId)
                .j("YOUR_SUMUP_AFFILIATE_KEY").n()
                .k(),
            sumUp.getRequestCode()
        )
        return sumUp.resultSubject.p0(SchedulerProvider.io())
            .A0()
            .flatMap { res -> onSaleResult(sumUp, merchant, transactionId, approvedAmount, tips, res) }
    }
}
