/*
 * Operation states as singletons, except BackendError, which carries a trace id that may be null
 * and, as a data class, equals another BackendError with the same id.
 */
package status

/**
 * Состояния операции.
 */
sealed class OperationState {

    object Idle : OperationState()

    object Pending : OperationState()

    object Done : OperationState()

    object Unknown : OperationState()

    object Empty : OperationState()

    object Cancelled : OperationState()

    data class BackendError(val traceId: String?) : OperationState()

    object Timeout : OperationState()

    object Failed : OperationState()
}
