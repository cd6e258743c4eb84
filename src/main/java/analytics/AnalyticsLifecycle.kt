package analytics

/**
 * An analytics backend that is started once the app is up and flushed when the user signs out.
 */
interface AnalyticsLifecycle {
    fun init()

    fun flush()
}
