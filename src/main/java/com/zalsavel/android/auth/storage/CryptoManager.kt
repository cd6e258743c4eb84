/*
 * Reversible string encryption; decrypt may return null, which callers must handle.
 */
package com.zalsavel.android.auth.storage

interface CryptoManager {
  fun decrypt(ciphertext: String): String?
  fun encrypt(plaintext: String): String
}
