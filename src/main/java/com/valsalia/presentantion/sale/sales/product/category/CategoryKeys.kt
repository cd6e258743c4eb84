package com.valsalia.presentantion.sale.sales.product.category

import androidx.lifecycle.viewmodel.CreationExtras

/** CreationExtras keys the category screen hands to [CategoryViewModelAssistedFactory]. */
object CategoryKeys {
    val CATEGORY_ID = object : CreationExtras.Key<Long> {}
}
