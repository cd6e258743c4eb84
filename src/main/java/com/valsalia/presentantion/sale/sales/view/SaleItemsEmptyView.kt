/*
 * Empty-state panel with a title, a message and an action button. setType picks their texts for
 * products, discounts or favorites, and the host wires the button through setOnGoToItemsClick.
 */
package com.valsalia.presentantion.sale.sales.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import bindings.SaleItemsEmptyBinding
import com.valsalia.presentantion.sale.sales.SaleItemsEmptyType
import resources2.ResourceIds2

class SaleItemsEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = SaleItemsEmptyBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each call replaces any previously set click listener.
     */
    fun setOnGoToItemsClick(listener: () -> Unit) = binding.goToItemsButton.setOnClickListener { listener() }

    /**
     * An exhaustive `when` over the enum. Favorites clears the title and uses its own button
     * label, while products and discounts share the go-to-items label.
     */
    fun setType(type: SaleItemsEmptyType) = when (type) {
        SaleItemsEmptyType.PRODUCTS -> {
            binding.titleText.setText(ResourceIds2.emptyProductsTitle)
            binding.messageText.setText(ResourceIds2.emptyProductsMessage)
            binding.goToItemsButton.setText(ResourceIds2.goToItems)
        }
        SaleItemsEmptyType.DISCOUNTS -> {
            binding.titleText.setText(ResourceIds2.emptyDiscountsTitle)
            binding.messageText.setText(ResourceIds2.emptyDiscountsMessage)
            binding.goToItemsButton.setText(ResourceIds2.goToItems)
        }
        SaleItemsEmptyType.FAVORITES -> {
            binding.titleText.setText(null)
            binding.messageText.setText(ResourceIds2.emptyFavoritesMessage)
            binding.goToItemsButton.setText(ResourceIds2.emptyFavoritesAction)
        }
    }
}
