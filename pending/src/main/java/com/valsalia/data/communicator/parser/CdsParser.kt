package com.valsalia.data.communicator.parser

import util.JsonUtils
import com.google.gson.JsonObject
import com.valsalia.domain.cds.CDSTheme
import com.valsalia.domain.cds.CustomerDisplay
import java.util.UUID

object CdsParser {
    /**
     * Every parse assigns a new random UUID, so parsing the same device twice gives different
     * uuids. A missing theme becomes DEFAULT.
     */
    fun parseCdsDevice(json: JsonObject): CustomerDisplay.Settings {
        val id = json["id"].asLong
        val name = json["name"].asString
        val settings = json["settings"].asJsonObject
        val ip = settings["ip"].asString
        val theme = JsonUtils.getStringOrNull(settings["theme"])
        return CustomerDisplay.Settings(
            id = id,
            uuid = UUID.randomUUID(),
            name = name,
            ipAddress = ip,
            theme = CDSTheme.valueOf(theme ?: "DEFAULT")
        )
    }
}
