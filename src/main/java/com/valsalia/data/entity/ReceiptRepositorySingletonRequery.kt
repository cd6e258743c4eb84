/*
 * Persistable record holding a fetch-more flag and the deleted open-receipt ids as one nullable
 * string.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface ReceiptRepositorySingletonRequery : Persistable {
    fun getId(): Long

    var canFetchMore: Boolean
    var deletedOpenReceiptsIds: String?
}
