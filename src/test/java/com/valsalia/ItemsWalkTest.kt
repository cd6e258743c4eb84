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
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsReassignProductsFragment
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
 * Items (H1–H6) from the start: an owner whose back office holds the category Drinks, the item Tea and the discount
 * Staff opens each entry of the items menu, reads the discounts and categories, saves a category, creates
 * an item of it in the item editor, and edits that item's name there; Back leaves both editors.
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

    /** The screen the items area shows now (a dialog's over the one under it). */
    private fun screen(fragments: List<Fragment>? = walk.area()?.childFragmentManager?.fragments): Fragment? =
        fragments.orEmpty().lastOrNull { it.isResumed && (it.view?.isShown == true || it.childFragmentManager.fragments.isNotEmpty()) }
            ?.let { screen(it.childFragmentManager.fragments) ?: it }

    private fun await(screen: Class<out Fragment>) = walk.await(screen.simpleName) { screen.isInstance(screen()) }

    private fun wares() = walk.ownerCommand("""{"cmd":"syncPriceList"}""")["added"].asJsonArray.map { it.asJsonObject }

    @Test
    fun anOwnerOpensEachItemsScreenAndCreatesAndEditsItemsAndCategories() {
        walk.signIn(backOffice = {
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
        walk.await("Staff in the discounts") { walk.row("Staff") != null }
        walk.activity!!.onBackPressed()
        await(TradeItemsMenuFragment::class.java)

        // Categories: the synced Drinks shows at once; Back leaves its editor.
        walk.tap(R.id.tv_trade_items_category_list)
        walk.await("Drinks in the categories") { walk.row("Drinks") != null }
        walk.row("Drinks")!!.performClick()
        await(TradeItemsEditProductCategoryFragment::class.java)
        walk.tap(R.id.back_button)
        await(TradeItemsListProductCategoriesFragment::class.java)
        // In Drinks' editor Next opens the items to reassign (Tea chosen, Save comes back) and Drinks saves (not as a
        // new category of a name that exists). Its Create item opens the item editor for an item of Drinks: an empty
        // name is refused, a named one with a barcode is saved.
        walk.row("Drinks")!!.performClick()
        await(TradeItemsEditProductCategoryFragment::class.java)
        walk.tap(R.id.next_button)
        await(TradeItemsReassignProductsFragment::class.java)
        walk.await("Tea to assign") { walk.row("Tea") != null }
        walk.row("Tea")!!.performClick()
        walk.tap(R.id.save_button)
        await(TradeItemsEditProductCategoryFragment::class.java)
        walk.tap(R.id.save_button)
        await(TradeItemsListProductCategoriesFragment::class.java)
        val drinks = walk.ownerCommand("""{"cmd":"syncWareCategories"}""")["added"].asJsonArray.single().asJsonObject["id"].toString()
        walk.row("Drinks")!!.performClick()
        await(TradeItemsEditProductCategoryFragment::class.java)
        walk.tap(R.id.create_item_button)
        await(TradeItemsProductFragment::class.java)
        walk.tap(R.id.button_save)
        walk.idle()
        assertTrue(TradeItemsProductFragment::class.java.isInstance(screen()))
        walk.type(R.id.edit_name, "Scone")
        walk.type(R.id.edit_barcode, "4006381333931")
        walk.screenshot("item_editor")
        walk.tap(R.id.button_save)
        walk.await("Scone in Drinks at the backend") { wares().any { it["name"].asString == "Scone" && it["wareCategoryId"].toString() == drinks } }
        assertEquals("4006381333931", wares().single { it["name"].asString == "Scone" }["barcode"].asString)
        await(TradeItemsEditProductCategoryFragment::class.java)
        walk.tap(R.id.save_button)
        await(TradeItemsListProductCategoriesFragment::class.java)
        walk.activity!!.onBackPressed()
        await(TradeItemsMenuFragment::class.java)

        // Items: Create item opens the item editor and Back leaves it.
        walk.tap(R.id.tv_trade_items_products_list)
        await(TradeItemsListProductsFragment::class.java)
        walk.tap(R.id.button_create_item)
        await(TradeItemsProductFragment::class.java)
        walk.tap(R.id.button_back)
        await(TradeItemsListProductsFragment::class.java)

        // A tap on Scone opens it in the editor; its new name reaches the backend.
        walk.await("Scone in the items") { walk.row("Scone") != null }
        walk.row("Scone")!!.performClick()
        await(TradeItemsProductFragment::class.java)
        walk.type(R.id.edit_name, "Cheese scone")
        walk.tap(R.id.button_save)
        walk.await("Cheese scone at the backend") { wares().any { it["name"].asString == "Cheese scone" } }
    }
}
