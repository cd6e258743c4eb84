package com.valsalia

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.torlatro.sdk.SdkProcessState
import com.valsalia.presentantion.settings.tax.edit.sa.SaSettingsEditTaxFragment
import com.valsalia.presentantion.tradeitems.activity.TradeItemsFragment
import com.valsalia.presentantion.tradeitems.modifiers.ModifiersFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsEditProductCategoryFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListDiscountsFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListProductCategoriesFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsListProductsFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsMenuFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsProductFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsReassignProductsFragment
import com.valsalia.presentantion.tradeitems.view.impl.TradeItemsVariantFragment
import com.valsalia.presentantion.tradeitems.viewmodel.TradeItemsEditProductViewModel
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Items from the start: an owner whose back office holds the category Drinks, the items Tea, Water, Wine and Shirt (sizes S
 * and M with their prices), the modifier Milk and two discounts opens each entry of the items menu, reads the discounts
 * and categories, reassigns Tea to Drinks, creates an item of it in the item editor at a typed price and renames it at a
 * pasted one, gives Shirt a new price of S, the category Drinks and Milk, and M a new price, cost and stock on the
 * variants screen; Back leaves both editors. A Saudi owner creates a VAT and a priced item from the item editor.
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

    /** Opens a spinner's list (a popup window) and taps its entry that reads [text] (the first entry without). */
    private fun choose(spinner: Int, text: String? = null) {
        walk.tap(spinner)
        walk.await("the list of ${walk.app.resources.getResourceEntryName(spinner)}") { shadowOf(walk.app).latestPopupWindow?.isShowing == true }
        fun find(v: View): View? = if (v is TextView && (text == null || v.text.toString() == text)) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var row = checkNotNull(find(shadowOf(walk.app).latestPopupWindow.contentView)) { "no entry $text" }
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
    }

    private fun wares() = walk.ownerCommand("""{"cmd":"syncPriceList"}""")["added"].asJsonArray.map { it.asJsonObject }

    @Test
    fun anOwnerOpensEachItemsScreenAndCreatesAndEditsItemsAndCategories() {
        var milk = 0L
        walk.signIn(backOffice = {
            walk.ownerCommand("""{"cmd":"syncWareCategories","added":[{"name":"Drinks","colorName":"BLUE"}]}""")
            walk.ownerCommand("""{"cmd":"syncPriceList","added":[{"name":"Tea","salePrice":250},{"name":"Water","salePrice":100},{"name":"Wine","salePrice":600}]}""")
            listOf("Staff", "Family").forEach { walk.ownerCommand("""{"cmd":"createDiscount","name":"$it","value":1000,"calculationType":"PERCENT"}""") }
            milk = walk.ownerCommand("""{"cmd":"createModifier","name":"Milk","options":[{"name":"Oat","price":50}]}""")["modifier"].asJsonObject["id"].asLong
            val size = """{"id":1,"name":"Size","ordering":0,"values":[{"id":11,"name":"S","ordering":0},{"id":12,"name":"M","ordering":1}]}"""
            val variants = listOf("S" to 1000, "M" to 1200).mapIndexed { i, (name, price) ->
                """{"variationId":${101 + i},"values":["$name"],"salePrice":$price,"count":0,"freePrice":false,"availableForSale":true,"primeCost":0,"article":"SH-$name","barcode":""}"""
            }
            walk.ownerCommand("""{"cmd":"syncPriceList","added":[{"name":"Shirt","salePrice":1000,"keepCount":true,"variants":{"options":[$size],"variants":$variants}}]}""")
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

        // Discounts: the saved ones are listed.
        walk.tap(R.id.tv_trade_items_home)
        // Each row is tall on a phone: the list is scrolled to its end for the second one.
        walk.await("Family in the discounts") { walk.row("Family") != null }
        // A row shows no check box (the split ticket's, on the same layout).
        assertTrue(walk.row("Family")!!.findViewById<View>(R.id.check_box)!!.visibility == View.GONE)
        (walk.view(R.id.ti_view_list) as RecyclerView).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        walk.await("Staff in the discounts") { walk.row("Staff") != null }
        walk.activity!!.onBackPressed()
        await(TradeItemsMenuFragment::class.java)

        // Categories: the synced Drinks shows at once; Back leaves its editor.
        walk.tap(R.id.tv_trade_items_category_list)
        walk.await("Drinks in the categories") { walk.texts().contains("Drinks") }
        walk.screenshot("categories")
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
        // Tea's row ticks its check box; the switch of the tax's item list (one layout for both) stays hidden.
        walk.await("Tea ticked") { walk.row("Tea")!!.let { it.findViewById<CompoundButton>(R.id.selection_check_box)!!.run { isShown && isChecked } && !it.findViewById<View>(R.id.product_switch)!!.isShown } }
        walk.screenshot("items-reassign", screen()!!.requireView().rootView)
        // Each row's check box stands on its name's line, the top row's first.
        screen()!!.requireView().findViewById<RecyclerView>(R.id.products_list)!!.let { list -> (0 until list.childCount).map(list::getChildAt) }
            .map { walk.span(it.findViewById<View>(R.id.selection_check_box)!!) to walk.span(it.findViewById<View>(R.id.name_view)!!) }
            .let { rows -> assertTrue("boxes and names (y spans): $rows", rows.size >= 2 && rows.all { (box, name) -> (box.first + box.last) / 2 in name }) }
        // Its Save, on the dialog over the editor (whose own Save has the same id). With four items listed, Save
        // is in sight (the list took it off the screen).
        val save = screen()!!.requireView().findViewById<View>(R.id.save_button)!!
        val products = screen()!!.requireView().findViewById<RecyclerView>(R.id.products_list)!!
        assertTrue("Save out of sight", products.adapter!!.itemCount == 4 && android.graphics.Rect().let { save.getGlobalVisibleRect(it) && it.height() == save.height && it.height() > 0 })
        save.performClick()
        await(TradeItemsEditProductCategoryFragment::class.java)
        walk.tap(R.id.save_button)
        await(TradeItemsListProductCategoriesFragment::class.java)
        val drinks = walk.ownerCommand("""{"cmd":"syncWareCategories"}""")["added"].asJsonArray.single().asJsonObject["id"].toString()
        walk.await("Tea in Drinks at the backend") { wares().single { it["name"].asString == "Tea" }["wareCategoryId"].toString() == drinks }
        walk.row("Drinks")!!.performClick()
        await(TradeItemsEditProductCategoryFragment::class.java)
        walk.tap(R.id.create_item_button)
        await(TradeItemsProductFragment::class.java)
        walk.tap(R.id.button_save)
        walk.idle()
        assertTrue(TradeItemsProductFragment::class.java.isInstance(screen()))
        walk.type(R.id.edit_name, "Scone")
        walk.type(R.id.edit_barcode, "4006381333931")
        // The price fields ask for a number pad, so letters don't reach them.
        fun takesAnAmountOnly(id: Int) {
            val keyboard = android.view.inputmethod.EditorInfo().also { (walk.view(id) as EditText).onCreateInputConnection(it) }
            assertEquals(android.text.InputType.TYPE_CLASS_NUMBER, keyboard.inputType and android.text.InputType.TYPE_MASK_CLASS)
        }
        takesAnAmountOnly(R.id.edit_selling_price)
        walk.type(R.id.edit_selling_price, "3.75")
        walk.screenshot("item_editor")
        walk.tap(R.id.button_save)
        walk.await("Scone in Drinks at the backend") { wares().any { it["name"].asString == "Scone" && it["wareCategoryId"].toString() == drinks } }
        assertEquals("4006381333931", wares().single { it["name"].asString == "Scone" }["barcode"].asString)
        assertEquals(375, wares().single { it["name"].asString == "Scone" }["salePrice"].asInt)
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
        walk.await("Scone's price") { (walk.view(R.id.edit_selling_price) as EditText).text.toString() == "£3.75" }
        walk.type(R.id.edit_name, "Cheese scone")
        // A price pasted with its currency sign.
        walk.type(R.id.edit_selling_price, "£4.20")
        walk.tap(R.id.button_save)
        walk.await("Cheese scone at £4.20 at the backend") { wares().any { it["name"].asString == "Cheese scone" && it["salePrice"].asInt == 420 } }

        // Every synced item is listed after the category and item work. Shirt's variants show with their prices; a
        // new price of S, the category chosen in its list and the modifier Milk ticked reach the backend.
        await(TradeItemsListProductsFragment::class.java)
        walk.await("Tea, Cheese scone and Shirt in the items") { listOf("Tea", "Cheese scone", "Shirt").all { walk.row(it) != null } }
        assertTrue(walk.texts().toString(), "£4.20" in walk.texts())
        walk.screenshot("items-list-rows")
        // A row reads its name, then its price, side by side (the price stood above the name).
        walk.row("Cheese scone")!!.let { row -> val (name, price) = listOf(R.id.title, R.id.subtitle).map { row.findViewById<TextView>(it)!! }
            assertTrue("${name.text} beside ${price.text}", name.right <= price.left && name.top < price.bottom && price.top < name.bottom) }
        walk.row("Shirt")!!.performClick()
        await(TradeItemsProductFragment::class.java)
        walk.await("Shirt's variants and Milk") { walk.texts().containsAll(listOf("S", "M", "Milk")) }
        walk.view(R.id.recycler_variants)!!.let { (it.parent.parent as View).scrollTo(0, it.top) }
        walk.idle()
        walk.screenshot("item_editor_variants")
        // Each variant row's shown fields say what they take, and the sale row's own views (its "Icon layout") stay hidden.
        listOf("S", "M").map { walk.row(it)!! }.forEach { row ->
            val fields = listOf(R.id.barcode_edit, R.id.cost_edit, R.id.count_edit, R.id.price_edit).map { row.findViewById<EditText>(it)!! }
            assertTrue(fields.filter { it.isShown }.all { !it.hint.isNullOrBlank() } && !row.findViewById<View>(R.id.icon_layout)!!.isShown)
        }
        fun price(variant: String) = walk.row(variant)!!.findViewById<EditText>(R.id.price_edit)!!
        assertEquals(listOf("£10.00", "£12.00"), listOf("S", "M").map { price(it).text.toString() })
        price("S").setText("11.00")
        // The price field shown beside the variants (edit_price) sets the item's price.
        // The keyboard it asks for is a number pad, so letters don't reach it.
        takesAnAmountOnly(R.id.edit_price)
        walk.type(R.id.edit_price, "9.50")
        choose(R.id.spinner_category, "Drinks")
        walk.row("Milk")!!.findViewById<View>(R.id.switch_modifier)!!.performClick()
        walk.tap(R.id.button_save)
        walk.await("Shirt's new S price, Drinks and Milk at the backend") {
            val shirt = wares().single { it["name"].asString == "Shirt" }
            shirt["modifiers"].toString() == "[$milk]" && shirt["wareCategoryId"].toString() == drinks && shirt["salePrice"].asInt == 950 &&
                shirt["variants"].asJsonObject["variants"].asJsonArray.map { it.asJsonObject["salePrice"].asInt } == listOf(1100, 1200)
        }

        // The variants screen: M's price, cost and stock typed each change that field only, and reach the backend.
        await(TradeItemsListProductsFragment::class.java)
        walk.await("Shirt in the items") { walk.row("Shirt") != null }
        walk.row("Shirt")!!.performClick()
        await(TradeItemsProductFragment::class.java)
        walk.await("Shirt's variants") { walk.view(R.id.button_view_more_variants)?.isShown == true }
        walk.tap(R.id.button_view_more_variants)
        await(TradeItemsVariantFragment::class.java)
        val variants = screen()!!.requireView()
        walk.await("M on the variants screen") { walk.row("M", variants) != null }
        fun field(id: Int) = walk.row("M", variants)!!.findViewById<EditText>(id)!!
        walk.screenshot("variants", variants.rootView)
        listOf(R.id.price_edit to "13.00", R.id.cost_edit to "5.00", R.id.count_edit to "7").forEach { (id, text) -> field(id).setText(text) }
        variants.findViewById<View>(R.id.button_save)!!.performClick()
        await(TradeItemsProductFragment::class.java)
        // Back in the item editor (the variants screen lay over it), M's row shows what was saved there.
        walk.await("M's new price in the editor") { walk.row("M")?.findViewById<EditText>(R.id.price_edit)?.text.toString() == "£13.00" }
        walk.tap(R.id.button_save)
        walk.await("M's price, cost and stock at the backend") {
            val sent = wares().single { it["name"].asString == "Shirt" }["variants"].asJsonObject["variants"].asJsonArray.map { it.asJsonObject }
            sent.map { v -> listOf("salePrice", "primeCost", "count").map { v[it].asLong } } == listOf(listOf(1100L, 0L, 0L), listOf(1300L, 500L, 7000L))
        }
    }

    @Test
    fun aSaudiOwnerCreatesAVatFromTheItemEditor() {
        walk.signIn(email = "saudi@example.com", backOffice = {
            walk.ownerCommand("""{"cmd":"saveSettingsByKey","key":"saNewTaxationEnabled","value":true}""")
        })
        walk.openArea(R.id.menuTradeItems, TradeItemsFragment::class.java)
        await(TradeItemsMenuFragment::class.java)
        walk.tap(R.id.tv_trade_items_products_list)
        await(TradeItemsListProductsFragment::class.java)
        walk.tap(R.id.button_create_item)
        await(TradeItemsProductFragment::class.java)
        // The editor drops what is typed until it has loaded its new item (a user types once the form shows it).
        val editor = screen() as TradeItemsProductFragment
        val model = (editor.javaClass.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }.get(editor) as Lazy<*>).value
        walk.await("the item editor loaded") { (model as TradeItemsEditProductViewModel).initializedUiState.value != null }
        walk.idle()
        walk.type(R.id.edit_name, "Dates")
        walk.type(R.id.edit_selling_price, "15.00")
        choose(R.id.spinner_vat, "Add tax")
        await(SaSettingsEditTaxFragment::class.java)
        walk.type(R.id.name_input, "VAT")
        choose(R.id.value_spinner)
        walk.screenshot("sa_tax_editor", screen()!!.requireView().rootView)
        walk.tap(R.id.save_button)
        await(TradeItemsProductFragment::class.java)
        walk.tap(R.id.button_save)
        walk.await("Dates with the VAT at the backend") {
            val vat = walk.ownerCommand("""{"cmd":"syncPriceList"}""")["taxes"].asJsonArray.singleOrNull { it.asJsonObject["name"].asString == "VAT" }
            val dates = wares().singleOrNull { it["name"].asString == "Dates" }
            vat != null && dates?.get("taxIds").toString() == "[${vat.asJsonObject["id"]}]" && dates?.get("salePrice")?.asInt == 1500
        }
    }
}
