package com.valsalia.data.entity

import persistence.Entity
import persistence.Relation

internal interface ProductCustomTabSaleItemRequery : CustomTabSaleItemRequery, Entity {

    /**
     * The product this custom tab sale item refers to, held as a relation.
     */
    @get:Relation
    var product: ProductRequery

}
