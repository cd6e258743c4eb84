package logging

/**
 * Gives the tag under which a class's log lines are written.
 */
interface LogTagProvider {
    /** The class's simple name unless the class names its own tag. */
    val logTag: String
        get() = javaClass.simpleName
}

/** A provider that always answers [tag]; classes delegate to it to log under a fixed name. */
fun logTagProvider(tag: String): LogTagProvider = object : LogTagProvider {
    override val logTag: String = tag
}

private val Any.tagForLog: String
    get() = (this as? LogTagProvider)?.logTag ?: javaClass.simpleName

fun Any.logDebug(message: String) = timber.log.Timber.tag(tagForLog).d(message)

fun Any.logInfo(message: String) = timber.log.Timber.tag(tagForLog).i(message)

fun Any.logWarning(message: String) = timber.log.Timber.tag(tagForLog).w(message)

fun Any.logError(message: String, error: Throwable? = null) = timber.log.Timber.tag(tagForLog).e(error, message)
