/*
 * Builds the JSON reply to an incoming CDSProtocol.Request. The companion's serialize sends Ok and
 * ErrorResponse to their own nested objects, and both share resolveCommand, so the reply's cmd
 * echoes the request kind.
 */
package app.sync.json

import com.google.gson.JsonObject
import com.valsalia.domain.cds.CDSProtocol

sealed class CdsResponseSerializer {

    companion object {
        fun serialize(response: CDSProtocol.Response): JsonObject {
            return when (response) {
                is CDSProtocol.Response.Ok -> OkResponseSerializer.serialize(response)
                is CDSProtocol.Response.ErrorResponse -> ResultResponseSerializer.serialize(response)
            }
        }

        /**
         * Maps the request being answered to its cmd string; UpdateClient and ApplyTips are the
         * only cases handled.
         */
        private fun resolveCommand(request: CDSProtocol.Request): String {
            return when (request) {
                is CDSProtocol.Request.UpdateClient -> "updateClient"
                is CDSProtocol.Request.ApplyTips -> "applyTips"
            }
        }
    }

    object OkResponseSerializer : CdsResponseSerializer() {
        fun serialize(response: CDSProtocol.Response.Ok): JsonObject {
            return JsonObject().apply {
                // An Ok answering ApplyTips yields {"result":"ok","cmd":"applyTips"}.
                addProperty("result", "ok")
                addProperty("cmd", resolveCommand(response.request))
            }
        }
    }

    object ResultResponseSerializer : CdsResponseSerializer() {
        fun serialize(response: CDSProtocol.Response.ErrorResponse): JsonObject {
            return JsonObject().apply {
                // The result carries the status's toString instead of a fixed value.
                addProperty("result", response.status.toString())
                addProperty("cmd", resolveCommand(response.request))
            }
        }
    }

}
