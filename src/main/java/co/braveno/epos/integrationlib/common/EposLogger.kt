/*
 * Adds a log helper to EposRequestDispatcher. It wraps the tag, message, optional exception text
 * and severity (INFO by default) in an InternalRequestModel.Log with a fresh random UUID, then
 * sends it through internalRequest.
 */
package co.braveno.epos.integrationlib.common

import co.braveno.epos.integrationlib.EposRequestDispatcher
import co.braveno.epos.models.internal.InternalRequestModel
import java.util.UUID

internal fun EposRequestDispatcher.log(
    tag: String,
    message: String,
    exception: String? = null,
    severity: InternalRequestModel.Log.Severity = InternalRequestModel.Log.Severity.INFO,
) {
    internalRequest(
        InternalRequestModel.Log(
            UUID.randomUUID().toString(),
            exception,
            severity,
            tag,
            message,
        )
    )
}
