/*
 * Loads the current shift for the cash register named in the stored credentials and turns the
 * server reply into a CurrentShift value. getCurrentShift posts the request and throws a
 * ServerException for any non-OK result. Otherwise it hands the body to parseCurrentShift, which
 * demands each required field, rounds the money amounts through MoneyFormatter and copies the
 * rest. The result check runs before parsing, so an error reply is reported as a server error
 * rather than as a missing field.
 */
package com.valsalia.data.remote.server

import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.service.MoneyFormatter
import app.shift.CurrentShiftResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.post
import remote.AuthRemote
import remote.ShiftRemote
import request.Requests.CurrentShiftRequest

class ShiftServerRemote(
    private val client: HttpClient,
    private val formatterParser: MoneyFormatter,
    private val credentialsRepository: CredentialsRepository
) : ShiftRemote {

    /**
     * A null required field aborts with an IllegalArgumentException naming that field.
     * openedMerchantName and shiftClosedDueToMaxReceipts are passed through unchecked, so they
     * carry whatever the response holds.
     */
    private fun parseCurrentShift(response: CurrentShiftResponse): AuthRemote.OccupyCashRegisterResult.CurrentShift {
        val shiftExist = response.shiftExist.requireField("shiftExist")
        val deviceShiftId = response.deviceShiftId.requireField("deviceShiftId")
        val started = response.started.requireField("started")
        val merchantId = response.openedMerchantId.requireField("merchId")
        val merchantName = response.openedMerchantName
        val cashOnStart = formatterParser.roundMoney(response.cashOnStart.requireField("cashOnStart"))
        // An existing shift with a non-positive number gets no shift number
        val shiftNumber = response.shiftNumber?.takeIf { !shiftExist || it > 0L }
        val payments = response.payments.requireField("payments")
        val items = response.items.requireField("items")
        val discountItems = response.discountItems.requireField("discounts")
        val taxItems = response.taxItems.requireField("taxes")
        // Each monetary total is rounded by roundMoney before it enters the result, while the
        // payment, item, discount and tax lists are copied as received.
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
            shiftStart = started,
            cashOnStart = cashOnStart,
            amountTotalTendered = tendered,
            amountGrossSales = grossSales,
            amountDiscountsAll = discountsAll,
            amountTaxesAll = taxesAll,
            amountRefundsAll = refundsAll,
            amountTaxesAdded = taxesAdded,
            amountTips = tips,
            shiftNumber = shiftNumber,
            merchId = merchantId,
            merchantNameOpened = merchantName,
            payments = payments,
            items = items,
            discounts = discountItems,
            taxes = taxItems,
            shiftClosedDueToMaxReceipts = response.shiftClosedDueToMaxReceipts
        )
    }

    /**
     * This extension works on any nullable value and puts the label into the failure message, for
     * example "Missing payments in current shift response". Some labels differ from the property
     * names, such as openedMerchantId, which is reported as merchId.
     */
    private fun <T : Any> T?.requireField(fieldName: String): T {
        return requireNotNull(this) {
            "Missing $fieldName in current shift response"
        }
    }

    override suspend fun getCurrentShift(): AuthRemote.OccupyCashRegisterResult.CurrentShift {
        val cashRegisterId = credentialsRepository.credentials.cashRegisterId
        val request = CurrentShiftRequest(
            cashRegisterId = cashRegisterId
        )
        val response = client.post(request).body<CurrentShiftResponse>()

        if (response.result != ServerResult.OK) {
            throw ServerException.General(
                cmd = ServerCommand.GET_CURRENT_SHIFT_INFO,
                result = response.result
            )
        }

        return parseCurrentShift(response)
    }
}
