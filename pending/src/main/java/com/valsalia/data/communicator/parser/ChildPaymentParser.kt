/*
 * Builds a saved connected payment from one server JSON object. Every money field goes through the
 * supplied FormatterParser's toCents, and transaction details come from PaymentParser.parse on the
 * same object.
 */
package com.valsalia.data.communicator.parser

import app.json.getStringOrNull
import util.JsonUtils
import com.google.gson.JsonObject
import com.valsalia.domain.Payment2
import com.valsalia.domain.PaymentType
import com.valsalia.domain.service.FormatterParser
import java.util.UUID

internal object ChildPaymentParser {
    fun parseChildPayment(
        json: JsonObject,
        formatterParser: FormatterParser,
    ): Payment2.ConnectedPayment.Saved {
        // An absent or null roundingAmount gives a rounding of 0. Otherwise the number is
        // truncated by toLong before it is converted to cents.
        val roundingValue = JsonUtils.getNumberOrNull(json["roundingAmount"])?.let { formatterParser.toCents(it.toLong()) } ?: 0L

        // A fresh random UUID is made on every call, so parsing the same JSON twice gives two
        // different uuids.
        return Payment2.ConnectedPayment.Saved(
            uuid = UUID.randomUUID(),
            serverId = json["id"].asLong,
            parentServerId = json["parentPaymentId"].asLong,
            paymentType = PaymentType.create(
                id = json["paymentTypeId"].asLong,
                method = json["paymentTypeMethod"].asString,
                name = json["paymentTypeName"].getStringOrNull(),
                ordering = 0,
                rounding = null,
            ),
            amount = formatterParser.toCents(json["paymentTotal"].asLong) - roundingValue,
            tipsAmount = formatterParser.toCents(json["paymentAmountTips"].asLong),
            change = formatterParser.toCents(json["paymentChange"].asLong),
            roundingValue = roundingValue,
            referenceNumber = null,
            paymentTransactionInfo = PaymentParser.parse(json, formatterParser),
            isConfirmed = true,
        )
    }
}
