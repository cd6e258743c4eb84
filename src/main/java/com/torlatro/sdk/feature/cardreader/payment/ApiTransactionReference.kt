/*
 * Holds a transaction's API reference plus string extras. It writes them into a JSON object or an
 * Android Parcel, and CREATOR rebuilds an instance from a Parcel. Instances are not changed after
 * construction: adding a PayPal metadata id yields a new object, and payment details are ignored.
 */
package com.torlatro.sdk.feature.cardreader.payment

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject
import app.payment.cardreader.PaymentDetails

/**
 * A [TransactionReference] made of an API reference and extra values.
 *
 * @param apiReference Transaction reference from API
 * @param extras Additional data about the transaction
 */
class ApiTransactionReference(
    @JvmField val apiReference: String?,
    @JvmField val extras: Map<String, String>,
) : TransactionReference() {

    /**
     * Reads the fields in the same order writeToParcel writes them, string then map; the cast to
     * Map<String, String> is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readHashMap(ClassLoader.getSystemClassLoader()) as Map<String, String>
    )

    override fun getExtra(extra: String) = extras[extra]

    override fun getApiReference() = apiReference

    /**
     * Copies extras so this instance keeps its own map; an existing value under the metadata key
     * is replaced in the copy.
     */
    override fun withPaypalMetaDataId(metaDataId: String): TransactionReference {
        return ApiTransactionReference(
            apiReference,
            extras.toMutableMap().apply {
                this["magnesPaypalClientMetaDataId"] = metaDataId
            }
        )
    }

    override fun withPaymentData(paymentDetails: PaymentDetails): TransactionReference {
        return this
    }

    override fun writeToJson(json: JSONObject) {
        json.putOpt("apiReference", apiReference)
        // Extras go in as top-level keys after apiReference, so an extra named apiReference
        // overwrites it; putOpt skips a null apiReference.
        extras.entries.forEach { (key, value) -> json.putOpt(key, value) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiTransactionReference) return false
        // The size check plus a per-key match amounts to plain map equality, e.g. {a=1} against
        // {a=1, b=2} fails on size alone.
        return extras.size == other.extras.size &&
            this.apiReference == other.apiReference &&
            this.extras.all { (key, value) ->
                other.extras.containsKey(key) && value == other.extras[key]
            }
    }

    /**
     * A null apiReference hashes to 0, so the result is then just extras.hashCode().
     */
    override fun hashCode(): Int = 31 * apiReference.hashCode() + extras.hashCode()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(apiReference)
        dest.writeMap(extras)
    }

    companion object CREATOR : Parcelable.Creator<ApiTransactionReference> {

        override fun createFromParcel(parcel: Parcel?): ApiTransactionReference? {
            return if (parcel != null) ApiTransactionReference(parcel) else null
        }

        override fun newArray(size: Int): Array<ApiTransactionReference?> {
            return arrayOfNulls(size)
        }
    }
}
