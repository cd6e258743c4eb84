/*
 * Serializable background request that pairs its request ID with a URI, which is kept as a plain
 * string.
 */
package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

@Serializable
data class PrintReceiptImage(
    override val requestId: String,
    val uri: String
) : Request, BackgroundRequest, BackgroundRequestModel, IdentifiableRequest
