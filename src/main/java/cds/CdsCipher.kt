/*
 * Encrypts and decrypts message bodies with AES in CBC mode with PKCS5 padding, using one key
 * derived at construction and one IV shared by every instance.
 */
package cds

import java.math.BigInteger
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class CdsCipher(key: BigInteger) {

    private val key: SecretKeySpec
    init {
        val sha256MessageDigest = MessageDigest.getInstance("SHA-256")
        sha256MessageDigest.reset()
        // The key is the SHA-256 of the number's lowercase hex text, giving 32 bytes; for example
        // 255 hashes the bytes of "ff".
        sha256MessageDigest.update(key.toString(16).toByteArray())
        this.key = SecretKeySpec(sha256MessageDigest.digest(), "AES")
    }

    fun decrypt(response: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key, iv)
        return cipher.doFinal(response)
    }

    fun encrypt(message: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key, iv)
        return cipher.doFinal(message)
    }

    companion object {
        private val iv = IvParameterSpec("PLACEHOLDER_IV16".toByteArray())
    }
}
