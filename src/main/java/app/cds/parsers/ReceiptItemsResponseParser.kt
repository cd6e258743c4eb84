/*
 * Builds an UpdateReceipt event from a JSON message, with the receipt item ids as longs, the
 * needUpdateClient flag and the device id attributes.
 */
package app.cds.parsers

import com.google.gson.JsonObject
import com.valsalia.data.cds.parser.CDSResponseParser
import com.valsalia.domain.cds.CDSProtocol

object ReceiptItemsResponseParser {

	fun parse(data: JsonObject): CDSProtocol.Event.UpdateReceipt {
		// An empty array gives an empty list, and a non-numeric element throws.
		val receiptItemsIds = data["receiptItemsIds"].asJsonArray.map { it.asLong }
		val needUpdateClient = data["needUpdateClient"].asBoolean
		val attributes = CDSResponseParser.getDevId(data)

		return CDSProtocol.Event.UpdateReceipt(receiptItemsIds, needUpdateClient, attributes)
	}
}
