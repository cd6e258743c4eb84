package com.torlatro.sdk.feature.cardreader.payment

import android.os.Parcelable
import app.payment.cardreader.PaymentDetails
import org.json.JSONObject

/**
 * The integrator's reference of a payment: an id the integrator chose (the API reference) and
 * extra values, handed to the SDK with a charge and returned with its result.
 */
abstract class TransactionReference : Parcelable {

    abstract fun getExtra(extra: String): String?

    abstract fun getApiReference(): String?

    abstract fun withPaypalMetaDataId(metaDataId: String): TransactionReference

    abstract fun withPaymentData(paymentDetails: PaymentDetails): TransactionReference

    abstract fun writeToJson(json: JSONObject)

    /** Collects the API reference and extras of a new reference. */
    class Builder(private val apiReference: String?) {
        private val extras = LinkedHashMap<String, String>()

        fun put(key: String, value: String) = apply { extras[key] = value }

        fun build(): TransactionReference = ApiTransactionReference(apiReference, extras.toMap())
    }

    companion object {
        /** Reads back what [writeToJson] wrote: "apiReference" and the extras as string values. */
        @JvmStatic
        fun fromJson(json: JSONObject): TransactionReference {
            val extras = LinkedHashMap<String, String>()
            for (key in json.keys()) {
                if (key != "apiReference") extras[key] = json.getString(key)
            }
            return ApiTransactionReference(json.optString("apiReference").takeIf { json.has("apiReference") }, extras)
        }
    }
}
