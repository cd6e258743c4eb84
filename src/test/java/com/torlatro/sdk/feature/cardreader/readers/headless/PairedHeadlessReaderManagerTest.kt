package com.torlatro.sdk.feature.cardreader.readers.headless

import android.os.Looper
import app.cardreader.CardReaderInfo
import app.cardreader.ReaderCapabilities
import app.cardreader.ReaderSoftwareInfo
import app.logging.Logger2
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderColor
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.pairing.ReadersInfoLoader
import config.EventsLoopConfig
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The headless paired-reader manager as CardReaderHeadlessPlugin builds it (on the main events
 * loop, with the feature's logger as its listener): a reader list from the readers loader reaches
 * the listener once, as the paired readers' state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PairedHeadlessReaderManagerTest {

    @Test
    fun pairedReaderListReachesTheListenerOnce() {
        val breadcrumbs = mutableListOf<String>()
        val logger = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Logger2::class.java)) { _, m, args ->
            if (m.name == "addBreadcrumb") breadcrumbs += args[0] as String
            null
        } as Logger2
        val manager = PairedHeadlessReaderManager(EventsLoop.mainLoop, object : EventsLoopConfig {}, logger)
        val info = CardReaderInfo(
            ReaderModel.MirivoV1, "Reader", ReaderColor.Black, "S-1",
            ReaderCapabilities(true, true, true, false, true), ReaderSoftwareInfo(1, "1.2", "fw1"),
        )
        val readers = ReadersInfoLoader.State.Readers(listOf(CardReaderState.Disconnected("AA:BB", info)))

        manager.onNext(readers)
        shadowOf(Looper.getMainLooper()).idle()
        // The same list again is no change, so nothing more is logged.
        manager.onNext(readers)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(breadcrumbs.toString(), 1, breadcrumbs.size)
        assertTrue(breadcrumbs.single(), breadcrumbs.single().startsWith("Paired readers (1): "))
    }
}
