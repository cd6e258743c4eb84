package gm

/**
 * Why a reader's software update stopped: the user or the reader cancelled it, the reader failed
 * it without saying why, or the backend refused it with its [Backend.details].
 */
sealed class ReaderError {

    object Cancelled : ReaderError() {
        override fun toString() = "Cancelled"
    }

    object Generic : ReaderError() {
        override fun toString() = "Generic"
    }

    class Backend(val details: String?) : ReaderError() {
        override fun toString() = "Backend"
    }
}
