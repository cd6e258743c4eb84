/*
 * Builds an UpdateClient request from a JSON message, using the email in the nested "client"
 * object and the request id; a missing field throws.
 */
package app.cds.parsers

import com.google.gson.JsonObject
import com.valsalia.domain.cds.CDSProtocol
import com.valsalia.domain.service.FormatterParser

object ClientRequestParser {

	fun parse(data: JsonObject, formatParser: FormatterParser): CDSProtocol.Request.UpdateClient {
		val email = data["client"].asJsonObject["email"].asString
		val requestId = data["requestId"].asLong

		return CDSProtocol.Request.UpdateClient(email, requestId)
	}
}
