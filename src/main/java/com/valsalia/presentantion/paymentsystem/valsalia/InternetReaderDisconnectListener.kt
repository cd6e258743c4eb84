/*
 * Logs each internet reader disconnect and its reason at debug level under the
 * ValsaliaPaymentSystem tag, and takes no other action.
 */
package com.valsalia.presentantion.paymentsystem.valsalia

import com.stripe.stripeterminal.external.callable.InternetReaderListener
import com.stripe.stripeterminal.external.models.DisconnectReason

import timber.log.Timber

class InternetReaderDisconnectListener internal constructor() : InternetReaderListener {
    override fun onDisconnect(reason: DisconnectReason) = Timber.tag("ValsaliaPaymentSystem").d("onDisconnect: $reason")
}
