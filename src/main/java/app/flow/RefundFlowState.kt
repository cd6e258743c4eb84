/*
 * Sealed states for the refund flow, of which only the initial state exists.
 */
package app.flow

sealed class RefundFlowState {
    class InitialFlowState : RefundFlowState()
}
