package app.customer

import api.CountryCodeSerializer
import api.SpainIdTypeSerializer
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.Customer
import com.valsalia.domain.SpainIdType
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomerCreateRequest(
    @SerialName("freeNum")
    val freeNumber: String?,
    @SerialName("nameByOwner")
    val name: String?,
    val email: String?,
    @SerialName("commentByOwner")
    val note: String?,
    val customerCode: String,
    @SerialName("taxId")
    val vatNumber: String?,
    @Serializable(with = SpainIdTypeSerializer::class)
    val idType: SpainIdType?,
    val residenceCountry: String,
    val address: String,
    val city: String,
    @SerialName("province")
    val state: String,
    @SerialName("postalCode")
    val zipCode: String,
    @Serializable(with = CountryCodeSerializer::class)
    val country: CountryCode?,
) {
    // Always written, but left out of equals, hashCode and toString.
    @OptIn(ExperimentalSerializationApi::class)
    @EncodeDefault
    val creatingType: String = "email"

    companion object {
        /**
         * Copies a domain Customer into a request, flattening its nested address into the
         * top-level address, city, state, zipCode and country fields.
         */
        fun fromCustomer(customer: Customer): CustomerCreateRequest {
            // Throws IllegalArgumentException for any customer whose id is not 0, for example one
            // with id 42, so only new customers can be turned into a creation request.
            require(customer.id == 0L) {
                "Customer with id ${customer.id} cannot be serialized for creation. " +
                    "Only new customers with id 0 can be serialized."
            }

            // residenceCountry is non-null, so a missing idIssuingCountry becomes an empty string
            // rather than null.
            return CustomerCreateRequest(
                freeNumber = customer.freeNumber,
                name = customer.name,
                email = customer.email,
                note = customer.note,
                customerCode = customer.customerCode,
                vatNumber = customer.vatNumber,
                idType = customer.idType,
                residenceCountry = customer.idIssuingCountry?.name ?: "",
                address = customer.address.address,
                city = customer.address.city,
                state = customer.address.state,
                zipCode = customer.address.zipCode,
                country = customer.address.country,
            )
        }
    }
}
