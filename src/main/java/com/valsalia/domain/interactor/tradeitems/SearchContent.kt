/*
 * Search input: query text, scanner origin flag and optional category filter id.
 */
package com.valsalia.domain.interactor.tradeitems

data class SearchContent(val searchQuery: String?, val fromBarcodeScanner: Boolean, val categoryFilterId: Long?)
