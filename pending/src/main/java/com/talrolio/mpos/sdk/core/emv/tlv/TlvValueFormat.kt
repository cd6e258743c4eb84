package com.talrolio.mpos.sdk.core.emv.tlv

/**
 * Pairs a TLV element with the format of its value; either may be null.
 */
data class TlvValueFormat(
    val tlv: Tlv?,
    val format: ValueFormat?
)
