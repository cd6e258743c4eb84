package com.valsalia.data.remote.server

import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.service.MoneyFormatter
import app.shift.CurrentShiftResponse
import encoding.encodeRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import network.requestEncoding
import remote.AuthRemote
import remote.ShiftRemote
import request.Requests.CurrentShiftRequest

class ShiftServerRemote(
    private val client: HttpClient,
    private val formatterParser: MoneyFormatter,
    private val credentialsRepository: CredentialsRepository
) : ShiftRemote {

    private fun parseCurrentShift(response: CurrentShiftResponse): AuthRemote.OccupyCashRegisterResult.CurrentShift {
        val shiftExist = response.shiftExist.requireField("shiftExist")
        val deviceShiftId = response.deviceShiftId.requireField("deviceShiftId")
        val started = response.started.requireField("started")
        val merchantId = response.openedMerchantId.requireField("merchId")
        // The merchant name and shiftClosedDueToMaxReceipts are passed on as received, null
        // included. Apart from shiftNumber, every other field is required.
        val merchantName = response.openedMerchantName
        // Every money amount is rounded by the formatter before it goes into the shift, so no
        // unrounded server amount is passed on.
        val cashOnStart = formatterParser.roundMoney(response.cashOnStart.requireField("cashOnStart"))
        // An existing shift with a non-positive number gets no shift number
        val shiftNumber = response.shiftNumber?.takeIf { !shiftExist || it > 0L }
        // The payment, item, discount and tax lists must be present, but an empty list is
        // accepted.
        val payments = response.payments.requireField("payments")
        val items = response.items.requireField("items")
        val discountItems = response.discountItems.requireField("discounts")
        val taxItems = response.taxItems.requireField("taxes")
        val grossSales = formatterParser.roundMoney(response.grossSales.requireField("amountGrossSales"))
        val tendered = formatterParser.roundMoney(response.tendered.requireField("amountTotalTendered"))
        val taxesAll = formatterParser.roundMoney(response.taxesAll.requireField("amountTaxesAll"))
        val taxesAdded = formatterParser.roundMoney(response.taxesAdded.requireField("amountTaxesAdded"))
        val discountsAll = formatterParser.roundMoney(response.discountsAll.requireField("amountDiscountsAll"))
        val refundsAll = formatterParser.roundMoney(response.refundsAll.requireField("amountRefundsAll"))
        val tips = formatterParser.roundMoney(response.tips.requireField("amountTips"))

        return AuthRemote.OccupyCashRegisterResult.CurrentShift(
            shiftExist = shiftExist,
            deviceShiftId = deviceShiftId,
            started = started,
            cashOnStart = cashOnStart,
            clientTootalTendered = tendered,
            clientGrossesSales = grossSales,
            clientDiscountsAll = discountsAll,
            clientTaxesAll = taxesAll,
            clientRefundsAll = refundsAll,
            clientTaxesAdded = taxesAdded,
            clientTips = tips,
            clientShiftNumber = shiftNumber,
            clientMerchantId = merchantId,
            clientMerchantName = merchantName,
            clientPayments = payments,
            clientItems = items,
            clientDiscounts = discountItems,
            clientTaxes = taxItems,
            shiftClosedDueToMaxReceipts = response.shiftClosedDueToMaxReceipts
        )
    }

    /**
     * This throws IllegalArgumentException naming the field. The labels passed in are not always
     * the property names, e.g. "merchId" for openedMerchantId.
     */
    private fun <T : Any> T?.requireField(fieldName: String): T {
        return requireNotNull(this) {
            "Missing $fieldName in current shift response"
        }
    }

    override suspend fun getCurrentShift(): AuthRemote.OccupyCashRegisterResult.CurrentShift {
        val merchantId = credentialsRepository.credentials.merchantId
        val request = CurrentShiftRequest(
            merchantId = merchantId
        )
        val encoding = requestEncoding(client)
        val response = client.post {
            encodeRequest(encoding.format, CurrentShiftRequest.serializer(), request, url)
        }.body<CurrentShiftResponse>()

        // This is checked before parsing, so a failed reply that lacks fields raises
        // ServerException with the server result instead of a missing-field error.
        if (response.result != ServerResult.OK) {
            throw ServerException.General(
                command = ServerCommand.GET_CURRENT_SHIFT_INFO,
                result = response.result
            )
        }

        return parseCurrentShift(response)
    }
}
