/*
 * Builds an ApplyTips request from a JSON message, passing the raw tipsAmount through the
 * formatter's roundMoney and pairing it with the request id.
 */
package app.cds.parsers

import com.google.gson.JsonObject
import com.valsalia.domain.cds.CDSProtocol
import com.valsalia.domain.service.FormatterParser

object TipsRequestParser {

	fun parse(data: JsonObject, formatParser: FormatterParser): CDSProtocol.Request.ApplyTips {
		val tipsAmount = formatParser.roundMoney(data["tipsAmount"].asLong)
		val requestId = data["requestId"].asLong

		return CDSProtocol.Request.ApplyTips(tipsAmount, requestId)
	}
}
