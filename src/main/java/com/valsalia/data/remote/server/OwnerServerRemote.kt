/*
 * Fetches the owner profile, outlets and payment types from the server by POSTing typed Ktor
 * resources and decoding each reply body. Every call checks the reply's result code first and
 * throws ServerException.General, tagged with that call's ServerCommand, when it is not OK. The
 * profile reply is then turned into an OwnerProfile, with defaults for fields that are absent or
 * unrecognized, and returned together with the server time. The calls share no mutable state and
 * need no particular order.
 */
package com.valsalia.data.remote.server

import com.valsalia.core.common.CountryCode
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.LookupTables
import af.OwnerDataSource
import com.valsalia.domain.Outlet
import com.valsalia.domain.PaymentType
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.post
import payment.PaymentListResponse
import profile.ProfileResponse
import resources.PaymentTypes
import resources.Profile
import resources.Stores
import storelist.StoreListResponse

/**
 * countryProvider.labels turns the reply's country string into a CountryCode, and
 * deviceInfoService supplies the model name sent with the outlet request.
 */
internal class OwnerServerRemote (
    private val countryProvider: LookupTables,
    private val deviceInfoService: DeviceInfo,
    private val client : HttpClient
) : OwnerDataSource {

    override suspend fun getOwnerProfile(): OwnerDataSource.OwnerProfileResult {
        // The result code is checked before any mapping, so a failed reply throws ServerException.
        // A successful reply with a null moneyFormat instead fails at requireNotNull with
        // IllegalArgumentException.
        val response: ProfileResponse = client.post(Profile()).body()

        if (response.result != ServerResult.OK)
            throw ServerException.General(ServerCommand.GET_OWNER_PROFILE, response.result)
        // Fallbacks used while mapping: an unknown country becomes US, missing cashFractionDigits
        // becomes 2, missing billingInfo becomes BillingInfo(false), and a missing valsaliaPayment
        // becomes UNAVAILABLE and not eligible. If features is absent, recordSessionInFullStory is
        // false.
        return OwnerProfile(
            businessName = response.businessName,
            country = countryProvider.labels[response.country] ?: CountryCode.US,
            moneyFormat = requireNotNull(response.moneyFormat).copy(
                cashFractionDigits = response.cashFractionDigits ?: 2
            ),
            useOpenReceipts = response.useOpenReceipts,
            usePredefinedTickets = response.usePredefinedTickets,
            useKitchenPrinter = response.useKitchenPrinter,
            useTimeCardEvents = response.useTimeCardEvents,
            useCustomerDisplay = response.useCustomerDisplay,
            useBrivoTra = response.useBrivoTra,
            useInventory = response.useInventory,
            useShifts = response.useShifts,
            email = response.email,
            isEmailConfirmed = response.emailConfirmed,
            creditRate = response.creditRate,
            intercomUserHash = response.intercomUserHash,
            printCustomerInfo = response.printCustomerInfo,
            printNotes = response.printNotes,
            receiptFormat = OwnerProfile.ReceiptFormatData(
                format = parseReceiptFormat(response.receiptFormat ?: ""),
                arabicReceiptEncodeQr = response.arabicReceiptEncodeQr ?: false
            ),
            printLogoUrl = response.printLogoUrl,
            inventoryAlertEnabled = response.inventoryAlertEnabled,
            useWeightBarcode = response.useWeightBarcode,
            created = response.created,
            billingInfo = response.billingInfo ?: OwnerProfile.BillingInfo(false),
            saNewTaxationEnabled = response.saNewTaxationEnabled,
            fiscalIntegration = OwnerProfile.FiscalIntegration.entries.find {
                // The match is exact and case-sensitive on the enum name. A null or unmatched
                // string falls back to NONE.
                it.name == response.fiscalIntegration
            } ?: OwnerProfile.FiscalIntegration.NONE,
            currencyCode = response.currencyCode,
            valsaliaPayment = OwnerProfile.ValsaliaPayment(
                status = response.valsaliaPayment?.status ?: ValsaliaPaymentIntegrationStatus.UNAVAILABLE,
                eligible = response.valsaliaPayment?.eligible ?: false,
            ),
            features = OwnerProfile.Features(
                recordSessionInFullStory =  response.features?.recordSessionInFullStory ?: false
            )
        ).let {
            // serverTime comes from the same reply as the profile, so the two always describe one
            // response.
            OwnerDataSource.OwnerProfileResult(
                profile = it,
                serverTime = response.serverTime
            )
        }
    }

    override suspend fun getOutlets(): List<Outlet> {
        // The device model name travels inside the Stores resource, so the request carries it with
        // every outlet fetch.
        val response: StoreListResponse = client.post(
            Stores(deviceInfoService.getModelName())
        ).body()

        if (response.result != ServerResult.OK)
            throw ServerException.General(ServerCommand.GET_OUTLETS, response.result)
        // The decoded outlets are returned as-is, with no mapping or filtering.
        return response.outlets
    }

    override suspend fun getPaymentTypes(): List<PaymentType> {
        val response: PaymentListResponse = client.post(PaymentTypes()).body()
        if (response.result != ServerResult.OK)
            throw ServerException.General(ServerCommand.GET_PAYMENT_TYPES, response.result)
        return response.paymentTypes
    }

    /**
     * Receives an empty string when the reply has no format. No enum name can be empty and it is
     * not the alias, so that case ends at STANDARD. For example, "UAE" matches directly and
     * "SAUDA_OAE" reaches UAE through the alias.
     */
    private fun parseReceiptFormat(receiptFormat: String) : OwnerProfile.ReceiptFormat {
        val availableFormats = OwnerProfile.ReceiptFormat.entries
        val parsedReceiptFormat = availableFormats.find { format ->
            format.name == receiptFormat
        }

        // Unknown formats fall back to STANDARD, except "SAUDA_OAE" which maps to UAE
        return when {
            // A direct enum-name match is checked before the alias, so the alias applies only to
            // strings that are not already entry names.
            parsedReceiptFormat != null -> parsedReceiptFormat
            receiptFormat == "SAUDA_OAE" -> OwnerProfile.ReceiptFormat.UAE
            else ->  OwnerProfile.ReceiptFormat.STANDARD
        }
    }

    companion object
}
