package logging

import timber.log.Timber

/**
 * Log channels by area, written through Timber under the area's name.
 */
object Log {
    object analytics {
        fun debug(message: String) = Timber.tag("analytics").d(message)
    }
}
