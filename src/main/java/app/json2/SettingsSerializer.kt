/*
 * Serializes a CDS pairing state as a name plus a nested settings object.
 */
package app.json2

import com.google.gson.JsonObject
import com.valsalia.domain.cds.CdsPairingState
import com.valsalia.domain.toPositiveLong

object SettingsSerializer {

    fun serialize(settings: CdsPairingState): JsonObject {
        return JsonObject().apply {
            // A zero id is sent as tempId instead, built from localId. toInt keeps only the low 32
            // bits of the positive long.
            if (settings.id != 0L) {
                addProperty("id", settings.id)
            } else {
                addProperty("tempId", toPositiveLong(settings.localId).toInt())
            }

            addProperty("name", settings.name)
            add("settings", JsonObject().apply {
                addProperty("ip", settings.ip)
                // devId is written only for a PairedState.
                if (settings is CdsPairingState.PairedState) addProperty("devId", settings.deviceId)
                addProperty("theme", settings.cdsTheme.name)
            })
        }
    }
}
