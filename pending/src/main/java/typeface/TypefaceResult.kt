package typeface

import android.graphics.Typeface

import androidx.compose.runtime.x4_2

/**
 * A [Typeface] read from a state when this result was created, chained to an optional parent result.
 */
internal class TypefaceResult(
    private val state: x4_2<Any?>,
    private val parent: TypefaceResult?
) {
    /**
     * Read once here; isStale compares by identity with this snapshot, so writing an equal but
     * different object into the state still marks the result stale.
     */
    private val value: Any? = state.value

    /**
     * The typeface read from the state when this result was created.
     *
     * Use [isStale] to check if the state's value changed since then.
     */
    val typeface: android.graphics.Typeface
        get() = value as android.graphics.Typeface

    /**
     * True, if the state's value changed since it was read, or if the parent result is stale.
     */
    val isStale: Boolean
        get() = state.value !== value ||
            (parent != null && parent.isStale)
}
