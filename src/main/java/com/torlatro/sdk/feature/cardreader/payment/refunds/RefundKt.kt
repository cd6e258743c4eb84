/*
 * Declares the lazily created "Refund" log used for refund state transitions.
 */
package com.torlatro.sdk.feature.cardreader.payment.refunds

import com.torlatro.sdk.commons.util.Log

val Log.Companion.Refund: Log by lazy { Log.create("Refund") }
