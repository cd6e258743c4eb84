package com.valsalia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import app.ui.binding.CompactBinding
import app.ui.binding.ContentPanelBinding
import app.ui.binding.DashboardBinding
import bindings.ItemRefundSelectableBinding
import bindings.RefundMainBinding
import app.ui.binding.ImageWithThreeTextBinding
import bindings.CustomerInfoBinding
import bindings.ModifierOptionBinding
import databinding.CustomerReceiptsBinding
import databinding.OpenShiftBinding
import kr.RefundApiStatusBinding
import app.ui.binding.OptionItemBinding
import app.ui.binding.TextInputFormBinding
import bindings.CountryItemBinding
import databinding.DeleteConfirmationBinding
import app.ui.binding.EditTextBinding
import app.ui.binding.KeypadPanelBinding
import bindings.PaymentFragmentBinding
import bindings.PopupNotificationBinding
import bindings.ReceiptDiscountItemBinding
import bindings.TaxItemBinding
import app.ui.binding.FormDialogBinding
import app.ui.binding.ToolbarWebBinding
import bindings.SaSettingsEditTaxBinding
import databinding.FeatureItemBinding
import databinding.ToolbarListBinding
import bindings.DeletePasswordRequiredBinding
import bindings.EditCustomerDisplayBinding
import bindings.FragmentEditCustomerBinding
import bindings.FragmentOpenShiftBinding
import bindings.FragmentSearchCustomerBinding
import bindings.ShiftClosingBinding
import bindings.ShiftReportsHistoryBinding
import bindings.TradeItemsEditDiscountBinding
import bindings.TransactionReporter
import bindings.CustomerDisplaysBinding
import bindings.DeleteReasonRequiredBinding
import bindings.FavoriteItemBinding
import bindings.PinCodeRequiredBinding
import bindings.ProductCategoryBinding
import bindings.ReceiptArchiveSendEmailBinding
import bindings.SaudiEInvoicingBinding
import bindings.SettingsTaxesBinding
import app.ui.binding.NumberPickerBinding
import com.google.android.material.textfield.TextInputLayout
import databinding.LoginChooseCashRegisterBinding
import databinding.LoginChooseOutletBinding
import databinding.SettingsEditTaxBinding
import databinding.ShiftBinding
import kr.SaveReceiptBinding
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.tipping.ui.Layouts
import java.io.File
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Layouts i–z: the card-reader SDK's tipping, pairing and payment-state screens, the account deletion's
 * confirmation, the list rows (none higher than half the screen) and images the code uses as buttons, inflated as their
 * code inflates them on a 320×470 dp portrait screen, show each view the code fills with a size of its own, on the screen
 * and over no other; a picture of each is left in target/layouts-b/.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h470dp-port")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LayoutsBTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)
    private val screen = FrameLayout(context)

    @Test
    fun eachViewShowsWholeBesideTheOthers() {
        check("tipping_amount", inflater.inflate(Layouts.tippingAmountFragment, screen, false), true,
            R.id.toolbar, R.id.totalAmount, R.id.originalAmount, R.id.errorText, R.id.keypad, R.id.skipButton, R.id.payButton)
        check("tipping_custom_option", inflater.inflate(Layouts.tippingCustomOption, screen, false), true,
            R.id.toolbar, R.id.totalAmount, R.id.originalAmount, R.id.tabLayout, R.id.amountButton, R.id.percentButton,
            R.id.errorText, R.id.keypad, R.id.payButton)
        check("reader_bonding_code", inflater.inflate(R.layout.torlatro_reader_bonding_code, screen, false), true,
            R.id.toolbar, R.id.reader_image, R.id.description, R.id.code, R.id.confirm_code)
        check("updating_reader", inflater.inflate(CardReaderLayoutIds.updatingReaderFragment, screen, false), true,
            R.id.readerImage, R.id.titleText, R.id.statusText, R.id.progressBar, R.id.progressText,
            R.id.alternatePaymentsButton, R.id.cancelButton)
        check("reader_payment_pin", inflater.inflate(R.layout.fragment_reader_payment_pin, screen, false), true,
            R.id.cancel_action, R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4, R.id.dot5, R.id.dot6, R.id.pin_by_pass)
        check("delete_confirmation", DeleteConfirmationBinding.inflate(inflater, screen, false).root, true, R.id.d, R.id.c)
        check("printer_row", ImageWithThreeTextBinding.inflate(inflater, screen, false).root, false,
            R.id.imageWithThreeTextIcon, R.id.imageWithThreeTextPrimary, R.id.imageWithThreeTextSecondary,
            R.id.imageWithThreeTextTertiary)
        check("country_row", OptionItemBinding.inflate(inflater, screen, false).root, false,
            R.id.option_icon, R.id.option_choice, R.id.option_label)
        check("country_item", CountryItemBinding.inflate(inflater, screen, false).root, false,
            R.id.flag_image, R.id.name_text, R.id.select_check)
        check("modifier_option_row", TextInputFormBinding.inflate(inflater, screen, false).root, false,
            R.id.iconView, R.id.primaryField, R.id.secondInput, R.id.clearButton)
        check("open_shift", OpenShiftBinding.inflate(inflater, screen, false).root, true, R.id.amount, R.id.et_sum, R.id.open_shift_button)
        check("refund_api_status", RefundApiStatusBinding.inflate(inflater, screen, false).root, true,
            R.id.amount_text, R.id.confirm_button, R.id.container)
        check("refund_main", RefundMainBinding.inflate(inflater, screen, false).root, true, R.id.back_button, R.id.receipt_number,
            R.id.archive_total_amount, R.id.refund_total_amount, R.id.refund_button)
        check("refund_row", ItemRefundSelectableBinding.inflate(inflater, screen, false).root, false,
            R.id.check_box, R.id.name_text, R.id.price_text, R.id.quantity_text, R.id.selected_text)
        check("split_refund", ContentPanelBinding.inflate(inflater, screen, false).root, true, R.id.leading_image,
            R.id.panel_label_three, R.id.panel_label_one, R.id.panel_label_two, R.id.panel_label_five, R.id.panel_action_button)
        check("split_refund_row", CompactBinding.inflate(inflater, screen, false).root, false,
            R.id.title_view, R.id.amount_text, R.id.amount_label, R.id.amount_input)
        check("customer_info", CustomerInfoBinding.inflate(inflater, screen, false).root, true, R.id.text_name, R.id.text_points,
            R.id.button_edit, R.id.button_purchases, R.id.button_redeem_points, R.id.button_add_to_ticket)
        check("customer_receipts", CustomerReceiptsBinding.inflate(inflater, screen, false).root, true,
            R.id.close_button, R.id.search_input, R.id.clear_search_button, R.id.receipts_list)
        check("receipt_menu", DashboardBinding.inflate(inflater, screen, false).root, false,
            R.id.dashboardRowOne, R.id.dashboardRowTwo, R.id.dashboardRowThree, R.id.dashboardRowFour)
        check("modifier_option", ModifierOptionBinding.inflate(inflater, screen, false).root, false,
            R.id.drag_handle, R.id.edit_name, R.id.edit_price, R.id.button_delete)
        // Views the code uses as buttons: an image shows its placeholder (an image with none has no size), a row its word.
        check("tax_row", TaxItemBinding.inflate(inflater, screen, false).root, false, R.id.name, R.id.quantity, R.id.amount, R.id.remove)
        check("discount_row", ReceiptDiscountItemBinding.inflate(inflater, screen, false).root, false,
            R.id.title, R.id.subtitle, R.id.amount, R.id.remove)
        check("notifications", PopupNotificationBinding.inflate(inflater, screen, false).root, false, R.id.new_version_item, R.id.no_internet_item)
        check("price_keypad", KeypadPanelBinding.inflate(inflater, screen, false).root, true, R.id.titleText, R.id.actionImageRight, R.id.numberKeyboard)
        // The keypad's item, its value and title read one under another (they ran together: "Cheese0Quantity edit").
        KeypadPanelBinding.inflate(inflater, screen, false).also { check("keypad_title", it.root, true, R.id.titleText, R.id.subtitleText, R.id.sku) }.run {
            assertTrue(titleText.bottom <= subtitleText.top && subtitleText.bottom <= sku.top)
        }
        check("redeem_code", EditTextBinding.inflate(inflater, screen, false).root, true, R.id.D0, R.id.M6, R.id.K1, R.id.m0)
    }

    /**
     * The forms the jobs open say what each field takes and what each button does (no word naming only a
     * place), their long forms scroll, and a view that a screen's code neither fills nor wires stays hidden.
     */
    @Test
    fun eachFormSaysWhatItsFieldsTakeAndItsButtonsDo() {
        fun form(name: String, root: View, words: List<String>, vararg ids: Int) {
            val shown = words(root)
            assertTrue("$name shows $shown, not all of $words", shown.containsAll(words))
            val placeholders = listOf("Primary", "Secondary", "Tertiary", "Action", "Layout", "Refresh", "Check box")
            assertTrue("$name shows a placeholder word: $shown", shown.none { it in placeholders || it.contains(" hint ") })
            check(name, root, true, *ids)
        }
        form("edit_customer", FragmentEditCustomerBinding.inflate(inflater, screen, false).root,
            listOf("Save", "Name", "Email", "Phone", "Address", "Customer code", "Scan", "Note"),
            R.id.back_button, R.id.save_button, R.id.name_input, R.id.email_input, R.id.city_input, R.id.zip_code_input,
            R.id.customer_code_input, R.id.scan_button, R.id.note_input)
        form("save_ticket", SaveReceiptBinding.inflate(inflater, screen, false).root, listOf("Save", "Ticket name", "Comment"),
            R.id.back_button, R.id.title_text, R.id.save_button, R.id.title_input, R.id.clear_button, R.id.note_input)
        form("open_shift_sale", FragmentOpenShiftBinding.inflate(inflater, screen, false).root, listOf("Starting cash", "Cancel", "Open"),
            R.id.cash_amount_input, R.id.cancel_button, R.id.open_button)
        form("new_shift", ShiftBinding.inflate(inflater, screen, false).root, listOf("Back", "Starting cash", "Open shift"),
            R.id.menu_button, R.id.choose_pos_button, R.id.edit_text_view_money_amount, R.id.button_open_shift)
        form("close_shift", ShiftClosingBinding.inflate(inflater, screen, false).root,
            listOf("Back", "Expected cash amount", "Actual cash amount", "Difference", "Close shift"),
            R.id.print_button, R.id.amount_default_input, R.id.money_max_amount_input, R.id.money_amount_input,
            R.id.print_automatically_checkbox, R.id.close_shift_button)
        // The shift history's Retry lies in its error view, hidden until a page fails to load.
        ShiftReportsHistoryBinding.inflate(inflater, screen, false).let { history ->
            assertTrue("Retry" !in words(history.root) && history.retryButton.parent === history.errorLayout.root)
        }
        form("customer_display", EditCustomerDisplayBinding.inflate(inflater, screen, false).root,
            listOf("Save", "Name", "IP address", "Select IP address", "Pair", "Dark theme"),
            R.id.back_button, R.id.delete_button, R.id.save_button, R.id.name_input, R.id.ip_input, R.id.select_ip_button, R.id.pair_button)
        form("edit_tax", SettingsEditTaxBinding.inflate(inflater, screen, false).root, listOf("Back", "Delete", "Apply to items", "Save", "Name", "Rate"),
            R.id.button_secondary, R.id.button_tertiary, R.id.button_cancel, R.id.name_input, R.id.rate_input)
        form("choose_outlet", LoginChooseOutletBinding.inflate(inflater, screen, false).root, listOf("Confirm", "Back"),
            R.id.confirm_button, R.id.refresh_button)
        form("choose_pos", LoginChooseCashRegisterBinding.inflate(inflater, screen, false).root, listOf("Enter", "Back"),
            R.id.enter_button, R.id.confirm_button)
        // The new POS's name field reads its word (not "Pin").
        form("create_pos", bindings.LoginCreateCashRegisterBinding.inflate(inflater, screen, false).root, listOf("Back", "POS name", "Continue"),
            R.id.back_button, R.id.pin_field, R.id.continue_button)
        form("delete_password", DeletePasswordRequiredBinding.inflate(inflater, screen, false).root, listOf("Cancel", "Continue", "Password"),
            R.id.cancel_button, R.id.confirm_button, R.id.password_input)
        form("edit_discount", TradeItemsEditDiscountBinding.inflate(inflater, screen, false).root.apply {
            findViewById<View>(R.id.content_layout)!!.visibility = View.VISIBLE
            findViewById<View>(R.id.progress_layout)!!.visibility = View.GONE
        }, listOf("Name", "Value", "Percentage", "Amount"), R.id.back_button, R.id.save_button, R.id.name_edit_text, R.id.value_edit_text)
        form("edit_item", TransactionReporter.inflate(inflater, screen, false).root, listOf("Name", "Price", "Cost", "SKU", "Barcode", "Each", "Weight"),
            R.id.edit_name, R.id.edit_selling_price, R.id.edit_price, R.id.edit_cost, R.id.edit_sku, R.id.edit_barcode)
        form("search_customer", FragmentSearchCustomerBinding.inflate(inflater, screen, false).root,
            listOf("Cancel", "Search customers", "Create customer", "Barcode"),
            R.id.cancel_button, R.id.search_input, R.id.clear_button, R.id.create_customer_button, R.id.barcode_button)
        form("terminal", FormDialogBinding.inflate(inflater, screen, false).root, listOf("Pairing code", "Serial number", "Delete"))
    }

    /**
     * The onboarding's feature rows lie one under another at their own height, and the icon buttons named there
     * (support page, payment screen, refund, receipt details, Saudi tax editor's Save) bear their word on their art, the
     * button as large as its word so that a tap on the word reaches it. So do the squares that bore no word
     * (favourites, purchases, discounts, taxes, customer displays, ...), and a tap on each word reaches its button.
     */
    @Test
    fun featureRowsAndIconButtonsWithTheirWords() {
        check("feature_row", FeatureItemBinding.inflate(inflater, screen, false).root.apply {
            findViewById<android.widget.ImageView>(R.id.icon_image)!!.setImageResource(R.drawable.shifts_icon)
        }, false, R.id.icon_image, R.id.title_text, R.id.description_text, R.id.enable_switch)
        listOf(
            Triple("support_page", ToolbarWebBinding.inflate(inflater, screen, false).root, listOf(R.id.o0 to "Back", R.id.o1 to "Open in browser")),
            Triple("payment", PaymentFragmentBinding.inflate(inflater, screen, false).root, listOf(R.id.close_button to "Close")),
            Triple("refund_back", RefundMainBinding.inflate(inflater, screen, false).root, listOf(R.id.back_button to "Back")),
            Triple("receipt_details", ToolbarListBinding.inflate(inflater, screen, false).root.apply {
                findViewById<View>(R.id.logo_view)!!.visibility = View.VISIBLE
            }, listOf(R.id.logo_view to "Close")),
            Triple("sa_edit_tax", SaSettingsEditTaxBinding.inflate(inflater, screen, false).root, listOf(R.id.save_button to "Save")),
            // The squares that bore no word.
            Triple("favourites", FavoriteItemBinding.inflate(inflater, screen, false).root, listOf(R.id.close_button to "Close", R.id.left_button to "Search")),
            Triple("purchases", CustomerReceiptsBinding.inflate(inflater, screen, false).root, listOf(R.id.close_button to "Close")),
            Triple("discount_row", ReceiptDiscountItemBinding.inflate(inflater, screen, false).root, listOf(R.id.remove to "Remove")),
            Triple("settings_taxes", SettingsTaxesBinding.inflate(inflater, screen, false).root,
                listOf(R.id.back_button to "Back", R.id.fab to "Add", R.id.clear_button to "Clear", R.id.delete_button to "Delete")),
            Triple("customer_displays", CustomerDisplaysBinding.inflate(inflater, screen, false).root,
                listOf(R.id.back_button to "Back", R.id.fab to "Add", R.id.delete_button to "Delete", R.id.edit_button to "Edit")),
            Triple("edit_customer_display", EditCustomerDisplayBinding.inflate(inflater, screen, false).root,
                listOf(R.id.back_button to "Back", R.id.delete_button to "Delete")),
            Triple("edit_discount_back", TradeItemsEditDiscountBinding.inflate(inflater, screen, false).root.apply {
                findViewById<View>(R.id.content_layout)!!.visibility = View.VISIBLE
                findViewById<View>(R.id.progress_layout)!!.visibility = View.GONE
            }, listOf(R.id.back_button to "Back")),
            Triple("saudi_e_invoicing", SaudiEInvoicingBinding.inflate(inflater, screen, false).root, listOf(R.id.cancel_view to "Close")),
            Triple("receipt_send_email", ReceiptArchiveSendEmailBinding.inflate(inflater, screen, false).root, listOf(R.id.back_button to "Back")),
            Triple("refund_quantity", NumberPickerBinding.inflate(inflater, screen, false).root, listOf(R.id.icon to "Back")),
            Triple("split_refund_back", ContentPanelBinding.inflate(inflater, screen, false).root, listOf(R.id.leading_image to "Back")),
            Triple("delete_reason", DeleteReasonRequiredBinding.inflate(inflater, screen, false).root, listOf(R.id.back_button to "Back")),
            Triple("edit_category", ProductCategoryBinding.inflate(inflater, screen, false).root,
                listOf(R.id.back_button to "Back", R.id.close_button to "Close")),
            // The receipt details show their close and menu opener and hide the split's buttons.
            Triple("receipt_details_menu", ToolbarListBinding.inflate(inflater, screen, false).root.apply {
                listOf(R.id.logo_view, R.id.avatar_view).forEach { findViewById<View>(it)!!.visibility = View.VISIBLE }
                listOf(R.id.nav_button, R.id.first_button, R.id.second_button).forEach { findViewById<View>(it)!!.visibility = View.GONE }
            }, listOf(R.id.avatar_view to "Menu")),
            // The sale's and payment's squares that bore no word.
            Triple("keypad_words", KeypadPanelBinding.inflate(inflater, screen, false).root, listOf(R.id.actionImageLeft to "Close", R.id.actionImageRight to "Delete")),
            Triple("save_ticket_words", SaveReceiptBinding.inflate(inflater, screen, false).root, listOf(R.id.back_button to "Back", R.id.clear_button to "Clear")),
            Triple("customer_profile", CustomerInfoBinding.inflate(inflater, screen, false).root, listOf(R.id.button_back to "Back")),
            Triple("redeem_points", databinding.CustomerBonusRedeemBinding.inflate(inflater, screen, false).root, listOf(R.id.back_button to "Back")),
            Triple("favourites_editor", bindings.EditFavoriteItemsBinding.inflate(inflater, screen, false).root, listOf(R.id.back_button to "Back")),
            Triple("merge_into", app.ui.binding.RecyclerBinding.inflate(inflater, screen, false).root, listOf(R.id.headerIcon to "Cancel")),
            Triple("move_to", app.ui.binding.RadioFilterBinding.inflate(inflater, screen, false).root, listOf(R.id.iconButton to "Back", R.id.imageViewExtra to "Sort")),
            Triple("open_tickets", viewbinding.SearchListBinding.inflate(inflater, screen, false).root, listOf(R.id.first_icon to "Back", R.id.icon to "Sort",
                R.id.second_icon to "Merge", R.id.third_icon to "Split", R.id.fourth_icon to "Assign", R.id.fifth_icon to "Delete")),
            Triple("purchase", databinding.CustomerReceiptDetailBinding.inflate(inflater, screen, false).root, listOf(R.id.menu_button to "Menu")),
            Triple("printer_errors", app.ui.binding.ListBinding.inflate(inflater, screen, false).root, listOf(R.id.L0 to "Cancel all")),
            Triple("camera", bindings.ProductScanBinding.inflate(inflater, screen, false).root,
                listOf(R.id.camera_icon to "Add customer", R.id.close_button to "Close", R.id.flash_button to "Flash")),
            Triple("split_cash", bindings.CashPartialPaymentFragmentBinding.inflate(inflater, screen, false).root, listOf(R.id.close_button to "Close")),
            Triple("split_line", bindings.PaymentLineBinding.inflate(inflater, screen, false).root, listOf(R.id.charge_info_button to "Info")),
            Triple("poslink_terminals", bindings.ViewPosLinkTerminalsBinding.inflate(inflater, screen, false).root, listOf(R.id.back_button to "Back")),
            Triple("sale_filter", bindings.FilterViewBinding.inflate(inflater, screen, false).root, listOf(R.id.icon to "Filter")),
            Triple("redeem_code_words", EditTextBinding.inflate(inflater, screen, false).root, listOf(R.id.D0 to "Close", R.id.K1 to "Next")),
            Triple("pin_pad", PinCodeRequiredBinding.inflate(inflater, screen, false).root, listOf(R.id.delete_button to "Delete")),
            // The settings', sign-in's, items' and card reader's squares.
            Triple("settings_general", bindings.SettingsGeneralBinding.inflate(inflater, screen, false).root, listOf(R.id.back_button to "Back")),
            Triple("payment_types", bindings.SettingsPaymentTypesBinding.inflate(inflater, screen, false).root, listOf(R.id.back_button to "Back")),
            Triple("help", databinding.HelpGeneralBinding.inflate(inflater, screen, false).root, listOf(R.id.back_button to "Back")),
            Triple("restore_password", bindings.LoginRestorePasswordBinding.inflate(inflater, screen, false).root, listOf(R.id.close_button to "Close")),
            Triple("sign_up", qh.LoginRegistrationBinding.inflate(inflater, screen, false).root, listOf(R.id.back_button to "Back")),
            Triple("sign_up_account", app.ui.binding.FormScreenBinding.inflate(inflater, screen, false).root, listOf(R.id.firstId to "Back")),
            Triple("sign_up_business", databinding.RegistrationBusinessInfoBinding.inflate(inflater, screen, false).root, listOf(R.id.back_button to "Back")),
            Triple("create_pos", bindings.LoginCreateCashRegisterBinding.inflate(inflater, screen, false).root, listOf(R.id.back_button to "Back")),
            Triple("printers", bindings.FragmentSettingsPrinterBinding.inflate(inflater, screen, false).root.apply {
                findViewById<View>(R.id.selection_toolbar)!!.visibility = View.GONE
            }, listOf(R.id.back_button to "Back", R.id.add_button to "Add")),
            Triple("printers_selection", bindings.FragmentSettingsPrinterSelectionToolbarBinding.inflate(inflater, screen, false).root,
                listOf(R.id.deselect_button to "Clear", R.id.delete_button to "Delete")),
            Triple("item_editor", TransactionReporter.inflate(inflater, screen, false).root,
                listOf(R.id.button_back to "Back", R.id.icon to "Choose", R.id.button_scan_barcode to "Scan", R.id.button_clear_image to "Clear")),
            Triple("usb_reader_attached", inflater.inflate(R.layout.reader_usb_device_attached, screen, false), listOf(R.id.cross to "Close")),
            // The receipts list's top bar, the customer form's and the country list's Back, the new shift's Menu.
            Triple("receipts_list", databinding.MainScreenBinding.inflate(inflater, screen, false).root.apply {
                findViewById<View>(R.id.refresh_layout)!!.visibility = View.GONE // (its list, a Compose view, lays out only in a window)
            },
                listOf(R.id.back_image to "Menu", R.id.menu_image to "Search", R.id.search_image to "Clear")),
            Triple("edit_customer_back", FragmentEditCustomerBinding.inflate(inflater, screen, false).root, listOf(R.id.back_button to "Back")),
            Triple("select_country", databinding.LoginSelectCountryBinding.inflate(inflater, screen, false).root, listOf(R.id.back_button to "Back")),
            Triple("new_shift_menu", ShiftBinding.inflate(inflater, screen, false).root, listOf(R.id.menu_button to "Menu")),
            // Support → Legal information's Back, the time clock's details' Back.
            Triple("legal_back", databinding.LegalInfoBinding.inflate(inflater, screen, false).root, listOf(R.id.ib_back to "Back")),
            Triple("time_clock_back", app.ui.binding.DialogBinding.inflate(inflater, screen, false).root, listOf(R.id.dialogImage to "Back")),
        ).forEach { (name, root, buttons) ->
            check(name, root, name != "discount_row", *buttons.map { it.first }.toIntArray())
            buttons.forEach { (id, word) ->
                val button = root.findViewById<View>(id)!!
                val frame = button as? ViewGroup ?: button.parent as ViewGroup
                assertTrue("$name: ${id.name()} reads ${words(frame)} on ${frame.width}×${frame.height}",
                    words(frame) == listOf(word) && frame.width == button.width && frame.height == button.height)
                // A button that holds its word shows its art behind it, no square beside it.
                assertTrue("$name: ${id.name()} shows a square beside its word", button !is ViewGroup ||
                    (0 until button.childCount).map(button::getChildAt).none { it.visibility == View.VISIBLE && it !is TextView })
            }
            // A tap on each word, shown in a window, reaches its button.
            Robolectric.buildActivity(android.app.Activity::class.java).setup().get().setContentView(root)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            buttons.forEach { (id, word) ->
                val button = root.findViewById<View>(id)!!
                val frame = button as? ViewGroup ?: button.parent as ViewGroup
                fun text(v: View): TextView? = v as? TextView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { text(g.getChildAt(it)) } }
                text(frame)!!.requestRectangleOnScreen(Rect(0, 0, text(frame)!!.width, text(frame)!!.height), true) // (scrolled into sight)
                val at = Rect(0, 0, text(frame)!!.width, text(frame)!!.height).also { (root as ViewGroup).offsetDescendantRectToMyCoords(text(frame), it) }
                var tapped = false
                button.setOnClickListener { tapped = true }
                listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
                    MotionEvent.obtain(0, 0, action, at.exactCenterX(), at.exactCenterY(), 0).also { root.dispatchTouchEvent(it) }.recycle()
                }
                shadowOf(Looper.getMainLooper()).idle()
                assertTrue("$name: a tap on $word at $at does not reach ${id.name()}", tapped)
            }
        }
        // The PosLink printer settings' back square, which its code never wires (its Secondary goes back), is hidden.
        assertTrue(qh.PosLinkPrinterSettingsBinding.inflate(inflater, screen, false).backButton.visibility == View.GONE)
        // The printers' delete_button, which the code never wires (the selection toolbar's Delete deletes), is hidden.
        assertTrue(bindings.FragmentSettingsPrinterBinding.inflate(inflater, screen, false).deleteButton.visibility == View.GONE)
        // The SDK's refund screen: Back, its toolbar's navigation that the code wires, reads its word and takes a tap on it.
        val refund = inflater.inflate(CardReaderLayoutIds.fragment_refunds, screen, false)
        var back = false
        val toolbar = refund.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!.apply { setNavigationOnClickListener { back = true } }
        Robolectric.buildActivity(android.app.Activity::class.java).setup().get().setContentView(refund)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val word = (toolbar.parent as ViewGroup).getChildAt(1) as TextView
        val at = Rect(0, 0, word.width, word.height).also { (refund as ViewGroup).offsetDescendantRectToMyCoords(word, it) }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            MotionEvent.obtain(0, 0, action, at.exactCenterX(), at.exactCenterY(), 0).also { refund.dispatchTouchEvent(it) }.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("the refund's Back reads ${word.text} at $at", word.isShown && word.text == "Back" && back)
    }

    /** The words a user reads on [root]: each shown view's text, or its hint while it is empty. */
    private fun words(root: View): List<String> = when {
        root.visibility != View.VISIBLE -> emptyList()
        root is TextInputLayout -> listOfNotNull(root.hint?.toString()) + words(root.editText!!).filter { it != root.hint }
        root is ViewGroup -> (0 until root.childCount).flatMap { words(root.getChildAt(it)) }
        root is TextView -> listOf(root.text.ifEmpty { root.hint ?: "" }.toString()).filter { it.isNotBlank() }
        else -> emptyList()
    }

    /** Lays [root] out on the screen (a list row at its own height), as the code fills it, and checks the views [ids]. */
    private fun check(name: String, root: View, fills: Boolean, vararg ids: Int) {
        val dm = context.resources.displayMetrics
        val (width, height) = (320 * dm.density).toInt() to (470 * dm.density).toInt()
        val views = ids.map { root.findViewById<View>(it)!! }
        // The code writes the texts; an empty one would have no size to show.
        views.filterIsInstance<TextView>().filter { it !is CompoundButton && it.text.isEmpty() }.forEach { it.text = it.id.name() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a field's hint moves above its text
        root.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, if (fills) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST)
        )
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        // A list row leaves room for the rows after it.
        assertTrue("$name: the row is ${root.height} px of the ${height} px screen", fills || root.height < height / 2)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply { drawColor(Color.WHITE) }.also(root::draw)
        File("target/layouts-b").apply { mkdirs() }.resolve("$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A view in a scrolling list is checked scrolled into sight; it is compared with the others in its list, and the
        // list's frame with the views outside it.
        fun frame(view: View): View = generateSequence(view.parent as? View) { it.parent as? View }.firstOrNull { it is ScrollView } ?: view
        fun rect(view: View) = Rect(0, 0, view.width, view.height).also { (root as ViewGroup).offsetDescendantRectToMyCoords(view, it) }
        views.forEach { view ->
            val name = "$name: ${view.id.name()}"
            assertTrue("$name is ${view.width}×${view.height}", view.width > 0 && view.height > 0)
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            val seen = Rect().also { view.getGlobalVisibleRect(it) }
            assertTrue("$name shows $seen of ${view.width}×${view.height} on the ${root.width}×${root.height} screen",
                seen.width() == view.width && seen.height() == view.height && Rect(0, 0, width, height).contains(seen))
        }
        views.map(::frame).filterIsInstance<ScrollView>().forEach { it.scrollTo(0, 0) }
        views.forEachIndexed { i, a ->
            views.drop(i + 1).forEach { b ->
                val (ra, rb) = if (frame(a) == frame(b)) rect(a) to rect(b) else rect(frame(a)) to rect(frame(b))
                assertTrue("$name: ${a.id.name()} $ra covers ${b.id.name()} $rb", !Rect.intersects(ra, rb))
            }
        }
    }

    private fun Int.name() = context.resources.getResourceEntryName(this)
}
