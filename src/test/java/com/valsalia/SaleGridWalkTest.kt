package com.valsalia

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.presentantion.sale.sales.product.customtab.CustomTabSaleItemView
import com.valsalia.presentantion.sale.adapter.BlankItem
import com.valsalia.presentantion.sale.adapter.SaleItemAdapter
import com.valsalia.presentantion.sale.adapter.SaleItemAdapter2
import com.valsalia.presentantion.sale.sales.receipt.CurrentReceiptDetailsView
import com.google.android.material.tabs.TabLayout
import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torlatro.sdk.SdkProcessState
import com.valsalia.domain.MainTabFilter
import com.valsalia.presentantion.sale.sales.tabs.main.MainTabFilterView
import com.valsalia.presentantion.sale.sales.addsaleitem.AddSaleItemFragment
import com.valsalia.presentantion.sale.sales.setup.SetupFragment
import com.valsalia.presentantion.sale.sales.tabs.SalesTabsView
import com.valsalia.presentantion.sale.favorites.AddFavoriteItemFragment
import com.valsalia.presentantion.sale.favorites.EditFavoriteItemsFragment
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.rambler.libs.swipe_layout.SwipeLayout

/**
 * The sale grid on a landscape tablet: a back office's tab shows its items; in edit mode a tab is added and an
 * item placed on it reaches the backend; favourites are added and saved at the backend.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h768dp-land")
class SaleGridWalkTest {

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
    private val email = "grid@example.com"

    @Test
    fun tabsAndFavourites() {
        walk.signIn(email) {
            val vat = walk.office("createOrEditTax", """"tax":{"name":"VAT","value":1000000,"type":"ADDED"}""", email)["tax"].asJsonObject["id"]
            walk.office("syncPriceList", """"added":[{"id":7001,"name":"Soup","salePrice":1000},{"id":7002,"name":"Bread","salePrice":250,"taxIds":[$vat]},{"id":7003,"name":"Cake","salePrice":300}]""", email)
            walk.office("initFeatureSettings", """"shifts":false""", email)
            val bakery = walk.office("syncWareCategories", """"added":[{"name":"Bakery"}]""", email)["pairs"].asJsonArray[0].asJsonObject["serverId"]
            // The back office's tab "Lunch" holds Soup in its first cell and the category Bakery in its second (written in
            // the stand-in's state: no command makes one).
            val state = state()
            state["accounts"].asJsonObject.entrySet().single { it.value.asJsonObject["email"].asString == email }.value.asJsonObject.add("tabs", JsonParser.parseString("""[{"id":1,"tabId":"00000000-0000-0000-0000-000000000001",
                "name":"Lunch","position":1,"items":[{"id":"00000000-0000-0000-0000-000000000011","position":1,"itemId":7001,"type":"ITEM"},
                {"id":"00000000-0000-0000-0000-000000000012","position":2,"itemId":$bakery,"type":"CATEGORY"}]}]"""))
            UserWalk.stopBackend()
            UserWalk.startBackend(java.io.File.createTempFile("grid", ".json").apply { writeText(state.toString()) })
        }
        val tabs = walk.find("the tabs") { tabs()?.takeIf { titles(it).contains("Lunch") } }
        tabs.getTabAt(titles(tabs).indexOf("Lunch"))!!.select()
        walk.await("Soup and Bakery on Lunch") { walk.texts().containsAll(listOf("Soup", "Bakery")) }
        walk.screenshot("grid-lunch")
        // The tablet's controls (the customer, the ticket pane's actions) each bear their word.
        walk.assertWorded("the tablet's sale screen")
        // A long press on Soup opens edit mode; its tabs end with Add tab, which adds one.
        walk.viewWithText("Soup")!!.let { v -> generateSequence(v) { it.parent as? View }.first { it.isLongClickable } }.performLongClick()
        walk.screen(SetupFragment::class.java)
        walk.find("Add tab") { tabs()?.takeIf { titles(it).lastOrNull() == "Add tab" } }.let { it.getTabAt(it.tabCount - 1)!!.select() }
        walk.find("the new tab") { tabs()?.takeIf { it.tabCount == 3 && it.selectedTabPosition == 1 } }
        // Its first cell, tapped, offers the items: Bread picked is placed there and reaches the backend.
        // The new tab's own cells, all blank: Lunch's page (Soup and Bakery) stays laid out beside it.
        // (tapped once the tab's page is in edit mode: its cells show while it loads, and a tap then does nothing)
        walk.find("the new tab's cells") { (find(walk.activity!!.window.decorView) { it is RecyclerView && it.isShown && (it.parent as? CustomTabSaleItemView)?.editMode == true && it.childCount > 0 &&
            (it.adapter as SaleItemAdapter2).getItems().all { item -> item is BlankItem } } as RecyclerView?)?.getChildAt(0) }.performClick()
        val dialog = walk.screen(AddSaleItemFragment::class.java).requireView()
        // Every item is listed, under the tabs' words.
        walk.await("every item and the tabs' words") { listOf("Soup", "Bread", "Cake").all { walk.row(it) != null } && walk.texts().containsAll(listOf("Items", "Categories", "Discounts")) }
        walk.screenshot("grid-add-item", dialog.rootView)
        walk.find("Bread offered") { walk.row("Bread") }.performClick()
        walk.await("Bread on the new tab") { "AddSaleItemFragment" !in walk.screens() && walk.texts().contains("Bread") }
        walk.screenshot("grid-new-tab")
        // Back leaves edit mode (the tablet shows no Complete: the setup screen lies in the hidden overlay); the tabs go to
        // the backend then.
        repeat(3) { if (walk.screens().contains("SetupFragment[")) (walk.activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed().also { walk.idle(1500) } }
        walk.await("Bread on the new tab at the backend") { walk.account()["tabs"].toString().let { it.contains("\"itemId\":7002") && it.contains("\"itemId\":7001") } }

        // The home tab's Favorites, empty, offers to add items: Bread and Cake added and saved are shown and reach the backend.
        walk.find("the home tab") { tabs()?.takeIf { "Add tab" !in titles(it) && "All items" in titles(it) } }.let { it.getTabAt(titles(it).indexOf("All items"))!!.select() }
        val spinner = walk.find("the filter") { find(walk.activity!!.window.decorView) { it is MainTabFilterView && it.isShown } }.let { (it as ViewGroup).getChildAt(0) as Spinner }
        walk.find("the Favorites filter") { (0 until spinner.count).firstOrNull { spinner.adapter.getItem(it) == MainTabFilter.FavoritesFilter } }
        // The filter's list, opened by a tap, holds rows 48 dp high whose words read on them: the chosen All items
        // on its blue (19 px rows, its words at 2.4:1 before), then Favorites on white, which a finger picks.
        spinner.performClick()
        walk.pick("grid-filter", "All items")
        spinner.performClick()
        walk.pick("grid-filter-favorites", "Favorites")
        walk.find("the empty favourites' button") { walk.view(R.id.go_to_items_button) }.performClick()
        walk.screen(EditFavoriteItemsFragment::class.java)
        walk.find("Add items") { walk.view(R.id.add_items_button) }.performClick()
        walk.screen(AddFavoriteItemFragment::class.java)
        walk.find("Bread offered") { walk.row("Bread") }.performClick()
        // Searched, Cake is offered and picked: the editor lists both favourites.
        walk.find("Add items again") { walk.view(R.id.add_items_button)?.takeIf { walk.texts().contains("Bread") } }.performClick()
        val add = walk.screen(AddFavoriteItemFragment::class.java).requireView()
        // Typed once the search is attached (it subscribes to its typing then, dropping what came before).
        walk.find("the search") { add.findViewById<View>(R.id.left_button)?.takeIf { it.isAttachedToWindow } }.performClick()
        add.findViewById<android.widget.EditText>(R.id.search_edit)!!.setText("Cake")
        walk.find("Cake found") { walk.row("Cake", add)?.takeIf { walk.row("Bread", add) == null } }.also { walk.screenshot("grid-favourites-search", add.rootView) }.performClick()
        val editor = walk.screen(EditFavoriteItemsFragment::class.java).requireView()
        walk.await("both favourites listed") { walk.row("Bread", editor) != null && walk.row("Cake", editor) != null }
        walk.screenshot("grid-favourites-editor", editor.rootView)
        walk.assertWorded("the favourites' editor", editor)
        walk.tap(R.id.save_button)
        walk.await("the favourites at the backend") { walk.account()["favourites"].toString().let { it.contains("7002") && it.contains("7003") } }
        walk.await("Bread and Cake on Favorites") { "EditFavoritesFeatureFragment" !in walk.screens() && walk.texts().containsAll(listOf("Bread", "Cake")) }
        walk.screenshot("grid-favourites")
        // The tablet's toolbar shows Menu on its art (the code sets the art on a phone only).
        val menu = walk.view(R.id.menuIcon) as android.widget.ImageView
        assertTrue("the tablet's Menu has no art under its word", menu.drawable != null && menu.width > 0 &&
            ((menu.parent as android.view.ViewGroup).getChildAt(1) as android.widget.TextView).text == "Menu")
        // The list's rows are plain: none of the item editor's fields (the layout's other screen) shows.
        val list = walk.find("the favourites' list") { find(walk.activity!!.window.decorView) { it is RecyclerView && it.isShown && (it.adapter as? ConcatAdapter)?.adapters.orEmpty().any { a -> a is SaleItemAdapter } } }
        assertNull(find(walk.row("Bread", list)!!) { it.isShown && it.id in listOf(R.id.scan_button, R.id.sku_layout, R.id.icon_layout, R.id.price_edit) })
        // The rows' divider is a thin line at each row's foot, not the grey placeholder square over the row's names.
        val shot = walk.screenshot("grid-favourites-rows").readBytes().let { android.graphics.BitmapFactory.decodeByteArray(it, 0, it.size) }
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        val grey = (0 until list.height).count { y -> (0 until list.width).count { x -> shot.getPixel(at[0] + x, at[1] + y) == 0xFF616161.toInt() } > list.width / 2 }
        assertTrue("$grey lines of the list are grey across", grey <= 2)
        // Bread and Cake tapped are both in sight in the ticket pane (each line took the pane's whole height);
        // so are the Tax and Total rows below them (the Tax row took the pane's whole height).
        listOf("Bread", "Cake").forEach { walk.row(it, list)!!.performClick(); walk.idle() }
        walk.await("Bread, Cake, Tax and Total in sight on the ticket") { walk.ticketShows("Bread", "Cake", "Tax", "Total") }
        walk.screenshot("grid-ticket")
        // Cake's line dragged sideways shows its Delete, with its word, in sight; a finger on it removes the line.
        val ticket = find(walk.activity!!.window.decorView) { it is CurrentReceiptDetailsView && it.isShown }!!
        val cake = walk.row("Cake", ticket)!!
        IntArray(2).also(cake::getLocationInWindow).let { xy -> finger(listOf(0.9f, 0.8f, 0.6f, 0.4f).map { xy[0] + cake.width * it }, xy[1] + cake.height / 2f) }
        val delete = checkNotNull(find(cake) { it is android.widget.TextView && it.text.toString() == "Delete" }) { "Cake's line has no Delete" }
        assertTrue("Delete is out of sight", (cake as SwipeLayout).offset < 0 && android.graphics.Rect().let { delete.getGlobalVisibleRect(it) && it.width() == delete.width && it.height() > 0 })
        walk.screenshot("grid-ticket-swiped")
        IntArray(2).also(delete::getLocationInWindow).let { xy -> finger(listOf(xy[0] + delete.width / 2f, xy[0] + delete.width / 2f), xy[1] + delete.height / 2f) }
        walk.await("Cake removed from the ticket") { walk.row("Cake", ticket) == null && walk.ticketShows("Bread") }
    }

    /** The stand-in's state, as it writes it to its file. */
    private fun state(): JsonObject {
        val running = BackendServer::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null)
        val backend = running.javaClass.getDeclaredField("backend").apply { isAccessible = true }.get(running)
        return JsonParser.parseString(synchronized(backend) { backend.javaClass.getDeclaredMethod("save").apply { isAccessible = true }.invoke(backend) as String }).asJsonObject
    }

    /** A finger down at the first of [xs], moved along them, lifted at the last (window coordinates, at [y]). */
    private fun finger(xs: List<Float>, y: Float) {
        xs.forEachIndexed { i, x ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; xs.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            MotionEvent.obtain(0, 16L * i, action, x, y, 0).also { walk.activity!!.window.decorView.dispatchTouchEvent(it) }.recycle()
        }
        walk.idle()
    }

    private fun tabs(): TabLayout? = find(walk.activity!!.window.decorView) { it is SalesTabsView && it.isShown } as TabLayout?

    private fun titles(tabs: TabLayout) = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }

    private fun find(v: View, match: (View) -> Boolean): View? = if (match(v)) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    private fun <T> UserWalk.find(what: String, find: () -> T?): T {
        var found: T? = null
        await(what) { find().also { found = it } != null }
        return found!!
    }
}
