/*
 * Runs a pairing handshake on a P-256 key pair: it hands out our compressed public key, accepts
 * the peer's point, derives an ECDH secret and builds AES-CMAC values keyed by nonces. Call order
 * matters, because the mutable fields are shared by all methods. verifyCertificate must succeed
 * before getPrivateKey, getMac, getSharedSecret, getBlockSize or getSessionKey, or they throw.
 * verifySignature must pass before getBlockSize, since only it sets remoteNonce. The AES key comes
 * from HKDF-SHA256 over the ECDH secret.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.mirivo

import com.torlatro.sdk.commons.util.Log
import calnora.MirivoSecrets
import calnora.SecretGenerator
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.Security
import java.security.SecureRandom
import javax.crypto.KeyAgreement
import org.spongycastle.crypto.digests.SHA256Digest
import org.spongycastle.crypto.engines.AESEngine
import org.spongycastle.crypto.generators.HKDFBytesGenerator
import org.spongycastle.crypto.macs.CMac
import org.spongycastle.crypto.params.HKDFParameters
import org.spongycastle.crypto.params.KeyParameter
import org.spongycastle.jce.ECNamedCurveTable
import org.spongycastle.jce.interfaces.ECPublicKey
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.jce.spec.ECPublicKeySpec
import org.spongycastle.math.ec.ECPoint

internal class MirivoSecretGeneratorImpl : SecretGenerator {

    /**
     * Set by verifyCertificate to the peer's encoded point minus its first byte, and used as CMAC
     * input.
     */
    private var remotePublicKey: ByteArray? = null
    /**
     * Compared against the computed CMAC in verifySignature; while it is null, verification
     * returns false.
     */
    private var pairPublicKey: ByteArray? = null
    /**
     * Assigned only when verifySignature passes.
     */
    private var remoteNonce: ByteArray? = null
    private var sharedSecret: ByteArray? = null

    /**
     * 16 random bytes made once per instance, a valid AES-128 key length, so it can key a CMAC
     * directly.
     */
    private val ourNonce by lazy {
        val nonce = ByteArray(16)
        SecureRandom().nextBytes(nonce)
        nonce
    }

    /**
     * HKDF-SHA256 with an empty salt and fixed info bytes yields 32 bytes. If it is read before
     * sharedSecret is set, it throws; Kotlin's lazy does not cache the failure, so a read after
     * verifyCertificate succeeds.
     */
    private val aesKey by lazy {
        val encryptionInput = sharedSecret ?: throw IllegalStateException("Secret must be generated first")
        val hkdf = HKDFBytesGenerator(SHA256Digest())
        val hkdfParameters = HKDFParameters(encryptionInput, byteArrayOf(), byteArrayOf(0x45, 0x4E, 0x43))
        hkdf.init(hkdfParameters)
        val secretKey = ByteArray(32)
        hkdf.generateBytes(secretKey, 0, secretKey.size)
        secretKey
    }

    /**
     * Made once and kept, so the published public key always matches the private key used in the
     * ECDH agreement.
     */
    private val actualKeyPair by lazy {
        val kpg = KeyPairGenerator.getInstance("ECDH", "SC")
        val ecP = ECNamedCurveTable.getParameterSpec("prime256v1")
        kpg.initialize(ecP)
        kpg.generateKeyPair()!!
    }

    init {
        // Registers the provider first so the "SC" lookups below resolve.
        Security.insertProviderAt(BouncyCastleProvider(), 1)
    }

    override fun setPeerPublicKey(pairKey: ByteArray) {
        pairPublicKey = pairKey
    }

    override fun getPrivateKey(): ByteArray {
        return aesKey
    }

    /**
     * CMAC keyed by the given nonce over the peer's key bytes, our raw X coordinate and a zero
     * byte.
     */
    override fun verifySignature(nonce: ByteArray): Boolean {
        val remoteKey = remotePublicKey ?: throw IllegalStateException("Remote public key value must be specified first")
        val pubKey = actualKeyPair.public as ECPublicKey
        val signature = computeCmac(remoteKey, pubKey.q.rawXCoord.encoded, nonce)
        val verified = pairPublicKey?.contentEquals(signature) ?: false

        if(verified) {
            remoteNonce = nonce
        }

        return verified
    }

    /**
     * Same CMAC layout as verifySignature but keyed by ourNonce, with our X bytes placed before
     * the peer's key.
     */
    override fun getSharedSecret(): ByteArray {
        val pubKey = actualKeyPair.public as ECPublicKey
        val output = pubKey.q.rawXCoord.encoded
        val remoteKey = remotePublicKey ?: throw IllegalStateException("Remote public key value must be specified first")
        return computeCmac(output, remoteKey, ourNonce)
    }

    /**
     * Yields 0..999999, for example tail bytes 00 0F 42 41 = 1,000,001 % 1,000,000 = 1.
     */
    override fun getBlockSize(): Int {
        val pubKey = actualKeyPair.public as ECPublicKey
        val output = pubKey.q.rawXCoord.encoded
        val remoteKey = remotePublicKey ?: throw IllegalStateException("Remote public key value must be specified first")
        val rNonce = remoteNonce ?: throw IllegalStateException("Remote nonce value must be specified first")
        return (computeCmacCode(output, remoteKey, ourNonce, rNonce) % 1000000).toInt()
    }

    /**
     * Returns the first 3 bytes of AES-256 applied to the MirivoSecrets block under aesKey.
     */
    override fun getMac(): ByteArray {
        return encryptBlock(aesKey)
    }

    /**
     * On a bad point, decodePoint throws IllegalArgumentException; it is caught, the result is
     * false, and neither field changes because sharedSecret is assigned first. Other exception
     * types propagate.
     */
    override fun verifyCertificate(certificate: ByteArray) = run {
        try {
            sharedSecret = computeSharedSecret(certificate)
            remotePublicKey = certificate.drop(1).toByteArray()
            return@run true
        } catch (e: IllegalArgumentException) {
            Log.CalnoRaV2.e("Invalid public key from the unit", e)
            return@run false
        }
    }

    /**
     * Builds the 33-byte compressed form: a parity header, then the 32 X bytes at indexes 1..32.
     */
    override fun getPublicKey(): ByteArray {
        val publicKey = actualKeyPair.public as ECPublicKey

        val qPoint = publicKey.q
        val x = qPoint.affineXCoord.encoded
        val y = qPoint.affineYCoord.encoded

        val numeric = ByteArray(1 + 0x20)

        // Header byte: 0x03 if Y is odd, else 0x02.
        numeric[0] = if (y.last() % 2 != 0) {
            0x03.toByte()
        } else {
            0x02.toByte()
        }

        var numericIndex = 1

        for (b in x) {
            numeric[numericIndex++] = b
        }

        return numeric
    }

    /**
     * Hands out our nonce only after a peer point has been accepted.
     */
    override fun getSessionKey(): ByteArray {
        if(remotePublicKey == null)
            throw IllegalStateException("Pair public key value must be specified first")

        return ourNonce
    }

    /**
     * Decodes the peer's point on P-256 and runs a one-phase ECDH with our private key.
     */
    private fun computeSharedSecret(certificate: ByteArray): ByteArray {
        val ecP = ECNamedCurveTable.getParameterSpec("prime256v1")
        val publicPoint: ECPoint = ecP.curve.decodePoint(certificate)

        val publicKeySpec = ECPublicKeySpec(publicPoint, ecP)
        val keyFactory = KeyFactory.getInstance("ECDH", "SC")
        val publicKey = keyFactory.generatePublic(publicKeySpec)

        val keyAgreement = KeyAgreement.getInstance("ECDH")
        keyAgreement.init(actualKeyPair.private)
        keyAgreement.doPhase(publicKey, true)

        return keyAgreement.generateSecret()
    }

    /**
     * The nonce must be 16, 24 or 32 bytes to serve as an AES key; a trailing 0x00 byte ends the
     * message.
     */
    private fun computeCmac(input1: ByteArray, input2: ByteArray, nonce: ByteArray): ByteArray {
        val blockCipher = AESEngine()

        val cMac = CMac(blockCipher)
        cMac.init(KeyParameter(nonce))

        cMac.update(input1, 0, input1.size)
        cMac.update(input2, 0, input2.size)
        cMac.update(0x00)

        val output = ByteArray(16)
        cMac.doFinal(output, 0)
        return output
    }

    /**
     * Unlike computeCmac, this appends a third input instead of the zero byte.
     */
    private fun computeCmacCode(input1: ByteArray, input2: ByteArray, nonce: ByteArray, input3: ByteArray): Long {
        val blockCipher = AESEngine()

        val cMac = CMac(blockCipher)
        cMac.init(KeyParameter(nonce))

        cMac.update(input1, 0, input1.size)
        cMac.update(input2, 0, input2.size)
        cMac.update(input3, 0, input3.size)

        val output = ByteArray(16)
        cMac.doFinal(output, 0)
        // Reads bytes 12..15 big-endian as an unsigned 32-bit value; masking with 0xFF stops sign
        // extension.
        return output[12].toLong().and(0xFF).shl(24).or(output[13].toLong().and(0xFF).shl(16)).or(
            output[14].toLong().and(0xFF).shl(8)
        ).or(output[15].toLong().and(0xFF))
    }

    /**
     * Encrypts one 16-byte block from offset 0 of the MirivoSecrets block and keeps only 3 bytes.
     */
    private fun encryptBlock(key: ByteArray): ByteArray {
        if (key.size != 32) {
            throw java.lang.IllegalArgumentException("Invalid key size. Must be 256 bits")
        }

        val output = ByteArray(16)

        val blockCipher = AESEngine()
        blockCipher.init(true, KeyParameter(key))
        blockCipher.processBlock(MirivoSecrets.getZeroKey(), 0, output, 0)
        return output.take(3).toByteArray()
    }
}
