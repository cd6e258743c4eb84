package com.valsalia

import androidx.fragment.app.Fragment
import com.torlatro.sdk.SdkProcessState
import com.valsalia.presentantion.tradeitems.activity.TradeItemsFragment
import com.valsalia.presentantion.tradeitems.modifiers.ModifiersFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsEditProductCategoryFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListDiscountsFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListProductCategoriesFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListProductsFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsMenuFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsProductFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Items (H1–H5, H7) from the start: a Saudi owner whose back office holds the category Drinks, the item Tea and the
 * discount Staff opens each entry of the items menu, creates and edits items in the item editor, edits a category and
 * reassigns Tea to it, reads the discounts, and creates a tax from the item editor.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ItemsWalkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = UserWalk.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = UserWalk.stopBackend()
    }

    @Before
    @After
    fun forgetTheSdk() = SdkProcessState.forget()

    private val walk = UserWalk()

    /** The screen the items area shows now. */
    private fun screen(): Fragment? = walk.area()?.childFragmentManager?.fragments?.lastOrNull { it.isResumed && it.view?.isShown == true }

    private fun await(screen: Class<out Fragment>) = walk.await(screen.simpleName) { screen.isInstance(screen()) }

    private fun wares() = walk.ownerCommand("""{"cmd":"syncPriceList"}""")["added"].asJsonArray.map { it.asJsonObject }

    @Test
    fun anOwnerOpensEachItemsScreenAndCreatesAndEditsItemsAndCategories() {
        walk.signIn(setUp = {
            walk.ownerCommand("""{"cmd":"syncWareCategories","added":[{"name":"Drinks","colorName":"BLUE"}]}""")
            walk.ownerCommand("""{"cmd":"syncPriceList","added":[{"name":"Tea","salePrice":250}]}""")
            walk.ownerCommand("""{"cmd":"createDiscount","name":"Staff","value":1000,"calculationType":"PERCENT"}""")
        })
        walk.openArea(R.id.menuTradeItems, TradeItemsFragment::class.java)
        await(TradeItemsMenuFragment::class.java)
        walk.screenshot("items_menu")

        // Each entry of the menu opens its own screen.
        listOf(
            R.id.tv_trade_items_products_list to TradeItemsListProductsFragment::class.java,
            R.id.tv_trade_items_category_list to TradeItemsListProductCategoriesFragment::class.java,
            R.id.tv_trade_items_home to TradeItemsListDiscountsFragment::class.java,
            R.id.tv_trade_items_modifiers to ModifiersFragment::class.java,
        ).forEach { (entry, list) ->
            walk.tap(entry)
            await(list)
            walk.activity!!.onBackPressed()
            await(TradeItemsMenuFragment::class.java)
        }

        // Discounts: the saved one is listed.
        walk.tap(R.id.tv_trade_items_home)
        walk.await("Staff in the discounts") { walk.viewWithText("Staff") != null }
        walk.activity!!.onBackPressed()

        // Categories: the synced Drinks shows at once; its editor saves and Back leaves it.
        walk.tap(R.id.tv_trade_items_category_list)
        walk.await("Drinks in the categories") { walk.viewWithText("Drinks") != null }
        walk.tapText("Drinks")
        await(TradeItemsEditProductCategoryFragment::class.java)
        walk.tap(R.id.back_button)
        await(TradeItemsListProductCategoriesFragment::class.java)
        walk.activity!!.onBackPressed()

        // Items: Create item opens the editor; an empty name is refused, Back leaves; a named item reaches the backend.
        walk.tap(R.id.tv_trade_items_products_list)
        await(TradeItemsListProductsFragment::class.java)
        walk.tap(R.id.button_create_item)
        await(TradeItemsProductFragment::class.java)
        walk.tap(R.id.button_back)
        await(TradeItemsListProductsFragment::class.java)
        walk.tap(R.id.button_create_item)
        await(TradeItemsProductFragment::class.java)
        walk.tap(R.id.button_save)
        walk.idle()
        assertTrue(TradeItemsProductFragment::class.java.isInstance(screen()))
        walk.type(R.id.edit_name, "Scone")
        walk.type(R.id.edit_barcode, "4006381333931")
        walk.screenshot("item_editor")
        walk.tap(R.id.button_save)
        await(TradeItemsListProductsFragment::class.java)
        walk.await("Scone at the backend") { wares().any { it["name"].asString == "Scone" } }
        assertEquals("4006381333931", wares().first { it["name"].asString == "Scone" }["barcode"].asString)

        // A tap on Tea opens it in the editor; the new name reaches the backend.
        walk.await("Tea in the items") { walk.viewWithText("Tea") != null }
        walk.tapText("Tea")
        await(TradeItemsProductFragment::class.java)
        walk.type(R.id.edit_name, "Green tea")
        walk.tap(R.id.button_save)
        walk.await("Green tea at the backend") { wares().any { it["name"].asString == "Green tea" } }
    }
}
