package gn

/**
 * Where a paired reader's software update stands as the headless API reports it. Every state but
 * [None] and [Resume] carries whether the update is necessary (the reader can't take payments
 * without it).
 */
sealed class UpdateState {

    object None : UpdateState() {
        override fun toString() = "None"
    }

    object Resume : UpdateState() {
        override fun toString() = "Resume"
    }

    data class Progress(val percent: Int, val necessary: Boolean) : UpdateState()

    data class Finish(val necessary: Boolean) : UpdateState()

    sealed class Error : UpdateState() {
        abstract val necessary: Boolean

        data class Cancelled(override val necessary: Boolean) : Error()

        data class Generic(override val necessary: Boolean) : Error()

        /** [error] names the kind of failure, [details] are the backend's own words when it gave some. */
        data class Backend(val error: String?, val details: String? = null, override val necessary: Boolean) : Error()
    }
}
