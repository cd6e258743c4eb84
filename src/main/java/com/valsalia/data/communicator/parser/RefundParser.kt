/*
 * Builds a refund as a ReceiptPayment from server JSON, handling rounding and fields as
 * PaymentParser2 does, but linking the refund to its original payment and marking it with isRefund
 * = true.
 */
package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.domain.PaymentRecord
import com.valsalia.domain.PaymentType
import com.valsalia.domain.service.MoneyFormatter
import util.JsonUtils
import java.util.UUID

internal object RefundParser {

    fun parse(json: JsonObject, formatterParser: MoneyFormatter): PaymentRecord.Payment.ReceiptPayment {
        // The optional roundingAmount defaults to 0 and is taken off the rounded paymentTotal: a
        // total of 2000 with rounding 10 gives an amount of 1990 when roundMoney keeps both as
        // they are.
        val roundingAmount = JsonUtils.getNumberOrNull(json.get("roundingAmount"))?.toLong()?.let { formatterParser.roundMoney(it) } ?: 0L
        // parentPaymentId is required and becomes basePaymentId; lid is a new random UUID on each
        // call.
        return PaymentRecord.Payment.ReceiptPayment(
            lid = UUID.randomUUID(),
            managedId = json.get("id").asLong,
            basePaymentId = json.get("parentPaymentId").asLong,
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
            paymentData = PaymentParser.parsePaymentData(json, formatterParser),
            isRefund = true
        )
    }
}
