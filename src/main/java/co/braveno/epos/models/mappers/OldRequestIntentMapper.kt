package co.braveno.epos.models.mappers

import android.app.Application
import android.content.Intent
import kotlinx.serialization.encodeToString

/**
 * Builds an intent from a request model.
 *
 * @receiver The request model to build the intent from.
 * @param requestingApp The requesting application.
 * @param handlerApp The target handler application.
 * @param owner The owner of the SDK that is building the request.
 * @return The built intent
 */
public fun OldRequestModel.buildIntent(
    requestingApp: Application,
    handlerApp: HandlerApp,
    owner: String
): Intent {
    // The payload is encoded through the sealed interface's serializer, so it carries the concrete
    // subtype's serial name for the handler to decode.
    return createRequestIntent(handlerApp)
        .let {
            it.fillIntentExtras(
                requestingApp = requestingApp,
                reqId = requestId,
                jsonModelData = encodingJson.encodeToString(this),
                owner = owner
            )
        }
}
