package com.valsalia.domain.cds

import java.math.BigInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** Key agreement used to pair customer and kitchen displays. */
class DiffieHellmanTest {

    @Test
    fun bothSidesAgreeOnTheSecretAndBadRemoteKeysAreRefused() {
        val (posPrivate, posPublic) = DiffieHellman.generateKeyPair()
        val (displayPrivate, displayPublic) = DiffieHellman.generateKeyPair()

        assertEquals(
            DiffieHellman.computeSharedSecret(displayPublic, posPrivate),
            DiffieHellman.computeSharedSecret(posPublic, displayPrivate),
        )
        assertThrows(IllegalArgumentException::class.java) {
            DiffieHellman.computeSharedSecret(BigInteger.ONE, posPrivate)
        }
    }
}
