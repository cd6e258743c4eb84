package com.valsalia.domain.interactor.sale

/**
 * On how many lines of the receipt a discount or tax stands: all of them, or a given number.
 */
sealed class ItemsAmount {

    object Unlimited : ItemsAmount()

    data class Limited(val count: Int) : ItemsAmount()
}
