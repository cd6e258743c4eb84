package com.torlatro.sdk.feature.cardreader.payment

import transactions.TransactionCompleted

/**
 * A payment that completed with an error: the reader shows the error itself, so no remove-card
 * message follows it.
 */
interface PaymentErrorListener : TransactionCompleted
