package co.braveno.epos.models.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Return codes description:
 * * [CloseActiveSummaryResponseFailure.Reason.NO_ACTIVE_SESSION] The close active session request failed because there is no active terminal
 * * [CloseActiveSummaryResponseFailure.Reason.NETWORK_ERROR] The close active session request failed due to a network-related error
 * * [CloseActiveSummaryResponseFailure.Reason.UNKNOWN] The close active session request was unsuccessful, for currently unknown reasons.
 *
 * @property requestId: The unique identifier of the request that generated this response.
 * @property reason: The return code detailing the reason why the request failed, as outlined above.
 */
@Serializable
@SerialName("co.braveno.epos.models.response.CloseActiveSummaryResponse.Failure")
public data class CloseActiveSummaryResponseFailure(
    override val requestId: String,
    val reason: Reason,
) : ExtensionResponseModel {

    /**
     * The fully qualified SerialName is the serialized name of this enum, so renaming the Kotlin
     * class keeps the wire format unchanged only while this string stays the same.
     */
    @Serializable
    @SerialName("co.braveno.epos.models.response.CloseActiveSummaryResponse.Failure.Reason")
    public enum class Reason {
        /**
         * Constants are read and written by their names, so renaming one changes the value senders
         * and receivers must agree on.
         */
        NO_ACTIVE_SESSION,
        NETWORK_ERROR,
        UNKNOWN,
    }
}
