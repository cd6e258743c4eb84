/*
 * Holds the shared JSON settings and the Intent extras used to pass requests and responses between
 * apps. Decoding ignores unknown keys instead of failing on them, and encoding writes default
 * values as well. HandlerApp extensions build the component names an Intent targets. Intent
 * getters and setters read and write extras under fixed key strings.
 */
package co.braveno.epos.models.mappers

import android.content.ComponentName
import android.content.Intent
import kotlinx.serialization.json.Json

val decodingJson = Json { ignoreUnknownKeys = true }
val encodingJson = Json { encodeDefaults = true }

/**
 * Every handler app uses the same receiver class; only the package differs.
 */
val HandlerApp.receiverComponent
    get() = ComponentName(
        packageName,
        "co.braveno.epos.request.handlerlib.receiver.RequestBroadcastReceiver"
    )

val HandlerApp.appComponent get() = ComponentName(packageName, componentName)

// Named apart from Intent.getData(), which a member property would otherwise shadow
val Intent.dataExtra get() = getStringExtra("data")!!

/**
 * Like dataExtra, this throws NullPointerException when the extra is absent.
 */
val Intent.requestId get() = getStringExtra("requestId")!!

/**
 * Nullable, so a missing owner yields null rather than throwing.
 */
val Intent.requestingOwner get() = getStringExtra("requestingOwner")

fun Intent.setInternalRequest(isInternalRequest: Boolean) {
    putExtra("isInternalRequest", isInternalRequest)
}
fun Intent.setData(value: String) {
    putExtra("data", value)
}

fun Intent.setRequestId(value: String) {
    putExtra("requestId", value)
}

fun Intent.setRequestTimestamp(timestamp: Long?) {
    putExtra("requestTimestamp", timestamp)
}

fun Intent.setRequestingLibVersion(value: String) {
    putExtra("requestingLibVersion", value)
}

fun Intent.setRequestingOwner(owner: String?) {
    putExtra("requestingOwner", owner)
}

fun Intent.setRequestingPackage(value: String) {
    putExtra("requestingPackage", value)
}
