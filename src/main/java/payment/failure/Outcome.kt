package payment.failure

/** The result of checking whether a payment may go ahead; [FailureReason] says why it may not. */
abstract class Outcome
