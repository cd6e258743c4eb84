/*
 * Update states of a reader: up to date, unknown, available (forced or not), in progress with a
 * progress value and mandatory flag, and finished results that each record whether a restart is
 * required. All payload fields are private, so code outside these classes can only tell states
 * apart by subtype.
 */
package connection

/**
 * Состояние обновления считывателя.
 */
sealed class ReaderUpdateState {

    object UpToDate : ReaderUpdateState()

    object Unknown : ReaderUpdateState()

    class Available(private val forced: Boolean) : ReaderUpdateState()

    class InProgress(private val progress: Int, private val mandatory: Boolean) :
        ReaderUpdateState()

    sealed class UpdateResult(private val restartRequired: Boolean) : ReaderUpdateState() {

        class Failure(
            restartRequired: Boolean
        ) : UpdateResult(restartRequired = restartRequired)

        class Success(
            restartRequired: Boolean
        ) : UpdateResult(restartRequired = restartRequired)

        /**
         * Message and detail default to null, so an error can be built from the restart flag
         * alone.
         */
        class Error(
            private val message: String? = null,
            private val detail: String? = null,
            restartRequired: Boolean
        ) : UpdateResult(restartRequired = restartRequired)
    }
}
