/*
 * Two kinds of stock warning: no stock at all, or too little.
 */
package com.valsalia.domain

enum class StockWarningType {
	OUT_OF_STOCK,
	INSUFFICIENT_STOCK
}
