/*
 * Turns a payment manager's transaction list and each transaction's events into accessibility
 * modes and spoken SSML labels, which it pushes to a TextStore delegate. `attach` subscribes to
 * the manager's state. Every update becomes an Action, and `reduce` folds it into a State held in
 * a MutableState. The `mutate` callback compares the old and new State to move per-transaction
 * event observers and to call `setMode` or `setLabel`. A payment event picks the mode from the
 * payment's high-contrast state, and its Step picks a string resource, which can be filled with a
 * spoken amount.
 */
package com.torlatro.sdk.feature.cardreader.payment.accessibility

import android.content.Context
import android.icu.text.PluralRules
import events.EventObserver
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.CardEntryStatus
import payment.failure.FailureReason
import com.torlatro.sdk.feature.cardreader.payment.GratuityInfo
import com.torlatro.sdk.feature.cardreader.payment.HighContrastState
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager.Action
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager.State
import com.torlatro.sdk.feature.cardreader.payment.accessibility.PaymentsAccessibilityManager.Step
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import fl.AuthTokens
import fl.PaymentAmount
import fl.amount
import fl.highContrastState
import accessibility.TextStore
import app.cardreader.AccessibilityConfiguration
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.pow

internal class PaymentsAccessibilityManagerImpl(
    private val context: Context,
    override val delegate: TextStore,
    private val eventsLoop: EventsLoop
) : PaymentsAccessibilityManager {

    /**
     * Starts as Idle. `mutate` is passed as the second argument, so the old and new states it
     * receives drive every observer and delegate side effect; reducers stay free of side effects.
     */
    private val state = MutableState<State>(State.Idle, ::mutate)

    /**
     * The value is cast to TransactionsManager.State, so this observer only fits that manager's
     * state stream. An Empty state becomes an update with two empty lists, so the reducers treat
     * it like any list that has emptied.
     */
    private val transactionsObserver = object : EventObserver<Any> {
        override fun onNext(value: Any) {
            when (val transactionsState = value as TransactionsManager.State) {
                is TransactionsManager.State.Empty -> dispatchAction(
                    Action.TransactionsUpdated(
                        transactions = emptyList(),
                        pendingTransactions = emptyList()
                    )
                )
                is TransactionsManager.State.HasTransaction -> dispatchAction(
                    Action.TransactionsUpdated(
                        transactions = transactionsState.transactions,
                        pendingTransactions = transactionsState.pendingTransactions,
                    )
                )
            }
        }
    }

    /**
     * Only `mutate` adds this single shared observer to each transaction's event stream, and only
     * `mutate` removes it. All payment events therefore arrive here as PaymentUpdated actions,
     * whichever transaction sent them.
     */
    private val paymentObserver = object : EventObserver<Any> {
        override fun onNext(value: Any) {
            dispatchAction(Action.PaymentUpdated(value as Transaction.Event))
        }
    }

    /**
     * Only the manager-level observer is registered here; per-transaction observers follow later
     * through `mutate` once a reduced state holds those transactions. Both run on `eventsLoop`.
     */
    override fun attach(manager: TransactionsManager) {
        manager.state.addObserver(transactionsObserver, eventsLoop)
    }

    /**
     * The reduction runs inside `state.update`, so the new value is computed from the current one,
     * and `mutate` then sees exactly this old and new pair.
     */
    private fun dispatchAction(action: Action) {
        state.update { oldValue ->
            val newValue = reduce(oldValue, action)
            Log.get("PaymentsAccessibilityManager").debug("State: $oldValue -> $newValue: Action: $action")
            return@update newValue
        }
    }

    /**
     * Splits a minor-unit amount into spoken major and minor parts. With 2 fraction digits,
     * fractionCount is 100, so 1250 gives integral 12 and fractional 50. Returns null when the
     * currency is unknown or has no plural mapping, or a plural category has no resource.
     */
    private fun formatAmountSpeech(amount: PaymentAmount): CharSequence? {
        // 10 raised to the default fraction digits gives the number of minor units per major unit,
        // for example 100 for two digits and 1 for zero digits, where the fractional part is then
        // always 0.
        val fractionCount = 10.0.pow(
            (amount.currency ?: return null).defaultFractionDigits
        ).toInt()

        // Integer division and remainder split the whole amount. 1999 with 100 gives 19 major
        // units and 99 minor units.
        val integral = amount.amount() / fractionCount
        val fractional = amount.amount() % fractionCount

        val amountBuilder = StringBuilder()
        val pluralRules = PluralRules.forLocale(
            Locale.getDefault()
        )
        // The pair's first map gives plural-category resources for the major part, and its second
        // map gives them for the minor part. Both are keyed by the category that PluralRules
        // selects for the default locale.
        val pluralResIdMapper = currencyFormsMap[amount.currency] ?: return null
        // A zero part is left out entirely, so 50 minor units alone produce only the minor phrase,
        // preceded by a space.
        if (integral > 0) {
            val pluralFormat = pluralResIdMapper.first[pluralRules.select(integral.toDouble())]
                ?: return null
            // Only major parts pass through `formatNumber` and so gain locale grouping, such as
            // 1,234; minor parts are inserted as raw digits.
            val formattedNumber = delegate.formatNumber(integral)
            val integralWithTag =
                """<say-as interpret-as="cardinal">$formattedNumber</say-as>"""
            // The resource is a format string whose single argument is the tagged number, so the
            // plural wording comes from the resource and the number from the tag.
            amountBuilder.append(context.getString(pluralFormat, integralWithTag))
        }
        // Fractional part (if applicable)
        if (fractional > 0) {
            // The category is chosen from the minor value itself. 1 and 50 may select different
            // categories, for example "one" and "other" in English.
            val pluralFormat = pluralResIdMapper.second[pluralRules.select(fractional.toDouble())]
                ?: return null
            val fractionalWithTag =
                """<say-as interpret-as="cardinal">$fractional</say-as>"""
            amountBuilder.append(" ").append(
                context.getString(
                    pluralFormat,
                    fractionalWithTag
                )
            )
        }

        // These builders stay empty unless a positive tip exists. In that case the full amount is
        // also spoken as the base and the tip separately.
        val withoutGratuity = StringBuilder()
        val tipAmount = StringBuilder()
        val gratuity = amount.gratuity
        // A GratuityInfo that is not a Value, or a Value with zero amount, takes the plain
        // `amountSpeech` path at the end.
        if (gratuity is GratuityInfo.Value && gratuity.amount > 0) {
            // The base is the total minus the tip. 1250 with a tip of 200 gives 1050, spoken as 10
            // and 50, and the tip is split into 2 and 0, so the tip has no minor phrase.
            val withoutGratuityAmount = amount.amount() - gratuity.amount
            val gratuityIntegral = gratuity.amount / fractionCount
            val gratuityFractional = gratuity.amount % fractionCount

            // Without gratuity, integral part
            val withoutGratuityIntegral = withoutGratuityAmount / fractionCount
            // The base and tip parts follow the same rules as the total, including returning null
            // when a plural category has no resource.
            if (withoutGratuityIntegral > 0) {
                val pluralFormat =
                    pluralResIdMapper.first[pluralRules.select(withoutGratuityIntegral.toDouble())]
                        ?: return null
                val formattedNumber = delegate.formatNumber(
                    withoutGratuityIntegral
                )
                val integralWithTag =
                    """<say-as interpret-as="cardinal">$formattedNumber</say-as>"""
                withoutGratuity.append(context.getString(pluralFormat, integralWithTag))
            }

            // Fractional part (if applicable)

            val withoutGratuityFractional = withoutGratuityAmount % fractionCount
            // A base that is an exact number of major units, such as 1000 with 100, skips its
            // minor phrase.
            if (withoutGratuityFractional > 0) {
                val pluralFormat =
                    pluralResIdMapper.second[pluralRules.select(withoutGratuityFractional.toDouble())]
                        ?: return null
                val fractionalWithTag =
                    """<say-as interpret-as="cardinal">$withoutGratuityFractional</say-as>"""
                withoutGratuity.append(" ").append(
                    context.getString(
                        pluralFormat,
                        fractionalWithTag
                    )
                )
            }

            // Integral part
            if (gratuityIntegral > 0) {
                // Any missing category here discards the whole result, not just the tip phrase.
                val pluralFormat =
                    pluralResIdMapper.first[pluralRules.select(gratuityIntegral.toDouble())]
                        ?: return null
                val formattedNumber = delegate.formatNumber(gratuityIntegral)
                val integralWithTag =
                    """<say-as interpret-as="cardinal">$formattedNumber</say-as>"""
                tipAmount.append(context.getString(pluralFormat, integralWithTag))
            }

            // Fractional part (if applicable)
            if (gratuityFractional > 0) {
                val pluralFormat =
                    pluralResIdMapper.second[pluralRules.select(gratuityFractional.toDouble())]
                        ?: return null
                val fractionalWithTag =
                    """<say-as interpret-as="cardinal">$gratuityFractional</say-as>"""
                tipAmount.append(" ").append(context.getString(pluralFormat, fractionalWithTag))
            }
            // Three arguments are passed in order: the total, the base without tip, and the tip.
            return context.getString(
                AuthTokens.amountWithTipSpeech,
                amountBuilder.toString(),
                withoutGratuity.toString(),
                tipAmount.toString()
            )
        }
        // This path is used for amounts without a positive tip and wraps only the total phrase.
        return context.getString(
            AuthTokens.amountSpeech,
            amountBuilder.toString()
        )
    }

    /**
     * Returns the resource id widened to Long, paired with the SSML text. It returns null when the
     * step is null or has no entry in the chosen map, and `createSpeechState` then falls back to
     * Selecting.
     */
    private fun buildSpeech(
        event: Transaction.Event,
        step: Step?,
        cardModeSpeechResIdMapper: Map<Step, Int>
    ): Pair<Long, CharSequence>? {
        // `it` is the resource id from the map, and it is still the one used inside the nested
        // lambdas below.
        return cardModeSpeechResIdMapper[step]?.let {
            // The step's own text is used as is, unless tipping replaces it below.
            var string = context.getString(it)
            val builder = StringBuilder().apply {
                append("<speak>")
            }
            // Only a WaitingForCard step that comes from a Waiting event gets the payment amount
            // spoken in front of the step text. If the amount cannot be formatted, only the step
            // text is spoken.
            if (step == Step.WaitingForCard && event is Transaction.Event.Waiting) {
                formatAmountSpeech(
                    event.payment
                )
                    ?.let { speech ->
                        builder.append(speech).append(" ")
                    }
            }
            // For tipping, the step resource is reloaded with the formatted amount as its
            // argument. If formatting returns null, the text loaded earlier without arguments
            // remains.
            if (step == Step.SelectPercentageTipping && event is Transaction.Event.Tipping) {
                formatAmountSpeech(event.amount)?.let { speech ->
                    string = context.getString(it, speech)
                }
            }
            // The SSML fragments from `formatAmountSpeech` sit inside this single speak element.
            builder.append("""$string</speak>""")
            Log.get("PaymentsAccessibilityManager").debug("Playing: $builder")
            // The builder itself is returned as the CharSequence, which is why `mutate` compares
            // labels by their string form.
            it.toLong() to builder
        }
    }

    /**
     * The previous state's transactions are kept, because payment events carry no transaction
     * list.
     */
    private fun resolveSpeechState(
        transactions: List<Transaction>,
        action: Action.PaymentUpdated
    ): State {
        // ModeSelected maps to HighContrast and ModeChanged maps to Speech. An Initial event gives
        // null and, like Idle, leads to Empty with the existing transactions.
        return when (val cardState = toCardState(action.event)) {
            is HighContrastState.Idle, null -> State.Empty(transactions)
            is HighContrastState.ModeSelected -> createSpeechState(
                toStep(action.event),
                transactions,
                AccessibilityModeType.HighContrast,
                cardState.mode,
                action.event
            )
            is HighContrastState.ModeChanged -> createSpeechState(
                toStep(action.event),
                transactions,
                AccessibilityModeType.Speech,
                cardState.mode,
                action.event
            )
        }
    }

    /**
     * Idle ignores payment events; only a list update moves it out, to Loaded or to Empty.
     */
    private fun reduceIdle(
        state: State.Idle,
        action: Action
    ) = when (action) {
        is Action.TransactionsUpdated -> if (action.transactions.isEmpty()) {
            State.Empty(action.transactions)
        } else {
            State.Loaded(action.transactions)
        }
        is Action.PaymentUpdated -> state
    }

    /**
     * A list update keeps the spoken label, mode and configuration unchanged while transactions
     * remain. When the list is empty it drops to Empty.
     */
    private fun reduceTipping(
        state: State.Tipping,
        action: Action
    ) = when (action) {
        is Action.TransactionsUpdated -> if (action.transactions.isNotEmpty()) {
            // The same textId and text are carried over, so `mutate` sees an equal label and does
            // not call `setLabel` again.
            State.Tipping(
                action.transactions,
                state.type,
                state.configuration,
                state.textId,
                state.text
            )
        } else {
            State.Empty(action.transactions)
        }
        is Action.PaymentUpdated -> resolveSpeechState(
            state.transactions,
            action
        )
    }

    /**
     * Like Tipping, Selecting keeps its mode while transactions remain; a payment event
     * re-resolves the speech.
     */
    private fun reduceSelecting(
        state: State.Selecting,
        action: Action
    ) = when (action) {
        is Action.TransactionsUpdated -> if (action.transactions.isNotEmpty()) {
            State.Selecting(
                action.transactions,
                state.type,
                state.configuration
            )
        } else {
            State.Empty(action.transactions)
        }
        is Action.PaymentUpdated -> resolveSpeechState(state.transactions, action)
    }

    /**
     * Empty becomes Loaded only when its own list was empty and the new one is not. An Empty state
     * already holding transactions, as one built from a payment event can, stays Empty with the
     * new list.
     */
    private fun reduceEmpty(
        state: State.Empty,
        action: Action
    ) = when (action) {
        is Action.TransactionsUpdated -> if (state.transactions.isEmpty() && action.transactions.isNotEmpty()) {
            State.Loaded(action.transactions)
        } else {
            State.Empty(action.transactions)
        }
        is Action.PaymentUpdated -> resolveSpeechState(state.transactions, action)
    }

    /**
     * Loaded follows the list size and hands payment events to speech resolution, just as the
     * other non-Idle states do.
     */
    private fun reduceLoaded(
        state: State.Loaded,
        action: Action
    ) = when (action) {
        is Action.TransactionsUpdated -> if (action.transactions.isEmpty()) {
            State.Empty(action.transactions)
        } else {
            State.Loaded(action.transactions)
        }
        is Action.PaymentUpdated -> resolveSpeechState(state.transactions, action)
    }

    /**
     * Dispatches on the current state's kind. Each branch covers both Action types, so every state
     * and action pair has a defined result.
     */
    internal fun reduce(state: State, action: Action): State {
        return when (state) {
            is State.Idle -> reduceIdle(state, action)
            is State.Loaded -> reduceLoaded(state, action)
            is State.Empty -> reduceEmpty(state, action)
            is State.Selecting -> reduceSelecting(state, action)
            is State.Tipping -> reduceTipping(state, action)
        }
    }

    /**
     * A spoken label yields Tipping for any step, not only tipping. When no label can be built,
     * the result is Selecting, which sets the mode without a label.
     */
    private fun createSpeechState(
        step: Step?,
        transactions: List<Transaction>,
        type: AccessibilityModeType,
        cardMode: AccessibilityConfiguration,
        event: Transaction.Event
    ): State {
        // HighContrast uses `stepResIds` and Speech uses `stepStringIds`, so one Step can map to
        // different strings per mode.
        val cardModeSpeechResIdMapper = when (type) {
            AccessibilityModeType.HighContrast -> stepResIds
            AccessibilityModeType.Speech -> stepStringIds
        }
        // The pair's first value becomes `textId` and its second becomes `text`.
        return buildSpeech(
            event,
            step,
            cardModeSpeechResIdMapper
        )
            ?.let {
                State.Tipping(
                    transactions,
                    type,
                    cardMode,
                    it.first,
                    it.second
                )
            }
            ?: State.Selecting(
                transactions,
                type,
                cardMode
            )
    }

    /**
     * Every state kind except Idle carries a list, and Idle counts as an empty list. A transaction
     * is therefore unobserved once it leaves all lists and observed once it enters one.
     */
    internal fun mutate(oldValue: State, newValue: State) {
        val oldTransactions = when (oldValue) {
            is State.Idle -> emptyList()
            is State.Loaded -> oldValue.transactions
            is State.Empty -> oldValue.transactions
            is State.Selecting -> oldValue.transactions
            is State.Tipping -> oldValue.transactions
        }
        val newTransactions = when (newValue) {
            is State.Idle -> emptyList()
            is State.Loaded -> newValue.transactions
            is State.Empty -> newValue.transactions
            is State.Selecting -> newValue.transactions
            is State.Tipping -> newValue.transactions
        }
        // Removal runs before addition, and membership uses equality. A transaction present in
        // both lists keeps its single observer and is never registered twice.
        oldTransactions.filter { it !in newTransactions }.forEach {
            it.events.removeObserver(paymentObserver)
        }
        newTransactions.filter { it !in oldTransactions }.forEach {
            it.events.addObserver(paymentObserver, eventsLoop)
        }

        // The mode is cleared only on entering Empty from Loaded, Selecting or Tipping. Idle to
        // Empty and Empty to Empty leave the delegate untouched.
        if (newValue is State.Empty && oldValue !is State.Empty && oldValue !is State.Idle) {
            delegate.setMode(null, null)
        } else {
            // Selecting sets the mode only when it comes from a list state. Tipping to Selecting
            // and Selecting to Selecting keep the mode already set.
            if (newValue is State.Selecting) {
                if (oldValue is State.Empty || oldValue is State.Loaded) {
                    delegate.setMode(newValue.type, newValue.configuration)
                }
            } else if (newValue is State.Tipping) {
                // The mode is set when Tipping comes from Idle, Empty or Loaded. Moving between
                // Selecting and Tipping reuses the mode already applied.
                if (oldValue !is State.Tipping && oldValue !is State.Selecting) {
                    delegate.setMode(newValue.type, newValue.configuration)
                }
                // The text is compared as a string because it is a StringBuilder, whose equals
                // checks identity. This prevents the same sentence from being set again after each
                // event.
                if (oldValue !is State.Tipping || oldValue.text.toString() != newValue.text.toString()) {
                    delegate.setLabel(
                        newValue.textId,
                        newValue.text
                    )
                }
            }
        }
    }

    /**
     * Every event except Initial carries a payment, and its high-contrast state is read from that
     * payment. Tipping reads it from its amount instead, so the mode can also change mid-tipping.
     */
    internal fun toCardState(event: Transaction.Event): HighContrastState? = when (event) {
        Transaction.Event.Initial -> null
        is Transaction.Event.Created -> event.payment.highContrastState()
        is Transaction.Event.Preparing -> event.payment.highContrastState()
        is Transaction.Event.Starting -> event.payment.highContrastState()
        is Transaction.Event.Activating -> event.payment.highContrastState()
        is Transaction.Event.Approved -> event.payment.highContrastState()
        is Transaction.Event.Confirming -> event.payment.highContrastState()
        is Transaction.Event.Confirmed -> event.payment.highContrastState()
        is Transaction.Event.Authorizing -> event.payment.highContrastState()
        is Transaction.Event.Connecting -> event.payment.highContrastState()
        is Transaction.Event.Connected -> event.payment.highContrastState()
        is Transaction.Event.CardRead -> event.payment.highContrastState()
        is Transaction.Event.CardReading -> event.payment.highContrastState()
        is Transaction.Event.Completing -> event.payment.highContrastState()
        is Transaction.Event.Failed -> event.payment.highContrastState()
        is Transaction.Event.Finalizing -> event.payment.highContrastState()
        is Transaction.Event.Initializing -> event.payment.highContrastState()
        is Transaction.Event.SelectingApp -> event.payment.highContrastState()
        is Transaction.Event.Processing -> event.payment.highContrastState()
        is Transaction.Event.Pending -> event.payment.highContrastState()
        is Transaction.Event.PinEntry -> event.payment.highContrastState()
        is Transaction.Event.Waiting -> event.payment.highContrastState()
        is Transaction.Event.Resuming -> event.payment.highContrastState()
        is Transaction.Event.Retrying -> event.payment.highContrastState()
        is Transaction.Event.RemovingCard -> event.payment.highContrastState()
        is Transaction.Event.Signature -> event.payment.highContrastState()
        is Transaction.Event.SignatureAccepted -> event.payment.highContrastState()
        is Transaction.Event.SignatureDeclined -> event.payment.highContrastState()
        is Transaction.Event.Submitting -> event.payment.highContrastState()
        is Transaction.Event.Suspended -> event.payment.highContrastState()
        is Transaction.Event.TimedOut -> event.payment.highContrastState()
        is Transaction.Event.TipEntry -> event.payment.highContrastState()
        is Transaction.Event.TipAccepted -> event.payment.highContrastState()
        is Transaction.Event.TipSkipped -> event.payment.highContrastState()
        is Transaction.Event.Tipping -> event.amount.highContrastState()
        is Transaction.Event.Updating -> event.payment.highContrastState()
        is Transaction.Event.Updated -> event.payment.highContrastState()
        is Transaction.Event.Validating -> event.payment.highContrastState()
        is Transaction.Event.Verifying -> event.payment.highContrastState()
        is Transaction.Event.Verified -> event.payment.highContrastState()
        is Transaction.Event.WaitingForPin -> event.payment.highContrastState()
        is Transaction.Event.WrongPin -> event.payment.highContrastState()
        is Transaction.Event.Finished -> event.payment.highContrastState()
    }

    // Maps a payment event to the step announced for it, if any
    internal fun toStep(event: Transaction.Event): Step? {
        // Returning null makes `createSpeechState` produce Selecting, which keeps the mode but
        // announces nothing for that event.
        val step = when (event) {
            is Transaction.Event.Initial,
            is Transaction.Event.Created,
            is Transaction.Event.Preparing,
            is Transaction.Event.Starting,
            is Transaction.Event.Activating -> null
            is Transaction.Event.Approved -> if (event.entryMode != CardEntryMode.Chip) {
                // Non-chip approvals announce ApprovedWithTip only for a positive
                // GratuityInfo.Value. A missing tip or a zero tip counts as 0.
                val gratuity = event.payment.gratuity as? GratuityInfo.Value
                if ((gratuity?.amount ?: 0L) > 0) Step.ApprovedWithTip else Step.Approved
            } else {
                null
            }
            is Transaction.Event.Confirming,
            is Transaction.Event.Confirmed -> null
            is Transaction.Event.Authorizing -> if (!event.payment.isCanceled) Step.Authorizing else null
            is Transaction.Event.Connecting,
            is Transaction.Event.Connected -> null
            is Transaction.Event.CardRead -> if (event.entryMode == CardEntryMode.Contactless) Step.CardRead else null
            is Transaction.Event.CardReading,
            is Transaction.Event.Completing -> null
            is Transaction.Event.Failed -> when (event.reason) {
                is FailureReason.Aborted -> Step.Canceled
                is FailureReason.Interrupted -> Step.Canceled
                is FailureReason.Disconnected -> Step.Canceled
                is FailureReason.TimedOut -> Step.Canceled
                is FailureReason.Stopped -> Step.Canceled
                is FailureReason.CardRemoved -> Step.Canceled
                is FailureReason.AppBackgrounded -> Step.Canceled
                is FailureReason.Dismissed -> Step.Canceled
                is FailureReason.ReaderError -> if (event.reason.code == "USER_CANCEL") {
                    // Only this exact reader code counts as a cancellation; any other reader error
                    // is announced as declined.
                    Step.Canceled
                } else {
                    Step.Declined
                }
                else -> Step.Declined
            }
            is Transaction.Event.Finalizing,
            is Transaction.Event.Initializing -> null
            is Transaction.Event.SelectingApp -> Step.SelectApp
            is Transaction.Event.Processing,
            is Transaction.Event.Pending,
            is Transaction.Event.PinEntry -> null
            is Transaction.Event.Waiting -> if (!event.payment.isCanceled) {
                // Canceled payments stay silent while waiting. Otherwise the entry status decides
                // the prompt, with PresentChip and ScaChallenge sharing one step.
                when (event.payment.entryStatus) {
                    CardEntryStatus.None -> Step.WaitingForCard
                    CardEntryStatus.TryAnotherCard -> Step.TryAnotherCard
                    CardEntryStatus.PresentChip, CardEntryStatus.ScaChallenge -> Step.PresentChip
                    CardEntryStatus.OnDeviceCVMRequired -> Step.ConfirmOnDevice
                }
            } else {
                null
            }
            is Transaction.Event.Resuming,
            is Transaction.Event.Retrying -> null
            is Transaction.Event.RemovingCard -> Step.RemoveCard
            is Transaction.Event.Signature -> if (event.entryMode == CardEntryMode.Chip) {
                Step.SignatureChip
            } else {
                Step.SignatureNoChip
            }
            is Transaction.Event.SignatureAccepted,
            is Transaction.Event.SignatureDeclined,
            is Transaction.Event.Submitting,
            is Transaction.Event.Suspended,
            is Transaction.Event.TimedOut,
            is Transaction.Event.TipEntry,
            is Transaction.Event.TipAccepted,
            is Transaction.Event.TipSkipped -> null
            is Transaction.Event.Tipping -> Step.SelectPercentageTipping
            is Transaction.Event.Updating,
            is Transaction.Event.Updated,
            is Transaction.Event.Validating,
            is Transaction.Event.Verifying,
            is Transaction.Event.Verified,
            is Transaction.Event.WaitingForPin -> null
            is Transaction.Event.WrongPin -> if (event.isLastAttempt) Step.LastPinAttempt else Step.WrongPin
            is Transaction.Event.Finished -> null
        }
        // Only events that map to a step are logged; null results return silently.
        if (step != null) {
            Log.get("PaymentsAccessibilityManager").debug("State $event -> Step $step")
            return step
        }
        return null
    }

}

/** Numbers are spoken as the device locale writes them. */
private fun TextStore.formatNumber(value: Long): String = NumberFormat.getIntegerInstance().format(value)
