/*
 * Two-value tag separating text payment data rows from money rows.
 */
package com.valsalia.domain

enum class PaymentDataRowType {
   TEXT, MONEY
}
