/*
 * Declares the contract for an accessibility helper around card payments, plus lookup tables that
 * turn payment steps and currency units into resource ids. The interface exposes a TextStore
 * delegate and an attach call taking a TransactionsManager. It also nests Step values, Action
 * values that carry a payment event or updated transaction lists, and State values that hold the
 * transaction list and, while selecting or tipping, the accessibility mode and its configuration.
 * The factory builds PaymentsAccessibilityManagerImpl from a Context, TextStore and EventsLoop.
 * Per-unit plural maps keyed "one" and "other" are paired by currency in CURRENCY_FORMS, which
 * other files reach through currencyFormsMap.
 */
package com.torlatro.sdk.feature.cardreader.payment.accessibility

import android.content.Context
import accessibility.TextStore
import app.cardreader.AccessibilityConfiguration
import app.payment.cardreader.ResourceIds
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import java.util.Currency

interface PaymentsAccessibilityManager {

    /**
     * Each of the 17 values has an entry in stepStringIds, but only 11 have one in stepResIds; the
     * six without one are listed there.
     */
    enum class Step {
        WaitingForCard,
        TryAnotherCard,
        PresentChip,
        ConfirmOnDevice,
        SelectApp,
        CardRead,
        Authorizing,
        WrongPin,
        LastPinAttempt,
        Approved,
        ApprovedWithTip,
        SignatureNoChip,
        SignatureChip,
        RemoveCard,
        Declined,
        Canceled,
        SelectPercentageTipping
    }

    sealed class Action {
        /**
         * toString embeds the event's own toString, so what gets logged depends on
         * Transaction.Event.
         */
        class PaymentUpdated(val event: Transaction.Event) : Action() {
            override fun toString() = "PaymentUpdated($event)"
        }

        /**
         * Only transactions can be read from outside, because pendingTransactions is private.
         * toString prints the two list sizes, not the transactions.
         */
        class TransactionsUpdated(val transactions: List<Transaction>, private val pendingTransactions: List<Transaction>) : Action() {
            override fun toString() = "TransactionsUpdated(${transactions.size}, ${pendingTransactions.size})"
        }
    }

    val delegate: TextStore

    /**
     * Idle carries no transactions, while every other state carries a list. Each toString prints
     * only the list size, so logs show counts rather than transaction contents.
     */
    sealed class State {
        object Idle : State() {
            override fun toString(): String = "Idle"
        }

        class Loaded(val transactions: List<Transaction>) : State() {

            override fun toString(): String = "Loaded(${transactions.size})"
        }

        class Empty(val transactions: List<Transaction>) : State() {

            override fun toString(): String = "Empty(${transactions.size})"
        }

        /**
         * Selecting and Tipping also hold the mode and its configuration. Tipping adds the text
         * and the id it is announced under.
         */
        class Selecting(val transactions: List<Transaction>, val type: AccessibilityModeType, val configuration: AccessibilityConfiguration) : State() {

            override fun toString(): String = "Selecting(${transactions.size})"
        }

        class Tipping(val transactions: List<Transaction>, val type: AccessibilityModeType, val configuration: AccessibilityConfiguration, val textId: Long, val text: CharSequence) : State() {

            override fun toString(): String = "Tipping(${transactions.size})"
        }
    }

    fun attach(manager: TransactionsManager)

    /**
     * Because the companion is named Factory, callers can write either
     * PaymentsAccessibilityManager.create(...) or
     * PaymentsAccessibilityManager.Factory.create(...). Each call constructs a new
     * PaymentsAccessibilityManagerImpl.
     */
    companion object Factory {
        fun create(
            context: Context,
            textStore: TextStore,
            eventsLoop: EventsLoop,
        ): PaymentsAccessibilityManager = PaymentsAccessibilityManagerImpl(context, textStore, eventsLoop)
    }
}

// Plural forms of the major and the minor unit for each supported currency
private val CURRENCY_FORMS by lazy(LazyThreadSafetyMode.NONE) {
    // The map is built lazily on first read because it refers to the unit maps declared further
    // down. Top-level vals initialise in file order, so an eager map here would read them before
    // they are set. LazyThreadSafetyMode.NONE adds no locking, so that first read must not race
    // with another thread. Each pair is major unit first, then minor: USD yields Pair(dollarForms,
    // centForms). Several currencies share unit maps: USD and EUR both use centForms, and SEK, DKK
    // and NOK all use kronaForms and oreForms.
    mapOf(
        // United States of America
        Currency.getInstance("USD") to Pair(dollarForms, centForms),

        // United Kingdom
        Currency.getInstance("GBP") to Pair(poundForms, pennyForms),

        // Sweden
        Currency.getInstance("SEK") to Pair(kronaForms, oreForms),

        // Euro area
        Currency.getInstance("EUR") to Pair(euroForms, centForms),

        // Denmark
        Currency.getInstance("DKK") to Pair(kronaForms, oreForms),

        // Norway
        Currency.getInstance("NOK") to Pair(kronaForms, oreForms),

        // Mexico
        Currency.getInstance("MXN") to Pair(pesoForms, centavoForms),

        // Brazil
        Currency.getInstance("BRL") to Pair(realForms, centavoForms)
    )
}

/**
 * Each unit map has only the keys "one" and "other", so a lookup with any other key, such as
 * "few", returns null.
 */
internal val centForms = mapOf(
    "other" to ResourceIds.centOther,
    "one" to ResourceIds.centOne
)

internal val pennyForms = mapOf(
    "other" to ResourceIds.pennyOther,
    "one" to ResourceIds.pennyOne
)

internal val oreForms = mapOf(
    "other" to ResourceIds.oreOther,
    "one" to ResourceIds.oreOne
)

internal val centavoForms = mapOf(
    "other" to ResourceIds.centavoOther,
    "one" to ResourceIds.centavoOne
)

internal val dollarForms = mapOf(
    "other" to ResourceIds.dollarOther,
    "one" to ResourceIds.dollarOne
)

internal val poundForms = mapOf(
    "other" to ResourceIds.poundOther,
    "one" to ResourceIds.poundOne
)

internal val euroForms = mapOf(
    "other" to ResourceIds.euroOther,
    "one" to ResourceIds.euroOne
)

internal val kronaForms = mapOf(
    "other" to ResourceIds.kronaOther,
    "one" to ResourceIds.kronaOne
)

internal val pesoForms = mapOf(
    "other" to ResourceIds.pesoOther,
    "one" to ResourceIds.pesoOne
)

internal val realForms = mapOf(
    "other" to ResourceIds.realOther,
    "one" to ResourceIds.realOne
)

/**
 * This map covers all 17 Step values, so get() here returns a non-null id for any Step.
 */
internal val stepStringIds = mapOf(
    PaymentsAccessibilityManager.Step.WaitingForCard to ResourceIds.stepStringWaitingForCard,
    PaymentsAccessibilityManager.Step.TryAnotherCard to ResourceIds.stepStringTryAnotherCard,

    PaymentsAccessibilityManager.Step.PresentChip to ResourceIds.stepStringPresentChip,
    PaymentsAccessibilityManager.Step.ConfirmOnDevice to ResourceIds.stepStringConfirmOnDevice,
    PaymentsAccessibilityManager.Step.SelectApp to ResourceIds.stepStringSelectApp,

    PaymentsAccessibilityManager.Step.CardRead to ResourceIds.stepStringCardRead,

    PaymentsAccessibilityManager.Step.Authorizing to ResourceIds.stepStringAuthorizing,

    PaymentsAccessibilityManager.Step.WrongPin to ResourceIds.stepStringWrongPin,
    PaymentsAccessibilityManager.Step.LastPinAttempt to ResourceIds.stepStringLastPinAttempt,

    PaymentsAccessibilityManager.Step.SignatureNoChip to ResourceIds.stepStringSignatureNoChip,
    PaymentsAccessibilityManager.Step.SignatureChip to ResourceIds.stepStringSignatureChip,

    PaymentsAccessibilityManager.Step.Approved to ResourceIds.stepStringApproved,
    PaymentsAccessibilityManager.Step.ApprovedWithTip to ResourceIds.stepStringApprovedWithTip,

    PaymentsAccessibilityManager.Step.RemoveCard to ResourceIds.stepStringRemoveCard,
    PaymentsAccessibilityManager.Step.Declined to ResourceIds.stepStringDeclined,
    PaymentsAccessibilityManager.Step.Canceled to ResourceIds.stepStringCanceled,
    PaymentsAccessibilityManager.Step.SelectPercentageTipping to ResourceIds.stepStringSelectPercentageTipping,
)

/**
 * This map holds only 11 steps. ConfirmOnDevice, SelectApp, CardRead, Authorizing, SignatureNoChip
 * and SignatureChip have no entry, so get() returns null for them.
 */
internal val stepResIds = mapOf(
    PaymentsAccessibilityManager.Step.WaitingForCard to ResourceIds.stepResWaitingForCard,
    PaymentsAccessibilityManager.Step.TryAnotherCard to ResourceIds.stepResTryAnotherCard,

    PaymentsAccessibilityManager.Step.PresentChip to ResourceIds.stepResPresentChip,

    PaymentsAccessibilityManager.Step.WrongPin to ResourceIds.stepResWrongPin,
    PaymentsAccessibilityManager.Step.LastPinAttempt to ResourceIds.stepResLastPinAttempt,

    PaymentsAccessibilityManager.Step.Approved to ResourceIds.stepResApproved,
    PaymentsAccessibilityManager.Step.ApprovedWithTip to ResourceIds.stepResApprovedWithTip,

    PaymentsAccessibilityManager.Step.RemoveCard to ResourceIds.stepResRemoveCard,
    PaymentsAccessibilityManager.Step.Declined to ResourceIds.stepResDeclined,
    PaymentsAccessibilityManager.Step.Canceled to ResourceIds.stepResCanceled,
    PaymentsAccessibilityManager.Step.SelectPercentageTipping to ResourceIds.stepResSelectPercentageTipping,
)

/**
 * This is a getter with no backing field, so each read returns CURRENCY_FORMS. The first read from
 * anywhere in the module triggers the lazy build, and later reads get that same map instance.
 */
internal val currencyFormsMap get() = CURRENCY_FORMS
