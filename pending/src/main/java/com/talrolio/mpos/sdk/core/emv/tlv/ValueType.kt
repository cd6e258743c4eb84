package com.talrolio.mpos.sdk.core.emv.tlv

import com.shared.util.Hex

/**
 * This enum represents the value type of a TLV data object.
 */
enum class ValueType {
    /**
     * Identifies binary data, rendered as a hex string.
     */
    HEX_STRING {
        override fun decode(bytes: ByteArray): String = Hex.encode(bytes)
    },
    /**
     * Identifies the data as ASCII representation of a String.
     */
    ASCII_STRING {
        override fun decode(bytes: ByteArray): String = String(bytes)
    }, ;

    abstract fun decode(bytes: ByteArray): String

    companion object {
        private val typeMap: Map<String, ValueType> = mapOf(
            EmvTag.DEDICATED_FILE_DF_NAME.code() to HEX_STRING,
            EmvTag.APPLICATION_PRIORITY_INDICATOR.code() to HEX_STRING,
            EmvTag.PROCESSING_OPTIONS_DATA_OBJECT_LIST_PDOL.code() to HEX_STRING,
            EmvTag.APPLICATION_LABEL.code() to ASCII_STRING,
            EmvTag.LANGUAGE_PREFERENCE.code() to ASCII_STRING,
            EmvTag.APPLICATION_DEDICATED_FILE_ADF_NAME.code() to HEX_STRING,
            EmvTag.KERNEL_ID.code() to HEX_STRING,
            EmvTag.APPLICATION_PREFERRED_NAME.code() to ASCII_STRING,
        )

        fun fromName(name: String?): ValueType {
            return typeMap[name] ?: HEX_STRING
        }
    }
}
