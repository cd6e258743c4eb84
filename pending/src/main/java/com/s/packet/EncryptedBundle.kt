/*
 * Wraps a ciphertext and IV, derives a decrypted prefix and a list of packets from them on first
 * use, and wipes them on clear.
 */
package com.s.packet

import com.s.cipher.Decryptor
import com.s.memory.ByteWiper
import com.s.util.LazyFactory

class EncryptedBundle(
    val ciphertext: ByteArray,
    val iv: ByteArray,
    val cipher: Decryptor
) : com.s.sensitive.SensitiveData {

    private val decryptLength = 8
    private val partsOffset = 10

    /**
     * Decrypts from offset 0 for decryptLength bytes; an empty ciphertext gives an empty array
     * without calling the decryptor.
     */
    private val decryptedLazy: Lazy<ByteArray> = LazyFactory.create {
        if (ciphertext.isNotEmpty())
            cipher.decrypt(ciphertext, 0, decryptLength)
        else
            byteArrayOf()
    }
    private val partsLazy: Lazy<List<Packet>> = LazyFactory.create {
        // A 25-byte ciphertext gives one 15-byte packet copied from index 10 onward; a ciphertext
        // of 10 bytes or fewer gives no packets.
        if (ciphertext.size > partsOffset)
            listOf(Packet(ciphertext.copyOfRange(partsOffset, ciphertext.size)))
        else
            emptyList()
    }
    private val headerListLazy: Lazy<List<ByteArray>> =
        LazyFactory.create {
            getParts().map(Packet::getHeaderBytes)
        }

    fun getParts(): List<Packet> {
        return partsLazy.value
    }

    fun getEncryptedBytes(): ByteArray {
        return ciphertext.copyOf()
    }

    fun getHeaderList(): List<ByteArray> {
        return headerListLazy.value
    }

    fun getDecryptedBytes(): ByteArray {
        return decryptedLazy.value
    }

    /**
     * Packets and headers hold their own copied arrays, so each one is wiped separately.
     */
    override fun clear() {
        ByteWiper.safeWipe(ciphertext)
        ByteWiper.safeWipe(iv)
        ByteWiper.safeWipe(getDecryptedBytes())
        getParts().forEach(Packet::clear)
        getHeaderList().forEach(ByteWiper::safeWipe)
    }

    override fun toByteArray(): ByteArray =
        ciphertext.copyOf()
}
