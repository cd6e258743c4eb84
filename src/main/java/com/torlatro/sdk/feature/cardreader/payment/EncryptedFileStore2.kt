package com.torlatro.sdk.feature.cardreader.payment

/**
 * The file store handed to the configuration store with its cache file. The first commit calls
 * nothing on it but [create].
 */
class EncryptedFileStore2 private constructor() {
    companion object {
        fun create(): EncryptedFileStore2 = EncryptedFileStore2()
    }
}
