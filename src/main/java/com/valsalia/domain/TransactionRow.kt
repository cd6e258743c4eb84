package com.valsalia.domain

/** A single payment data row. */
public data class TransactionRow(
    public val value: String? = null,
    public val money: Long? = null,
    public val key: String,
    public val type: PaymentDataRowType,
    public val name: String,
    public val hidden: Boolean = false,
) {
    /** A TEYA SDK payment marker (`key = "payment_type"`, `name = "TEYA_SDK"`). */
    public val isTeyaSdkPayment: Boolean
        get() = key == "payment_type" && name == "TEYA_SDK"

    /**
     * Empty companion object, present so extensions can be declared on TransactionRow.Companion.
     */
    public companion object
}
