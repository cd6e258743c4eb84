package app.diagnostics

import com.torlatro.sdk.commons.util.Log

// Written as Kotlin extensions, the form its Kotlin callers use; Java callers still reach them as
// LogUtilsKt.logDebug(taggable, message).

fun Taggable.logDebug(message: String) {
    Log.create(logTag).d(message)
}

fun Taggable.logInfo(message: String) {
    Log.create(logTag).i(message)
}

/**
 * A null module leaves the tag unprefixed; see TaggedLogger for the format.
 */
fun createLogger(tag: String?, module: String? = null): Taggable = TaggedLogger(tag, module)

/**
 * Only the simple class name is logged, never the value's contents. A null value gives an
 * empty string; a Foo instance gives "Foo(Implement SafeToLog for details)".
 */
fun Any?.describeForLog(): String =
    if (this == null) "" else "${this.javaClass.simpleName}(Implement SafeToLog for details)"

fun Taggable.logError(message: String, error: Throwable? = null) {
    Log.create(logTag).e(message, error)
}
