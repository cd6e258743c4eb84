/*
 * Logs a payment settings click error to Timber at error level.
 */
package com.valsalia.presentantion.sale.payment

import timber.log.Timber

internal fun logPaymentSettingsClickError(error: Throwable) {
    Timber.e(error)
}
