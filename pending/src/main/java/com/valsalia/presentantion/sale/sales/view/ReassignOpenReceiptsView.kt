/*
 * Shows a list of open receipt items for a fixed set of receipt ids, with an employee search field
 * and a transfer button, and hands each user action to an injected ReassignOpenReceiptsPresenter.
 * Input goes one way: the click, selection, search-text and search-focus listeners set up in init
 * each call a matching presenter method. Output comes back through the
 * ReassignOpenReceiptsContract overrides, which fill the list and toggle buttons and messages. The
 * presenter is bound only while the view is in a window: it is attached with params.receiptsIds on
 * attach and detached on removal.
 */
package com.valsalia.presentantion.sale.sales.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import strings.OwnerStrings
import analytics.AnalyticsEvent
import analytics.AnalyticsKey
import analytics.AnalyticsScreen
import analytics.AnalyticsTracker
import analytics.Analytics
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.ViewInjectorProvider
import presenters.ReassignOpenReceiptsPresenter
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import res.ReceiptsStrings
import databinding.ReassignOpenReceiptsBinding
import com.valsalia.presentantion.sale.adapter.OpenReceiptsAdapter
import model.OpenReceiptItem
import contract.ReassignOpenReceiptsContract

class ReassignOpenReceiptsView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val params: Params
) : FrameLayout(context, attrs, defStyleAttr), ReassignOpenReceiptsContract {

    @Inject
    lateinit var presenter: ReassignOpenReceiptsPresenter

    private val adapter = OpenReceiptsAdapter()

    /**
     * Inflated with attachToParent true, so the layout becomes a child of this FrameLayout; it
     * sits before init because Kotlin runs initializers and init blocks in declaration order, and
     * init reads binding.
     */
    private val binding = ReassignOpenReceiptsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The cast throws ClassCastException unless the application implements ViewInjectorProvider;
     * presenter stays uninitialized until this inject call.
     */
    init {
        (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)

        binding.backButton.setOnClickListener(::onBackClick)

        // The plural form is picked from the number of distinct ids; with ids {5, 9, 12} the size
        // is 3 and the quantity string for 3 is used.
        binding.quantityText.text =
            resources.getQuantityString(ReceiptsStrings.RECEIPTS_COUNT, params.receiptsIds.size)

        binding.transferButton.setOnClickListener(::onTransferClick)

        binding.receiptsList.adapter = adapter
        binding.receiptsList.layoutManager = LinearLayoutManager(context)

        adapter.setOnItemClickListener(::onReceiptSelected)

        binding.searchCloseButton.setOnClickListener(::onCloseSearchClick)
        binding.searchEmployee.onFocusChangeListener =
            OnFocusChangeListener(::onSearchFocusChanged)
        ViewUtils.onTextChanged(binding.searchEmployee, ::onEmployeeQueryChanged)

    }

    private fun onBackClick(view: View) {
        presenter.onBackClicked()
    }

    private fun onTransferClick(view: View) {
        // Both analytics calls run on every tap before the presenter is told, so each tap is
        // recorded whatever the presenter does with it.
        Analytics.logScreen(AnalyticsScreen.OPEN_TICKET_REASSIGNED)
        AnalyticsTracker.track(
            AnalyticsEvent.OTHER_POS_ACTIVITY, mapOf(
                AnalyticsKey.EVENT_TYPE to "Sales/Open ticket reassigned"
            )
        )
        presenter.onTransferClicked()
    }

    private fun onReceiptSelected(item: OpenReceiptItem) {
        presenter.onReceiptSelected(item)
    }

    private fun onCloseSearchClick(view: View) {
        presenter.onCloseSearchClicked()
    }

    private fun onSearchFocusChanged(v: View, hasFocus: Boolean) {
        presenter.onSearchFocusChanged(hasFocus)
    }

    private fun onEmployeeQueryChanged(input: String) {
        presenter.onEmployeeQueryChanged(input)
    }

    override fun onAttachedToWindow() {
        // The presenter is attached before super runs and gets the ids on every attach, so a view
        // removed and re-added is attached again after its earlier detach.
        presenter.attach(this, params.receiptsIds)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        presenter.detach(this)
        super.onDetachedFromWindow()
    }

    /**
     * Clearing the text fires onEmployeeQueryChanged with an empty query through the text watcher.
     * Moving focus to focusCatcher then reports lost focus to onSearchFocusChanged. The keyboard
     * task 200 ms later opens the keyboard only if the field has focus again by then.
     */
    override fun clearSearchAndFocus() {
        // Opens the keyboard on the search field after 200 ms, if the field has focus by then
        val fieldRef = WeakReference(binding.searchEmployee)
        // The focus check is made here because this file's ShowKeyboardTask shows the keyboard
        // without checking focus.
        Handler(Looper.getMainLooper()).postDelayed({
            if (fieldRef.get()?.hasFocus() == true) ShowKeyboardTask(fieldRef).run()
        }, 200)

        binding.searchEmployee.setText("")
        binding.focusCatcher.requestFocus()
    }

    override fun setButtonSearchCloseVisibility(isVisible: Boolean) {
        binding.searchCloseButton.visibility = ViewUtils.toVisibility(isVisible)
    }

    override fun showReceipts(list: List<OpenReceiptItem>) {
        adapter.submitList(list)
    }

    override fun getLocalizedOwnerName(): String {
        return context.getString(OwnerStrings.OWNER_NAME)
    }

    override fun setIsTransferButtonEnabled(isEnabled: Boolean) {
        binding.transferButton.isEnabled = isEnabled
    }

    /**
     * The message and the receipts list are kept mutually exclusive: true shows the message and
     * hides the list, false does the reverse.
     */
    override fun setNoMerchantByQueryMessageVisibility(isVisible: Boolean) {
        binding.noMerchantMessage.visibility = ViewUtils.toVisibility(isVisible)
        binding.receiptsList.visibility = ViewUtils.toVisibility(!isVisible)
    }

    /**
     * Holds the field weakly so the queued message does not keep it reachable; any focus check is
     * left to the caller.
     */
    class ShowKeyboardTask(private val reference: WeakReference<EditText>) : Runnable {
        override fun run() {
            reference.get()?.let { ViewUtils.showKeyboard(it) }
        }
    }

    /**
     * Parcelable so it can be stored in fragment arguments; being a Set, repeated ids count once
     * in the quantity text.
     */
    @Parcelize
    data class Params(
        val receiptsIds: Set<Long>
    ) : Parcelable

}
