package app.cds.parsers

import com.google.gson.JsonObject
import com.valsalia.data.cds.parser.CDSResponseParser
import com.valsalia.domain.cds.CDSProtocol

object KeyResponseParser {

	/**
	 * A key that is not valid hexadecimal throws NumberFormatException before the attributes are
	 * parsed.
	 */
	fun parse(data: JsonObject): CDSProtocol.Event.PairingEvent {
		// The key is sent as a hexadecimal string
		val pairingKey = data["key"].asString.toBigInteger(16)
		val attributes = CDSResponseParser.parseAttributes(data)

		return CDSProtocol.Event.PairingEvent(pairingKey, attributes)
	}
}
