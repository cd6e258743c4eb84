package com.valsalia.data.communicator.dto.serializer

import com.valsalia.domain.PaymentType
import com.valsalia.domain.Shift
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.Tax
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import remote.AuthRemote

/**
 * JSON-only readers of the lists in a current-shift answer (CurrentShiftResponse), with the keys and
 * rules ShiftParser reads from the command API's answer: payments by type, pay-ins and pay-outs,
 * discounts and taxes. Amounts are kept as sent (the JSON setup has no money formatter); writing is
 * not supported.
 */
abstract class ShiftItemSerializer<T>(name: String) : KSerializer<T> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(name)

    abstract fun JsonObject.read(): T

    override fun deserialize(decoder: Decoder): T {
        val json = (decoder as? JsonDecoder)?.decodeJsonElement()?.jsonObject
            ?: throw SerializationException("${descriptor.serialName} can be read only from JSON")
        return json.read()
    }

    override fun serialize(encoder: Encoder, value: T) =
        throw SerializationException("${descriptor.serialName} is not written")

    protected fun JsonObject.long(key: String): Long =
        this[key]?.jsonPrimitive?.longOrNull ?: throw SerializationException("Missing $key in ${descriptor.serialName}")

    protected fun JsonObject.longOrNull(key: String): Long? = this[key]?.jsonPrimitive?.longOrNull

    protected fun JsonObject.stringOrNull(key: String): String? = this[key]?.jsonPrimitive?.contentOrNull

    protected fun JsonObject.string(key: String): String =
        stringOrNull(key) ?: throw SerializationException("Missing $key in ${descriptor.serialName}")

    object Payment : ShiftItemSerializer<Shift.PaymentShiftItem>("ShiftPayment") {
        override fun JsonObject.read() = Shift.PaymentShiftItem(
            paymentTypeId = long("id"),
            name = stringOrNull("name"),
            method = PaymentType.Method.fromServerName(string("type")),
            paymentAmount = long("paymentAmount"),
            refundAmount = long("refundAmount"),
            roundingAmount = longOrNull("roundingAmount"),
            tips = long("tips")
        )
    }

    /** Only CONTRIBUTION (pay-in) and TAKEAWAY (pay-out) are known; any other type fails the answer. */
    object CashEvent : ShiftItemSerializer<AuthRemote.ShiftPaymentData>("ShiftCashEvent") {
        override fun JsonObject.read() = AuthRemote.ShiftPaymentData(
            shiftId = long("shiftId"),
            created = long("created"),
            type = when (val type = string("type")) {
                "CONTRIBUTION" -> ShiftPayment.PaymentType.PAID_IN
                "TAKEAWAY" -> ShiftPayment.PaymentType.PAID_OUT
                else -> throw SerializationException("Unhandled event type $type")
            },
            merchantId = long("merchantId"),
            comment = stringOrNull("comment"),
            amount = long("amount")
        )
    }

    object Discount : ShiftItemSerializer<Shift.DiscountShiftItem>("ShiftDiscount") {
        override fun JsonObject.read() = Shift.DiscountShiftItem(
            discountId = long("id"),
            name = string("name"),
            amount = long("discountAmount"),
            value = long("discountValue")
        )
    }

    object ShiftTax : ShiftItemSerializer<Shift.ShiftTax>("ShiftTax") {
        override fun JsonObject.read() = Shift.ShiftTax(
            taxId = long("id"),
            name = string("name"),
            amount = long("taxAmount"),
            value = long("taxValue"),
            taxableAmount = longOrNull("taxableAmount") ?: 0L,
            taxBaseAmount = longOrNull("taxBaseAmount") ?: 0L,
            type = Tax.Type.valueOf(string("type"))
        )
    }
}
