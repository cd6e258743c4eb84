/*
 * Serializable sealed base for old request models, each exposing a request ID.
 */
package co.braveno.epos.models.mappers

import kotlinx.serialization.Serializable

@Serializable
public sealed interface OldRequestModel {
    public val requestId: String
}
