/*
 * Whether a printed payment is a sale or a refund.
 */
package com.valsalia.printers.periphery

enum class PrintingPaymentType {
    SALE, REFUND
}
