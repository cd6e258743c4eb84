/*
 * Three refund outcomes: succeeded, failed or interrupted.
 */
package com.valsalia.presentantion.belrorio.refund

enum class PaymentRefundStatus {
    OK, FAILED, INTERRUPTED;
}
