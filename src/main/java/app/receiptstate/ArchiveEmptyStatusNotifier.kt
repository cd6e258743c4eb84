package app.receiptstate

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Carries the receipts archive list's empty status to the detail pane beside it: the list
 * publishes, the detail container observes. Null means the list has no result (yet).
 */
class ArchiveEmptyStatusNotifier {

    sealed interface ArchiveEmptyStatus {
        /** The list is empty; [isSearchResult] tells whether a search emptied it. */
        data class ArchiveEmptyStatusChange(val isSearchResult: Boolean) : ArchiveEmptyStatus

        /** The list has receipts. */
        data object ArchiveEmptyStatusNone : ArchiveEmptyStatus
    }

    private val status = MutableStateFlow<ArchiveEmptyStatus?>(null)

    fun publish(newStatus: ArchiveEmptyStatus?) {
        status.value = newStatus
    }

    fun statuses(): StateFlow<ArchiveEmptyStatus?> = status.asStateFlow()
}
