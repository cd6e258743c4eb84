package app.sync.json

import com.google.gson.JsonObject
import com.valsalia.domain.cds.CDSProtocol

sealed class CdsResponseSerializer {

    companion object {
        fun serialize(response: CDSProtocol.Response2): JsonObject {
            return when (response) {
                is CDSProtocol.Response2.OkResponse -> OkResponseSerializer.serialize(response)
                is CDSProtocol.Response2.ErrorResponse -> ResultResponseSerializer.serialize(response)
            }
        }

        /**
         * OK and error responses both echo the name of the request they answer. The name is chosen
         * by the request's type.
         */
        private fun resolveCommand(request: CDSProtocol.Request2): String {
            return when (request) {
                is CDSProtocol.Request2.UpdateClientRequest -> "updateClient"
                is CDSProtocol.Request2.ApplyTipsRequest -> "applyTips"
            }
        }
    }

    object OkResponseSerializer : CdsResponseSerializer() {
        fun serialize(response: CDSProtocol.Response2.OkResponse): JsonObject {
            return JsonObject().apply {
                addProperty("result", "ok")
                addProperty("cmd", resolveCommand(response.requestId))
            }
        }
    }

    object ResultResponseSerializer : CdsResponseSerializer() {
        fun serialize(response: CDSProtocol.Response2.ErrorResponse): JsonObject {
            return JsonObject().apply {
                // The wire value of "result" is whatever the status's toString() returns, so
                // renaming a status changes the output.
                addProperty("result", response.status.toString())
                addProperty("cmd", resolveCommand(response.requestId))
            }
        }
    }

}
