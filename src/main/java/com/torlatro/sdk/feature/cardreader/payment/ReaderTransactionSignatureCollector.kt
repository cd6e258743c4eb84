/*
 * Watches the state stream of each connected card reader and answers transaction and signature
 * events by sending follow-up events back to that same reader. The outer class keeps one observer
 * per reader tag: onConnected creates and subscribes it, and onError removes and unsubscribes it.
 * Each observer gets events on the events loop and picks a handler by event type. A required
 * signature is posted to the backend, and SignatureRequestCallback turns the reply into either a
 * TransactionStarted event or a TransactionResult failure.
 */
package com.torlatro.sdk.feature.cardreader.payment

import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCallback2
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.cardreader2.EmvReaderRequestBuilder
import app.cardreader2.JsonParsing
import app.network.NetworkConnection
import app.network.NetworkClientFactory
import app.payment.cardreader.ItemsHolder
import app.payment.cardreader.PaymentDetails
import app.payment.cardreader.PaymentDetails2
import app.payment.cardreader.PaymentRequest2
import app.payment.cardreader.PaymentSession
import app.payment.cardreader.ResourceIds
import app.payment.cardreader.TransactionResult
import app.payment.cardreader.ReaderStateExtensions
import com.torlatro.sdk.commons.network.NetworkClient
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.os.LocationInfo
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import device2.Environment
import device2.PaymentSettings
import events.EventObserver
import java.io.IOException
import java.net.HttpURLConnection.HTTP_OK
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.util.UUID
import java.util.concurrent.TimeUnit
import network.ResponseParser

class ReaderTransactionSignatureCollector(
    private val connectionProvider: NetworkClientFactory,
    private val requestFactory: PaymentSettings,
    private val sessionProvider: Environment,
    private val deviceInfo: LocationInfo,
    private val translations: Translations,
    private val eventsLoop: EventsLoop,
) : ReaderCallback2 {
    /**
     * Maps reader tag to its observer, holding at most one per tag; it is only read or changed
     * inside synchronized(this).
     */
    private val observers = mutableMapOf<String, ReaderStateObserver>()

    override fun onError(tag: String) {
        // An unknown tag removes nothing, so the safe call skips unsubscribe; unsubscribing
        // happens after the lock is released.
        synchronized(this) {
            observers.remove(tag)
        }?.unsubscribe()
    }

    override fun onConnected(tag: String, model: ReaderModel, reader: ReaderStateSource) {
        synchronized(this) {
            // Reconnecting a tag that is still registered is treated as a programming error, so
            // onError must run for a tag before it connects again.
            if (tag in observers) {
                throw AssertionError("Reader with tag '$tag' already registered")
            }
            // The observer is stored in the map under the lock, but subscribe runs only after the
            // lock is released, so event delivery never starts while the lock is held.
            ReaderStateObserver(tag, reader, connectionProvider, requestFactory, sessionProvider, deviceInfo, translations, eventsLoop).also {
                observers[tag] = it
            }
        }.subscribe()
    }

    class ReaderStateObserver(
        private val tag: String,
        private val reader: ReaderStateSource,
        private val connectionProvider: NetworkClientFactory,
        private val requestFactory: PaymentSettings,
        private val sessionProvider: Environment,
        private val deviceInfo: LocationInfo,
        private val translations: Translations,
        private val eventsLoop: EventsLoop,
        private val responseParser: ResponseParser = ResponseParser.Companion.create()
    ) {
        /**
         * Each observer logs under a child of the shared collector log, keyed by its reader tag.
         */
        private val log = Log.ReaderSignatureCollector[tag]

        fun subscribe() {
            // Events reach stateListener on eventsLoop rather than on the thread that emits them.
            reader.state.addObserver(stateListener, eventsLoop)
        }

        fun unsubscribe() {
            reader.state.removeObserver(stateListener)
        }

        /**
         * One listener instance per observer, so removeObserver gets the same object that
         * addObserver registered; it is set during construction, before subscribe can be called.
         */
        private val stateListener = object : EventObserver<ReaderEvent> {
            override fun onNext(value: ReaderEvent) {
                // This when has no else branch, so any other event type is ignored.
                when (value) {
                    is TransactionState.Authorized -> handleApprovedTransaction(value)
                    is SignatureState.SignatureRequired -> handleSignature(value)
                    is SignatureState.SignatureCaptured -> handleTimeout(value)
                    is SignatureState.SignatureSkipped -> handleDeclined(value)
                }
            }
        }

        private fun handleApprovedTransaction(state: TransactionState.Authorized) {
            // Continues only if the result is retryable or approved; a result that is neither
            // leaves the reader untouched.
            if (!ReaderStateExtensions.isRetryable(state.result) && !ReaderStateExtensions.isApproved(state.result))
                return
            // Chip payments get no follow-up event from this handler.
            if (state.transactionConfig.paymentMethod == PaymentMethod.Chip)
                return
            // A captured transaction is completed at once; otherwise the reader shows the approved
            // message from the account locale with the Approved prompt.
            if (state.isCaptured)
                reader.handle(PaymentEvent.TransactionCompleted(state.transaction.id))
            else
                reader.handle(OwnerSyncService.ShowMessage(state.transaction.id, translations[Translations.LocaleSource.Account, ResourceIds.approvedMessage], ReaderPrompt.Approved))
        }

        private fun handleDeclined(state: SignatureState.SignatureSkipped) {
            // A SignatureSkipped event fails the transaction with a signature-canceled error.
            reader.handle(TransactionResult(state.transaction.id, PaymentFailure.SignatureCanceledError(translations)))
        }

        private fun handleSignature(state: SignatureState.SignatureRequired) {
            // Skippable signature requests are left to other handling and produce no event here.
            if (state.isSkippable) {
                return
            }
            // When offline, the transaction fails at once with a network error; any other
            // connection state posts the signature.
            when (connectionProvider.connection) {
                is NetworkConnection.Offline -> reader.handle(TransactionResult(state.transaction.id, PaymentFailure.NetworkError(translations)))
                else -> sendSignatureToBackend(state.readerInfo, state.signature, state.transaction, state.transactionConfig, state.paymentDetails)
            }
        }

        private fun handleTimeout(state: SignatureState.SignatureCaptured) {
            // Reader tag and transaction id are joined with no separator, e.g. tag "r1" gives
            // "signature_timeout_r1" followed by the UUID.
            val statusTag = "signature_timeout_$tag${state.transaction.id}"
            // Reports a signature timeout failure after three minutes unless the reader moved on
            eventsLoop.schedule(statusTag, 3, TimeUnit.MINUTES) {
                // The identity check means the failure fires only if the reader's current state is
                // still this exact event object.
                if (reader.state.value === state) reader.handle(TransactionResult(state.transaction.id, PaymentFailure.SignatureTimeoutError(translations)))
            }
        }

        private fun sendSignatureToBackend(cardReaderInfo: CardReaderInfo, signaturePoints: ItemsHolder, session: PaymentSession, request: PaymentRequest2, defaultState: PaymentDetails) {
            // The request carries the session reference and id, the signature points, a reader
            // identifier derived from model and capabilities, and a fixed EMV protocol state.
            val requestBuilder = EmvReaderRequestBuilder
                .factory.create(requestFactory, sessionProvider.os())
                .addReference(session.reference)
                .setLocalUuid(session.id)
                .setSignaturePoints(signaturePoints)
                .setReaderIdentifier(cardReaderInfo.model.identifier(cardReaderInfo.capabilities))
                .setEmvProtocolState("READY_TO_ISSUE_COMMAND")
                .build()
            // Logs the whole built request at debug level.
            log.d("App -> Backend $requestBuilder")
            // getSignatureStoragePath throws AssertionError for non-Mirivo models before any
            // request is posted.
            request.networkConfig.post(getSignatureStoragePath(cardReaderInfo.model), requestBuilder, SignatureRequestCallback(session.id, log, reader, responseParser, translations, defaultState))
        }

        /**
         * transactionId is the session id, and every event sent back to the reader uses it.
         */
        class SignatureRequestCallback(
            private val transactionId: UUID,
            private val log: Log,
            private val reader: ReaderStateSource,
            private val responseParser: ResponseParser,
            private val translations: Translations,
            private val defaultState: PaymentDetails,
        ) : NetworkClient.Callback2 {
            /**
             * Checks run in order: HTTP status, empty body, status inside the body, payload
             * presence; only a reply that passes all four starts the transaction.
             */
            override fun onResponse(response: NetworkClient.NetworkResponse) {
                try {
                    if (!response.isSuccessful) {
                        log.d("App <- Backend http code: ${response.code}")
                        when (response.code) {
                            // 401 maps to an auth-required failure; any other failing code, e.g.
                            // 503, becomes a backend error carrying "503".
                            HTTP_UNAUTHORIZED -> reader.handle(TransactionResult(transactionId, PaymentFailure.AuthRequiredError(translations)))
                            else -> reader.handle(TransactionResult(transactionId, PaymentFailure.BackendError(translations, response.code.toString())))
                        }
                        return
                    }
                    val body = response.body()
                    log.d("App <- Backend $body")
                    // Both a null body and "" fail with an empty-response error.
                    if (body.isNullOrEmpty()) {
                        reader.handle(TransactionResult(transactionId, PaymentFailure.EmptyResponseError(translations)))
                        return
                    }
                    val parsedResponse = responseParser.parse(body)
                    // The status inside the parsed body is checked separately from the HTTP code.
                    // Any non-200 fails the transaction, and a server error (500–599) also drops
                    // the resolved service address.
                    if (parsedResponse.status != HTTP_OK) {
                        reader.handle(TransactionResult(transactionId, PaymentFailure.BackendError(translations, parsedResponse.status.toString())))
                        if (parsedResponse.status in 500..599) {
                            response.invalidate()
                        }
                        return
                    }
                    // A 200 status inside the body without a payload still fails the transaction.
                    if (!parsedResponse.hasPayload()) {
                        reader.handle(TransactionResult(transactionId, PaymentFailure.EmptyPayloadError(translations)))
                        return
                    }
                    // The card payment UUID is parsed before the details type is checked, so
                    // parsing runs even when the result is not used.
                    val cardPaymentUuid = JsonParsing.parseCardPaymentUuid(parsedResponse)
                    // Attaches the card payment UUID from the backend when the details support it
                    val state = run {
                        if (defaultState !is PaymentDetails2) {
                            defaultState
                        } else {
                            // If copyWithReference returns null, the original details are kept.
                            JsonParsing.copyWithReference(defaultState, cardPaymentUuid.cardPaymentUuid) ?: defaultState
                        }
                    }
                    reader.handle(PaymentEvent.TransactionStarted(transactionId, state))
                } catch (ioe: IOException) {
                    log.e("Response processing failed", ioe)
                    reader.handle(TransactionResult(transactionId, PaymentFailure.NetworkError(translations)))
                }
            }

            /**
             * A transport failure is reported to the reader as a network error, the same failure
             * used when the device is offline.
             */
            override fun onFailure(e: IOException) {
                log.e("Request failed", e)
                reader.handle(TransactionResult(transactionId, PaymentFailure.NetworkError(translations)))
            }
        }

    }
}
