/*
 * Builds a BasePayment record from one payment entry of server JSON, rounding each money field
 * with the supplied MoneyFormatter and passing payment-specific data to
 * PaymentParser.parsePaymentData.
 */
package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.service.MoneyFormatter
import util.JsonUtils
import java.util.UUID

internal object PaymentParser2 {

    fun parse(json: JsonObject, formatterParser: MoneyFormatter): PaymentRecord.Payment.BasePayment {
        // roundingAmount is optional and is 0 when absent; it is subtracted from the rounded
        // total, so a total of 1000 with rounding 5 stores an amount of 995 when roundMoney keeps
        // both as they are.
        val roundingAmount = JsonUtils.getNumberOrNull(json.get("roundingAmount"))?.toLong()?.let { formatterParser.roundMoney(it) } ?: 0L
        // Each call generates a new random lid, so the same JSON parsed twice gives distinct lids;
        // the embedded PaymentType gets order 0 and no rounding.
        return PaymentRecord.Payment.BasePayment(
            lid = UUID.randomUUID(),
            managedId = json.get("id").asLong,
            type = PaymentType.create(
                id = json.get("paymentTypeId").asLong,
                method = json["paymentTypeMethod"].asString,
                readableName = JsonUtils.getStringOrNull(json.get("paymentTypeName")),
                order = 0,
                rounding = null
            ),
            amount = formatterParser.roundMoney(json.get("paymentTotal").asLong) - roundingAmount,
            amountTips = formatterParser.roundMoney(json.get("paymentAmountTips").asLong),
            change = formatterParser.roundMoney(json.get("paymentChange").asLong),
            roundingAmount = roundingAmount,
            transactionCode = null,
            paymentData = PaymentParser.parsePaymentData(json, formatterParser)
        )
    }
}
