package com.valsalia

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.view.ViewGroup
import androidx.core.view.children
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlatro.sdk.SdkProcessState
import com.valsalia.presentantion.apps.AppsFragment
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.sale.activity.SaleFragment
import com.valsalia.presentantion.settings.activity.SettingsFragment
import com.valsalia.presentantion.shift.ShiftFragment
import com.valsalia.presentantion.support.activity.SupportFragment
import com.valsalia.presentantion.tradeitems.activity.TradeItemsFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The screens laid out one under another: from the start an owner signs in at 320×470 dp and opens the sale
 * screen, the items lists, the shift's cash, the printers, the general settings and their dark-mode choice, support's
 * menu, its legal information and account, the apps; on each the key controls are shown whole inside the window, none over
 * another, and a picture is saved under target/walk/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LayoutsWalkTest {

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

    @Test
    fun theMainScreensShowTheirControlsSideBySide() {
        walk.signIn(backOffice = { walk.ownerCommand("""{"cmd":"syncWareCategories","added":[{"name":"Drinks","colorName":"BLUE"}]}""") },
            onForm = { look("sign-in", R.id.email_field, R.id.password_field, R.id.submit_button) })
        // The items pane and the receipt pane each show their own controls apart.
        look("sale", R.id.currentReceiptTitle, R.id.notificationView, R.id.mainTabFilter, R.id.salesTabs, R.id.productsContent)
        look("sale", R.id.receiptTitle, R.id.totalText)
        // The drawer's last entry, scrolled to, lies clear of the More button and the version below the menu.
        val drawer = walk.activity!!.findViewById<DrawerLayout>(R.id.drawer)!!.apply { openDrawer(GravityCompat.START, false) }
        (walk.view(R.id.navigation) as ViewGroup).getChildAt(0).let { (it as RecyclerView).scrollToPosition(it.adapter!!.itemCount - 1) }
        walk.idle()
        look("drawer", R.id.scroll_button, R.id.version_label, extra = walk.viewWithText(walk.app.getString(R.string.drawer_support))!!)
        drawer.closeDrawers()

        walk.openArea(R.id.menuTradeItems, TradeItemsFragment::class.java)
        val menu = intArrayOf(R.id.tv_trade_items_products_list, R.id.tv_trade_items_category_list, R.id.tv_trade_items_home)
        look("items", *menu, R.id.tv_trade_items_modifiers, R.id.go_to_backoffice_button, R.id.got_it_button)
        listOf(
            "items-list" to intArrayOf(R.id.button_back, R.id.search_view, R.id.filter_bar, R.id.empty_state, R.id.button_create_item),
            "categories" to intArrayOf(R.id.back_button, R.id.search_view, R.id.product_categories_list, R.id.fab),
            "discounts" to intArrayOf(R.id.ti_view_btn_open_menu, R.id.ti_view_discounts_search_view, R.id.ti_fab_create_discount),
        ).forEachIndexed { i, (name, ids) ->
            walk.await("the items menu") { walk.view(menu[i]) != null }
            walk.tap(menu[i])
            look(name, *ids)
            // A category's row says its count of items once.
            if (i == 1) assertTrue(walk.texts().toString(), walk.texts().contains("Product count: 0"))
            walk.activity!!.onBackPressed()
        }
        walk.openArea(R.id.menuApps, AppsFragment::class.java)
        look("apps", R.id.drawer_button, R.id.dashboard_button, R.id.kds_button, R.id.cds_button)
        // Each app's name reads beside its button (which says only what it does: install or open).
        listOf(R.id.dashboard_button to "Dashboard", R.id.kds_button to "Kitchen display", R.id.cds_button to "Customer display").forEach { (id, app) ->
            val button = walk.view(id)!!
            assertTrue("$app beside its button", (button.parent as ViewGroup).children.any { it is TextView && it !is android.widget.Button &&
                it.isShown && it.text == app && it.right <= button.left && it.bottom > button.top && it.top < button.bottom })
        }

        walk.openArea(R.id.menuShifts, ShiftFragment::class.java)
        walk.await("the shift") { walk.view(R.id.button_open_shift) != null || walk.view(R.id.button_cash_management) != null }
        walk.view(R.id.button_open_shift)?.performClick()
        walk.await("the open shift") { walk.view(R.id.button_cash_management) != null }
        look("shift", R.id.text_shift_note, R.id.button_cash_management, R.id.button_close_shift, R.id.button_shift_reports)
        // The closing screen's actual cash reads as typed key by key (the digits come in from the right), with no sign.
        walk.tap(R.id.button_close_shift)
        walk.await("the closing screen") { walk.view(R.id.money_max_amount_input) != null }
        val actual = walk.view(R.id.money_max_amount_input) as EditText
        actual.setText("")
        "12350".forEach { actual.setText("${actual.text}$it") }
        assertEquals("£123.50", actual.text.toString())
        walk.screenshot("close-shift-typed")
        walk.tap(R.id.print_button)
        walk.await("the shift again") { walk.view(R.id.button_cash_management) != null }
        walk.tap(R.id.button_cash_management)
        look("shift-cash", R.id.amount_input, R.id.comment_input, R.id.pay_in_button, R.id.pay_out_button, R.id.confirm_button, R.id.payments_recycler)
        // The amount and the comment each say what they take (the comment showed as a blank line).
        assertEquals(listOf("Amount", "Comment"), listOf(R.id.amount_input, R.id.comment_input).map { (walk.view(it) as EditText).hint.toString() })
        // No pay in or out yet, so the empty-list view shows (it showed only once there were payments).
        assertTrue("the empty-list view", walk.view(R.id.empty_payments_view) != null)

        // With the shift open the sale's actions menu shows; its popup gives each entry one line.
        walk.openArea(R.id.menuSale, SaleFragment::class.java)
        walk.await("the actions menu") { walk.view(R.id.receiptActionButton)?.isShown == true }
        walk.tap(R.id.receiptActionButton)
        walk.idle()
        val popup = shadowOf(walk.app).latestPopupWindow.contentView
        walk.screenshot("sale-actions", popup.rootView)
        fun labels(v: View): List<TextView> = if (v is ViewGroup) (0 until v.childCount).flatMap { labels(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.takeIf { it.isShown && it.text.isNotBlank() })
        labels(popup).forEach { assertTrue("${it.text} takes ${it.lineCount} lines", it.lineCount == 1) }
        shadowOf(walk.app).latestPopupWindow.dismiss()

        walk.openArea(R.id.menuSettings, SettingsFragment::class.java)
        // The back office's banners (here and on the items menu) show their two buttons above the menu.
        walk.await("the settings banner") { walk.view(R.id.got_it_button) != null }
        look("settings", R.id.go_to_backoffice_button, R.id.got_it_button, R.id.printers_menu)
        // Sign out asks first: the dialog reads its title, then its message; No stays.
        walk.tap(R.id.logout_button)
        walk.await("the sign-out question") { walk.view(R.id.dialog_message) != null }
        look("sign-out", R.id.title, R.id.dialog_message)
        val (title, message) = listOf(R.id.title, R.id.dialog_message).map { walk.view(it)!! }
        fun top(v: View) = IntArray(2).also(v::getLocationOnScreen)[1]
        assertTrue("the title at ${top(title)}, the message at ${top(message)}", title.isShown && top(title) + title.height <= top(message))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        walk.tap(R.id.printers_menu)
        walk.await("the printers") { walk.view(R.id.add_button) != null }
        look("printers", R.id.generic_toolbar, R.id.hint_text, R.id.select_all_button, R.id.add_button)
        walk.tap(R.id.back_button)
        walk.await("the settings menu") { walk.view(R.id.general_menu) != null }
        walk.tap(R.id.general_menu)
        walk.await("the general settings") { walk.view(R.id.language_button) != null }
        look("general", R.id.back_button, R.id.dark_mode_button, R.id.language_button, R.id.scan_barcode_switch, R.id.second_item_button)
        walk.tap(R.id.dark_mode_button)
        walk.await("the dark-mode choice") { walk.view(R.id.on_option) != null }
        look("dark-mode", R.id.device_default_option, R.id.off_option, R.id.on_option)
        ShadowDialog.getLatestDialog().dismiss()
        // The language choice shows its list and Save whole (the list takes the room left); the language picked is saved.
        walk.tap(R.id.language_button)
        walk.await("the language choice") { (walk.view(R.id.recycler_view) as? RecyclerView)?.childCount ?: 0 > 1 }
        look("language", R.id.cancel_button, R.id.recycler_view, R.id.save_button)
        (walk.view(R.id.recycler_view) as RecyclerView).getChildAt(1).performClick()
        walk.tap(R.id.save_button)
        walk.await("the language saved") { !AppCompatDelegate.getApplicationLocales().isEmpty }
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

        // The support area's menu and the screens its options open fill the area's frame, not below it.
        walk.openArea(R.id.menuSupport, SupportFragment::class.java)
        look("support", R.id.drawer_button, R.id.first_option_button, R.id.second_option_button)
        // Help shows only the entries that act (no Contact or Intercom); its help centre page fills the screen.
        walk.tap(R.id.first_option_button)
        walk.await("the help screen") { walk.view(R.id.open_in_browser_button) != null }
        assertTrue(walk.view(R.id.contact_button) == null && walk.view(R.id.intercom_button) == null)
        look("help", R.id.back_button, R.id.community_button, R.id.open_in_browser_button)
        walk.tap(R.id.open_in_browser_button)
        walk.await("the help centre page") { walk.view(R.id.Rn) != null }
        look("support-page", R.id.o0, R.id.o1, R.id.Vk)
        // Robolectric's WebView measures nothing, so its room is read from the layout: the rest of the screen.
        (walk.view(R.id.Rn)!!.layoutParams as LinearLayout.LayoutParams).let { assertTrue(it.weight > 0 && it.width == ViewGroup.LayoutParams.MATCH_PARENT) }
        walk.tap(R.id.o0)
        walk.await("the help screen again") { walk.view(R.id.open_in_browser_button) != null }
        walk.tap(R.id.back_button)
        walk.await("the support menu") { walk.view(R.id.second_option_button) != null }
        walk.tap(R.id.second_option_button)
        walk.await("the legal information") { walk.view(R.id.layout_terms_of_use) != null }
        look("legal", R.id.ib_back, R.id.layout_privacy_policy, R.id.layout_terms_of_use)
        walk.assertWorded("the legal information") // its Back
        walk.tap(R.id.ib_back)
        walk.await("the support menu") { walk.view(R.id.third_option_button) != null }
        walk.tap(R.id.third_option_button)
        walk.await("the account") { walk.view(R.id.l2delete) != null }
        look("account", R.id.back, R.id.l2delete)

        // Dark mode On (General settings): the code sets the night mode, and the app's theme and the grounds its code paints
        // (the window's content area, the sale's empty items tab) follow it, read as a recreated activity reads them.
        walk.openArea(R.id.menuSettings, SettingsFragment::class.java)
        // (the settings come back on the general settings last opened)
        walk.await("the general settings") { walk.view(R.id.general_menu)?.performClick(); walk.view(R.id.dark_mode_button) != null }
        walk.tap(R.id.dark_mode_button)
        walk.await("the dark-mode choice") { walk.view(R.id.on_option) != null }
        noActivitiesInAppCompat()
        walk.tap(R.id.on_option)
        try {
            walk.await("the night mode set") { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
            val night = walk.app.createConfigurationContext(android.content.res.Configuration(walk.app.resources.configuration).apply {
                uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES or (uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK.inv())
            })
            val theme = night.resources.newTheme().apply { applyStyle(R.style.AppTheme, true) }
            val ground = TypedValue().also { theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data
            assertTrue("the theme's ground", Color.luminance(ground) < 0.2f)
            listOf(R.color.window_background, R.color.sale_items_empty_background)
                .forEach { assertTrue("${walk.app.resources.getResourceEntryName(it)}", Color.luminance(night.getColor(it)) < 0.2f) }
            // A confirm dialog's message (Sign out's question) reads on the dialog's dark ground; so do its
            // buttons (Cancel, Sign out).
            val dialog = android.view.ContextThemeWrapper(night, R.style.AppTheme).showConfirmDialog(null, "Sign out?", "Sign out", negativeButtonText = "Cancel")
            walk.idle()
            val picture = walk.screenshot("confirm-dark", dialog.window!!.decorView)
            val read = mutableMapOf("the confirm dialog's message" to walk.ink(picture, dialog.findViewById<TextView>(R.id.dialog_message)!!))
            listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE).map { dialog.getButton(it) }
                .forEach { read["the confirm dialog's ${it.text}"] = walk.ink(picture, it) }
            dialog.dismiss()
            // The app started again in the dark: the drawer's chosen entry (Sale) and, the shift closed (the list
            // then off), the sale's category word (All items, beside Filter) read on their grounds. (The device's night is set
            // too: under Robolectric AppCompat sets the night mode in onCreate, after the splash screen has made the window
            // with the day's ground; so the activity is night from the start, as a device's is.)
            RuntimeEnvironment.setQualifiers("+night")
            // Robolectric turns the one Resources night in place, and AndroidX's colour cache (keyed by resources and theme,
            // its entries holding that same configuration) would hand the new activity the day's colours until a GC; on a
            // device the new configuration brings new resources.
            androidx.core.content.res.ResourcesCompat.clearCachesForTheme(walk.activity!!.theme)
            walk.follow(walk.app.packageManager.getLaunchIntentForPackage(walk.app.packageName))
            walk.await("the app again") { walk.area() != null }
            walk.openArea(R.id.menuSale, SaleFragment::class.java)
            walk.activity!!.findViewById<DrawerLayout>(R.id.drawer)!!.openDrawer(GravityCompat.START, false)
            walk.idle()
            fun checked(v: View): List<android.widget.CheckedTextView> = if (v is ViewGroup) v.children.flatMap { checked(it) }.toList()
                else listOfNotNull((v as? android.widget.CheckedTextView)?.takeIf { it.isChecked && it.isShown })
            val sale = checked(walk.view(R.id.navigation)!!).single().also { assertEquals("Sale", it.text.toString()) }
            read["the drawer's Sale"] = walk.ink(walk.screenshot("drawer-dark"), sale)
            walk.activity!!.findViewById<DrawerLayout>(R.id.drawer)!!.closeDrawer(GravityCompat.START, false)
            walk.openArea(R.id.menuShifts, ShiftFragment::class.java)
            walk.idle()
            walk.view(R.id.pay_in_button)?.let { walk.tap(R.id.confirm_button) } // (the shifts come back on the cash last opened)
            walk.await("the shift's Close shift") { walk.view(R.id.button_close_shift) != null }
            walk.tap(R.id.button_close_shift)
            walk.await("the closing screen") { walk.view(R.id.close_shift_button) != null }
            walk.tap(R.id.close_shift_button)
            walk.await("the shift closed") { walk.view(R.id.button_open_shift) != null }
            walk.openArea(R.id.menuSale, SaleFragment::class.java)
            walk.await("the sale's list off") { walk.viewWithText("All items")?.let { it.isShown && !it.isEnabled } == true }
            walk.idle()
            read["the sale's All items, shift closed"] = walk.ink(walk.screenshot("sale-closed-dark"), walk.viewWithText("All items")!!)
            assertTrue("contrasts (x:1) under 4.5: $read", read.values.all { it >= 4.5f })
        } finally {
            noActivitiesInAppCompat()
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    /**
     * AppCompat recreates every activity in its process-wide list when the night mode changes. Under Robolectric the list
     * keeps the activities the start finished and earlier tests' (a device destroys them; recreated, their windows and
     * dialogs lie on looper queues gone since, which broke the tests after this one): the list is emptied.
     */
    private fun noActivitiesInAppCompat() {
        @Suppress("UNCHECKED_CAST")
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableSet<java.lang.ref.WeakReference<AppCompatDelegate>>).clear()
    }

    /** A Saudi owner's tax (Settings → Taxes → add) is named, its type and rate picked and saved with Save. */
    @Test
    fun aSaudiTaxIsTypedPickedAndSaved() {
        walk.signIn(email = "saudi@example.com", backOffice = {
            walk.ownerCommand("""{"cmd":"saveSettingsByKey","key":"saNewTaxationEnabled","value":true}""")
            walk.ownerCommand("""{"cmd":"createOrEditTax","name":"Levy","value":500000,"type":"ADDED"}""")
        })
        // Taxes opens the Saudi editor once the app has stored the owner's profile (the taxes list reads it as it opens).
        walk.await("the owner's Saudi taxation") {
            runBlocking { walk.component().ownerProfileRepository().observeOwnerProfile().first() }?.saNewTaxationEnabled == true
        }
        walk.openArea(R.id.menuSettings, SettingsFragment::class.java)
        walk.await("the settings menu") { walk.view(R.id.taxes_menu) != null }
        walk.tap(R.id.taxes_menu)
        walk.await("the taxes list") { walk.view(R.id.fab) != null }
        walk.tap(R.id.fab)
        walk.await("the Saudi tax editor") { walk.view(R.id.value_spinner) != null }
        walk.type(R.id.name_input, "VAT")
        // The type Added (its list's last entry), the first rate.
        for ((spinner, last) in listOf(R.id.type_spinner to true, R.id.value_spinner to false)) {
            walk.tap(spinner)
            walk.await("its list") { shadowOf(walk.app).latestPopupWindow?.isShowing == true }
            fun list(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
            list(shadowOf(walk.app).latestPopupWindow.contentView)!!.let { it.getChildAt(if (last) it.childCount - 1 else 0).performClick() }
        }
        look("sa-tax", R.id.discard_button, R.id.title_text, R.id.save_button, R.id.name_input, R.id.type_spinner, R.id.value_spinner)
        // Discard's word reads on the ground drawn under it (not grey on the tinted green).
        val discard = walk.view(R.id.discard_button) as TextView
        val ground = android.graphics.Bitmap.createBitmap(discard.width, discard.height, android.graphics.Bitmap.Config.ARGB_8888)
            .also { discard.draw(android.graphics.Canvas(it)) }.getPixel(discard.paddingLeft / 2, discard.height / 2)
        val (a, b) = listOf(ground, discard.currentTextColor).map { Color.luminance(it) + 0.05f }
        assertTrue("Discard's word on its ground: ${maxOf(a, b) / minOf(a, b)}", maxOf(a, b) / minOf(a, b) >= 3)
        walk.tap(R.id.save_button)
        walk.await("the tax at the backend") { walk.account()["taxes"].toString().let { "\"type\":\"ADDED\",\"value\":1500000" in it && "\"name\":\"VAT\"" in it } }
        // Back on the list, the tax saved second shows whole below the first (the list took its rows' height
        // and cut that row off); the list takes the room left.
        walk.await("both taxes listed") { walk.row("Levy") != null && walk.row("VAT") != null }
        look("taxes", R.id.fab, R.id.recycler_view)
        val list = walk.view(R.id.recycler_view)!!
        assertTrue((list.layoutParams as LinearLayout.LayoutParams).weight > 0 && listOf("Levy", "VAT").all { walk.row(it)!!.run { top >= 0 && bottom <= list.height } })
        // Each row counts its items, and the hint under Add reads as a link (both read their resource names).
        assertTrue(walk.texts().toString(), walk.texts().containsAll(listOf("No items", "Learn more about taxes")))
    }

    /** Saves the screen and checks that the views [ids] are shown whole in the window and apart from one another. */
    private fun look(name: String, vararg ids: Int, extra: View? = null) {
        walk.idle()
        walk.screenshot(name, walk.view(ids[0])?.rootView ?: walk.activity!!.window.decorView) // a dialog's own window
        val root = walk.activity!!.window.decorView
        val window = Rect(0, 0, root.width, root.height)
        val rects = (ids.map { walk.view(it) to walk.app.resources.getResourceEntryName(it) } + listOfNotNull(extra?.let { it to "the last entry" }))
            .map { (view, what) ->
                val rect = IntArray(2).let { view?.getLocationOnScreen(it); Rect(it[0], it[1], it[0] + (view?.width ?: 0), it[1] + (view?.height ?: 0)) }
                assertTrue("$name: $what is not shown whole ($rect in $window)", view != null && !rect.isEmpty && window.contains(rect))
                what to rect
            }
        rects.forEachIndexed { i, (a, ra) ->
            rects.drop(i + 1).forEach { (b, rb) -> assertFalse("$name: $a ($ra) lies over $b ($rb)", Rect.intersects(ra, rb)) }
        }
    }
}
