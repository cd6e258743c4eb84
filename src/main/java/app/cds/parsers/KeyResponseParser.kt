/*
 * Builds a Pairing event from a key message, parsing the hex key into a BigInteger ("ff" gives
 * 255) and adding the device id attributes.
 */
package app.cds.parsers

import com.google.gson.JsonObject
import com.valsalia.data.cds.parser.CDSResponseParser
import com.valsalia.domain.cds.CDSProtocol

object KeyResponseParser {

	fun parse(data: JsonObject): CDSProtocol.Event.Pairing {
		// The key is sent as a hexadecimal string
		val pairingKey = data["key"].asString.toBigInteger(16)
		val attributes = CDSResponseParser.getDevId(data)

		return CDSProtocol.Event.Pairing(pairingKey, attributes)
	}
}
