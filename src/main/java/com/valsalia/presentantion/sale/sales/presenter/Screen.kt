/*
 * Enumerates seven screen states, from first loading through search and category.
 */
package com.valsalia.presentantion.sale.sales.presenter

enum class Screen() {
    FirstLoading,
    ClosedShift,
    MainTab,
    CustomTab,
    EditCustomTab,
    Search,
    Category
}
