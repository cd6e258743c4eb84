/*
 * Adapts the assisted factory to ViewModelProvider.Factory, reading the category id from the
 * creation extras that CategoryView.createViewModel fills in.
 */
package com.valsalia.presentantion.sale.sales.product.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class CategoryViewModelAssistedFactory(
    private val assisted: CategoryViewModel.AssistedFactory
)  : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // This throws unless the extras carry CategoryKeys.CATEGORY_ID.
        val viewModel = assisted.create(
            categoryId = requireNotNull(extras[CategoryKeys.CATEGORY_ID]),
        )
        // modelClass is not checked, so this factory fits only requests for CategoryViewModel.
        return viewModel as T
    }
}
