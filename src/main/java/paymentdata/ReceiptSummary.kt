package paymentdata

import com.torlatro.sdk.feature.cardreader.payment.PaymentTransaction

/** What the receipt of an approved payment sums up: the finished transaction's summary. */
typealias ReceiptSummary = PaymentTransaction.TransactionSummary
