/*
 * Turns a store JSON object into an Outlet, parsing each register through RegisterParser and the
 * optional receipt QR block through parseQrCode.
 */
package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.domain.Outlet
import com.valsalia.domain.ReceiptQrCode
import com.valsalia.domain.sanitize
import util.JsonUtils

internal object StoreParser {

    /**
     * Only enabled is read with a Gson accessor and must be present; title and content go through
     * JsonUtils.getString.
     */
    private fun parseQrCode(json: JsonObject): ReceiptQrCode {
        return ReceiptQrCode(
            isEnabled = json.get("enabled").asBoolean,
            title = JsonUtils.getString(json.get("title")),
            content = JsonUtils.getString(json.get("content"))
        )
    }

    fun parse(json: JsonObject): Outlet {
        val storeId = json.get("id").asLong
        val storeName = JsonUtils.getString(json.get("name"))
        val address = JsonUtils.getString(json.get("address"))
        val comment = JsonUtils.getString(json.get("comment"))
        val receiptHeader = JsonUtils.getString(json.get("receiptHeader"))
        val receiptFooter = JsonUtils.getString(json.get("receiptFooter"))
        // receiptLang is required, unlike the text fields around it, which go through
        // JsonUtils.getString.
        val receiptLang = json.get("receiptLang").asString
        // The lambda parameter shadows the outer json, so inside it json is one register element,
        // and each element must be an object.
        val registers = json["registers"].asJsonArray.map { json ->
            RegisterParser.parse(json.asJsonObject)
        }
        val phone = JsonUtils.getString(json.get("phone"))
        // The VAT number stays null when absent and is sanitized only when present, while
        // nextPosName is always sanitized.
        val taxNumber = JsonUtils.getStringOrNull(json.get("vatNumber"))?.sanitize()
        val nextPosName = JsonUtils.getString(json.get("nextPosName")).sanitize()

        // When getJsonObjectOrNull yields null, the store gets a default ReceiptQrCode instead of
        // null.
        val qrData = JsonUtils.getJsonObjectOrNull(json.get("receiptQrCode"))?.let(::parseQrCode)
            ?: ReceiptQrCode()

        val store = Outlet(
            id = storeId,
            name = storeName,
            address = address,
            comment = comment,
            receiptHeader = receiptHeader,
            receiptFooter = receiptFooter,
            receiptLang = receiptLang,
            listRegisters = registers,
            phone = phone,
            vatNumber = taxNumber,
            nextPosName = nextPosName,
            receiptQrCode = qrData
        )
        return store
    }
}
