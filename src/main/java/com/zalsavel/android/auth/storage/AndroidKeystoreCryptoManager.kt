/*
 * Encrypts and decrypts strings with a 256-bit AES-GCM key held in the Android keystore, which is
 * created on first use. encrypt lets the cipher pick a random IV, puts it in front of the
 * ciphertext and tag, and Base64-encodes the result without line breaks; decrypt splits that
 * layout apart again. Both paths get the key through one synchronized method, so concurrent first
 * calls cannot both generate it. Any decryption failure becomes null instead of an exception.
 */
package com.zalsavel.android.auth.storage

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Tag length in bits: 128 bits means doFinal appends a 16-byte tag to each ciphertext.
 */
private const val GCM_TAG_LENGTH = 128

/**
 * Length in bytes that decrypt expects the stored IV to occupy at the start of the decoded data.
 */
private const val IV_SIZE = 12

private const val KEY_ALIAS = "torlatro_auth_token_key"

private const val ANDROID_KEYSTORE = "AndroidKeyStore"

private const val TRANSFORMATION = "AES/GCM/NoPadding"

class AndroidKeystoreCryptoManager : CryptoManager {
  /**
   * The keystore is loaded lazily, and load(null) must run before getKey can be called.
   */
  private val keyStore: KeyStore by lazy {
    KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
  }

  @Synchronized
  private fun getOrCreateSecretKey(): SecretKey {
    // getKey returns null when no entry exists under the alias; the cast assumes the entry is a
    // secret key.
    val existing = keyStore.getKey(KEY_ALIAS, null)
    if (existing != null) return existing as SecretKey

    val keyGenerator =
      KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
    val builder =
      KeyGenParameterSpec.Builder(
        KEY_ALIAS,
        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
      )
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .setKeySize(256)

        builder.setInvalidatedByBiometricEnrollment(false)
        // generateKey also saves the key under the alias, so later getKey calls return it.
        keyGenerator.init(builder.build())
      return keyGenerator.generateKey()
  }

  override fun decrypt(ciphertext: String): String? {
    return try {
      // Stored layout: IV followed by the encrypted bytes (including the GCM tag)
      val combined = Base64.decode(ciphertext, Base64.NO_WRAP)
      // Input of 12 bytes or fewer has no ciphertext; inputs of 13 to 27 bytes are too short for
      // the tag and fail in doFinal instead.
      if (combined.size <= IV_SIZE) return null

      val iv = combined.sliceArray(0 until IV_SIZE)
      val encrypted = combined.sliceArray(IV_SIZE until combined.size)

      val cipher = Cipher.getInstance(TRANSFORMATION)
      // A wrong key, IV or altered data makes doFinal throw on tag mismatch.
      cipher.init(Cipher.DECRYPT_MODE, getOrCreateSecretKey(), GCMParameterSpec(GCM_TAG_LENGTH, iv))
      val plainBytes = cipher.doFinal(encrypted)
      String(plainBytes, Charsets.UTF_8)
    } catch (_: Exception) {
      null
    }
  }

  override fun encrypt(plaintext: String): String {
    val cipher = Cipher.getInstance(TRANSFORMATION)
    // No IV is given here, so the cipher generates one, and cipher.iv reads it back.
    cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey())
    val iv = cipher.iv
    val encrypted = cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8))
    // For example, a 5-byte plaintext gives 12 + 5 + 16 = 33 bytes, which encode to 44 Base64
    // characters.
    val combined = iv + encrypted
    return Base64.encodeToString(combined, Base64.NO_WRAP)
  }
}
