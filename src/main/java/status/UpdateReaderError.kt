package status

/**
 * Why a reader's software update could not go on; [Offline]: there was no network to ask the
 * backend for the update.
 */
sealed class UpdateReaderError {

    object Offline : UpdateReaderError() {
        override fun toString() = "Offline"
    }
}
