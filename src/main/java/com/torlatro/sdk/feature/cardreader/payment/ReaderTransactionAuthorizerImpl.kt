package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.ReaderCallback2
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.cardreader2.JsonParsing
import app.cardreader2.PaymentRequestBuilder
import app.network.NetworkClientFactory
import app.network.NetworkConnection
import app.payment.cardreader.PaymentDetails
import app.payment.cardreader.PaymentDetails2
import app.payment.cardreader.PaymentRequest2
import app.payment.cardreader.PaymentUtils
import app.payment.cardreader.PaymentRequest
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import device2.Environment
import device2.PaymentSettings
import events.EventObserver
import events.ReaderSettings
import network.ResponseParser
import offlinepayment.OfflinePaymentManager
import payments.TransactionStore
import profile.UserProfile
import java.io.IOException
import java.net.HttpURLConnection.HTTP_OK
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.util.UUID

/**
 * Takes each reader's online authorisation: when a reader reports a payment [TransactionState.Authorizing],
 * the payment (amount, currency, reference, the payee's tier) goes to the backend path for the reader
 * model and card entry ([ServiceConfig]) through the [paymentProcessor]. The backend's answer is kept
 * in the [transactionStore] and its card commands go to the reader ([PaymentRequest]); a failure
 * goes to the reader as an authorisation failure, one the card holder may retry when the network
 * failed. Without a network the payment fails at once.
 */
@Suppress("LongParameterList")
class ReaderTransactionAuthorizer(
    private val connectionMonitor: NetworkClientFactory,
    private val appInfo: PaymentSettings,
    private val platform: Environment,
    private val os: LocationInfo,
    private val translations: Translations,
    private val eventsLoop: EventsLoop,
    private val session: ReaderSettings<UserProfile?>,
    private val reporter: TransactionReporter,
    private val serviceConfig: ServiceConfig,
    private val transactionStore: TransactionStore,
    private val offlineManager: OfflinePaymentManager,
    private val paymentProcessor: PaymentProcessor2,
) : ReaderCallback2 {

    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun onConnected(tag: String, model: ReaderModel, reader: ReaderStateSource) {
        synchronized(this) {
            if (tag in observers) throw AssertionError("Reader with tag '$tag' already registered")
            ReaderStateObserver(tag, model, reader).also { observers[tag] = it }
        }.subscribe()
    }

    override fun onError(tag: String) {
        synchronized(this) { observers.remove(tag) }?.unsubscribe()
    }

    private inner class ReaderStateObserver(
        tag: String,
        private val model: ReaderModel,
        private val reader: ReaderStateSource,
    ) {
        private val log = Log.ReaderTransactionAuthorizer[tag]

        /** The payment this reader is authorising: a reader that stays authorising it (its card state changes) is not sent again. */
        private var authorizing: UUID? = null

        private val listener = EventObserver<ReaderEvent> { value ->
            val payment = (value as? TransactionState.Authorizing)?.transaction?.id
            if (value is TransactionState.Authorizing && payment != authorizing) authorize(value)
            authorizing = payment
        }

        fun subscribe() = reader.state.addObserver(listener, eventsLoop)

        fun unsubscribe() = reader.state.removeObserver(listener)

        private fun authorize(state: TransactionState.Authorizing) {
            val transaction = state.transaction
            if (connectionMonitor.connection is NetworkConnection.Offline) {
                reader.handle(app.payment.cardreader.PaymentFailure(transaction.id, PaymentFailure.NetworkError(translations), canRetry = true))
                return
            }
            val body = PaymentRequestBuilder.factory.create(appInfo, platform.os(), os.getLocation())
                .withAmount(PaymentUtils.getAmount(transaction))
                .withCurrency(transaction.currency)
                .withReference(transaction.reference)
                .withLocalUuid(transaction.id)
                .withPayeeTier(transaction.cardData)
                .build()
            val path = serviceConfig.authorizationPath(state.transactionConfig.paymentMethod, model)
            log.d("App -> Backend [$path] $body")
            paymentProcessor.send(state.transactionConfig.networkConfig, path, body, AuthorizationCallback(transaction.id, state.transactionConfig, state.result))
        }

        private inner class AuthorizationCallback(
            private val transactionId: UUID,
            private val request: PaymentRequest2,
            private val details: PaymentDetails,
        ) : NetworkClient.Callback2 {

            private val parser = ResponseParser.Companion.create()

            override fun onResponse(response: NetworkClient.NetworkResponse) {
                try {
                    if (!response.isSuccessful) {
                        log.d("App <- Backend http code: ${response.code}")
                        fail(
                            if (response.code == HTTP_UNAUTHORIZED) PaymentFailure.AuthRequiredError(translations)
                            else PaymentFailure.BackendError(translations, response.code.toString())
                        )
                        return
                    }
                    val body = response.body()
                    log.d("App <- Backend $body")
                    if (body.isNullOrEmpty()) {
                        fail(PaymentFailure.EmptyResponseError(translations))
                        return
                    }
                    val parsed = parser.parse(body)
                    if (parsed.status != HTTP_OK) {
                        fail(PaymentFailure.BackendError(translations, parsed.status.toString()))
                        if (parsed.status in 500..599) response.invalidate()
                        return
                    }
                    if (!parsed.hasPayload()) {
                        fail(PaymentFailure.EmptyPayloadError(translations))
                        return
                    }
                    // The backend answers with the commands the reader runs on the card, and the
                    // card payment's id, kept with the payment's details.
                    val commands = JsonParsing.parseEmvCommands(parsed).commands
                    val cardPaymentUuid = JsonParsing.parseCardPaymentUuid(parsed).cardPaymentUuid
                    val answer = (details as? PaymentDetails2)?.let { JsonParsing.copyWithReference(it, cardPaymentUuid) } ?: details
                    transactionStore.put(transactionId, answer)
                    reader.handle(PaymentRequest(transactionId, commands, request, answer))
                } catch (e: IOException) {
                    log.e("Response processing failed", e)
                    fail(PaymentFailure.NetworkError(translations), canRetry = true)
                }
            }

            override fun onFailure(e: IOException) {
                log.e("Request failed", e)
                fail(PaymentFailure.NetworkError(translations), canRetry = true)
            }

            private fun fail(failure: PaymentFailure, canRetry: Boolean = false) {
                reader.handle(app.payment.cardreader.PaymentFailure(transactionId, failure, canRetry))
            }
        }
    }
}
