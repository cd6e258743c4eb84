package status

/**
 * Why a reader's software update could not go on; [Offline]: there was no network to ask the
 * backend for the update; [RequestFailed]: the backend was asked but gave no update.
 */
sealed class UpdateReaderError {

    object Offline : UpdateReaderError() {
        override fun toString() = "Offline"
    }

    object RequestFailed : UpdateReaderError() {
        override fun toString() = "RequestFailed"
    }
}
