package beagle2

import android.app.Application
import com.pandulapeter.beagle.common.configuration.Appearance
import com.pandulapeter.beagle.common.configuration.Behavior

/**
 * The default implementation does nothing and returns false. The default appearance and behavior
 * are new instances on each call.
 */
interface Initializer {
    /**
     * @param application An [Application] instance.
     * @param appearance Controls the visual aspects of Beagle.
     * @param behavior Controls the behavior of various Beagle features.
     */
    fun initialize(
        application: Application,
        appearance: Appearance = Appearance(),
        behavior: Behavior = Behavior(),
    ): Boolean = false
}
