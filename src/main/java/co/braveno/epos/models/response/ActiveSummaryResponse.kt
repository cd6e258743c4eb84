/*
 * Describes a failed reply that carries the request id it answers and one of three fixed reasons.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

public sealed class ActiveSummaryResponse {

    @Serializable
    public data class Failure(
        override val requestId: String,
        val reason: Reason,
    ) : ActiveSummaryResult {

        /**
         * kotlinx.serialization encodes these constants by name by default, so renaming one
         * changes its serialized value.
         */
        public enum class Reason {
            NO_ACTIVE_SESSION,
            NETWORK_ERROR,
            UNKNOWN,
        }
    }
}
