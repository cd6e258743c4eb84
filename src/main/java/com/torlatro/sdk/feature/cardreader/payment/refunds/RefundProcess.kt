/*
 * Defines the contract for a single refund's lifecycle: a process exposes an id, an observable
 * state and a perform entry point that accepts actions. Every state carries the RefundInfo it
 * concerns, and the terminal states add either ReceiptData or a RefundFailure, mirroring the two
 * Finished actions.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds

import events.ReaderSettings
import java.util.UUID
import payment3.ReceiptData
import payment3.RefundInfo

interface RefundProcess {
    /**
     * Every state and action overrides toString to return only its type name, so logged
     * transitions never print payment, receipt or failure contents.
     */
    sealed class RefundProcessState {
        object Initial : RefundProcessState() {
            override fun toString() = "Initial"
        }

        class WaitingConfirmation(val payment: RefundInfo) : RefundProcessState() {
            override fun toString() = "WaitingConfirmation"
        }

        class Refunding(val payment: RefundInfo) : RefundProcessState() {
            override fun toString() = "Refunding"
        }

        class Completed(val payment: RefundInfo, val refund: ReceiptData) : RefundProcessState() {
            override fun toString() = "Completed"
        }

        class Failed(val payment: RefundInfo, val failure: RefundFailure) : RefundProcessState() {
            override fun toString() = "Failed"
        }
    }

    sealed class RefundAction {
        object Start : RefundAction() {
            override fun toString() = "Start"
        }

        object Confirm : RefundAction() {
            override fun toString() = "Confirm"
        }

        abstract class Outcome protected constructor() : RefundAction()

        sealed class Finished : RefundAction() {
            class Completed(val refund: ReceiptData) : Finished() {
                override fun toString() = "Completed"
            }

            class Failed(val failure: RefundFailure) : Finished() {
                override fun toString() = "Failed"
            }
        }
    }

    val id: UUID

    /**
     * RefundsManagerImpl adds an observer here and reacts only when the state becomes Completed or
     * Failed.
     */
    val state: ReaderSettings<RefundProcessState>

    fun perform(action: RefundAction)
}
