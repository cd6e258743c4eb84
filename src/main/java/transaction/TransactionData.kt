package transaction

import com.torlatro.sdk.feature.cardreader.payment.PaymentMethod

/**
 * What a reader's transaction settled on once the card was read and the authorisation asked for:
 * [produceSignature] is the way the card was presented, and a chip card verified on the reader
 * needs no signature afterwards.
 */
data class TransactionData(val produceSignature: PaymentMethod)
