package readerstorage

import javax.crypto.spec.IvParameterSpec

/**
 * The session key shared with a paired reader: it encrypts the commands sent to the reader and
 * decrypts its answers, in place, a whole number of [keySize]-byte blocks at a time. The key check
 * value identifies the key without revealing it.
 */
interface CardRecord {
    val keyCheckValue: ByteArray
    val keySize: Int

    fun decrypt(input: ByteArray, inputOffset: Int, inputLength: Int, output: ByteArray, outputOffset: Int)

    fun encrypt(input: ByteArray, inputOffset: Int, inputLength: Int, output: ByteArray, outputOffset: Int)
}

/** The channel's blocks are chained from an all-zero initial vector. */
val ZERO_IV = IvParameterSpec(ByteArray(16))

/** The block encrypted under the key to get its check value (first three bytes of the result). */
val KEY_CHECK_VALUE = ByteArray(16)
