/*
 * Two singleton cases recording whether something was forwarded or not.
 */
package com.torlatro.sdk.feature.cardreader.payment.offline.forward

sealed class ForwardDecision {

    object Forwarded: ForwardDecision()
    object NotForwarded: ForwardDecision()
}
