/*
 * Turns an error message into an Error event, mapping the "result" string through
 * ErrorStatus.fromValue and adding the device id attributes.
 */
package app.cds.parsers

import app.json.getStringOrNull
import com.google.gson.JsonObject
import com.valsalia.data.cds.parser.CDSResponseParser
import com.valsalia.domain.cds.CDSProtocol

object ErrorResponseParser {

	fun parse(data: JsonObject): CDSProtocol.Event.Error {
		// A null here, whether the field is absent or the mapping yields none, raises
		// IllegalArgumentException instead of an event.
		val result = data["result"].getStringOrNull()
			?.let { CDSProtocol.ErrorStatus.fromValue(it) }
			?: throw IllegalArgumentException("\"result\" field is required")

		val attributes = CDSResponseParser.getDevId(data)

		return CDSProtocol.Event.Error(result, attributes)
	}
}
