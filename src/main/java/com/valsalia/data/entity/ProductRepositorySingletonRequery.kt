/*
 * Persistable row holding an id and an optional newSku string.
 */
package com.valsalia.data.entity

import io.requery.Persistable

interface ProductRepositorySingletonRequery : Persistable {
    val id: Long

    var newSku: String?
}
