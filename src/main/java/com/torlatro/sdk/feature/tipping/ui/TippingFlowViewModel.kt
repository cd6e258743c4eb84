package com.torlatro.sdk.feature.tipping.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.cardreader.CardReaderInfo
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.tipping.core.GratuityAmountValidator
import com.torlatro.sdk.feature.tipping.core.KeyPadType
import keypad.KeypadKey
import tipping.GratuityStyle
import java.util.Currency

/**
 * The in-app tipping flow shown while a card payment waits for the tip. The payment screen starts
 * it with the amount and the reader's gratuity style; the tipping screens render [state] and send
 * the customer's taps as [Action]s; the payment screen follows the outcome in [tippingState].
 *
 * The style picks the first screen: Offer asks whether to tip at all, AmountOnly goes straight to
 * the amount entry, Percentages shows the preset percentages (at most three, then "no tip").
 * Amounts are in minor units. A tip above the limit (percent of the amount) is refused as TooHigh.
 */
class TippingViewModel : ViewModel() {

    /** A preset tip: its percentage as shown and the tip it gives on the payment's amount. */
    class Preset(val percent: Int, val amount: Long) {
        val label: String get() = "$percent%"
    }

    /** What the amount typed on the amount screen stands for. */
    sealed class Discount {
        /** The new total, tip included. */
        object TotalDiscount : Discount()

        /** The tip itself. */
        object ExtraDiscount : Discount()

        /** The tip as a percentage of the amount. */
        object PercentDiscount : Discount()
    }

    sealed class Action {
        class Start(
            val amount: Long,
            val currency: Currency,
            val style: GratuityStyle?,
            val options: List<Int>,
            val maxPercentage: Int?,
            val readerInfo: CardReaderInfo?,
            val accessibilityMode: AccessibilityModeType?,
        ) : Action()

        object Stop : Action()
        object BackAction : Action()
        object PrimaryAction : Action()
        object SecondaryAction : Action()
        object Confirm : Action()
        object Finish : Action()
        object NoTip : Action()
        object OpenAccessibility : Action()
        object Dismissed : Action()
        object PayAction : Action()
        object AmountTabAction : Action()
        object PercentTabAction : Action()
        object AmountButtonAction : Action()
        object PercentButtonAction : Action()
        class PresetSelected(val preset: Preset) : Action()
        class ModeSelected(val mode: AccessibilityModeType) : Action()
        class KeyPressAction(val key: KeypadKey) : Action()
    }

    sealed class TippingState {
        /** Asks whether the customer wants to add a tip. */
        class OfferState(val currency: Currency, val amount: Long) : TippingState()

        /** The preset percentages; [presets] holds at most three. */
        class OptionState(
            val currency: Currency,
            val amount: Long,
            val presets: List<Preset?>,
            val helperMode: AccessibilityModeType?,
        ) : TippingState()

        /** The tip typed as an amount: [totalAmount] is what was typed, [amount] the payment's. */
        class AmountEntryState(
            val currency: Currency,
            val isWholeNumber: Boolean,
            val amount: Long,
            val totalAmount: Long,
            val discount: Discount,
            val isSkippable: Boolean,
        ) : TippingState()

        class AmountErrorState(
            val currency: Currency,
            val isWholeNumber: Boolean,
            val originalAmount: Long,
            val totalAmount: Long,
            val result: GratuityAmountValidator.Result,
        ) : TippingState()

        /** The custom tip's percentage tab: [amount] is the typed percentage. */
        class AmountState(
            val currency: Currency,
            val originalAmount: Long,
            val amount: Long,
            val totalAmount: Long,
            val accessibility: AccessibilityModeType?,
        ) : TippingState()

        /** A refused percentage: [percent] is the highest one allowed. */
        class PercentErrorState(
            val currency: Currency,
            val originalAmount: Long,
            val amount: Long,
            val totalAmount: Long,
            val percent: Int,
            val result: GratuityAmountValidator.Result,
            val accessibility: AccessibilityModeType?,
        ) : TippingState()

        /** The custom tip's amount tab: [percent] is the typed tip in minor units. */
        class PercentState(
            val currency: Currency,
            val allowsDecimals: Boolean,
            val originalAmount: Long,
            val percent: Long,
            val totalAmount: Long,
            val accessibility: AccessibilityModeType?,
        ) : TippingState()

        /** A refused tip amount: [maxTip] is the highest tip allowed. */
        class TipState(
            val currency: Currency,
            val allowsDecimals: Boolean,
            val originalAmount: Long,
            val tipAmount: Long,
            val maxTip: Long,
            val totalAmount: Long,
            val result: GratuityAmountValidator.Result,
            val accessibility: AccessibilityModeType?,
        ) : TippingState()

        class ShowAccessibility(val modes: List<AccessibilityModeType>) : TippingState()

        object Closing : TippingState()

        // Outcomes, in tippingState()

        class InputChanged(private val gratuity: Long, private val total: Long, private val percentage: Int?) : TippingState() {
            fun gratuityAmount(): Long = gratuity
            fun totalAmount(): Long = total
            fun gratuityPercentage(): Int? = percentage
        }

        class AccessibilityModeSelected(private val selected: AccessibilityModeType) : TippingState() {
            fun mode(): AccessibilityModeType = selected
        }

        object Aborted : TippingState()
        object Skipped : TippingState()
        object Cancelled : TippingState()
    }

    private class Flow(
        val amount: Long,
        val currency: Currency,
        val style: GratuityStyle?,
        val presets: List<Preset>,
        val maxPercentage: Int?,
        val accessibility: AccessibilityModeType?,
    ) {
        val allowCents: Boolean get() = style?.allowCents ?: (currency.defaultFractionDigits > 0)
        val maxTip: Long? get() = maxPercentage?.let { amount * it / 100 }
    }

    private val screens = MutableLiveData<TippingState>()
    private val outcomes = MutableLiveData<TippingState>()

    private var flow: Flow? = null
    private var typed: Long = 0
    private var percentTab = true

    val state: LiveData<TippingState> get() = screens

    fun tippingState(): LiveData<TippingState> = outcomes

    fun dispatch(action: Action) {
        if (action is Action.Start) {
            start(action)
            return
        }
        if (action is Action.Stop) {
            flow = null
            return
        }
        // Taps that arrive before the flow starts or after it stops are dropped.
        val current = flow ?: return
        when (action) {
            Action.BackAction -> outcomes.value = TippingState.Aborted
            Action.PrimaryAction -> enterAmount(current)
            Action.SecondaryAction -> {
                outcomes.value = TippingState.Skipped
                screens.value = TippingState.Closing
            }
            Action.Confirm -> screens.value = TippingState.Closing
            Action.Finish -> flow = null
            Action.NoTip -> choose(current, 0, 0)
            is Action.PresetSelected -> choose(current, action.preset.amount, action.preset.percent)
            Action.OpenAccessibility -> screens.value = TippingState.ShowAccessibility(AccessibilityModeType.values().toList())
            is Action.ModeSelected -> outcomes.value = TippingState.AccessibilityModeSelected(action.mode)
            Action.Dismissed -> outcomes.value = TippingState.Cancelled
            Action.AmountTabAction, Action.AmountButtonAction -> {
                percentTab = true
                typed = 0
                showCustom(current)
            }
            Action.PercentTabAction, Action.PercentButtonAction -> {
                percentTab = false
                typed = 0
                showCustom(current)
            }
            is Action.KeyPressAction -> {
                typed = type(typed, action.key)
                if (screens.value is TippingState.AmountEntryState || screens.value is TippingState.AmountErrorState) {
                    enterAmount(current)
                } else {
                    showCustom(current)
                }
            }
            Action.PayAction -> pay(current)
            else -> Unit
        }
    }

    private fun start(action: Action.Start) {
        val style = action.style
        val percentages = (style as? GratuityStyle.Percentages)?.percentages ?: action.options
        val presets = percentages.take(3).map { Preset(it, action.amount * it / 100) }
        val current = Flow(action.amount, action.currency, style, presets, action.maxPercentage, action.accessibilityMode)
        flow = current
        typed = 0
        screens.value = when {
            style is GratuityStyle.Offer -> TippingState.OfferState(current.currency, current.amount)
            style is GratuityStyle.AmountOnly || presets.isEmpty() -> amountEntry(current)
            else -> TippingState.OptionState(current.currency, current.amount, presets, current.accessibility)
        }
    }

    private fun amountEntry(current: Flow) = TippingState.AmountEntryState(
        currency = current.currency,
        isWholeNumber = !current.allowCents,
        amount = current.amount,
        totalAmount = typed,
        discount = Discount.ExtraDiscount,
        isSkippable = typed == 0L,
    )

    private fun enterAmount(current: Flow) {
        screens.value = amountEntry(current)
    }

    /** A digit is appended, BACK drops the last one; whole-unit currencies take no cents. */
    private fun type(value: Long, key: KeypadKey): Long = when (key.keyPadType) {
        KeyPadType.RAW -> append(value, (key.digit ?: 0).toLong(), 10)
        KeyPadType.DOUBLE_ZERO -> append(value, 0, 100)
        KeyPadType.BACK -> value / 10
        KeyPadType.DECIMAL, KeyPadType.ADD -> value
    }

    private fun append(value: Long, digit: Long, factor: Long): Long {
        val next = value * factor + digit
        // Past twelve digits the keypad stops taking input.
        return if (next > MAX_INPUT) value else next
    }

    private fun choose(current: Flow, tip: Long, percent: Int?) {
        outcomes.value = TippingState.InputChanged(tip, current.amount + tip, percent)
    }

    private fun check(current: Flow, tip: Long): GratuityAmountValidator.Result {
        val max = current.maxTip
        return when {
            tip == 0L -> GratuityAmountValidator.Result.Skipped
            max != null && tip > max -> GratuityAmountValidator.Result.TooHigh
            else -> GratuityAmountValidator.Result.Valid
        }
    }

    private fun showCustom(current: Flow) {
        screens.value = if (percentTab) {
            val tip = current.amount * typed / 100
            TippingState.AmountState(current.currency, current.amount, typed, current.amount + tip, current.accessibility)
        } else {
            TippingState.PercentState(current.currency, current.allowCents, current.amount, typed, current.amount + typed, current.accessibility)
        }
    }

    private fun pay(current: Flow) {
        val onCustom = screens.value.let {
            it is TippingState.AmountState || it is TippingState.PercentState ||
                it is TippingState.PercentErrorState || it is TippingState.TipState
        }
        val tip = if (onCustom && percentTab) current.amount * typed / 100 else typed
        val result = check(current, tip)
        if (result == GratuityAmountValidator.Result.TooHigh) {
            screens.value = when {
                !onCustom -> TippingState.AmountErrorState(current.currency, !current.allowCents, current.amount, typed, result)
                percentTab -> TippingState.PercentErrorState(
                    current.currency, current.amount, typed, current.amount + tip, current.maxPercentage ?: 0, result, current.accessibility,
                )
                else -> TippingState.TipState(
                    current.currency, current.allowCents, current.amount, tip, current.maxTip ?: 0, current.amount + tip, result, current.accessibility,
                )
            }
            return
        }
        val percent = if (onCustom && percentTab) typed.toInt() else null
        choose(current, tip, percent)
        screens.value = TippingState.Closing
    }

    private companion object {
        const val MAX_INPUT = 999_999_999_999L
    }
}
