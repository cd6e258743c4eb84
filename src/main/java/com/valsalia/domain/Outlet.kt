/*
 * Holds an outlet's name, address, receipt text and language, phone, VAT number, cash registers
 * and receipt QR settings; registers deserialize from "listRegisters" or "h".
 */
package com.valsalia.domain

import com.google.gson.annotations.SerializedName

data class Outlet(
    val id: Long,
    val name: String,
    val address: String,
    val comment: String,
    val receiptHeader: String,
    val receiptFooter: String,
    val receiptLang: String,
    @SerializedName("listRegisters", alternate = ["h"])
    val listRegisters: List<CashRegister>,
    val phone: String?,
    val vatNumber: String?,
    val nextPosName: String?,
    val receiptQrCode: ReceiptQrCode,
)
