package com.valsalia.data.entity

import io.requery.Persistable
import io.requery.OneToMany

internal interface ProductCustomTabSaleItemRequery : CustomTabSaleItemRequery, Persistable {

    /**
     * The product this custom tab sale item refers to, held as a relation.
     */
    @get:OneToMany
    var product: ProductRequery

}
