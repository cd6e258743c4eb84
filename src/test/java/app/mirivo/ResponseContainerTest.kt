package app.mirivo

import com.torlatro.sdk.feature.cardreader.readers.storage.ChannelEncryptionImpl
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import javax.crypto.spec.SecretKeySpec

/** Reader answers arrive in crone containers, plain or encrypted with the paired channel key. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ResponseContainerTest {

    private val channel = ChannelEncryptionImpl(SecretKeySpec(ByteArray(16) { it.toByte() }, "AES"))

    // a reader frame: command, sequence (2), status, payload size (2), payload, checksum
    private val frame = byteArrayOf(3, 0, 1, 0, 0, 2, 0xAA.toByte(), 0xBB.toByte(), 0)

    @Test
    fun anEncryptedAnswerDecryptsToTheReadersFrameAndATamperedOneIsRejected() {
        val bytes = CronePacket.factory.buildEncrypted(channel, 7, 0x0102, frame, 0, frame.size).bytes

        val container = ResponseContainer.factory.create(bytes, 0, bytes.size) as KeyedContainer
        assertTrue(container.isValid)
        val decrypted = container.decrypt(channel)
        assertTrue(decrypted.isValid)
        assertArrayEquals(frame, decrypted.packet.bytes)

        bytes[20] = (bytes[20] + 1).toByte()
        assertFalse((ResponseContainer.factory.create(bytes, 0, bytes.size) as KeyedContainer).decrypt(channel).isValid)
    }

    @Test
    fun aPlainAnswerCarriesTheFrameAsItIs() {
        val bytes = CronePacket.factory.buildPlain(frame, 0, frame.size).bytes

        val container = ResponseContainer.factory.create(bytes, 0, bytes.size) as PlainContainer
        assertTrue(container.isValid)
        assertArrayEquals(frame, container.packet.bytes)
    }

    @Test
    fun anAnswerWithCode1029IsReadAsAnAckWithItsChecksumRedone() {
        val answer = CroneCommand(4, 1029).build().bytes
        val bytes = CronePacket.factory.buildPlain(answer, 0, answer.size).bytes

        val packet = (ResponseContainer.factory.create(bytes, 0, bytes.size) as PlainContainer).packet

        assertTrue(packet.isAck && packet.isValid)
    }
}
