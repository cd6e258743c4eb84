package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import android.content.Context
import android.os.PowerManager
import app.cardreader.ReaderCommand
import app.cardreader.ReaderEvent
import app.cardreader.ReaderStateSource
import app.cardreader.storage.ChannelEncryption
import calnora.TouchReaderRegistry
import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.storage.SecureKeyStorage
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowPowerManager
import results.CardResult
import results.NotFoundResult
import java.security.KeyStore

/** The Mirivo reader registries: a reader asking for its channel key, and the update wake lock of touch readers. */
@RunWith(RobolectricTestRunner::class)
class ReaderRegistriesTest {

    private class Reader : ReaderStateSource {
        val events = MutableState.create<ReaderEvent>(CalnoRa.CalnoRaState.Idle)
        val sent = mutableListOf<ReaderCommand>()
        override fun getState() = events
        override fun handle(cmd: ReaderCommand) = sent.add(cmd)
    }

    private class Keys(val stored: Map<String, ChannelEncryption>) : SecureKeyStorage {
        override val secretGenerator get() = throw UnsupportedOperationException()
        override fun getKeyStore(): KeyStore = throw UnsupportedOperationException()
        override fun put(name: String, key: ByteArray) = Unit
        override fun get(name: String): ChannelEncryption? = stored[name]
    }

    @Test
    fun aPairedReaderAskingForItsKeyGetsTheStoredOneAnUnknownOneNotFound() {
        val key = object : ChannelEncryption {
            override fun getKeyCheckValue() = ByteArray(3)
            override fun getKeySize() = 16
            override fun decrypt(input: ByteArray, inputOffset: Int, length: Int, output: ByteArray, outputOffset: Int) = Unit
            override fun encrypt(input: ByteArray, inputOffset: Int, length: Int, output: ByteArray, outputOffset: Int) = Unit
        }
        val registry = MirivoLegacyReaderRegistry(Keys(mapOf("paired" to key)), null)
        val paired = Reader()
        val stranger = Reader()
        registry.onConnected("paired", ReaderModel.MirivoV3, paired)
        registry.onConnected("stranger", ReaderModel.MirivoV2, stranger)

        paired.events.update { ReaderHost.Events.CardRequest }
        stranger.events.update { ReaderHost.Events.CardRequest }

        assertSame(key, (paired.sent.single() as CardResult).key)
        assertSame(NotFoundResult, stranger.sent.single())
    }

    @Test
    fun aTouchReaderHoldsTheWakeLockFromUpdateStartUntilTheUpdateFails() {
        val context = RuntimeEnvironment.getApplication()
        val registry = TouchReaderRegistry(context.getSystemService(Context.POWER_SERVICE) as PowerManager, null)
        val reader = Reader()
        registry.onConnected("touch", ReaderModel.MirivoTouchV1, reader)

        reader.events.update { CalnoRa.CalnoRaState.UpdateStarted }
        val lock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(lock.isHeld)

        reader.events.update { CalnoRa.CalnoRaState.UpdateFailed }
        assertFalse(lock.isHeld)
    }
}
