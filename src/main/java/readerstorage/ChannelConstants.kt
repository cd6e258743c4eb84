package readerstorage

import javax.crypto.spec.IvParameterSpec

/** The channel's blocks are chained from an all-zero initial vector. */
val ZERO_IV = IvParameterSpec(ByteArray(16))

/** The block encrypted under the key to get its check value (first three bytes of the result). */
val KEY_CHECK_VALUE = ByteArray(16)
