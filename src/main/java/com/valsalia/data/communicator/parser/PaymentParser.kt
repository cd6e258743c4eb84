/*
 * Converts a payment JSON object into TransactionInfo, copying reference numbers, card and EMV
 * fields, amounts and an optional list of display rows. parsePaymentData is the entry point and
 * calls the private row parser last, passing on the same MoneyFormatter so row money is rounded
 * the same way.
 */
package com.valsalia.data.communicator.parser

import util.JsonUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valsalia.domain.PaymentDataRowType
import com.valsalia.domain.TransactionInfo
import com.valsalia.domain.TransactionRow
import com.valsalia.domain.service.MoneyFormatter

object PaymentParser {
    private fun parsePaymentDataRows(
        json: JsonObject,
        formatterParser: MoneyFormatter,
    ): List<TransactionRow>? {
        // A missing key or a non-array value such as JSON null gives null rather than an empty
        // list, while an empty array gives an empty list.
        val paymentData = json["paymentData"] as? JsonArray ?: return null
        // Row money is rounded only when present, and an unknown type string makes valueOf throw.
        return paymentData.map { it.asJsonObject }
            .map { row ->
                TransactionRow(
                    value = JsonUtils.getStringOrNull(row["value"]),
                    money = JsonUtils.getLongOrNull(row["money"])?.let { formatterParser.roundMoney(it) },
                    key = row["key"].asString,
                    type = PaymentDataRowType.valueOf(row["type"].asString),
                    name = row["name"].asString,
                    hidden = row["hidden"].asBoolean,
                )
            }
    }

    fun parsePaymentData(json: JsonObject, formatterParser: MoneyFormatter): TransactionInfo? {
        // Both keys must be present; a JSON null in either means there is no transaction, and null
        // is returned.
        if (json["paymentRefId"].isJsonNull || json["refNo"].isJsonNull) {
            return null
        }
        // authorizationCode and authCode are both read from the authCode key; the two amounts are
        // taken as raw longs, unlike row money, which goes through roundMoney.
        return TransactionInfo(
            refID = json["paymentRefId"].asString,
            refNo = json["refNo"].asString,
            refNo2 = JsonUtils.getStringOrNull(json["refNo2"]),
            cardType = JsonUtils.getStringOrNull(json["paymentCardType"]),
            authorizationCode = JsonUtils.getStringOrNull(json["authCode"]), // approval code
            cardLastDigits = JsonUtils.getStringOrNull(json["cardNumberStr"]),
            signaturePresent = JsonUtils.getBooleanOrNull(json["signaturePresent"]),
            entryMethod = JsonUtils.getStringOrNull(json["entryMethod"]),

            transactionNo = json["transactionNo"].asLong,
            authCode = JsonUtils.getStringOrNull(json["authCode"]), //approval code
            appName = JsonUtils.getStringOrNull(json["emvAppName"]),
            emvAid = JsonUtils.getStringOrNull(json["emvAID"]),
            appLabel = JsonUtils.getStringOrNull(json["emvAppLabel"]),

            pinStatement = JsonUtils.getStringOrNull(json["emvPinStatement"]),

            emvTVR = JsonUtils.getStringOrNull(json["emvTVR"]),
            emvTSI = JsonUtils.getStringOrNull(json["emvTSI"]),

            approvedAmount = json["paymentAmount"].asLong,
            approvedAmountTips = json["paymentAmountTips"].asLong,
            transactionData = parsePaymentDataRows(json, formatterParser)
        )
    }
}
