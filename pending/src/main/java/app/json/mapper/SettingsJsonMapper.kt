/*
 * Serializes customer display settings into an object with an identifier, a name and a nested
 * settings object. The nested object holds the ip and the theme name, plus devId for the pairing
 * subtype only.
 */
package app.json.mapper

import com.google.gson.JsonObject
import com.valsalia.domain.cds.CustomerDisplay
import com.valsalia.domain.toLongId

object SettingsJsonMapper {

    fun toJson(settings: CustomerDisplay): JsonObject {
        val json = JsonObject()

        if (settings.id != 0L) {
            json.addProperty("id", settings.id)
        } else {
            // Without a non-zero id, tempId is sent instead; toInt keeps only the low 32 bits of
            // the long.
            json.addProperty("tempId", settings.tempId.toLongId().toInt())
        }

        json.addProperty("name", settings.name)

        val jsonSettings = JsonObject()
        jsonSettings.addProperty("ip", settings.ip)
        if (settings is CustomerDisplay.CustomerDisplayPairing) {
            jsonSettings.addProperty("devId", settings.devId)
        }
        jsonSettings.addProperty("theme", settings.theme.name)
        json.add("settings", jsonSettings)
        return json
    }
}
