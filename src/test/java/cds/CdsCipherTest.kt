package cds

import com.valsalia.domain.cds.DiffieHellman
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** Messages to the customer display are encrypted with a key both sides derive from the pairing secret. */
class CdsCipherTest {

    @Test
    fun displayReadsWhatThePosEncryptedWithTheSharedSecret() {
        val (posPrivate, posPublic) = DiffieHellman.generateKeyPair()
        val (displayPrivate, displayPublic) = DiffieHellman.generateKeyPair()
        val pos = CdsCipher(DiffieHellman.computeSharedSecret(displayPublic, posPrivate))
        val display = CdsCipher(DiffieHellman.computeSharedSecret(posPublic, displayPrivate))
        val message = """{"total":"12.50"}""".toByteArray()

        val sent = pos.encrypt(message)

        assertFalse(sent.contentEquals(message))
        assertArrayEquals(message, display.decrypt(sent))
    }
}
