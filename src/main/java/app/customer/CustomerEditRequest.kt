/*
 * Turns a domain Customer into the serializable payload for editing an existing customer. The
 * fields are flattened from the customer and its address, and several are renamed on the wire. The
 * companion factory rejects customers whose id is zero before mapping.
 */
package app.customer

import api.CountryCodeSerializer
import api.SpainIdTypeSerializer
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.Customer
import com.valsalia.domain.SpainIdType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial names change the JSON keys, so zipCode is written as postalCode and nameByMerchant as
 * clientName. idType and country go through custom serializers.
 */
@Serializable
@SerialName("com.valsalia.data.communicator.dto.customer.CustomerEditRequest")
data class CustomerEditRequest(
    @SerialName("freeNum")
    val freeNumber: String?,
    val email: String?,
    val customerCode: String,
    @SerialName("clientName")
    val nameByMerchant: String?,
    @SerialName("comment")
    val note: String?,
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
    companion object {

        fun fromCustomer(customer: Customer): CustomerEditRequest {
            // An id of zero is refused here, so require throws IllegalArgumentException and no
            // request is built.
            require(customer.id != 0L) {
                "Customer with id ${customer.id} cannot be serialized for update. " +
                        "Only existing customers with non-zero id can be serialized."
            }
            // residenceCountry takes the issuing country's name and falls back to an empty string
            // when it is null, because that field is non-null.
            return CustomerEditRequest(
                freeNumber = customer.freeNumber,
                nameByMerchant = customer.name,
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
