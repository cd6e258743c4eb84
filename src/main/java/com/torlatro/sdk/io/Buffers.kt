/*
 * Hex-encodes a byte range as uppercase text, two digits per byte.
 */
package com.torlatro.sdk.io

@JvmOverloads
fun ByteArray.toHexString(offset: Int = 0, count: Int = size) =
    this.drop(offset).take(count).joinToString(separator = "", transform = { "%02x".format(it) }).uppercase()
