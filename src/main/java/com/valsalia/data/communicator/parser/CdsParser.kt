/*
 * Builds an unpaired CDS state from a device JSON object, taking the ip and the optional theme
 * from its nested settings object.
 */
package com.valsalia.data.communicator.parser

import util.JsonUtils
import com.google.gson.JsonObject
import com.valsalia.domain.cds.CDSTheme
import com.valsalia.domain.cds.CdsPairingState
import java.util.UUID

object CdsParser {
    fun parseCdsDevice(json: JsonObject): CdsPairingState.UnpairedState {
        val id = json["id"].asLong
        val name = json["name"].asString
        val settings = json["settings"].asJsonObject
        val ip = settings["ip"].asString
        val theme = JsonUtils.getStringOrNull(settings["theme"])
        // localId is random on each call, so parsing the same JSON again gives a new one; a
        // missing theme means DEFAULT, and an unknown theme name makes valueOf throw.
        return CdsPairingState.UnpairedState(
            id = id,
            localId = UUID.randomUUID(),
            name = name,
            ip = ip,
            cdsTheme = CDSTheme.valueOf(theme ?: "DEFAULT")
        )
    }
}
