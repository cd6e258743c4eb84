package protocol

import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import device2.ConfigSource
import device2.PaymentSettings
import org.json.JSONObject

/**
 * A request body for the card-payment backend: the app and device it comes from, the amount in
 * minor units, the reader (terminal) the payment was taken on and the payment's reference.
 */
class ProtocolRequest private constructor(
    private val appInfo: PaymentSettings,
    private val device: ConfigSource,
    val amount: Long?,
    val reader: String?,
    val transactionReference: TransactionReference?
) {

    fun toJson(): JSONObject = JSONObject().apply {
        put("deviceId", appInfo.deviceId)
        put("sdkVersion", appInfo.sdkVersion)
        put("appId", appInfo.appId)
        put("appVersion", appInfo.appVersion)
        put("deviceModel", device.deviceModel)
        put("osVersion", device.osVersion)
        amount?.let { put("amount", it) }
        reader?.let { put("reader", it) }
        transactionReference?.let { reference -> put("reference", JSONObject().also { reference.writeToJson(it) }) }
    }

    /** Names the amount and reference only: device details stay out of the logs. */
    override fun toString() = "ProtocolRequest[amount=$amount, reference=${transactionReference?.getApiReference()}]"

    class Builder internal constructor(private val appInfo: PaymentSettings, private val device: ConfigSource) {
        private var amount: Long? = null
        private var reader: String? = null
        private var transactionReference: TransactionReference? = null

        fun amount(amount: Long) = apply { this.amount = amount }
        fun reader(reader: String?) = apply { this.reader = reader }
        fun transactionReference(reference: TransactionReference) = apply { transactionReference = reference }
        fun build() = ProtocolRequest(appInfo, device, amount, reader, transactionReference)
    }

    companion object {
        fun builder(appInfo: PaymentSettings, device: ConfigSource) = Builder(appInfo, device)
    }
}
