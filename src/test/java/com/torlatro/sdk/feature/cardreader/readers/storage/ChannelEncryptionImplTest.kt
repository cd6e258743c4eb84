package com.torlatro.sdk.feature.cardreader.readers.storage

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import javax.crypto.spec.SecretKeySpec

/** The secure channel with a paired reader: the key's check value and a block round trip. */
class ChannelEncryptionImplTest {

    private val channel = ChannelEncryptionImpl(SecretKeySpec(ByteArray(16), "AES"))

    @Test
    fun keyCheckValueIsTheFirstThreeBytesOfTheZeroBlockEncrypted() {
        // AES-128 of sixteen zero bytes under the all-zero key is 66e94bd4…
        assertArrayEquals(byteArrayOf(0x66, 0xe9.toByte(), 0x4b), channel.getKeyCheckValue())
    }

    @Test
    fun encryptedCommandDecryptsBackInPlace() {
        val command = ByteArray(32) { it.toByte() }
        val buffer = command.copyOf()

        channel.encrypt(buffer, 0, 32, buffer, 0)
        assertFalse(buffer.contentEquals(command))
        channel.decrypt(buffer, 0, 32, buffer, 0)

        assertArrayEquals(command, buffer)
    }
}
