/*
 * Performs a Diffie-Hellman exchange over a fixed group with generator two. generateKeyPair makes
 * a private exponent and its public value; the peer's public value plus the local private key then
 * give the shared secret via computeSharedSecret.
 */
package com.valsalia.domain.cds

import java.math.BigInteger
import java.security.SecureRandom

object DiffieHellman {

    // Generator and prime modulus of the Diffie-Hellman group
    private val TWO = BigInteger.valueOf(2)
    private val PRIME = BigInteger("FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DDEF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7EDEE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3BE39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA051015728E5A8AACAA68FFFFFFFFFFFFFFFF", 16)

    fun generateKeyPair(): Pair<BigInteger, BigInteger> {
        // The private exponent is a random 256-bit probable prime, and the public key is two
        // raised to it modulo the prime.
        val privateKey = BigInteger.probablePrime(256, SecureRandom())
        val publicKey = TWO.modPow(privateKey, PRIME)
        return privateKey to publicKey
    }

    fun computeSharedSecret(remotePublicKey: BigInteger, privateKey: BigInteger): BigInteger {
        // Rejects 0, 1, p−1 and anything outside the group. For example, a remote key of 1 would
        // force the secret to 1 whatever the private key.
        require(remotePublicKey > BigInteger.ONE && remotePublicKey < PRIME.subtract(BigInteger.ONE)) {
            "Remote public key is out of range"
        }
        return remotePublicKey.modPow(privateKey, PRIME)
    }

}
