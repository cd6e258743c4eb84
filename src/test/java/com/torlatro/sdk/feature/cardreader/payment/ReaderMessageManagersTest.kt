package com.torlatro.sdk.feature.cardreader.payment

import android.os.Looper
import app.cardreader.CardReaderState
import app.cardreader.ReaderCommand
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.payment.cardreader.PaymentSession
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderPrompt
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import device2.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.failure.FailureReason
import transactions.CardData
import transactions.PaymentCanceled
import transactions.TransactionApproved
import transactions.TransactionCompleted
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.UUID

/**
 * What the reader shows at the end of a payment: the approved screen (plain or with the translated
 * text, after a delay that depends on the model), the completion of a payment the reader
 * cancelled, and the signature timeout that a later state of the payment drops.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderMessageManagersTest {

    private val events = MutableState.create<ReaderEvent>(object : ReaderEvent.Idle {})
    private val commands = mutableListOf<ReaderCommand>()
    private val reader = object : ReaderStateSource {
        override fun getState() = events
        override fun handle(cmd: ReaderCommand): Boolean = commands.add(cmd)
    }
    private val translations = object : Translations {
        override fun getString(source: Translations.LocaleSource, id: Int, vararg params: Any) = "text $id"
        override fun getStringByKey(source: Translations.LocaleSource, key: String, vararg params: Any) = key
    }
    private val id = UUID.randomUUID()

    private fun session(method: PaymentMethod?): PaymentSession =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PaymentSession::class.java)) { _, m, _ ->
            when (m.name) {
                "getId" -> id
                "getPaymentMethod" -> method
                else -> null
            }
        } as PaymentSession

    private fun approved(method: PaymentMethod, card: CardData, skipped: Boolean = false) = object : PaymentEvent.Approved {
        override val transaction = session(method)
        override val transactionConfig = transaction
        override val isSkipped = skipped
        override fun cardData() = card
    }

    private fun emit(event: ReaderEvent) {
        events.update { event }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun approvedScreenDependsOnHowTheCardWasRead() {
        TransactionApprovedMessageManager(translations, EventsLoop.mainLoop).onConnected("r1", ReaderModel.MirivoV1, reader)
        emit(approved(PaymentMethod.Chip, CardData(CardEntryMode.Chip, false)))
        emit(approved(PaymentMethod.Contactless, CardData(CardEntryMode.Contactless, false)))
        emit(approved(PaymentMethod.Contactless, CardData(CardEntryMode.Contactless, false), skipped = true))

        assertTrue(commands[0] is VariantParser.ShowApproved)
        assertEquals(ReaderPrompt.Approved, (commands[1] as VariantParser.ShowApprovedWithPrompt).promptType)
        assertTrue(commands[2] is DialogShower.Dismiss)
    }

    @Test
    fun touchReaderShowsApprovedAfterItsLongerDelay() {
        TransactionApprovedMessageManager(translations, EventsLoop.mainLoop).onConnected("r1", ReaderModel.MirivoTouchV1, reader)
        emit(object : TransactionApproved { override val transaction = session(PaymentMethod.Chip) })

        advance(2000)
        assertTrue(commands.isEmpty())
        advance(500)
        assertEquals(id, (commands.single() as VariantParser.ShowApproved).transactionId)
    }

    @Test
    fun cancelledPaymentCompletesOnlyAfterDisconnect() {
        PaymentCanceledMessageManager(translations, EventsLoop.mainLoop).onConnected("r1", ReaderModel.MirivoV2, reader)
        emit(canceled(FailureReason.TimedOut))
        advance(2000)
        assertTrue(commands.isEmpty())

        emit(canceled(FailureReason.Disconnected))
        advance(2000)
        assertEquals(id, (commands.single() as PaymentAction.Complete).transactionId)
    }

    @Test
    fun removeCardAsksForAnInsertedCardAndClosesAChipPayment() {
        RemoveCardMessageManager(translations, EventsLoop.mainLoop).onConnected("r1", ReaderModel.MirivoV3, reader)
        emit(object : TransactionStateListener {
            override val transaction = session(PaymentMethod.Chip)
            override val state = presence(CardPresenceState.CardInserted)
        })
        emit(object : TransactionCompleted {
            override val transaction = session(PaymentMethod.Chip)
            override val transactionConfig = transaction
        })

        assertEquals(ReaderPrompt.ApprovedRemoveCard, (commands[0] as PaymentModule.RemoveCardWithPrompt).promptType)
        assertTrue(commands[1] is PaymentModule.ChipRemoveCard)
    }

    @Test
    fun signatureTimeoutIsDroppedOnceTheTransactionMovesOn() {
        ReaderTransactionSignatureCollector(none(), none(), Environment, none(), translations, EventsLoop.mainLoop).onConnected("r1", ReaderModel.MirivoV1, reader)
        emit(stateOf<SignatureState.SignatureCaptured>())
        emit(stateOf<TransactionState.Completed>())
        advance(Duration.ofMinutes(3).toMillis())

        assertTrue(commands.isEmpty())
    }

    private inline fun <reified T> none(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private inline fun <reified T> stateOf(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { p, m, a ->
            when (m.name) {
                "getTransaction" -> session(null)
                "equals" -> p === a[0]
                else -> null
            }
        } as T

    private fun presence(card: CardPresenceState): CardReaderState =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CardReaderState::class.java)) { _, m, _ ->
            if (m.name == "getPresence") card else null
        } as CardReaderState

    private fun canceled(why: FailureReason) = object : PaymentCanceled {
        override val transaction = session(null)
        override val reason = why
    }

}
