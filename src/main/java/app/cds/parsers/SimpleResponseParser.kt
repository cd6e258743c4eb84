/*
 * Builds an Ok event that carries only the device id attributes read from the message.
 */
package app.cds.parsers

import com.google.gson.JsonObject
import com.valsalia.data.cds.parser.CDSResponseParser
import com.valsalia.domain.cds.CDSProtocol

object SimpleResponseParser {

	fun parse(data: JsonObject): CDSProtocol.Event.Ok {
		val attributes = CDSResponseParser.getDevId(data)
		return CDSProtocol.Event.Ok(attributes)
	}
}
