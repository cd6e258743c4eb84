/*
 * Defines the keys for every screen of the trade items flow as one sealed hierarchy, so a when
 * over a TradeItemsScreen can be exhaustive. The interfaces each key implements add per-screen
 * behaviour: Checkable2 screens answer isGranted, AnimatedScreen marks others, and
 * SinglePermissionProvider names a required permission. Screens that need arguments are data
 * classes, so two keys with equal fields compare equal.
 */
package com.valsalia.presentantion.tradeitems.flow

import com.valsalia.domain.MerchantRole
import com.valsalia.presentantion.Checkable2
import com.valsalia.presentantion.flow2.AnimatedScreen
import com.valsalia.presentantion.flow2.DorviVo

sealed class TradeItemsScreen {

    /**
     * RootScreen is the only Checkable2 screen with isGranted true. It is also the router's root
     * screen.
     */
    object RootScreen : TradeItemsScreen(), Checkable2 {
        override fun isGranted() = true
    }

    object ItemsScreen : TradeItemsScreen()

    object ProductsList : TradeItemsScreen(), Checkable2 {
        override fun isGranted() = false
    }

    object CategoryList : TradeItemsScreen(), Checkable2 {
        override fun isGranted() = false
    }

    data object ModifiersScreen : TradeItemsScreen(), Checkable2 {
        override fun isGranted() = false
    }

    object TradeItemsHome : TradeItemsScreen(), Checkable2 {
        override fun isGranted() = false
    }

    object ScanScreen : TradeItemsScreen(), AnimatedScreen

    object ProductsScreen : TradeItemsScreen(), AnimatedScreen

    object CategoryScreen : TradeItemsScreen()

    data object CreateCategory : TradeItemsScreen(), AnimatedScreen

    data object CategoryReassignProducts : TradeItemsScreen(), AnimatedScreen

    /**
     * Declares the permission that DorviVo.SinglePermissionProvider requires for this screen.
     */
    data object CreateSaTaxSettings : TradeItemsScreen(), AnimatedScreen, DorviVo.SinglePermissionProvider {
        override val permission: MerchantRole.Permission = MerchantRole.Permission.ACCESS_CONNECT_PRINTERS
    }

    data object EditModifier : TradeItemsScreen()

    /**
     * Both id and forProduct take part in equality, so the same id opened with forProduct true and
     * with forProduct false gives two distinct keys.
     */
    data class EditProductCategory(val id: Long?, val forProduct: Boolean) : TradeItemsScreen()

    data class EditDiscount(val id: Long?) : TradeItemsScreen()

    /**
     * variantId defaults to null, so ScanBarcode(PRODUCT) equals ScanBarcode(PRODUCT, null).
     */
    data class ScanBarcode(val type: Type, val variantId: Long? = null) : TradeItemsScreen() {

        enum class Type {
            PRODUCT,
            LIST_QUERY
        }
    }
}
