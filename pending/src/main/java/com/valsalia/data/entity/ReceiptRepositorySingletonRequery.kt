package com.valsalia.data.entity

import um.d_2

/**
 * Repository-wide state. deletedOpenReceiptsIds holds ids as one joined string.
 */
interface ReceiptRepositorySingletonRequery : d_2 {
    fun getId(): Long

    var canFetchMore: Boolean
    var deletedOpenReceiptsIds: String?
}
