package storage

import android.content.Context
import com.torlatro.sdk.commons.Encryptor

/**
 * The SDK's small private store (tokens, the merchant's cached config): string values kept in
 * shared preferences, encrypted with the SDK's encryptor.
 */
class KeyValueStorage private constructor(context: Context, private val encryptor: Encryptor) {

    private val preferences = context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    /** The value stored under [key], or null when there is none or it no longer decrypts. */
    operator fun get(key: String): String? =
        preferences.getString(key, null)?.let { runCatching { encryptor.decrypt(it) }.getOrNull() }

    operator fun set(key: String, value: String?) {
        preferences.edit().apply {
            if (value == null) remove(key) else putString(key, encryptor.encrypt(value))
        }.apply()
    }

    companion object {
        private const val FILE = "torlatro-sdk-storage"

        fun create(context: Context, encryptor: Encryptor): KeyValueStorage = KeyValueStorage(context, encryptor)
    }
}
