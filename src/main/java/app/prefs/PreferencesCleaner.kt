/*
 * Refreshing wipes every entry of the given SharedPreferences, and apply() writes the change
 * without blocking the caller.
 */
package app.prefs

import android.content.SharedPreferences
import com.valsalia.domain.Refreshable

class PreferencesCleaner(appPreferences: SharedPreferences) : Refreshable {

	private val preferences = appPreferences

	override fun refresh() {
		preferences.edit().clear().apply()
	}
}
