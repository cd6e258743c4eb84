package com.torlatro.sdk.feature.cardreader.readers

/**
 * The outcome of the last configuration or action a connected reader reported: nothing yet,
 * settled with nothing to report, or failed with the error's name.
 */
sealed class ActionResult {

    object Idle : ActionResult() {
        override fun toString() = "Idle"
    }

    object None : ActionResult() {
        override fun toString() = "None"
    }

    class Failure(val error: String) : ActionResult() {
        override fun toString() = "Failure"
    }
}
