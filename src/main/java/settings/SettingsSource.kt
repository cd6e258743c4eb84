package settings

import com.valsalia.domain.Syncable

/**
 * The settings store whose sync the start runs; PreferencesModule hands it out as the [Syncable].
 */
interface SettingsSource : Syncable
