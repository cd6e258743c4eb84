/*
 * Two singleton cases marking a forward as accepted or rejected.
 */
package com.torlatro.sdk.feature.cardreader.payment.offline.forward

sealed class ForwardOutcome {

    object Rejected: ForwardOutcome()
    object Accepted: ForwardOutcome()

}
