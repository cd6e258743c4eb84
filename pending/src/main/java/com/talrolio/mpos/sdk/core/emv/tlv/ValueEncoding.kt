/*
 * Turns raw TLV value bytes into text, either as hex or decoded as UTF-8. The encoding for each
 * EMV tag comes from a fixed table. Callers look a tag up with fromName, then call format on the
 * result.
 */
package com.talrolio.mpos.sdk.core.emv.tlv

import com.shared.util.HexConverter

enum class ValueEncoding {
    HEX_STRING {
        override fun format(bytes: ByteArray) = HexConverter.toHexString(bytes)
    },
    ASCII_STRING {
        // Decodes as UTF-8, which reads plain ASCII bytes unchanged.
        override fun format(bytes: ByteArray) = String(bytes, Charsets.UTF_8)
    };

    abstract fun format(bytes: ByteArray): String

    companion object Factory {
        private val formats = mapOf(
            EmvTag.DEDICATED_FILE_DF_NAME.tag() to HEX_STRING,
            EmvTag.APPLICATION_PRIORITY_INDICATOR.tag() to HEX_STRING,
            EmvTag.PROCESSING_OPTIONS_DATA_OBJECT_LIST_PDOL.tag() to HEX_STRING,
            EmvTag.APPLICATION_LABEL.tag() to ASCII_STRING,
            EmvTag.LANGUAGE_PREFERENCE.tag() to ASCII_STRING,
            EmvTag.APPLICATION_DEDICATED_FILE_ADF_NAME.tag() to HEX_STRING,
            EmvTag.KERNEL_ID.tag() to HEX_STRING,
            EmvTag.APPLICATION_PREFERRED_NAME.tag() to ASCII_STRING
        )

        fun fromName(name: String): ValueEncoding {
            // Any name not in the table falls back to HEX_STRING, so unlisted tags still print as
            // hex.
            return formats[name] ?: HEX_STRING
        }
    }
}
