package com.valsalia.data.communicator.parser

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valsalia.domain.PaymentDataRowType
import com.valsalia.domain.TransactionInfo
import com.valsalia.domain.TransactionRow
import com.valsalia.domain.service.MoneyFormatter
import jsonutils.optBoolean
import jsonutils.optLong
import jsonutils.optString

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
                    value = optString(row["value"]),
                    money = optLong(row["money"])?.let { formatterParser.roundMoney(it) },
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
            refNum = optString(json["refNo2"]),
            paymentCardType = optString(json["paymentCardType"]),
            cardLast = optString(json["authCode"]), // approval code
            cardNumberStr = optString(json["cardNumberStr"]),
            signaturePresent = optBoolean(json["signaturePresent"]),
            entryMethod = optString(json["entryMethod"]),

            batchNo = json["transactionNo"].asLong,
            authCode = optString(json["authCode"]), //approval code
            emvAppName = optString(json["emvAppName"]),
            emvAID = optString(json["emvAID"]),
            emvAppLabel = optString(json["emvAppLabel"]),

            emvPinStatement = optString(json["emvPinStatement"]),

            emvTVR = optString(json["emvTVR"]),
            emvTSI = optString(json["emvTSI"]),

            _approvedAmount = json["paymentAmount"].asLong,
            _tipAmount = json["paymentAmountTips"].asLong,
            paymentDataRows = parsePaymentDataRows(json, formatterParser)
        )
    }
}
