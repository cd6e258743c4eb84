package com.torlatro.sdk.commons

import android.content.Context
import android.util.Base64
import com.google.crypto.tink.Aead
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager

/**
 * Encrypts strings with AES-256-GCM (Tink AEAD). The keyset lives in the app's private preferences,
 * itself wrapped by a key in the Android Keystore; the ciphertext travels as Base64.
 */
internal class TinkEncryptorImpl(context: Context) : Encryptor {

    private val appContext = context.applicationContext ?: context

    private val aead: Aead by lazy {
        AeadConfig.register()
        AndroidKeysetManager.Builder()
            .withSharedPref(appContext, KEYSET_NAME, PREFERENCES_NAME)
            .withKeyTemplate(KeyTemplates.get("AES256_GCM"))
            .withMasterKeyUri(MASTER_KEY_URI)
            .build()
            .keysetHandle
            .getPrimitive(Aead::class.java)
    }

    override fun encrypt(stringToEncrypt: String): String =
        Base64.encodeToString(aead.encrypt(stringToEncrypt.toByteArray(Charsets.UTF_8), null), Base64.NO_WRAP)

    override fun decrypt(stringToDecrypt: String): String =
        String(aead.decrypt(Base64.decode(stringToDecrypt, Base64.NO_WRAP), null), Charsets.UTF_8)

    private companion object {
        const val KEYSET_NAME = "torlatro_sdk_keyset"
        const val PREFERENCES_NAME = "torlatro_sdk_keyset_prefs"
        const val MASTER_KEY_URI = "android-keystore://torlatro_sdk_master_key"
    }
}
