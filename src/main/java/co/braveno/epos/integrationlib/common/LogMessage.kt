package co.braveno.epos.integrationlib.common

import co.braveno.epos.integrationlib.EposRequestDispatcher
import co.braveno.epos.models.internal.InternalRequestModel
import java.util.UUID

/** Sends an info log line to the payment app as an internal request, tied to [relatedRequestId]. */
internal fun EposRequestDispatcher.logMessage(tag: String, message: String, relatedRequestId: String?) {
    internalRequest(
        InternalRequestModel.Log(
            UUID.randomUUID().toString(),
            relatedRequestId,
            InternalRequestModel.Log.Severity.INFO,
            tag,
            message,
        )
    )
}
