/*
 * Serializable request holding only an ID, typed as both a merchant request and an identifiable
 * request.
 */
package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

@Serializable
class MerchantDataRequest(
    override val requestId: String
) : MerchantRequest, IdentifiableRequest
