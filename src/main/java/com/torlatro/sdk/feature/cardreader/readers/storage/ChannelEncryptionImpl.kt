/*
 * Encrypts and decrypts reader channel data with one lazily created cipher and a fixed IV, and
 * derives a short key check value from the same cipher. Every operation locks the cipher,
 * initializes it for the mode it needs and then runs doFinal, so calls from several threads run
 * one at a time. Encrypt and decrypt turn cipher failures into IOException; a ProviderException
 * from their init first passes through runGuarded, which pauses non-main threads before
 * rethrowing.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import android.os.Looper
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.ProviderException
import javax.crypto.Cipher
import javax.crypto.SecretKey
import app.cardreader.storage.ChannelEncryption
import logging.Log2
import logging.LogTagProvider
import readerstorage.KEY_CHECK_VALUE
import readerstorage.ZERO_IV

class ChannelEncryptionImpl(private val key: SecretKey) : LogTagProvider, ChannelEncryption {

    private val cipher = lazy { createCipher() }

    /**
     * Encrypts KEY_CHECK_VALUE under the key and keeps only the first 3 bytes of the result;
     * exceptions here are not wrapped.
     */
    override fun getKeyCheckValue(): ByteArray =
        synchronized(cipher) {
            // The cipher keeps state between init and doFinal, so the lock on the Lazy stops
            // another thread from re-initializing it in between.
            cipher.value
                .apply { init(Cipher.ENCRYPT_MODE, key, ZERO_IV) }
                .doFinal(KEY_CHECK_VALUE)
                .take(3)
        }.toByteArray()

    override fun decrypt(input: ByteArray, inputOffset: Int, inputLength: Int, output: ByteArray, outputOffset: Int) =
        try {
            synchronized(cipher) {
                cipher.value
                    .apply { runGuarded { init(Cipher.DECRYPT_MODE, key, ZERO_IV) } }
                    .doFinal(input, inputOffset, inputLength, output, outputOffset)
            }
            // doFinal returns a byte count; this makes the try expression, and so the method,
            // return Unit.
            Unit
        } catch (e: IllegalStateException) {
            throw IOException("Error decrypting command", e)
        } catch (e: GeneralSecurityException) {
            throw IOException("Error decrypting command", e)
        } catch (e: ProviderException) {
            throw IOException("Error initializing encryption", e)
        }

    override fun encrypt(input: ByteArray, inputOffset: Int, inputLength: Int, output: ByteArray, outputOffset: Int) {
        try {
            synchronized(cipher) {
                cipher.value
                    .apply { runGuarded { init(Cipher.ENCRYPT_MODE, key, ZERO_IV) } }
                    .doFinal(input, inputOffset, inputLength, output, outputOffset)
            }
            Unit
        } catch (e: IllegalStateException) {
            throw IOException("Error encrypting command", e)
        } catch (e: GeneralSecurityException) {
            throw IOException("Error encrypting command", e)
        } catch (e: ProviderException) {
            throw IOException("Error initializing encryption", e)
        }
    }

    /**
     * Reports 16 whatever the actual key length is.
     */
    override fun getKeySize() = 16

    // Pauses off the main thread before rethrowing a ProviderException from the block
    private fun runGuarded(block: () -> Unit) {
        try {
            block()
        } catch (e: ProviderException) {
            Log2.warn(this, "Android 10 bug, sleeping before rethrowing to give the internal threading a better chance to recover", e)
            // Sleeps only off the main thread, so the main looper is never blocked.
            if (Looper.myLooper() != Looper.getMainLooper())
                Thread.sleep(100)
            throw e
        }
    }

}
