/*
 * Turns the owner-profile JSON object from the server into an OwnerProfile, reading each top-level
 * field and handing nested objects to private helpers for money format, payment integration,
 * feature flags and receipt format. Most fields use Gson's asString, asBoolean or asLong directly,
 * so a missing key ends in a NullPointerException and aborts the whole parse. The optional fields
 * go through JsonUtils null-returning getters and fall back to false, null or an empty string. The
 * object keeps no state, so calls can run in any order.
 */
package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.MoneyFormat
import com.valsalia.domain.OwnerProfile
import com.valsalia.domain.interactor.paymentsystems.valsalia.ValsaliaPaymentIntegrationStatus
import com.valsalia.domain.service.LookupTables
import util.JsonUtils

internal object OwnerProfileParser {

    /**
     * A null object and a missing or null flag both yield false, so profiles without a features
     * block still parse.
     */
    private fun parseFeatures(json: JsonObject?): OwnerProfile.Features {
        val recordSessionInFullstory = JsonUtils.getBooleanOrNull(json?.get("recordSessionInFullstory")) ?: false

        return OwnerProfile.Features(
            recordSessionInFullStory = recordSessionInFullstory
        )
    }

    /**
     * The status text must match a ValsaliaPaymentIntegrationStatus constant name exactly, or
     * valueOf throws IllegalArgumentException; eligible defaults to false when absent.
     */
    private fun parsePaymentIntegration(json: JsonObject): OwnerProfile.ValsaliaPayment {
        return OwnerProfile.ValsaliaPayment(
            status = ValsaliaPaymentIntegrationStatus.valueOf(json.get("status").asString),
            eligible = JsonUtils.getBooleanOrNull(json.get("eligible")) ?: false
        )
    }

    /**
     * Reads the nested moneyFormat object and its grSeparator, currency and minus children, all of
     * them required; cashFractionDigits is the exception and is taken from the top-level profile
     * object passed in, not from moneyFormat.
     */
    private fun parseMoneyFormat(json: JsonObject): MoneyFormat {
        val moneyFormat = json["moneyFormat"].asJsonObject

        val grSeparator = moneyFormat["grSeparator"].asJsonObject
        val currency = moneyFormat["currency"].asJsonObject
        val minus = moneyFormat["minus"].asJsonObject
        val cashFractionDigits = json.get("cashFractionDigits").asInt
        val decSeparator = moneyFormat.get("decSeparator").asString
        val grSeparatorSymbol = grSeparator.get("symbol").asString
        val grSeparatorFirst = grSeparator.get("first").asInt
        val grSeparatorOther = grSeparator.get("other").asInt
        val currencySymbol = currency.get("symbol").asString
        val currencyOnTheLeft = currency.get("onTheLeft").asBoolean
        val currencyWithSpace = currency.get("withSpace").asBoolean
        val minusOnTheLeft = minus.get("onTheLeft").asBoolean
        val minusBeforeCurrency = minus.get("beforeCurrency").asBoolean
        // Each denomination must be numeric; an empty array gives an empty list.
        val denominationValues = currency.get("denominationValues").asJsonArray.map { it.asLong }

        return MoneyFormat(
            cashFractionDigits = cashFractionDigits,
            decSeparator = decSeparator,
            grSeparatorSymbol = grSeparatorSymbol,
            grSeparatorFirst = grSeparatorFirst,
            grSeparatorOther = grSeparatorOther,
            currencySymbol = currencySymbol,
            currencyOnTheLeft = currencyOnTheLeft,
            currencyWithSpace = currencyWithSpace,
            minusOnTheLeft = minusOnTheLeft,
            minusBeforeCurrency = minusBeforeCurrency,
            denominationValues = denominationValues
        )
    }

    private fun parseReceiptFormat(string: String): OwnerProfile.ReceiptFormat {
        // The match is case-sensitive on the enum constant name, so "UAE" resolves here while
        // "uae" falls through to the when below and becomes STANDARD.
        val value = OwnerProfile.ReceiptFormat.entries.firstOrNull { it.name == string }
        return if (value != null) {
            value
        } else {
            // Names without a matching entry: "SAUDA_OAE" maps to UAE, anything else to STANDARD
            return when (string) {
                "SAUDA_OAE" -> OwnerProfile.ReceiptFormat.UAE
                else -> OwnerProfile.ReceiptFormat.STANDARD
            }
        }
    }

    fun parse(json: JsonObject, countryProvider: LookupTables): OwnerProfile {
        val billingInfo = json["billingInfo"].asJsonObject
        val businessName = json["name"].asString
        val countryId = json["country"].asString
        // A country id that is missing from the lookup table falls back to CountryCode.US rather
        // than failing.
        val country = countryProvider.labels[countryId] ?: CountryCode.US
        val moneyFormat = parseMoneyFormat(json)
        val useOpenedReceipts = json.get("useOpenedReceipts").asBoolean
        val usePredefinedTickets = json.get("usePredefinedTickets").asBoolean
        val useKitchenPrinter = json.get("useKitchenPrinter").asBoolean
        val useTimeCardEvents = json["timeCardEnabled"].asBoolean
        val useCustomerDisplay = json["useCustomerDisplay"].asBoolean
        val useBrivoTra = json["useBrivoTra"].asBoolean
        val useShifts = json["shiftsEnabled"].asBoolean
        val useInventory = json["inventoryEnabled"].asBoolean
        val email = json["email"].asString
        val isEmailConfirmed = json["isEmailConfirmed"].asBoolean

        val creditRate = json["creditRate"].asLong
        val intercomUserHash = json["intercomUserHash"].asString

        val printCustomerInfo = json["printCustomerInfo"].asBoolean
        val printNotes = json["printNotes"].asBoolean

        // receiptFormat itself is required, but an unknown name never throws because
        // parseReceiptFormat falls back to STANDARD; the QR flag is optional and defaults to
        // false.
        val receiptFormat = parseReceiptFormat(json["receiptFormat"].asString)
        val arabicReceiptEncodeQr = JsonUtils.getBooleanOrNull(json.get("arabicReceiptEncodeQr")) ?: false
        val receiptFormatData = OwnerProfile.ReceiptFormatData(receiptFormat, arabicReceiptEncodeQr)

        // The logo URL stays null when absent, unlike most strings here, which are required.
        val printableLogoUrl = JsonUtils.getStringOrNull(json.get("printLogoUrl"))

        val inventoryAlertEnabled = json["posInventoryAlertEnabled"].asBoolean

		val weightBarcode = json["weightBarcode"].asBoolean

        val created = json["created"].asLong
        val billingInfoData = OwnerProfile.BillingInfo(
            supportAvailable = billingInfo["supportAvailable"].asBoolean
        )

        val saNewTaxationEnabled = json["saNewTaxationEnabled"].asBoolean
        // The scheme name must equal a FiscalIntegration constant exactly, or valueOf throws
        // IllegalArgumentException and the whole profile fails.
        val taxationScheme = OwnerProfile.FiscalIntegration.valueOf(json["taxationScheme"].asString)

        val valsaliaIntegration = parsePaymentIntegration(json["valsaliaPayment"].asJsonObject)

        // A missing currencyCode becomes an empty string, so the field is never null.
        val currencyCode = JsonUtils.getStringOrNull(json.get("currencyCode")).orEmpty()

        // Whatever getJsonObject returns, including null, is accepted, because parseFeatures
        // defaults its flag to false.
        val features = parseFeatures(JsonUtils.getJsonObject(json["features"]))

        // Several JSON keys differ from the property they fill: useOpenedReceipts,
        // timeCardEnabled, shiftsEnabled, inventoryEnabled, posInventoryAlertEnabled,
        // weightBarcode and taxationScheme map to useOpenReceipts, useTimeCardEvents, useShifts,
        // useInventory, inventoryAlertEnabled, useWeightBarcode and fiscalIntegration.
        return OwnerProfile(
            businessName = businessName,
            country = country,
            moneyFormat = moneyFormat,
            useOpenReceipts = useOpenedReceipts,
            usePredefinedTickets = usePredefinedTickets,
            useKitchenPrinter = useKitchenPrinter,
            useTimeCardEvents = useTimeCardEvents,
            useCustomerDisplay = useCustomerDisplay,
            useBrivoTra = useBrivoTra,
            useShifts = useShifts,
            useInventory = useInventory,
            email = email,
            isEmailConfirmed = isEmailConfirmed,
            creditRate = creditRate,
            intercomUserHash = intercomUserHash,
            printCustomerInfo = printCustomerInfo,
            printNotes = printNotes,
            receiptFormat = receiptFormatData,
            printLogoUrl = printableLogoUrl,
            inventoryAlertEnabled = inventoryAlertEnabled,
            useWeightBarcode = weightBarcode,
            created = created,
            billingInfo = billingInfoData,
            saNewTaxationEnabled = saNewTaxationEnabled,
            fiscalIntegration = taxationScheme,
            currencyCode = currencyCode,
            valsaliaPayment = valsaliaIntegration,
            features = features
        )
    }
}
