/*
 * Carries a pay app configuration request, with receipt control on and tips off by default.
 */
package co.braveno.epos.models.mappers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses this name instead of the class's own, for example as the polymorphic
 * type tag.
 */
@SerialName("co.braveno.epos.models.request.PayAppConfigRequest")
@Serializable
internal data class OldPayAppConfigRequest(
    override val requestId: String,
    private val enableReceiptFullControl: Boolean = true,
    private val allowPayAppTips: Boolean = false
) : OldRequestModel {
    companion object
}
