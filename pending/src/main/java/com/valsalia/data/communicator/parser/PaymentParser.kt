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
        // The safe cast also turns an absent or JSON-null "paymentData" into null, so callers can
        // tell missing rows from an empty list.
        val paymentData = json["paymentData"] as? JsonArray ?: return null
        // Money is rounded through the formatter only when present; an absent "money" stays null
        // instead of becoming 0.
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

    /**
     * Returns null when either reference is an explicit JSON null. Otherwise, transactionNo,
     * paymentAmount and paymentAmountTips are required and throw when missing.
     */
    fun parsePaymentData(json: JsonObject, formatterParser: MoneyFormatter): TransactionInfo? {
        if (json["paymentRefId"].isJsonNull || json["refNo"].isJsonNull) {
            return null
        }
        return TransactionInfo(
            refId = json["refNo"].asString,
            refId2 = json["paymentRefId"].asString,
            refNum = JsonUtils.getStringOrNull(json["refNo2"]),
            paymentCardType = JsonUtils.getStringOrNull(json["paymentCardType"]),
            cardLast = JsonUtils.getStringOrNull(json["authCode"]), // approval code
            cardNumberStr = JsonUtils.getStringOrNull(json["cardNumberStr"]),
            signaturePresent = JsonUtils.getBooleanOrNull(json["signaturePresent"]),
            entryMethod = JsonUtils.getStringOrNull(json["entryMethod"]),

            batchNo = json["transactionNo"].asLong,
            authCode = JsonUtils.getStringOrNull(json["authCode"]), //approval code
            emvAppName = JsonUtils.getStringOrNull(json["emvAppName"]),
            emvAID = JsonUtils.getStringOrNull(json["emvAID"]),
            emvAppLabel = JsonUtils.getStringOrNull(json["emvAppLabel"]),

            emvPinStatement = JsonUtils.getStringOrNull(json["emvPinStatement"]),

            emvTVR = JsonUtils.getStringOrNull(json["emvTVR"]),
            emvTSI = JsonUtils.getStringOrNull(json["emvTSI"]),

            _approvedAmount = json["paymentAmount"].asLong,
            _tipAmount = json["paymentAmountTips"].asLong,
            paymentDataRows = parsePaymentDataRows(json, formatterParser)
        )
    }
}
