package com.s.packet

import com.s.memory.ByteWiper
import com.s.util.LazyFactory

class Packet(val keyBytes: ByteArray) : com.s.sensitive.Clearable {

    /**
     * Layout is bytes 0-3 header, 4 flag, 5 kind, 6-7 nonce, then payload from 8. For example, a
     * 12-byte array gives a 4-byte payload. Arrays shorter than 8 bytes make some of these getters
     * throw.
     */
    private val flagIndex = 4
    private val kindIndex = 5
    private val nonceStart = 6
    private val payloadStart = 8

    private val headerLazy: Lazy<ByteArray> = LazyFactory.create { keyBytes.copyOfRange(0, flagIndex) }
    private val flagLazy: Lazy<Byte> = LazyFactory.create { keyBytes[flagIndex] }
    val kindLazy: Lazy<Byte> = LazyFactory.create { keyBytes[kindIndex] }
    private val nonceLazy: Lazy<ByteArray> = LazyFactory.create { keyBytes.copyOfRange(nonceStart, payloadStart) }
    private val payloadLazy: Lazy<ByteArray> = LazyFactory.create { keyBytes.copyOfRange(payloadStart, keyBytes.size) }

    /**
     * Retrieves the two bytes at indices 6 and 7.
     */
    fun getNonceBytes(): ByteArray {
        return nonceLazy.value
    }

    /**
     * Retrieves everything from index 8 to the end of the packet.
     */
    fun getPayloadBytes(): ByteArray {
        return payloadLazy.value
    }

    /**
     * Retrieves the flag byte at index 4.
     */
    fun getFlagByte(): Byte {
        return flagLazy.value
    }

    /**
     * Retrieves the first four bytes of the packet.
     */
    fun getHeaderBytes(): ByteArray {
        return headerLazy.value
    }

    /**
     * The getters return lazily made copies, separate from keyBytes, so each one is wiped on its
     * own. The kind byte is not wiped.
     */
    override fun clear() {
        ByteWiper.safeWipe(keyBytes)
        if (headerLazy.isInitialized()) ByteWiper.safeWipe(headerLazy.value)
        if (nonceLazy.isInitialized()) ByteWiper.safeWipe(nonceLazy.value)
        if (payloadLazy.isInitialized()) ByteWiper.safeWipe(payloadLazy.value)
    }
}
