/*
 * Serializable holder of card and approval details for a response; every field except isMealCard
 * may be null.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

@Serializable
data class ExtendedData(
    val cardBin: String?,
    val cardBrand: String?,
    val cardEntryMode: String?,
    val cardType: String?,
    val cardIssuingCountry: String?,
    val approvalCode: String?,
    val applicationId: String?,
    val responseCode: String?,
    val isMealCard: Boolean,
    val verificationMethod: CardVerificationMethod?,
)
