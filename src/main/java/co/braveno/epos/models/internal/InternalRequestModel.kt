package co.braveno.epos.models.internal

import kotlinx.serialization.Serializable

/**
 * Base type for every Internal Request providing basic information as [requestId]
 */
@Serializable
sealed interface InternalRequestModel {
    val requestId: String

    /**
     * relatedRequestId may be null when the entry belongs to no other request.
     */
    @Serializable
    data class Log(
        override val requestId: String,
        private val relatedRequestId: String?,
        private val severity: Severity,
        private val tag: String,
        private val message: String,
    ) : InternalRequestModel {
        enum class Severity { INFO, WARN, ERROR }
    }

    /**
     * Left empty so extensions can be declared on the type name.
     */
    companion object
}
