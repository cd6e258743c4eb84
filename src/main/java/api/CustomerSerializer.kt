/*
 * Builds a Customer from one JSON object by reading each key separately and filling defaults where
 * a key is absent or its value is unusable. Only id and publicId are required. Credits pass
 * through MoneyFormatter.roundMoney, country codes are mapped through the LookupTables labels map,
 * and toBirthDate merges the three birth parts into one Date. Writing always throws and non-Json
 * decoders are rejected, so this class only reads.
 */
package api

import com.valsalia.domain.Customer
import com.valsalia.domain.CustomerAddress
import com.valsalia.domain.SpainIdType
import com.valsalia.domain.service.LookupTables
import com.valsalia.domain.service.MoneyFormatter

import java.util.Date

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull

class CustomerSerializer(
    private val formatterParser: MoneyFormatter,
    private val countryProvider: LookupTables
) : KSerializer<Customer> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("CustomerApi")

    override fun serialize(encoder: Encoder, value: Customer) {
        throw SerializationException("Customer serialization is not supported")
    }

    override fun deserialize(decoder: Decoder): Customer {
        if (decoder !is JsonDecoder) throw IllegalArgumentException(
            "This serializer can be used only with Json format"
        )

        // id must be present and an integer, or !! or long throws; publicId fails requireNotNull
        // only when its key is absent.
        return decoder.decodeJsonElement().jsonObject.let { json ->
            val id = json["id"]!!.jsonPrimitive.long
            val publicId = requireNotNull(json["publicId"]?.jsonPrimitive?.content)
            val freeNum = json["freeNum"]?.jsonPrimitive?.contentOrNull
            val name = json["name"]?.jsonPrimitive?.contentOrNull
            val nameByOwner = json["nameByOwner"]?.jsonPrimitive?.contentOrNull
            val email = json["email"]?.jsonPrimitive?.contentOrNull
            // booleanOrNull and intOrNull turn a missing key, a JSON null or an unparsable value
            // into the default instead of failing.
            val emailConfirmed = json["emailConfirmed"]?.jsonPrimitive?.booleanOrNull ?: false
            // credits uses long, not longOrNull, so only an absent key defaults to 0; a JSON null
            // or non-integer value throws.
            val balance = formatterParser.roundMoney(json["credits"]?.jsonPrimitive?.long ?: 0L)
            val comment = json["commentByOwner"]?.jsonPrimitive?.contentOrNull
            val visits = json["visits"]?.jsonPrimitive?.intOrNull ?: 0
            val birthYear = json["birthYear"]?.jsonPrimitive?.intOrNull
            val birthMonth = json["birthMonth"]?.jsonPrimitive?.intOrNull
            val birthDay = json["birthDay"]?.jsonPrimitive?.intOrNull
            // For example, birthYear 1990, birthMonth 5 and birthDay 12 yield a Date; if any one
            // of them is missing, birthDate is null.
            val birthDate = toBirthDate(birthYear, birthMonth, birthDay)
            // lastVisitDate is taken as epoch milliseconds when it becomes a Date below.
            val lastVisit = json["lastVisitDate"]?.jsonPrimitive?.longOrNull
            val customerCode = json["customerCode"]?.jsonPrimitive?.contentOrNull ?: ""
            // A country code with no entry in labels gives null, the same as a missing key; the
            // other address parts default to empty strings.
            val address = CustomerAddress(
                json["address"]?.jsonPrimitive?.contentOrNull ?: "",
                json["city"]?.jsonPrimitive?.contentOrNull ?: "",
                json["province"]?.jsonPrimitive?.contentOrNull ?: "",
                json["postalCode"]?.jsonPrimitive?.contentOrNull ?: "",
                json["country"]?.jsonPrimitive?.contentOrNull?.let { countryProvider.labels[it] }
            )
            val taxId = json["taxId"]?.jsonPrimitive?.contentOrNull ?: ""
            val taxIdType = json["taxIdType"]?.jsonPrimitive?.contentOrNull?.let { SpainIdType.fromId(it) }
            val residenceCountry = json["residenceCountry"]?.jsonPrimitive?.contentOrNull
                ?.let { countryProvider.labels[it] }

            // Several JSON keys land under other names, for example nameByOwner as nameByMerchant,
            // commentByOwner as note and taxId as vatNumber.
            Customer(
                id = id,
                publicId = publicId,
                freeNumber = freeNum,
                name = name,
                nameByMerchant = nameByOwner,
                email = email,
                isEmailConfirmed = emailConfirmed,
                balance = balance,
                note = comment,
                visits = visits,
                birthDay = birthDate,
                lastVisit = lastVisit?.let { Date(it) },
                address = address,
                customerCode = customerCode,
                vatNumber = taxId,
                idType = taxIdType,
                idIssuingCountry = residenceCountry
            )
        }
    }

    /**
     * Returns null unless all three parts are present; the values go to khronos.Dates.of
     * unchanged.
     */
    private fun toBirthDate(year: Int?, month: Int?, day: Int?): Date? {
        if (year == null || month == null || day == null) return null
        return khronos.Dates.of(year, month, day)
    }
}
