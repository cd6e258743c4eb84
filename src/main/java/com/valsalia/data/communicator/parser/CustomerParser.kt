/*
 * Reads a customer JSON object into a Customer with its address, birth date and tax
 * identification. parseCustomer hands the id, or null when it is absent, to
 * CustomerParserKt.parseCustomer together with a lambda that calls buildCustomer, which reads
 * every field. Only id and publicId are read as required values, while the other fields are
 * optional. Country codes for the address and the residence country are resolved through the
 * labels of the LookupTables argument.
 */
package com.valsalia.data.communicator.parser

import app.json.getBooleanOrNull
import app.json.getDateOrNull
import app.json.getIntOrNull
import app.json.getLongOrNull
import app.json.getStringOrEmpty
import app.json.getStringOrNull
import com.google.gson.JsonObject
import com.valsalia.domain.Customer
import com.valsalia.domain.CustomerAddress
import com.valsalia.domain.SpainIdType
import com.valsalia.domain.service.LookupTables
import com.valsalia.domain.service.MoneyFormatter
import khronos.Dates
import java.util.Date

internal object CustomerParser {

    /**
     * A birth date is built only when year, month and day are all present, so a customer with
     * birthYear and birthMonth but no birthDay gets null.
     */
    private fun toBirthDate(year: Int?, month: Int?, day: Int?): Date? =
        if (year != null && month != null && day != null)
            Dates.of(year, month, day)
        else
            null

    private fun buildCustomer(
        json: JsonObject,
        formatterParser: MoneyFormatter,
        countryProvider: LookupTables
    ): Customer {
        val id = json["id"].asLong
        val publicId = json["publicId"].asString
        val freeNum = json["freeNum"].getStringOrNull()
        val name = json["name"].getStringOrNull()
        val nameByOwner = json["nameByOwner"].getStringOrNull()
        val email = json["email"].getStringOrNull()
        val commentByOwner = json["commentByOwner"].getStringOrNull()
        val emailConfirmed = json["emailConfirmed"].getBooleanOrNull() ?: false
        // credits defaults to 0 before roundMoney, so a customer with no credits field still gets
        // a balance.
        val balance = formatterParser.roundMoney(json["credits"].getLongOrNull() ?: 0)
        val visits = json["visits"].getIntOrNull() ?: 0
        val birthDate = toBirthDate(
            year = json["birthYear"].getIntOrNull(),
            month = json["birthMonth"].getIntOrNull(),
            day = json["birthDay"].getIntOrNull()
        )
        val lastVisitDate = json["lastVisitDate"].getDateOrNull()
        val customerCode = json["customerCode"].getStringOrEmpty()
        val address = CustomerAddress(
            address = json["address"].getStringOrEmpty(),
            city = json["city"].getStringOrEmpty(),
            state = json["province"].getStringOrEmpty(),
            zipCode = json["postalCode"].getStringOrEmpty(),
            country = (json["country"].getStringOrNull())?.let {
                // The country field's code is used as a key into the labels lookup, and an absent
                // field gives a null country.
                countryProvider.labels[it]
            }
        )
        val taxId = json["taxId"].getStringOrEmpty()
        // taxIdType is converted only when it is present, and the residence country uses the same
        // label lookup as the address country.
        val taxIdType = json["taxIdType"].getStringOrNull()?.let { SpainIdType.fromId(it) }
        val residenceCountryCode = json["residenceCountry"].getStringOrNull()?.let { countryProvider.labels[it] }
        return Customer(
            id = id,
            publicId = publicId,
            freeNumber = freeNum,
            name = name,
            nameByMerchant = nameByOwner,
            email = email,
            isEmailConfirmed = emailConfirmed,
            balance = balance,
            note = commentByOwner,
            visits = visits,
            birthDay = birthDate,
            lastVisit = lastVisitDate,
            address = address,
            customerCode = customerCode,
            vatNumber = taxId,
            idType = taxIdType,
            idIssuingCountry = residenceCountryCode
        )
    }

    /**
     * The customer id is passed to CustomerParserKt.parseCustomer, and is null when absent.
     * buildCustomer runs only inside the lambda handed to it.
     */
    fun parseCustomer(
        json: JsonObject,
        formatterParser: MoneyFormatter,
        countryProvider: LookupTables
    ): Customer = CustomerParserKt.parseCustomer(json["id"].getLongOrNull()) {
        buildCustomer(json, formatterParser, countryProvider)
    }


}
