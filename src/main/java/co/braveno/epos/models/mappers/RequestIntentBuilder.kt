package co.braveno.epos.models.mappers

import android.app.Activity
import android.content.Context
import android.content.Intent
import co.braveno.epos.models.request.BackgroundRequestModel
import co.braveno.epos.models.request.ForegroundRequestModel
import co.braveno.epos.models.request.Request
import kotlinx.serialization.encodeToString

/**
 * Creates an intent specific for request data using the given handler app.
 * @param handlerApp The target handler application.
 * @return The intent
 */
internal fun createRequestIntent(handlerApp: HandlerApp): Intent =
    Intent("co.braveno.terminal.REQUEST")
        .setComponent(handlerApp.receiverComponent)
        .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)

/**
 * Background requests go to the handler's receiver component.
 */
private fun Request.buildRequestIntent(
    app: HandlerApp,
    context: Context,
    owner: String
): Intent = createRequestIntent(app)
    .addRequestExtras(context = context, model = this, owner = owner)

/**
 * Foreground requests use the handler's `component` rather than its receiver component, with
 * activity-launch flags.
 */
private fun Request.buildForegroundIntent(
    app: HandlerApp,
    context: Context,
    owner: String
): Intent = Intent("co.braveno.terminal.FOREGROUND_REQUEST")
    .apply {
        component = app.appComponent
        // Lets the intent reach a handler package that is stopped, such as one never launched or
        // force-stopped.
        addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        // Starting an activity from a non-Activity context requires NEW_TASK. An Activity caller
        // keeps the handler in its own task.
        if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Reuses a running handler activity instead of stacking a new instance.
        addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
    }
    .addRequestExtras(context = context, model = this, owner = owner)

private fun Intent.addRequestExtras(
    context: Context,
    model: Request,
    owner: String
): Intent = this.fillIntentExtras(
    requestingApp = context,
    reqId = model.requestId,
    jsonModelData = encodingJson.encodeToString(model),
    owner = owner
)

/**
 * Fills the given intent with the request data information
 *
 * @param requestingApp The requesting application context.
 * @param reqId The new request unique identifier.
 * @param jsonModelData The current request serialized as json.
 * @param owner The owner of the SDK that is building the request.
 * @return The original intent but extended with the extra data information.
 */
internal fun Intent.fillIntentExtras(
    requestingApp: Context,
    reqId: String,
    jsonModelData: String,
    owner: String
) = apply {
    this.setData(jsonModelData)
    this.setRequestId(reqId)
    // Taken when the extras are filled, not when the request model was created.
    this.setRequestTimestamp(System.currentTimeMillis())
    // Any Context of the calling app gives the same package name.
    this.setRequestingPackage(requestingApp.packageName)
    this.setRequestingLibVersion("1.4.6")
    this.setRequestingOwner(owner)
}

/**
 * Builds an intent from a request model.
 *
 * @receiver The request model to build the intent from.
 * @param requestingApp The requesting application context.
 * @param handlerApp The target handler application.
 * @param owner The owner of the SDK that is building the request.
 * @return The built intent
 */
internal fun Request.toIntent(
    requestingApp: Context,
    handlerApp: HandlerApp,
    owner: String
): Intent = when (this) {
    is ForegroundRequestModel -> this.buildForegroundIntent(
        app = handlerApp,
        context = requestingApp,
        owner = owner
    )
    is BackgroundRequestModel -> this.buildRequestIntent(
        app = handlerApp,
        context = requestingApp,
        owner = owner
    )
}
