/*
 * Keeps values in a private SharedPreferences file, encrypting each one before writing and
 * decrypting it on read through the injected CryptoManager. Writes use commit(), which blocks
 * until the data is saved, and both a false result and any thrown exception become a Result
 * failure. Reads return null both for missing keys and for values that cannot be decrypted.
 */
package com.zalsavel.android.auth.storage

import android.content.Context
import android.content.SharedPreferences
import com.zalsavel.android.core.data.result.Result
import com.zalsavel.android.core.data.result.asFailure
import com.zalsavel.android.core.data.result.asSuccess

class EncryptedTokenStorage(
  context: Context,
  private val cryptoManager: CryptoManager,
  private val sharedPrefs: SharedPreferences =
    context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
) : TokenStorage {
  companion object {
    /**
     * Default file name; changing it leaves values stored under the old file unreadable here.
     */
    private const val PREFS_NAME = "com.torlatro.android.auth.EncryptedTokenStorage"
    private const val TAG = "EncryptedTokenStorage"
  }

  override fun get(key: String): String? {
    // A missing key returns null at once without calling decrypt.
    val stored = sharedPrefs.getString(key, null) ?: return null
    return cryptoManager.decrypt(stored)
  }

  override fun remove(key: String): Result<Unit, Throwable> {
    return try {
      if (sharedPrefs.edit().remove(key).commit()) {
        Unit.asSuccess()
      } else {
        Exception("Failed to remove").asFailure()
      }
    } catch (e: Exception) {
      e.asFailure()
    }
  }

  override fun store(key: String, value: String): Result<Unit, Throwable> {
    try {
      // Keystore or cipher errors thrown here are caught below, so store reports them as a failure
      // rather than throwing.
      val ciphertext = cryptoManager.encrypt(value)
      val committed = sharedPrefs.edit().putString(key, ciphertext).commit()
      return if (committed) Unit.asSuccess()
      else Exception("Failed to commit encrypted value for key=$key").asFailure()
    } catch (e: Exception) {
      return e.asFailure()
    }
  }
}
