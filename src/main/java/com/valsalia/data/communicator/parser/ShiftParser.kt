/*
 * Converts a shift JSON object into the CurrentShift result of occupying a cash register.
 * parseShift reads the scalar fields and totals itself, then hands each nested array (payments,
 * items, discounts, taxes) to a private helper that maps every element to its domain type. Every
 * money amount goes through the one MoneyFormatter passed in, so the caller decides how raw server
 * longs become money values. Required fields use direct Gson accessors, which fail when a field is
 * absent, while optional ones use JsonUtils helpers with null or zero fallbacks.
 */
package com.valsalia.data.communicator.parser

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valsalia.domain.PaymentType
import com.valsalia.domain.Shift
import com.valsalia.domain.ShiftPayment
import com.valsalia.domain.Tax
import com.valsalia.domain.service.MoneyFormatter
import remote.AuthRemote
import util.JsonUtils

object ShiftParser {


    /**
     * amount is rounded as money, but value is copied as the raw long without going through the
     * formatter.
     */
    private fun parseDiscounts(array: JsonArray, formatter: MoneyFormatter): List<Shift.DiscountShiftItem> {
        return array.map {
            val json = it.asJsonObject
            Shift.DiscountShiftItem(
                discountId = json["id"].asLong,
                name = json["name"].asString,
                amount = formatter.roundMoney(json["discountAmount"].asLong),
                value = json["discountValue"].asLong
            )
        }
    }

    /**
     * The server type CONTRIBUTION maps to PAID_IN and TAKEAWAY to PAID_OUT; any other type throws
     * IllegalArgumentException and aborts parsing of the whole shift.
     */
    private fun parseCashEvents(array: JsonArray, formatter: MoneyFormatter) = array.map {
        val json = it.asJsonObject
        AuthRemote.ShiftPaymentData(
            shiftId = json["shiftId"].asLong,
            created = json["created"].asLong,
            type = when (json["type"].asString) {
                "CONTRIBUTION" -> ShiftPayment.PaymentType.PAID_IN
                "TAKEAWAY" -> ShiftPayment.PaymentType.PAID_OUT
                else -> throw IllegalArgumentException("Unhandled event type ${json["type"].asString}")
            },
            merchantId = json["merchantId"].asLong,
            comment = JsonUtils.getString(json["comment"]),
            amount = formatter.roundMoney(json["amount"].asLong)
        )
    }

    /**
     * roundingAmount is rounded only when getLongOrNull yields a value, so a null stays null
     * instead of becoming zero; name may also be null.
     */
    private fun parsePayments(array: JsonArray, formatter: MoneyFormatter): List<Shift.PaymentShiftItem> {
        return array.map {
            val json = it.asJsonObject
            Shift.PaymentShiftItem(
                paymentTypeId = json["id"].asLong,
                name = JsonUtils.getNullableString(json["name"]),
                method = PaymentType.Method.fromServerName(json["type"].asString),
                paymentAmount = formatter.roundMoney(json["paymentAmount"].asLong),
                refundAmount = formatter.roundMoney(json["refundAmount"].asLong),
                roundingAmount = JsonUtils.getLongOrNull(json["roundingAmount"])?.let(formatter::roundMoney),
                tips = formatter.roundMoney(json["tips"].asLong)
            )
        }
    }

    /**
     * taxableAmount and taxBaseAmount default to 0 before rounding, while type must match a
     * Tax.Type constant name exactly or valueOf throws.
     */
    private fun parseTaxes(array: JsonArray, formatter: MoneyFormatter): List<Shift.ShiftTax> {
        return array.map {
            val json = it.asJsonObject
            Shift.ShiftTax(
                taxId = json["id"].asLong,
                name = json["name"].asString,
                amount = formatter.roundMoney(json["taxAmount"].asLong),
                value = json["taxValue"].asLong,
                taxableAmount = formatter.roundMoney(JsonUtils.getLongOrDefault(json["taxableAmount"], 0)),
                taxBaseAmount = formatter.roundMoney(JsonUtils.getLongOrDefault(json["taxBaseAmount"], 0)),
                type = Tax.Type.valueOf(json["type"].asString),
            )
        }
    }

    /**
     * All four nested arrays and every amount total are required here; the formatter is shared by
     * all helpers so totals and line items round the same way.
     */
    fun parseShift(it: JsonObject, formatterParser: MoneyFormatter): AuthRemote.OccupyCashRegisterResult.CurrentShift {
        val shiftExist = it["shiftExist"].asBoolean
        val merchId = it["merchId"].asLong
        val deviceShiftId = it["deviceShiftId"].asLong
        val shiftStart = it["started"].asLong
        val merchantNameOpened = JsonUtils.getNullableString(it["merchantNameOpened"])
        val cashOnStart = formatterParser.roundMoney(it["cashOnStart"].asLong)
        // a non-positive shift number of an existing shift counts as missing
        val shiftNumber = JsonUtils.getLongOrNull(it["shiftNumber"])?.takeIf { number -> !(shiftExist && number <= 0) }
        val payments = parsePayments(it["payments"].asJsonArray, formatterParser)
        val items = parseCashEvents(it["items"].asJsonArray, formatterParser)
        val discounts = parseDiscounts(it["discounts"].asJsonArray, formatterParser)
        val taxes = parseTaxes(it["taxes"].asJsonArray, formatterParser)
        val grossSales = formatterParser.roundMoney(it["amountGrossSales"].asLong)
        val totalTendered = formatterParser.roundMoney(it["amountTotalTendered"].asLong)
        val taxesAll = formatterParser.roundMoney(it["amountTaxesAll"].asLong)
        val taxesAdded = formatterParser.roundMoney(it["amountTaxesAdded"].asLong)
        val discountsAll = formatterParser.roundMoney(it["amountDiscountsAll"].asLong)
        val refundsAll = formatterParser.roundMoney(it["amountRefundsAll"].asLong)
        val tips = formatterParser.roundMoney(it["amountTips"].asLong)
        // A null from getBooleanOrNull becomes false, so the flag is only set when the server
        // sends true.
        val shiftClosedDueToMaxReceipts = JsonUtils.getBooleanOrNull(it["shiftClosedDueToMaxReceipts"]) ?: false
        return AuthRemote.OccupyCashRegisterResult.CurrentShift(
            shiftExist = shiftExist,
            deviceShiftId = deviceShiftId,
            shiftStart = shiftStart,
            cashOnStart = cashOnStart,
            amountTotalTendered = totalTendered,
            amountGrossSales = grossSales,
            amountDiscountsAll = discountsAll,
            amountTaxesAll = taxesAll,
            amountRefundsAll = refundsAll,
            amountTaxesAdded = taxesAdded,
            amountTips = tips,
            shiftNumber = shiftNumber,
            merchId = merchId,
            merchantNameOpened = merchantNameOpened,
            payments = payments,
            items = items,
            discounts = discounts,
            taxes = taxes,
            shiftClosedDueToMaxReceipts = shiftClosedDueToMaxReceipts
        )
    }
}
