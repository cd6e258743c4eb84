/*
 * Serializable BaseErrorResponse that carries requestId plus the eposLibVersion and
 * payAppLibVersion strings side by side.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

@Serializable
data class LibrariesVersionMismatch(
    override val requestId: String,
    val eposLibVersion: String,
    val payAppLibVersion: String,
) : BaseErrorResponse
