package com.torlatro.sdk.feature.cardreader.readers.storage

import javax.crypto.Cipher

/** The reader channel's cipher: AES in CBC mode on whole blocks, the packets carry their own padding. */
internal fun createCipher(): Cipher = Cipher.getInstance("AES/CBC/NoPadding")
