/*
 * Models the outcome of reversing the last payment as a sealed serializable hierarchy with two
 * cases: Approved, with a required timestamp and reversal id, or Failed, with a reason.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

@Serializable
sealed interface ReverseLastPaymentResponse : BaseErrorResponse {

    @Serializable
    data class Failed(
            override val requestId: String,
            val creationDateEpochTimestamp: Long?,
            val reversalId: String?,
            val reason: Reason
    ) : ReverseLastPaymentResponse {
        enum class Reason {
            WRONG_MANAGER_PIN,
            FAILED,
            CANCELLED
        }
    }

    @Serializable
    data class Approved(
            override val requestId: String,
            val creationDateEpochTimestamp: Long,
            val reversalId: String
    ) : ReverseLastPaymentResponse
}
