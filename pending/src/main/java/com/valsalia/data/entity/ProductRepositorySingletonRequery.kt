package com.valsalia.data.entity

import um.d_2

interface ProductRepositorySingletonRequery : d_2 {
    val id: Long

    /**
     * newSku may be null, so readers must handle a missing value.
     */
    var newSku: String?
}
