/*
 * Holds one cash register's ids, numbering and availability.
 */
package com.valsalia.domain

data class CashRegister(
    val id: Long,
    val name: String,
    val di: Long,
    val printedNo: Int,
    val lastTransactionNo: Long?,
    val registerNo: Int,
    val available: Boolean
)
