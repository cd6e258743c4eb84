package limits

import payment.failure.FailureReason

/** The store-and-forward limits check of one offline payment. */
object SafCheck {
    sealed class Result {
        object Accepted : Result()

        /** The payment passes a limit; [reason] says which. */
        class Rejected(val reason: FailureReason) : Result()
    }
}
