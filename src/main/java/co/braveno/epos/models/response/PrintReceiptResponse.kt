package co.braveno.epos.models.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Response codes:
 * * [Success] Printing completed successfully
 * * [Failure] Printing did not complete successfully
 *
 * @property requestId: The unique identifier of the request that generated this response.
 */
@Serializable
public sealed interface PrintReceiptResponse : BaseErrorResponse {

    /**
     * @property requestId: The unique identifier of the request that generated this response.
     */
    @Serializable
    public data class Success(
        override val requestId: String,
    ) : PrintReceiptResponse

    /**
     * Return codes description:
     * * [Failure.Reason.SERVER_CONNECTION_ERROR] Connection with the server failed
     * * [Failure.Reason.OUT_OF_PAPER] An out of paper condition has occurred
     * * [Failure.Reason.BUSY] Printer is in a busy or malfunction state
     * * [Failure.Reason.OVERHEAT] Printing head is overheated
     * * [Failure.Reason.COVER_OPEN] Printer cover is open or the voltage is too low
     * * [Failure.Reason.UNKNOWN] Printing request failed for unknown reasons
     *
     * @property requestId: The unique identifier of the request that generated this response.
     * @property reason: The return code detailing the reason why the request failed, as outlined above.
    */
    @Serializable
    public data class Failure(
        override val requestId: String,
        val reason: Reason
    ) : PrintReceiptResponse {

        /**
         * Renaming a constant breaks decoding of its old name unless that name is kept through
         * JsonNames.
         */
        public enum class Reason {
            SERVER_CONNECTION_ERROR,
            OUT_OF_PAPER,
            /**
             * Decoding accepts "MALFUNCTION" as an alternative name for BUSY, while encoding
             * always writes "BUSY".
             */
            @JsonNames("BUSY", "MALFUNCTION")
            BUSY,
            OVERHEAT,
            /**
             * A "VOLTAGE_TOO_LOW" input also decodes to COVER_OPEN, so the two conditions cannot
             * be told apart once decoded.
             */
            @JsonNames("COVER_OPEN", "VOLTAGE_TOO_LOW")
            COVER_OPEN,
            UNKNOWN
        }
    }
}
