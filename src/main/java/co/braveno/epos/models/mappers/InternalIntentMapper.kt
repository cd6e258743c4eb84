package co.braveno.epos.models.mappers

import android.content.Context
import android.content.Intent
import co.braveno.epos.models.internal.InternalRequestModel
import kotlinx.serialization.encodeToString

/**
 * Builds the broadcast for an internal request (e.g. a log line): a background request intent
 * flagged as internal.
 */
internal fun InternalRequestModel.toInternalIntent(
    requestingApp: Context,
    handlerApp: HandlerApp,
    owner: String,
): Intent = createRequestIntent(handlerApp)
    .fillIntentExtras(
        requestingApp = requestingApp,
        reqId = requestId,
        jsonModelData = encodingJson.encodeToString(this),
        owner = owner,
    )
    .apply { setInternalRequest(true) }
