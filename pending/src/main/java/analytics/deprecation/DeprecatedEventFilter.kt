/*
 * Drops deprecated app events and deprecated event parameters, using rules read from fetched app
 * settings. enable() turns filtering on and then loads the rules. loadRules() fills two shared
 * collections: deprecatedEvents holds whole event names, and rules holds per-event parameter
 * lists. filterEvents() and filterParams() do nothing until enable() has run, and then read those
 * collections.
 */
package analytics.deprecation

import com.facebook.appevents.AppEvent
import com.facebook.f_2
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.c_2
import com.facebook.internal.d_2
import crashguard.CrashGuard
import org.json.JSONObject

object DeprecatedEventFilter {
    /**
     * Parameter rules, one per non-deprecated event key in the settings JSON; loadRules() clears
     * and rebuilds this list on each load.
     */
    private val rules: MutableList<DeprecatedEventRule> = ArrayList()
    /**
     * Names of events whose settings entry sets is_deprecated_event; loadRules() only ever adds to
     * this set.
     */
    private val deprecatedEvents: MutableSet<String> = HashSet()
    private var enabled = false

    /**
     * Sets enabled before loading, so filtering is on even if the load ends early or finds no
     * rules.
     */
    @JvmStatic
    fun enable() {
        if (CrashGuard.isDisabled(DeprecatedEventFilter::class.java)) return
        try {
            enabled = true
            loadRules()
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, DeprecatedEventFilter::class.java)
        }
    }

    /**
     * Runs under the object's lock. It returns with the collections unchanged when the settings or
     * their rules string is null, and also when that string is empty.
     */
    @Synchronized
    private fun loadRules() {
        if (CrashGuard.isDisabled(this)) return
        try {
            val asJSON = f_2.m()
            val settings: c_2? = FetchedAppSettingsManager.u(asJSON, false)
            val rulesJSON = settings?.p() ?: return
            if (rulesJSON.isNotEmpty()) {
                val jsonObject = JSONObject(rulesJSON)
                rules.clear()
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val jsonObj = jsonObject.getJSONObject(key) ?: continue
                    // Each key is either a deprecated event or a parameter rule, never both; for
                    // example "a": {"is_deprecated_event": true} adds "a" to the set and adds no
                    // rule.
                    if (jsonObj.optBoolean("is_deprecated_event")) {
                        deprecatedEvents.add(key)
                    } else {
                        val array = jsonObj.optJSONArray("deprecated_param")
                        // An entry with no deprecated_param array still adds a rule, with an empty
                        // list that removes nothing.
                        val rule = DeprecatedEventRule(key, ArrayList())
                        if (array != null) rule.deprecatedParams = d_2.m(array)
                        rules.add(rule)
                    }
                }
            }
        } catch (_: Exception) {
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, this)
        }
    }

    @JvmStatic
    fun filterParams(params: MutableMap<String, Any?>, eventName: String) {
        if (CrashGuard.isDisabled(DeprecatedEventFilter::class.java)) return
        try {
            if (enabled) {
                // Iterates over a copy of the keys so that params can be changed during the loop,
                // and over a copy of rules as well.
                val paramsToRemove: MutableList<String> = ArrayList(params.keys)
                for (rule in ArrayList(rules)) {
                    if (rule.eventName != eventName) continue
                    for (p: String in paramsToRemove) {
                        if (rule.deprecatedParams.contains(p)) params.remove(p)
                    }
                }
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, DeprecatedEventFilter::class.java)
        }
    }

    @JvmStatic
    fun filterEvents(events: MutableList<AppEvent>) {
        if (CrashGuard.isDisabled(DeprecatedEventFilter::class.java)) return
        try {
            if (enabled) {
                val iterator = events.iterator()
                while (iterator.hasNext()) {
                    val event = iterator.next()
                    if (deprecatedEvents.contains(event.name)) iterator.remove()
                }
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, DeprecatedEventFilter::class.java)
        }
    }

    /**
     * deprecatedParams is a var so that loadRules() can replace the empty starting list with the
     * parsed array.
     */
    class DeprecatedEventRule(val eventName: String, var deprecatedParams: List<String>)
}
