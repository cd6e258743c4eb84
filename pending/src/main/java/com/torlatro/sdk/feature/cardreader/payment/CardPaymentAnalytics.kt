/*
 * Turns card-payment state changes, reader gratuity actions and background recovery results into
 * analytics events. Each event is a JSONObject sent through the injected EventReporter. The main
 * path is updateGratuity: the payment flow passes each previous/current PaymentState pair, and
 * each matching transition becomes one or more events built by sendPaymentEvent. dispatch routes
 * the other update kinds to the smaller track helpers, which build their own payloads. Feature
 * flags arrive asynchronously from readerSettings and are stored in configuration. seenEvents
 * keeps one start event per payment cycle and is reset when a payment completes or fails.
 */
package com.torlatro.sdk.feature.cardreader.payment

import app.payment.cardreader.InstallmentOption
import app.payment.cardreader.PaymentDetails
import app.payment.cardreader.PaymentLabels
import app.payment.cardreader.PaymentSessionState
import app.payment.cardreader.ReaderStatus
import cardreader.getAmount4
import cardreader.getPostOnlineAuthError
import cardreader.getReceiptNumber
import com.torlatro.sdk.analytics.AnalyticsEvent2
import com.torlatro.sdk.analytics.EventReporter
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.zalsavel.payments.android.core.HealthMonitorException
import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction.PaymentState
import connection.trackingName
import events.EventObserver
import events.ReaderSettings
import tipping.GratuityStyle as Gratuity
import org.json.JSONObject
import status.OperationState
import app.terminal.ObjectTypeInfo
import tipping.AppConfig
import tipping.TerminalConfig

/**
 * Implements CardPaymentTracker. Construction subscribes to readerSettings on the given loop.
 * After that, the instance is driven entirely by updateGratuity and dispatch calls.
 */
internal class CardPaymentAnalytics(
    private val analytics: EventReporter,
    readerSettings: ReaderSettings,
    loop: EventsLoop,
) : CardPaymentTracker {
    /**
     * Latest value pushed by readerSettings; null until the first push arrives. It is only read to
     * check a feature flag when a payment is aborted.
     */
    private var configuration: ObjectTypeInfo? = null

    /**
     * Must be declared above the init block, because property initializers and init blocks run in
     * source order. If it were declared lower, subscribe would receive a null observer.
     */
    private val eventObserver = object : EventObserver {
        override fun onNext(value: Any) {
            // Each pushed value is cast to ObjectTypeInfo and replaces the previous one. No
            // history is kept.
            configuration = value as ObjectTypeInfo
        }
    }

    init {
        readerSettings.subscribe(eventObserver, loop)
    }

    /**
     * Names of once-per-cycle events already sent. Set.add returns false for a duplicate, which
     * suppresses the repeat. It is emptied by clearSeenEvents on completion or failure.
     */
    private val seenEvents: MutableSet<String> = mutableSetOf()

    /**
     * Shared builder for all state-transition events. Every parameter is optional except section,
     * event and session. Null or false parameters leave their keys out of the payload entirely, so
     * each caller supplies only what applies to its transition. The keys limit, operation and
     * error all write "error". JSONObject.put replaces an existing key, so when several are given,
     * the last one written wins: error over limit over operation.
     */
    private fun sendPaymentEvent(
        section: String,
        event: String,
        session: PaymentSessionState,
        reader: ReaderStatus? = null,
        details: PaymentDetails? = null,
        failure: PaymentFailure? = null,
        entryMode: CardEntryMode? = null,
        operation: OperationState? = null,
        installment: InstallmentOption? = null,
        limit: TippingMessage? = null,
        tippingAmount: Long? = null,
        gratuity: Gratuity? = null,
        tippingPreset: Boolean? = null,
        totalAmount: Long? = null,
        canBypass: Boolean? = null,
        cvm: String? = null,
        error: String? = null,
        readerConnectionType: String? = null,
        includePercentages: Boolean = false,
        postOnlineAuthError: PostOnlineAuthError? = null,
        headful: Boolean = false,
    ) {
        val type = "Payments"
        val context = "Card"
        val json = JSONObject()
        // The same fixed SDK version key is written by every builder in this class.
        json.put("sdkVersionV2", "2.52.1")

        // Session fields are written first; later puts do not reuse these keys.
        putPaymentSession(json, session)

        if (tippingAmount != null) json.put("tippingAmount", tippingAmount)
        // Maps the three gratuity styles onto tippingType labels. The when has no else branch, so
        // adding a new GratuityStyle subtype will stop this from compiling until it is mapped
        // here.
        gratuity?.let { gratuity ->
            json.put("tippingType",
                when (gratuity) {
                    is Gratuity.Offer -> "EXTRA_AMOUNT"
                    is Gratuity.AmountOnly -> "TOTAL_AMOUNT"
                    is Gratuity.Percentages -> "PERCENTAGE"
                }
            )
            // Only the SelectingGratuityState event sets includePercentages, so only that event
            // carries per-preset percentages. zip stops at the shorter list, so surplus names or
            // percentages are dropped.
            if (includePercentages && gratuity is Gratuity.Percentages) {
                // Each preset name is paired with its percentage; a matching preset amount marks the selected option
                PaymentLabels.presetNames
                    .zip(gratuity.percentages.asIterable())
                    .forEach { (name, value) ->
                        json.put(name, value.toInt())
                        // With tippingPreset null, no selection is recorded here. With false, this
                        // lambda returns early and only the percentage keys are written.
                        tippingPreset?.let { preset ->
                            if (!preset)
                                // A labelled return from the lambda passed to forEach. It skips
                                // only the current pair; the loop goes on with the next preset.
                                return@forEach

                            // The tip amount is compared with the percentage value truncated by
                            // toInt. For example, presets 10, 15 and 20 with tippingAmount 15
                            // select the second name. No match at all leaves selectedTippingOption
                            // unset.
                            if (tippingAmount == value.toInt().toLong()) {
                                json.put("selectedTippingOption", name)
                                // After a match, this return only ends the current iteration. A
                                // later preset with an equal value would overwrite the selected
                                // name.
                                return@forEach
                            }
                        }
                    }

                // A non-preset tip is labelled by amount: exactly 0 gives "no_tip". Any other
                // value, including a null tippingAmount, gives "custom_tip".
                if (tippingPreset?.not() == true) {
                    val selectedOption = if (tippingAmount == 0L) "no_tip" else "custom_tip"
                    json.put("selectedTippingOption", selectedOption)
                }
            }
        }
        // Written even when gratuity is null, so tippingPreset can appear without tippingType.
        tippingPreset?.let { json.put("tippingPreset", it) }
        totalAmount?.let { putTotalAmount(json, totalAmount = it) }

        reader?.let { putReaderInfo(json, reader = reader) }
        // The receipt number from the payment details is stored under the paymentUuid key.
        details?.let { json.put("paymentUuid", details.getReceiptNumber()) }
        entryMode?.let { json.put("entryMode", PaymentLabels.entryModeName(entryMode = it)) }
        failure?.let { failure -> json.put("reason", PaymentLabels.failureCodeName(failure = failure)) }
        operation?.let { operation -> json.put("error", PaymentLabels.descriptorErrorName(operation = operation)) }
        // Installment selection adds the card type label and the chosen count.
        installment?.let {
            json.put("type", PaymentLabels.cardTypeName(it.cardType))
            json.put("installments", it.count)
        }
        limit?.let { message -> json.put("error", PaymentLabels.limitName(message)) }
        canBypass?.let { json.put("canBypass", it) }
        cvm?.let { json.put("cvm", it) }
        error?.let { message -> json.put("error", message) }
        readerConnectionType?.let { json.put("readerConnectionType", it) }
        postOnlineAuthError?.let { json.put("postOnlineAuthError", it.name) }

        // Events shown on the payment screen pass headful = true. Background-only events omit
        // uiMode completely rather than sending another value.
        if (headful) json.put("uiMode", "Headful")

        val analyticsEvent = AnalyticsEvent2(type, context, section, event, json)
        analytics.send(analyticsEvent)
    }

    /**
     * Reports the result of aborting a transaction via sendEvent, in the Background location. Only
     * the session id and the boolean outcome are sent.
     */
    private fun trackTransactionAbort(
        sessionId: String,
        abortStatus: Boolean,
    ) {
        sendEvent(
            event = "TransactionAbortResult",
            sessionId = sessionId,
            abortStatus = abortStatus
        )
    }

    /**
     * Builds its event directly instead of through sendPaymentEvent. It is placed under the Reader
     * section with only the SDK version and session fields, and no reader info.
     */
    private fun trackDetachedFromReader(state: PaymentSessionState) {
        val json = JSONObject()

        json.put("sdkVersionV2", "2.52.1")
        putPaymentSession(json, state = state)

        val event = AnalyticsEvent2(
            "Payments",
            "Card",
            "Reader",
            "FcCompletedDetachedFromReader",
            json
        )
        analytics.send(event)
    }

    /**
     * Reports a recovery attempt: the boolean outcome plus the transaction status string, both
     * passed through unchanged.
     */
    private fun trackTransactionRecovery(
        sessionId: String,
        recoveryStatus: Boolean,
        transactionStatus: String,
    ) {
        sendEvent(
            event = "TransactionRecoveryResult",
            sessionId = sessionId,
            recoveryStatus = recoveryStatus,
            transactionStatus = transactionStatus
        )
    }

    /**
     * readerType comes from the model's identifier for the reader's capabilities. The serialNumber
     * key carries reader.hardwareVersion.
     */
    private fun putReaderInfo(json: JSONObject, reader: ReaderStatus) {
        json.put("readerType", reader.model.identifier(reader.capabilities))
        json.put("readerVersion", reader.connectionInfo.version)
        json.put("serialNumber", reader.hardwareVersion)
    }

    /**
     * Common session block for every payment-scoped event. putOpt leaves out the reference key
     * when its value is null, instead of failing.
     */
    private fun putPaymentSession(json: JSONObject, state: PaymentSessionState) {
        json.put("paymentSessionId", state.id)
        json.putOpt("reference", state.reference.value)
        // The amount is read with the getAmount4 extension rather than a session property.
        json.put("amount", state.getAmount4())
        json.put("processingMode", state.processingMode.trackName)
    }

    private fun putTotalAmount(json: JSONObject, totalAmount: Long) {
        json.put("totalAmount", totalAmount)
    }

    /**
     * Minimal builder for events that have only a session id, not a full PaymentSessionState. The
     * defaults place them under Payments/Card/Background. Unlike sendPaymentEvent, there is no
     * uiMode, reader or amount data.
     */
    private fun sendEvent(
        category: String = "Payments",
        type: String = "Card",
        location: String = "Background",
        event: String,
        sessionId: String,
        abortStatus: Boolean? = null,
        recoveryStatus: Boolean? = null,
        transactionStatus: String? = null,
    ) {
        val json = JSONObject()

        json.put("sdkVersionV2", "2.52.1")
        json.put("sessionId", sessionId)
        abortStatus?.let { json.put("abortStatus", it) }
        recoveryStatus?.let { json.put("recoveryStatus", it) }
        transactionStatus?.let { json.put("transactionStatus", it) }

        val analyticsEvent = AnalyticsEvent2(category, type, location, event, json)
        analytics.send(analyticsEvent)
    }

    /**
     * Called after the final event of a completed or failed payment, so the next payment's start
     * is reported again.
     */
    private fun clearSeenEvents() {
        seenEvents.clear()
    }

    /**
     * Compares the previous and current state and sends an event for every block whose condition
     * matches. The blocks are independent ifs evaluated top to bottom, so one transition can emit
     * several events in that order. For example, PresentCardState → PinEntranceState sends
     * PresentedCard, then ViewedPinEntry. The "previous !is X && current is X" pattern fires only
     * on entering a state, so repeated updates within the same state stay silent.
     */
    override fun updateGratuity(previous: PaymentState, current: PaymentState) {
        if (previous !is PaymentState.LoadingPaymentInfoState && current is PaymentState.LoadingPaymentInfoState) {
            // This is the only deduplicated event. Re-entering LoadingPaymentInfoState within the
            // same payment cycle does not resend it until seenEvents is cleared.
            if (seenEvents.add("ViewedPaymentStarting")) {
                sendPaymentEvent(
                    section = "Card",
                    event = "ViewedPaymentStarting",
                    session = current.session,
                    headful = true
                )
            }
        }
        if (previous !is PaymentState.WaitingReaderConnectedState && current is PaymentState.WaitingReaderConnectedState) {
            sendPaymentEvent(
                section = "Background",
                event = "ViewedConnectingToReader",
                session = current.session,
                reader = current.reader,
                readerConnectionType = current.connectionType.trackingName()
            )
        }
        if (previous !is PaymentState.WaitingReaderTurnedOnState && current is PaymentState.WaitingReaderTurnedOnState) {
            sendPaymentEvent(
                section = "Background",
                event = "ViewedPowerOnReader",
                session = current.session,
                reader = current.reader
            )
        }
        if (previous !is PaymentState.NoReaderAvailableState && current is PaymentState.NoReaderAvailableState) {
            sendPaymentEvent(
                section = "Card",
                event = "ViewedConnectReader",
                session = current.session
            )
        }
        if (previous !is PaymentState.ReaderUpdatingState && current is PaymentState.ReaderUpdatingState) {
            sendPaymentEvent(
                section = "Reader",
                event = "ViewedReaderUpdating",
                session = current.session,
                reader = current.reader
            )
        }
        if (previous !is PaymentState.ReaderRebootingState && current is PaymentState.ReaderRebootingState) {
            sendPaymentEvent(
                section = "Reader",
                event = "ViewedReaderRebooting",
                session = current.session,
                reader = current.reader
            )
        }
        if (previous !is PaymentState.UpdateFailedState && current is PaymentState.UpdateFailedState) {
            sendPaymentEvent(
                section = "Reader",
                event = "ViewedReaderUpdateFailed",
                session = current.session,
                reader = current.reader,
                operation = current.operation
            )
        }
        if (previous !is PaymentState.ReservingReaderState && current is PaymentState.ReservingReaderState) {
            sendPaymentEvent(
                section = "Card",
                event = "ViewedInitializingTransaction",
                session = current.session,
                reader = current.reader,
                readerConnectionType = current.connectionType.trackingName(),
                headful = true
            )
        }
        if (previous !is PaymentState.WakingUpReaderState && current is PaymentState.WakingUpReaderState) {
            sendPaymentEvent(
                section = "Background",
                event = "StartedWakingUpReader",
                session = current.session,
                reader = current.reader,
                headful = true
            )
        }
        if (previous !is PaymentState.SelectInstallmentState && current is PaymentState.SelectInstallmentState) {
            sendPaymentEvent(
                section = "Background",
                event = "ViewedInstallments",
                session = current.session,
                reader = current.reader
            )
        }
        // Fires only on the direct move from showing installments to selecting one. The chosen
        // installment supplies the card type and count.
        if (previous is PaymentState.SelectInstallmentState && current is PaymentState.SelectingInstallmentState) {
            sendPaymentEvent(
                section = "Background",
                event = "ClickedInstallments",
                session = current.session,
                reader = current.reader,
                installment = current.installment
            )
        }
        // Entered from anywhere except the error state or itself. Returning from
        // WrongGratuityValueState after a rejected amount is therefore not reported as a new
        // request.
        if (current is PaymentState.WaitingForGratuityState && previous !is PaymentState.WrongGratuityValueState && previous !is PaymentState.WaitingForGratuityState) {
            sendPaymentEvent(
                section = "Reader",
                event = "ViewedRequestGratuity",
                session = current.session,
                reader = current.reader,
                gratuity = current.gratuity,
                headful = true
            )
        }
        if (previous is PaymentState.WaitingForGratuityState && current is PaymentState.WrongGratuityValueState) {
            // The total amount carried by the limit message is reported alongside the limit label.
            val totalAmount = current.message.totalAmount
            sendPaymentEvent(
                section = "Reader",
                event = "ViewedRequestGratuityError",
                session = current.session,
                reader = current.reader,
                limit = current.message,
                gratuity = current.gratuity,
                totalAmount = totalAmount
            )
        }
        if (previous !is PaymentState.PresentCardState && current is PaymentState.PresentCardState) {
            // The gratuity config is the first entry whose readerModel equals the current reader's
            // model. The lambda uses a safe call because list entries may be null.
            val gratuityConfig =
                current.session.configuration.gratuities.find { it?.readerModel == current.reader.model }
            // A missing config counts as disabled. In that case both tipping fields below become
            // null, and the event carries no tipping keys.
            val isGratuityEnabled = gratuityConfig?.isEnabled ?: false
            // With tipping enabled, a GratuityInfo.Value supplies its amount. Any other gratuity
            // info is reported as 0, so a tip-enabled reader never sends a null amount.
            val tippingAmount = if (!isGratuityEnabled) null else
                when (val data = current.session.gratuityInfo) {
                    is GratuityInfo.Value -> data.amount
                    else -> 0L
                }
            val gratuity =
                if (!isGratuityEnabled) null
                else gratuityConfig?.apiStyle
            sendPaymentEvent(
                section = "Card",
                event = "ViewedPresentCard",
                session = current.session,
                reader = current.reader,
                tippingAmount = tippingAmount,
                gratuity = gratuity,
                headful = true
            )
        }
        // Three blocks emit PresentedCard: entering CardPresentedState, or leaving
        // PresentCardState straight into authorizing or PIN entry. This covers flows that skip
        // CardPresentedState.
        if (previous !is PaymentState.CardPresentedState && current is PaymentState.CardPresentedState) {
            sendPaymentEvent(
                section = "Reader",
                event = "PresentedCard",
                session = current.session,
                reader = current.reader,
                entryMode = current.entryMode,
                headful = true
            )
        }
        if (previous is PaymentState.PresentCardState && current is PaymentState.AuthorizingState) {
            sendPaymentEvent(
                section = "Reader",
                event = "PresentedCard",
                session = current.session,
                reader = current.reader,
                entryMode = current.entryMode,
                headful = true
            )
        }
        if (previous is PaymentState.PresentCardState && current is PaymentState.PinEntranceState) {
            sendPaymentEvent(
                section = "Reader",
                event = "PresentedCard",
                session = current.session,
                reader = current.reader,
                entryMode = current.entryMode,
                headful = true
            )
        }
        if (previous !is PaymentState.PinEntranceState && current is PaymentState.PinEntranceState) {
            sendPaymentEvent(
                section = "Card",
                event = "ViewedPinEntry",
                session = current.session,
                reader = current.reader,
                entryMode = current.entryMode,
                canBypass = current.canBypass,
                headful = true
            )
        }
        // The PIN length only grows on a digit press. Going from 2 to 3 digits emits
        // ClickedPinDigit; a drop without reaching zero emits nothing.
        if (previous is PaymentState.PinEntranceState && current is PaymentState.PinEntranceState) {
            val currentLength = current.pinLength
            val previousLength = previous.pinLength
            if (currentLength > previousLength)
                sendPaymentEvent(
                    section = "Reader",
                    event = "ClickedPinDigit",
                    session = current.session,
                    reader = current.reader,
                    entryMode = current.entryMode,
                    headful = true
                )
        }
        // A clear is recognised only when the length falls to exactly 0 from a positive value. For
        // example, 4 → 0 emits ClickedPinClear, while 4 → 3 emits nothing.
        if (previous is PaymentState.PinEntranceState && current is PaymentState.PinEntranceState) {
            val currentLength = current.pinLength
            val previousLength = previous.pinLength
            if (currentLength == 0 && previousLength > 0)
                sendPaymentEvent(
                    section = "Reader",
                    event = "ClickedPinClear",
                    session = current.session,
                    reader = current.reader,
                    entryMode = current.entryMode,
                    headful = true
                )
        }
        // Any exit from PIN entry counts as a confirmation, whatever the next state is. The
        // previous state supplies the data because the current one may not be a PIN state.
        if (previous is PaymentState.PinEntranceState && current !is PaymentState.PinEntranceState) {
            sendPaymentEvent(
                section = "Reader",
                event = "ClickedPinConfirm",
                session = previous.session,
                reader = previous.reader,
                entryMode = previous.entryMode,
                headful = true
            )
        }
        if (previous !is PaymentState.AuthorizingState && current is PaymentState.AuthorizingState) {
            // The session's cvm value is sent as its toString form.
            sendPaymentEvent(
                section = "Card",
                event = "ViewedAuthorzing",
                session = current.session,
                reader = current.reader,
                entryMode = current.entryMode,
                cvm = current.session.cvm.toString(),
                headful = true
            )
        }
        if (previous !is PaymentState.RequireSignatureState && current is PaymentState.RequireSignatureState) {
            sendPaymentEvent(
                section = "Card",
                event = "ViewedSignature",
                session = current.session,
                reader = current.reader,
                entryMode = current.entryMode
            )
        }
        // Two events are sent in order for this transition: the user's confirmation, then the
        // upload start.
        if (previous is PaymentState.RequireSignatureState && current is PaymentState.UploadingSignatureState) {
            sendPaymentEvent(
                section = "Card",
                event = "ClickedConfirmSignature",
                session = current.session,
                reader = current.reader,
                entryMode = current.entryMode
            )
            sendPaymentEvent(
                section = "Background",
                event = "StartedUploadingSignature",
                session = current.session,
                reader = current.reader,
                entryMode = current.entryMode
            )
        }
        // The current state here is CancelingState, so the session, reader and entry mode are
        // taken from the signature state being left.
        if (previous is PaymentState.RequireSignatureState && current is PaymentState.CancelingState) {
            sendPaymentEvent(
                section = "Card",
                event = "CancelledSignature",
                session = previous.session,
                reader = previous.reader,
                entryMode = previous.entryMode
            )
        }
        // Authorizing going straight to signature is reported as a PIN bypass, with canBypass
        // forced to true. It follows the ViewedSignature event emitted above for the same
        // transition.
        if (previous is PaymentState.AuthorizingState && current is PaymentState.RequireSignatureState) {
            sendPaymentEvent(
                section = "Card",
                event = "BypassedPin",
                session = current.session,
                reader = current.reader,
                entryMode = current.entryMode,
                canBypass = true
            )
        }
        if (previous !is PaymentState.RemoveCardState && current is PaymentState.RemoveCardState) {
            sendPaymentEvent(
                section = "Card",
                event = "ViewedRemoveCard",
                session = current.session,
                reader = current.reader,
                entryMode = current.entryMode,
                headful = true
            )
        }
        if (previous is PaymentState.RemoveCardState && current is PaymentState.CompletedState) {
            sendPaymentEvent(
                section = "Reader",
                event = "RemovedCard",
                session = current.session,
                reader = current.reader,
                entryMode = current.entryMode,
                headful = true
            )
        }
        // On failure the card removal is still reported, using the data of the RemoveCardState
        // being left.
        if (previous is PaymentState.RemoveCardState && current is PaymentState.FailedState) {
            sendPaymentEvent(
                section = "Reader",
                event = "RemovedCard",
                session = previous.session,
                reader = previous.reader,
                entryMode = previous.entryMode,
                headful = true
            )
        }
        // Terminal success. It includes the receipt number, connection type and any
        // post-online-auth error from the details. It then clears seenEvents so the next payment
        // starts fresh.
        if (previous !is PaymentState.CompletedState && current is PaymentState.CompletedState) {
            sendPaymentEvent(
                section = "Background",
                event = "FinalizedPayment",
                session = current.session,
                reader = current.reader,
                details = current.details,
                entryMode = current.entryMode,
                readerConnectionType = current.connectionType.trackingName(),
                postOnlineAuthError = current.details.getPostOnlineAuthError(),
                headful = true
            )
            clearSeenEvents()
        }
        // Leaving authorization always emits CompletedAuthorizing. The failure and error code are
        // filled only when the new state is FailedState. For example, moving to RemoveCardState
        // sends the event with no reason or error key.
        if (previous is PaymentState.AuthorizingState && current !is PaymentState.AuthorizingState) {
            val failure = (current as? PaymentState.FailedState)?.failure
            val errorCode: String? =
                (current as? PaymentState.FailedState)?.let {
                    // Only terminal and reader errors carry a code that is reported under the
                    // error key. Other failure types give null, so the key is omitted.
                    when (val failureInfo = it.failure) {
                        is PaymentFailure.TerminalError -> {
                            failureInfo.code
                        }

                        is PaymentFailure.ReaderError -> {
                            failureInfo.code
                        }

                        else -> {
                            null
                        }
                    }
                }
            sendPaymentEvent(
                section = "Card",
                event = "CompletedAuthorizing",
                session = previous.session,
                reader = previous.reader,
                failure = failure,
                entryMode = previous.entryMode,
                error = errorCode,
                headful = true
            )
        }
        if (previous !is PaymentState.FailedState && current is PaymentState.FailedState) {
            // Amount-limit failures get an extra event, sent before the general failure event.
            // Only the above-maximum one is marked headful.
            if (current.failure is PaymentFailure.AmountBelowMinimum) {
                sendPaymentEvent(
                    section = "Background",
                    event = "AmountBelowMinimum",
                    session = current.session
                )
            } else if (current.failure is PaymentFailure.AmountAboveMaximum) {
                sendPaymentEvent(
                    section = "Background",
                    event = "AmountAboveMaximum",
                    session = current.session,
                    headful = true
                )
            }

            val failure = current.failure
            // User-initiated cancellations are reported separately from other failures. A
            // ReaderError counts as a user cancellation only when its code is exactly
            // "USER_ABORTED". Every other failure, including Aborted, becomes AbortedPayment.
            val eventName =
                if (failure is PaymentFailure.PaymentCancelled ||
                    failure is PaymentFailure.ReaderCancelled ||
                    failure is PaymentFailure.TransactionCancelled ||
                    (failure is PaymentFailure.ReaderError && failure.code == "USER_ABORTED")
                ) {
                    "CancelledByUser"
                } else {
                    "AbortedPayment"
                }

            if (eventName == "AbortedPayment") {
                // Aborts are additionally reported when the fast contactless debug flag is active
                if (failure is PaymentFailure.Aborted && configuration?.featureFlags?.contains("payments-sdk-fast-contactless-android-6") == true) {
                    Log.get("FCDebugger").e(
                        "AbortedPayment",
                        HealthMonitorException(
                            "AbortedPayment",
                            failure.toString()
                        )
                    )
                }
            }

            // The general failure event is sent for every failure, even after an amount-limit
            // event above. seenEvents is cleared afterwards.
            sendPaymentEvent(
                section = "Background",
                event = eventName,
                session = current.session,
                reader = current.reader,
                failure = failure,
                readerConnectionType = current.connectionType.trackingName(),
                headful = true
            )
            clearSeenEvents()
        }
        // The only caller that sets includePercentages and tippingPreset. This enables the
        // per-preset percentage keys and the selectedTippingOption logic in sendPaymentEvent.
        if (previous !is PaymentState.SelectingGratuityState && current is PaymentState.SelectingGratuityState) {
            sendPaymentEvent(
                section = "Card",
                event = "SelectedInAppTipping",
                session = current.session,
                reader = current.reader,
                tippingAmount = current.tippingAmount,
                gratuity = current.gratuity,
                tippingPreset = current.tippingPreset,
                includePercentages = true
            )
        }
        if (previous !is PaymentState.BluetoothDisabledState && current is PaymentState.BluetoothDisabledState) {
            sendPaymentEvent(
                section = "Background",
                event = "ViewedBluetoothDisabled",
                session = current.session
            )
        }
    }

    /**
     * Routes each non-state update to its tracker. The when is exhaustive over the update
     * subtypes. Field meanings are remapped: a text update's text becomes the abort session id,
     * and a title update's title and subtitle become the recovery session id and transaction
     * status.
     */
    override fun dispatch(update: CardPaymentTracker.GratuityUpdate) {
        when (update) {
            is CardPaymentTracker.GratuityUpdate.ReaderTextUpdate -> trackTransactionAbort(
                sessionId = update.text,
                abortStatus = update.visible
            )

            is CardPaymentTracker.GratuityUpdate.ReaderTitleUpdate -> trackTransactionRecovery(
                sessionId = update.title,
                recoveryStatus = update.visible,
                transactionStatus = update.subtitle
            )

            is CardPaymentTracker.GratuityUpdate.GratuityStateUpdate -> trackDetachedFromReader(state = update.state)

            is CardPaymentTracker.GratuityUpdate.GratuityResultUpdate -> trackGratuityAction(
                config = update.tip,
                state = update.state,
                reader = update.result
            )

            is CardPaymentTracker.GratuityUpdate.GratuityStatusUpdate -> trackGratuityStatus(
                status = update.status,
                config = update.tipInfo,
                state = update.state,
                reader = update.result,
                headful = true
            )
        }
    }

    /**
     * Builds the CompletedGratuitySelection event from the gratuity status name and the
     * reader-side tipping config. The event sits under the ReaderGratuity context and Gratuity
     * class, not Card. All config fields are written unconditionally, with no null filtering as in
     * sendPaymentEvent.
     */
    fun trackGratuityStatus(
        status: GratuityManager.GratuityStatus,
        config: TerminalConfig,
        state: PaymentSessionState,
        reader: ReaderStatus,
        headful: Boolean,
    ) {
        val type = "Payments"
        val context = "ReaderGratuity"
        val className = "Gratuity"
        val event = "CompletedGratuitySelection"
        val json = JSONObject()

        json.put("sdkVersionV2", "2.52.1")
        putPaymentSession(json, state)
        putReaderInfo(json, reader)

        json.put("tippingStatus", status.name)
        json.put("tippingMethod", config.method)
        json.put("tippingScreen", config.screen)
        json.put("tippingStyle", config.style)
        json.put("tippingOptionNumber", config.optionNumber)
        json.put("tippingAmount", config.amount)

        if (headful) json.put("uiMode", "Headful")

        val analyticsEvent = AnalyticsEvent2(type, context, className, event, json)
        analytics.send(analyticsEvent)
    }

    /**
     * Maps each AppConfig action to an event name and adds that action's fields to the payload.
     * Only AddTip and ChangeCustomTipStyle mark the event as headful. SelectCustomTip sends only
     * the session and reader fields.
     */
    fun trackGratuityAction(
        config: AppConfig,
        state: PaymentSessionState,
        reader: ReaderStatus,
    ) {
        val type = "Payments"
        val context = "ReaderGratuity"
        val className = "Gratuity"
        val json = JSONObject()

        json.put("sdkVersionV2", "2.52.1")

        putPaymentSession(json, state)
        putReaderInfo(json, reader)

        // The when is an expression over AppConfig, so it yields the event name while writing the
        // action's fields into json as a side effect.
        val event = when (config) {
            AppConfig.SelectCustomTip -> "SelectedCustomTip"
            is AppConfig.AddTip -> {
                json.put("tippingMethod", config.method)
                json.put("uiMode", "Headful")
                "SelectedAddTip"
            }

            is AppConfig.ChangeCustomTipStyle -> {
                json.put("tippingStyle", config.style)
                json.put("uiMode", "Headful")
                "ChangedCustomTipStyle"
            }

            is AppConfig.AmountError -> {
                json.put("tippingStyle", config.style)
                json.put("tippingError", config.error)
                "TippingAmountError"
            }

            is AppConfig.PayWithError -> {
                json.put("tippingStyle", config.style)
                json.put("tippingError", config.error)
                "PayWithError"
            }

            is AppConfig.GoBack -> {
                json.put("tippingScreen", config.screen)
                json.put("tippingStyle", config.style)
                "ClickedGoBack"
            }

            is AppConfig.ClearCustomTip -> {
                json.put("tippingScreen", config.screen)
                json.put("tippingStyle", config.style)
                "ClearedCustomTip"
            }

            AppConfig.Unknown -> {
                "Unknown"
            }
        }

        // The Unknown action still builds the session and reader payload, but this check drops it,
        // so nothing is sent.
        if (event != "Unknown") {
            val analyticsEvent = AnalyticsEvent2(type, context, className, event, json)
            analytics.send(analyticsEvent)
        }
    }
}
