package com.torlatro.sdk.ui

/**
 * What an SDK screen reports to its host about a flow as it ends: cancelled, failed with a
 * reason, the reader's status at the end, a refunded payment, or a refund's failure reason. The
 * host gets it as the flow's result.
 */
interface TorlatroEvent : TorlatroResult {

    /** The user or the reader cancelled the flow. */
    interface Canceled : TorlatroEvent

    /** The flow failed; [reason] tells why. */
    interface Failed : TorlatroEvent {
        val reason: Any
    }

    /** The flow ended with the reader's status of the transaction. */
    interface ReaderStatus : TorlatroEvent

    /** A payment the flow worked on (a refunded payment). */
    interface PaymentEvent : TorlatroEvent

    /** The flow ended for [reason] (a refund's failure). */
    interface ReasonEvent : TorlatroEvent {
        val reason: Any
    }
}
