package devmode

import settings.RuntimeSettings

/**
 * Dev mode: the SDK's screens are replaced by their simulated versions (no reader, no backend).
 * The host app turns it on with the runtime setting "devMode" = "true".
 */
object DevMode {
    fun isEnabled(): Boolean = RuntimeSettings.values["devMode"] == "true"
}
