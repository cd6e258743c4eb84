/*
 * Shows the products loading layout as a placeholder content view.
 */
package com.valsalia.presentantion.sale.sales.product

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.resources.LayoutIds2

/**
 * Loading placeholder for the products content area.
 */
class ProductsLoadingView(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        // With attachToRoot set to true, the inflated layout becomes this FrameLayout's child.
        LayoutInflater.from(context).inflate(LayoutIds2.PRODUCTS_LOADING, this, true)
    }
}
