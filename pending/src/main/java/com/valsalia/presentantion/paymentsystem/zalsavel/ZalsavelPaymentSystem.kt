package com.valsalia.presentantion.paymentsystem.zalsavel

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import com.jakewharton.rxrelay2.BehaviorRelay
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.core.utils.Optional
import com.valsalia.domain.Refreshable
import com.valsalia.domain.TransactionInfo
import com.valsalia.domain.interactor.processor.PaymentProcessor
import com.valsalia.domain.service.EventSender
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.presentantion.core.ActivityHolder
import com.valsalia.presentantion.core.ActivityResultHandler
import com.valsalia.presentantion.paymentsystem.PaymentCardUtils
import com.torlatro.sdk.TorlatroSDKLifecycle
import com.torlatro.sdk.core.auth.e0_2
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.payment.TorlatroReaderTippingStyle
import com.torlatro.sdk.feature.cardreader.payment.k0_2
import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeature
import com.torlatro.sdk.features.ActionUtils
import com.torlatro.sdk.ui.TorlatroResult
import com.torlatro.sdk.ui.torlatroResult
import payment.failure.FailureReason
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import resources.Strings
import schedulers.ThreadSchedulers
import app.payment.AuthConfigBuilder
import app.payment.SdkConfig
import sdk.SdkFactory
import sdk.ZettleSdk
import threading2.TaskExecutor
import toast.AppToast
import java.util.UUID

class ZalsavelPaymentSystem(
    private val context: Context,
    private val paymentProcessor: PaymentProcessor,
    private val activityProvider: ActivityHolder,
    private val coroutineScope: CoroutineScope,
    private val threadExecutor: TaskExecutor
) : PaymentSystemService, EventSender, ActivityResultHandler, Refreshable {

    val stateRelay: BehaviorRelay<Optional<Any>> =
        BehaviorRelay.createDefault(Optional.empty())

    private val paymentResultSubject = PublishSubject.create<PaymentSystemService.PaymentResult>()
    private val refundResultSubject = PublishSubject.create<PaymentSystemService.RefundResult>()
    private val disposables = CompositeDisposable()

    /**
     * The SDK is configured on coroutineScope, so until that finishes, calls through
     * ZettleSdk.instance?. find no instance and do nothing. The lifecycle observer is added on
     * Main because androidx Lifecycle.addObserver must be called on the main thread.
     */
    init {
        val config = SdkFactory.config(context) {
            configureSdk(this)
        }
        coroutineScope.launch {
            ZettleSdk.configure(config)
            withContext(Dispatchers.Main) {
                val lifecycle = ProcessLifecycleOwner
                    .get()
                    .lifecycle
                val torlatroSDKLifecycle = TorlatroSDKLifecycle()
                lifecycle.addObserver(torlatroSDKLifecycle)
            }
        }
    }

    private val accountStateObserver: Observer<e0_2> = Observer { publishState(it) }

    /**
     * Used for both charge and refund launches, so onActivityResult can tell them apart only
     * through the subject checks there.
     */
    private val requestCode = 10056

    companion object {
        // Extra key under which the transaction number travels with the payment reference
        private const val TRANSACTION_NO_KEY = "TRANSACTION_NO_KEY"
    }

    private fun configureAuth(builder: AuthConfigBuilder) {
        builder.setClientId("<TORLATRO_CLIENT_ID>")
        builder.setRedirectUrl("example-pos://zalsavel.example")
    }


    private fun configureSdk(builder: SdkConfig) {
        builder.configure { configureAuth(this) }
        builder.addFeature(CardReaderFeature.V0)
    }

    private fun publishState(state: e0_2) {
        if (state is e0_2.b_2) {
            stateRelay.accept(Optional(state.a()))
        } else {
            stateRelay.accept(Optional.empty())
        }
    }

    /**
     * This returns early when the SDK is logged in. When it is logged out, it only checks
     * connectivity: it throws UrlLoadingException when offline and otherwise lets the call
     * continue.
     */
    private fun ensureAuthorized(context: Context) {
        val sdk = ZettleSdk.instance
        if (sdk != null && sdk.isLoggedIn()) {
            return
        }
        if (!DeviceUtils.isInternetAvailable(context)) {
            throw ISystemServices.UrlLoadingException()
        }
    }

    private fun handlePaymentResult(result: TorlatroResult?) {
        when (result) {
            is TorlatroResult.Cancelled -> paymentResultSubject.onNext(PaymentSystemService.PaymentResult.Cancelled)
            is TorlatroResult.Completed<*> -> {
                // A completed payment with no reference or no transaction id throws here, inside
                // onActivityResult, and no result is emitted.
                val paymentData = com.torlatro.sdk.feature.cardreader.ui.b_2.b.a(result).b()
                val paymentReference = paymentData.a()
                val txnId = when (paymentReference != null) {
                    true -> paymentReference.c() ?: throw IllegalStateException("No transaction id")
                    false -> throw IllegalStateException("No transaction id")
                }

                // This reads back the value written in launchCharge; if it is missing, this throws
                // instead of emitting a result.
                val transactionNo = when (
                    val v1 = paymentData.a()?.b(TRANSACTION_NO_KEY)
                ) {
                    null -> throw IllegalStateException("No transaction NO")
                    else -> v1
                }
                val cnNumber = paymentData.W0()
                // The card name is optional; when W0() is null, transactionReadableName stays
                // null.
                val transactionReadableName = when (cnNumber != null) {
                    true -> PaymentCardUtils.toReadableName(cnNumber)
                    false -> null
                }
                paymentResultSubject.onNext(
                    PaymentSystemService.PaymentResult.Success(
                        txnId,
                        TransactionInfo(
                            referenceNumber = txnId,
                            idTxn = txnId,
                            transactionId = paymentData.i1(),
                            serviceCommission = paymentData.o(),
                            transactionReadableName = transactionReadableName,
                            transactionNumber = transactionNo.toLong(),
                            approvalCode = paymentData.q(),
                            amountAuthorized = paymentData.r(),
                            requestId = paymentData.i1(),
                            requestNumber = paymentData.P(),
                            capturedDate = paymentData.N(),
                            approvedAmount = paymentData.amount,
                            approvedAmountTips = paymentData.J0() ?: 0L
                        ),
                        null
                    )
                )
            }

            is TorlatroResult.Failed -> {
                val error = result.reason
                val paymentResult = when (error) {
                    is FailureReason.NotAuthorized -> PaymentSystemService.PaymentResult.NotAuthorized
                    is FailureReason.AboveMaximum,
                    is FailureReason.BelowMinimum,
                    is FailureReason.TechnicalError,
                    is FailureReason.NetworkError -> PaymentSystemService.PaymentResult.Error
                    else -> PaymentSystemService.PaymentResult.Cancelled
                }
                paymentResultSubject.onNext(paymentResult)
            }

            // A null result intent emits nothing, so a flow waiting on this subject gets no value
            // from this call.
            null -> Unit
        }
    }

    private fun handleRefundResult(
        result: TorlatroResult?
    ) {
        when (result) {
            is TorlatroResult.Cancelled -> refundResultSubject.onNext(PaymentSystemService.RefundResult.Cancelled)
            is TorlatroResult.Completed<*> -> {
                val refundData = com.torlatro.sdk.feature.cardreader.ui.b_2.b.b(result)
                refundResultSubject.onNext(
                    PaymentSystemService.RefundResult.Success(refundData.b().id)
                )
            }
            is TorlatroResult.Failed -> {
                val error = result.reason
                val paymentResult = when (error) {
                    is com.torlatro.sdk.feature.cardreader.payment.refunds.c_2.a_2 ->
                        PaymentSystemService.RefundResult.Failed
                    else -> PaymentSystemService.RefundResult.Error(error.toString())
                }
                refundResultSubject.onNext(paymentResult)
            }

            // Same as for payments: a null result intent emits nothing.
            null -> Unit
        }

    }

    override fun getRequestCode(): Int {
        return requestCode
    }

    override fun onActivityResult(requestCode: Int, intent: Intent?) {
        val result = intent?.let {
            torlatroResult(it)

        }
        // Payment and refund launches share one requestCode, so every result reaches both
        // branches; the g1() check on each subject decides which handler takes it.
        if (paymentResultSubject.g1()) {
            handlePaymentResult(result)
        }
        if (refundResultSubject.g1()) {
            handleRefundResult(result)
        }
    }

    private fun prepareCharge(
        activity: Activity,
        amount: Long,
        it: Pair<Activity, PaymentProcessor.PaymentIds>
    ): Completable {
        // In the only caller, the activity in the pair is the same one passed as activity, so only
        // the ids are taken from it.
        val (_, deviceInfo) = it
        // This runs before the Completable is built, so an offline device fails the
        // flatMapCompletable step before any activity is started.
        ensureAuthorized(activity)
        val cashierNumber = deviceInfo.transactionNumber
        val receiptNumber = deviceInfo.transactionId
        return Completable.fromCallable {
            launchCharge(receiptNumber, cashierNumber, amount, activity)
        }
    }

    private fun launchCharge(
        receiptNumber: String,
        cashierNumber: Long,
        amount: Long,
        activity: Activity,
    ) {
        // The cashier number travels as a string under TRANSACTION_NO_KEY and handlePaymentResult
        // parses it back with toLong; 42 goes out as "42" and comes back as 42L.
        val extras = TransactionReference
            .a_2(receiptNumber)
            .b(TRANSACTION_NO_KEY, cashierNumber.toString())
            .a()

        // Tipping on the reader is off because any tip is already included in amount.
        val tipping = k0_2(TorlatroReaderTippingStyle.None)
        val chargeData = com.torlatro.sdk.feature.cardreader.ui.b_2.d_2(
            extras, amount, tipping, false
        )
        val launchIntent = ActionUtils.charge(
            chargeData,
            context
        )
        activity.startActivityForResult(launchIntent, requestCode)
    }

    fun openTorlatroAccount() {
        activityProvider.observeActivity()
            .subscribeBy(
                onError = { },
                onSuccess = { openAccountOrLogin(it) }
            )
            .addTo(disposables)
    }

    private fun openAccountOrLogin(activity: Activity) {
        if (publishedIsLoggedIn()) {
            activity.startActivity(Intent(activity, TorlatroUserAccountActivity::class.java))
        } else {
            // When offline, the user gets a toast instead of the SDK login screen.
            if (DeviceUtils.isInternetAvailable(activity)) {
                ZettleSdk.instance?.login(activity)
            } else {
                showNetworkError(activity)
            }

        }
    }

    private fun showNetworkError(context: Context) {
        val message =
            if (DeviceUtils.isNetworkConnected(context)) Strings.noInternetAccess else Strings.noNetworkConnection
        AppToast.makeText(context.applicationContext, message, 0)
            .show()
    }

    /**
     * This reads the relay, which starts empty, so it stays false until accountStateObserver
     * publishes a b_2 state.
     */
    private fun publishedIsLoggedIn(): Boolean = stateRelay.value.value != null

    override fun refundWithAmount(
        paymentReadableName: String,
        amount: Long,
        tip: Long,
        limit: Long,
        logContext: PaymentSystemService.LogContext
    ): Single<PaymentSystemService.PaymentResult> {
        // The SDK is sent the sum. With amount 1000 and tip 200 it charges 1200, and withDuration
        // then reports 1000 approved and 200 as tips.
        val totalToBeRefunded = amount + tip
        return Single.zip(
            activityProvider.observeActivity(),
            paymentProcessor.generatePaymentIds(true)
        ) { a, b ->
            Pair(a, b)
        }
            .flatMapCompletable { prepareCharge(it.first, totalToBeRefunded, it) }
            .andThen(paymentResultSubject.V())
            .map { withDuration(tip, it) }
            .z(ThreadSchedulers.fromExecutor(threadExecutor))
    }

    /**
     * For a Success, t is moved out of approvedAmount into approvedAmountTips, replacing whatever
     * tips value the SDK reported. Any other result passes through unchanged.
     */
    private fun withDuration(
        t: Long,
        u: PaymentSystemService.PaymentResult
    ): PaymentSystemService.PaymentResult =
        when (u) {
            is PaymentSystemService.PaymentResult.Success -> PaymentSystemService.PaymentResult.Success(
                u.transactionId,
                u.transactionInfo
                    .copy(
                        approvedAmount = u.transactionInfo.approvedAmount - t,
                        approvedAmountTips = t
                    ),
                u.metadata
            )
            else -> u
        }

    override fun refund(
        transactionCode: String,
        amount: Long,
        tip: Long,
        logContext: PaymentSystemService.LogContext
    ): Single<PaymentSystemService.RefundResult> {
        val totalToRefund = amount + tip
        return activityProvider.observeActivity()
            .flatMapCompletable { launchRefund(totalToRefund, transactionCode, it) }
            .andThen(refundResultSubject.V())
            .z(ThreadSchedulers.fromExecutor(threadExecutor))
    }

    override fun start() {
        // Main.immediate runs the block inline when the caller is already on the main thread. A
        // plain Main dispatch would queue work for a thread that runBlocking is holding.
        runBlocking(Dispatchers.Main.immediate) {
            ZettleSdk.instance?.getAccountApi()?.observe(ProcessLifecycleOwner.get(), accountStateObserver)
        }
    }

    override fun stop() {
        runBlocking(Dispatchers.Main.immediate) {
            ZettleSdk.instance?.getAccountApi()?.k(accountStateObserver)
        }
        disposables.d()
    }

    private fun launchRefund(totalToRefund: Long, paymentReadableName: String, activity: Activity): Completable {
        ensureAuthorized(activity)
        return Completable.fromCallable {
            // Each refund gets a fresh random reference, while charges reuse the receipt number.
            val refundReference = TransactionReference
                .a_2(UUID.randomUUID().toString())
                .a()
            val refundData = com.torlatro.sdk.feature.cardreader.ui.b_2.e_2(
                refundReference,
                totalToRefund,
                paymentReadableName
            )
            val intent = ActionUtils.refund(refundData, activity)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun refresh() {
        ZettleSdk.instance?.logout()
    }
}
