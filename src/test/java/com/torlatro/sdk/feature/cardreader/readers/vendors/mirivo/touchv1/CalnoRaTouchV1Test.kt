package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.touchv1

import android.os.Looper
import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderSoftwareInfo
import cardreader2.AccessibilitySession
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.manager.CardReaderStateObserverImpl
import com.torlatro.sdk.feature.cardreader.readers.storage.ReaderStorage
import com.torlatro.sdk.feature.cardreader.readers.update.ReaderStateListener
import com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo.CalnoRa
import events.ReaderSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * The Touch V1 reader as the readers manager builds it (closed, in its idle state) and the readers' observer drives
 * it; only its transport is a test double.
 */
@RunWith(RobolectricTestRunner::class)
class CalnoRaTouchV1Test {

    private inline fun <reified T> none(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /** The pinpad link: down until the reader connects it, then up. */
    private val link = MutableState.create<ReaderTouchV1Transport.State>(ReaderTouchV1Transport.State.IdleState)
    private val sent = mutableListOf<ReaderTouchV1Transport.Command>()
    private val transport = object : ReaderTouchV1Transport {
        override fun getState(): ReaderSettings<ReaderTouchV1Transport.State> = link
        override fun send(command: ReaderTouchV1Transport.Command) {
            sent += command
            if (command === ReaderTouchV1Transport.Command.ConnectCommand) {
                link.update { ReaderTouchV1Transport.State.SendingState(none<AccessibilitySession>()) }
            }
        }
    }
    /** No payment runs. */
    private val payments = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TransactionsManager::class.java)) { _, method, _ ->
        if (method.name == "getState") MutableState.create<TransactionsManager.State>(TransactionsManager.State.Empty) else null
    } as TransactionsManager
    private val translations = object : Translations {
        override fun getString(source: Translations.LocaleSource, id: Int, vararg params: Any) = "unknown"
        override fun getStringByKey(source: Translations.LocaleSource, key: String, vararg params: Any) = key
    }

    /**
     * The stored Touch V1 reader starts closed: the readers' observer tells it to connect a second later; the reader
     * listens to its transport, connects the link the transport reports down, and is idle and stopped once the link
     * is up (the state from which the observer asks the reader for its description).
     */
    @Test
    fun aTouchV1ReaderTheObserverConnectsLinksItsTransport() {
        val reader = CalnoRaTouchV1("touch-1", { emptyList() }, { emptyList() }, EventsLoop.mainLoop, transport, CalnoRa.ReaderState.IdleState())
        CardReaderStateObserverImpl(
            "r1", CardReaderInfo(ReaderModel.MirivoTouchV1, "touch-1", ReaderColor.Unknown, "S-1", ReaderCapabilities(false, true, true, false, true), ReaderSoftwareInfo(5, "1.5", "fw")),
            reader, none<ReaderStorage>(), translations, none<ReaderStateListener>(), EventsLoop.mainLoop, payments,
        )

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(listOf<ReaderTouchV1Transport.Command>(ReaderTouchV1Transport.Command.ConnectCommand), sent)
        assertSame(CalnoRa.CalnoRaState.StateCompleteRequest, reader.getState().value)
    }
}
