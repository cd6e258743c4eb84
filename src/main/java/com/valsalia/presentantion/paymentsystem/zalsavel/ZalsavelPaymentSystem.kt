/*
 * Connects a card-reader SDK to the app's payment service interfaces. Charges and refunds run as
 * activities started with startActivityForResult under one request code. onActivityResult parses
 * the returned intent and pushes an outcome onto one of two PublishSubjects, and each public
 * Single launches its activity and then waits for the next outcome on its subject. Between start()
 * and stop(), the SDK's auth state is mirrored into stateRelay, which decides whether the account
 * screen or the login flow opens.
 */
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
import com.valsalia.domain.service.ServiceLifecycle
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.PaymentSystemService
import com.valsalia.presentantion.core.ActivityHolder
import com.valsalia.presentantion.core.ActivityResultHandler
import com.valsalia.presentantion.paymentsystem.PaymentCardUtils
import com.torlatro.sdk.TorlatroSDKLifecycle
import com.torlatro.sdk.TorlatroSDKImpl
import com.torlatro.sdk.core.auth.AuthConfigState
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.refunds.RefundError
import com.torlatro.sdk.feature.cardreader.payment.TorlatroReaderTippingStyle
import com.torlatro.sdk.feature.cardreader.payment.TippingConfiguration
import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeature
import com.torlatro.sdk.feature.cardreader.ui.CardReaderResult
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
import io.reactivex.schedulers.Schedulers
import app.payment.AuthConfigBuilder
import app.payment.SdkConfig
import threading2.TaskExecutor
import android.widget.Toast
import java.util.UUID
import com.valsalia.core.utils.RxNullable
import profile.UserProfile
import session.LoadedSession

/**
 * coroutineScope runs the SDK initialisation started in init, and threadExecutor backs the
 * scheduler that the refund Singles subscribe on.
 */
class ZalsavelPaymentSystem(
    private val context: Context,
    private val paymentProcessor: PaymentProcessor,
    private val activityProvider: ActivityHolder,
    private val coroutineScope: CoroutineScope,
    private val threadExecutor: TaskExecutor
) : PaymentSystemService, ServiceLifecycle, ActivityResultHandler, Refreshable {

    /**
     * Holds the signed-in merchant, or empty for any other auth state. Being a BehaviorRelay, it
     * replays the latest value to new subscribers and can be read synchronously by
     * publishedIsLoggedIn.
     */
    val stateRelay: BehaviorRelay<Optional<Any>> =
        BehaviorRelay.createDefault(Optional.empty())

    /**
     * A PublishSubject does not replay, so an outcome emitted while nothing is subscribed is lost;
     * onActivityResult checks hasObservers() before routing to it.
     */
    private val paymentResultSubject = PublishSubject.create<PaymentSystemService.PaymentOutcome>()
    private val refundResultSubject = PublishSubject.create<PaymentSystemService.RefundOutcome>()
    /**
     * Only openTorlatroAccount adds to this, and stop() clears it.
     */
    private val disposables = CompositeDisposable()

    /**
     * The SDK is configured on coroutineScope, so until that finishes, TorlatroSDKImpl reports
     * signed out and its authState stays Initializing. The lifecycle observer is added on
     * Main because androidx Lifecycle.addObserver must be called on the main thread.
     */
    init {
        // The config is built and configured synchronously in the constructor, before the
        // coroutine that hands it to the SDK is launched.
        val config = SdkConfig(context).apply {
            configureSdk(this)
        }
        coroutineScope.launch {
            TorlatroSDKImpl.initialize(config)
            withContext(Dispatchers.Main) {
                val lifecycle = ProcessLifecycleOwner
                    .get()
                    .lifecycle
                val torlatroSDKLifecycle = TorlatroSDKLifecycle()
                lifecycle.addObserver(torlatroSDKLifecycle)
            }
        }
    }

    /**
     * The same instance is passed to observe in start() and removeObserver in stop(), which is
     * what lets stop() detach it.
     */
    private val accountStateObserver: Observer<AuthConfigState> = Observer { publishState(it) }

    private val requestCode = 10056

    companion object {
        // Extra key under which the transaction number travels with the payment reference
        private const val TRANSACTION_NO_KEY = "TRANSACTION_NO_KEY"
    }

    /**
     * Supplies the client id and redirect URL that the SDK's auth configuration needs for login.
     */
    private fun configureAuth(builder: AuthConfigBuilder) {
        builder.setClientId(app.di.core.EndpointConfig.readerClientId("<TORLATRO_CLIENT_ID>"))
        builder.setRedirectUrl("example-pos://zalsavel.example")
    }


    /**
     * Inside the configure lambda, this is the auth builder, so configureAuth fills it in; the
     * card reader feature is also registered.
     */
    private fun configureSdk(builder: SdkConfig) {
        builder.configure { configureAuth(this) }
        builder.addFeature(CardReaderFeature.Configuration)
    }

    /**
     * Only LoggedIn yields a merchant. Initializing, signed-out and any other state empty the
     * relay, so publishedIsLoggedIn turns false.
     */
    private fun publishState(state: AuthConfigState) {
        if (state is AuthConfigState.LoggedIn) {
            stateRelay.accept(Optional(state.merchant))
        } else {
            stateRelay.accept(Optional.empty())
        }
    }

    /**
     * Returns without error when the SDK reports signed in, and also when it is signed out but
     * online. It throws only when signed out and offline. The throw happens inside the
     * flatMapCompletable lambdas that call this, so it reaches the caller as an error of the
     * returned Single.
     */
    private fun ensureAuthorized(context: Context) {
        if (TorlatroSDKImpl.isLoggedIn()) {
            return
        }
        if (!DeviceUtils.isInternetAvailable(context)) {
            throw ISystemServices.UrlLoadingException()
        }
    }

    private fun handlePaymentResult(result: TorlatroResult?) {
        when (result) {
            is TorlatroResult.Cancelled -> paymentResultSubject.onNext(PaymentSystemService.PaymentOutcome.Idle)
            is TorlatroResult.Completed<*> -> {
                // A completed payment with no transaction id throws here, inside
                // onActivityResult, and no result is emitted.
                val paymentData = CardReaderResult.asCardPaymentResult(result.payload).transactionSummary
                val paymentReference = paymentData.reference
                // This id becomes the transaction code and both refID and refNo of the
                // TransactionInfo.
                val txnId = paymentReference.getApiReference() ?: throw IllegalStateException("No transaction id")

                // launchCharge stores the transaction number as a string extra, and it is turned
                // back into a Long below. For example, 42 goes out as "42" and comes back as 42L;
                // a missing extra throws.
                val transactionNo = when (
                    val v1 = paymentData.reference.getExtra(TRANSACTION_NO_KEY)
                ) {
                    null -> throw IllegalStateException("No transaction NO")
                    else -> v1
                }
                // The payment summary carries no card number, so transactionReadableName stays
                // null.
                val cnNumber: String? = null
                val transactionReadableName = when (cnNumber != null) {
                    true -> PaymentCardUtils.lastFourDigits(cnNumber)
                    false -> null
                }
                // authorizationCode is filled only when the summary is a
                // Transaction.TransactionResult, and a null gratuity becomes 0 tips.
                paymentResultSubject.onNext(
                    PaymentSystemService.PaymentOutcome.PaymentFinished(
                        txnId,
                        TransactionInfo(
                            refID = txnId,
                            refNo = txnId,
                            refNo2 = null,
                            cardLastDigits = transactionReadableName,
                            transactionNo = transactionNo.toLong(),
                            authorizationCode = (paymentData as? Transaction.TransactionResult)?.authorizationCode,
                            approvedAmount = paymentData.amount,
                            approvedAmountTips = paymentData.gratuityAmount ?: 0L,
                            transactionData = null
                        ),
                        null
                    )
                )
            }

            is TorlatroResult.Failed -> {
                val error = result.reason
                // NotLoggedIn maps to Processing; amount too high, amount too low, unknown reason
                // and time exceeded map to Voided; any other reason maps to Idle.
                val paymentResult = when (error) {
                    is FailureReason.NotLoggedIn -> PaymentSystemService.PaymentOutcome.Processing
                    is FailureReason.AmountTooHigh,
                    is FailureReason.AmountTooLow,
                    is FailureReason.UnknownReason,
                    is FailureReason.MaxTimeExceeded -> PaymentSystemService.PaymentOutcome.Voided
                    else -> PaymentSystemService.PaymentOutcome.Idle
                }
                paymentResultSubject.onNext(paymentResult)
            }

            // A null result intent, as when the user backs out, is treated like a cancellation.
            null -> paymentResultSubject.onNext(PaymentSystemService.PaymentOutcome.Idle)
        }
    }

    private fun handleRefundResult(
        result: TorlatroResult?
    ) {
        when (result) {
            is TorlatroResult.Cancelled -> refundResultSubject.onNext(PaymentSystemService.RefundOutcome.Idle)
            is TorlatroResult.Completed<*> -> {
                // The refund amount and its id, as a string, are reported as a success.
                val refundData = CardReaderResult.asRefundResult(result.payload)
                refundResultSubject.onNext(
                    PaymentSystemService.RefundOutcome.Success(refundData.refund.amount, refundData.refund.id.toString())
                )
            }
            is TorlatroResult.Failed -> {
                val error = result.reason
                // A RefundError reports its message; any other reason reports its toString().
                val paymentResult = when (error) {
                    is RefundError ->
                        PaymentSystemService.RefundOutcome.Failed(error.message)
                    else -> PaymentSystemService.RefundOutcome.Failed(error.toString())
                }
                refundResultSubject.onNext(paymentResult)
            }

            // Same as for payments: a null result intent is treated like a cancellation.
            null -> refundResultSubject.onNext(PaymentSystemService.RefundOutcome.Idle)
        }

    }

    /**
     * Lets the activity-result dispatcher send results carrying this code to onActivityResult.
     */
    override fun getRequestCode(): Int {
        return requestCode
    }

    override fun onActivityResult(requestCode: Int, intent: Intent?) {
        // The intent is parsed once, before routing; a null intent yields a null result.
        val result = intent?.let {
            it.torlatroResult()

        }
        // Payment and refund launches share one requestCode, so every result reaches both
        // branches; the hasObservers() check on each subject decides which handler takes it.
        if (paymentResultSubject.hasObservers()) {
            handlePaymentResult(result)
        }
        if (refundResultSubject.hasObservers()) {
            handleRefundResult(result)
        }
    }

    /**
     * The activity inside the pair is ignored in favour of the activity parameter. The transaction
     * number becomes the cashier number and the reference number becomes the receipt number.
     * ensureAuthorized runs as soon as flatMapCompletable calls this, before the Completable
     * exists.
     */
    private fun prepareCharge(
        activity: Activity,
        amount: Long,
        it: Pair<Activity, PaymentProcessor.TransactionInfo>
    ): Completable {
        val (_, deviceInfo) = it
        ensureAuthorized(activity)
        val cashierNumber = deviceInfo.transactionNo
        val receiptNumber = deviceInfo.referenceNo
        // fromCallable defers the launch until subscription. It completes once
        // startActivityForResult returns, not when the payment finishes, and the outcome comes
        // later through onActivityResult.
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
        // The receipt number becomes the payment reference, and the transaction number rides as an
        // extra that handlePaymentResult reads back.
        val extras = TransactionReference
            .Builder(receiptNumber)
            .put(TRANSACTION_NO_KEY, cashierNumber.toString())
            .build()

        val tipping = TippingConfiguration(TorlatroReaderTippingStyle.None)
        val chargeData = CardReaderResult.OnlinePayment(
            extras, amount, tipping, false
        )
        val launchIntent = ActionUtils.charge(
            chargeData,
            context
        )
        // Uses the same request code as refunds, so onActivityResult tells them apart only by
        // which subject has observers.
        activity.startActivityForResult(launchIntent, requestCode)
    }

    /**
     * Errors from observeActivity are swallowed, and the subscription is held in disposables so
     * that stop() can clear it.
     */
    fun openTorlatroAccount() {
        activityProvider.observeActivity()
            .subscribeBy(
                onError = { },
                onSuccess = { openAccountOrLogin(it) }
            )
            .addTo(disposables)
    }

    /**
     * Uses the published relay rather than asking the SDK directly. When it reads signed out,
     * login is tried only with internet available; otherwise a toast is shown.
     */
    private fun openAccountOrLogin(activity: Activity) {
        if (publishedIsLoggedIn()) {
            activity.startActivity(Intent(activity, TorlatroUserAccountActivity::class.java))
        } else {
            if (DeviceUtils.isInternetAvailable(activity)) {
                TorlatroSDKImpl.login(activity)
            } else {
                showNetworkError(activity)
            }

        }
    }

    private fun showNetworkError(context: Context) {
        // Connected but without internet shows noInternetAccess; not connected at all shows
        // noNetworkConnection.
        val message =
            if (DeviceUtils.isNetworkConnected(context)) Strings.noInternetAccess else Strings.noNetworkConnection
        Toast.makeText(context.applicationContext, message, 0)
            .show()
    }

    /**
     * This reads the relay, which starts empty, so it stays false until accountStateObserver
     * publishes a LoggedIn state.
     */
    private fun publishedIsLoggedIn(): Boolean = stateRelay.value?.value != null

    /**
     * Pairs the current activity with a reference number taken from fetchAndIncNextRefNo(true),
     * launches a charge for amount plus tip, then waits for the next payment outcome and splits
     * the tip out through withDuration.
     */
    override fun refundWithAmount(
        paymentReadableName: String,
        amount: Long,
        tip: Long,
        limit: Long,
        logContext: PaymentSystemService.TransactionLogContext?
    ): Single<PaymentSystemService.PaymentOutcome> {
        val totalToBeRefunded = amount + tip
        // andThen subscribes to paymentResultSubject only after the launch completes, which is
        // before the result intent can arrive. That gives hasObservers() a true answer when
        // onActivityResult runs.
        return Single.zip(
            activityProvider.observeActivity(),
            paymentProcessor.fetchAndIncNextRefNo(true)
        ) { a, b ->
            Pair(a, b)
        }
            .flatMapCompletable { prepareCharge(it.first, totalToBeRefunded, it) }
            .andThen(paymentResultSubject.firstOrError())
            .map { withDuration(tip, it) }
            .subscribeOn(Schedulers.from(threadExecutor))
    }

    /**
     * Only PaymentFinished is rewritten; other outcomes pass through. For example, with t = 200
     * and approvedAmount 1200, the result carries approvedAmount 1000 and approvedAmountTips 200.
     */
    private fun withDuration(
        t: Long,
        u: PaymentSystemService.PaymentOutcome
    ): PaymentSystemService.PaymentOutcome =
        when (u) {
            is PaymentSystemService.PaymentOutcome.PaymentFinished -> PaymentSystemService.PaymentOutcome.PaymentFinished(
                u.transactionCode,
                u.transactionInfo
                    .copy(
                        approvedAmount = u.transactionInfo.approvedAmount - t,
                        approvedAmountTips = t
                    ),
                u.error
            )
            else -> u
        }

    /**
     * Launches a refund of amount plus tip against transactionCode, then emits the first refund
     * outcome routed through onActivityResult.
     */
    override fun refund(
        transactionCode: String,
        amount: Long,
        tip: Long,
        logContext: PaymentSystemService.TransactionLogContext?
    ): Single<PaymentSystemService.RefundOutcome> {
        val totalToRefund = amount + tip
        return activityProvider.observeActivity()
            .flatMapCompletable { launchRefund(totalToRefund, transactionCode, it) }
            .andThen(refundResultSubject.firstOrError())
            .subscribeOn(Schedulers.from(threadExecutor))
    }

    /**
     * LiveData.observe must run on the main thread. Main.immediate runs inline when already on it
     * and otherwise blocks the caller until registration finishes. Once active, the observer
     * receives the current auth state, so stateRelay catches up.
     */
    override fun start() {
        runBlocking(Dispatchers.Main.immediate) {
            TorlatroSDKImpl.authState.observe(ProcessLifecycleOwner.get(), accountStateObserver)
        }
    }

    /**
     * Removes the same observer that start() added, then clears the account-screen subscriptions.
     * The Singles returned by the refund methods are not in disposables, so they stay with their
     * callers.
     */
    override fun stop() {
        runBlocking(Dispatchers.Main.immediate) {
            TorlatroSDKImpl.authState.removeObserver(accountStateObserver)
        }
        disposables.clear()
    }

    /**
     * Each refund gets a fresh random UUID as its reference. paymentReadableName receives the
     * transactionCode passed to refund().
     */
    private fun launchRefund(totalToRefund: Long, paymentReadableName: String, activity: Activity): Completable {
        ensureAuthorized(activity)
        return Completable.fromCallable {
            val refundReference = TransactionReference
                .Builder(UUID.randomUUID().toString())
                .build()
            val refundData = CardReaderResult.Refund2(
                refundReference,
                totalToRefund,
                paymentReadableName
            )
            val intent = ActionUtils.refund(refundData, activity)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * If the SDK then emits a non-LoggedIn state while the observer is registered, publishState
     * empties stateRelay.
     */
    override fun refresh() {
        TorlatroSDKImpl.logout()
    }

    /** The signed-in merchant's profile, or an empty value when the SDK holds no session. */
    fun loadUserAccount(): Single<RxNullable<UserProfile?>> = Single.fromCallable {
        // A null session, whether no registry entry or no value, is wrapped in RxNullable, because
        // an RxJava 2 Single cannot emit null.
        RxNullable(
            TorlatroSDKImpl.registry.find(LoadedSession.key)
                ?.let { it.merchantAuth.session.value }
        )
    }
}
