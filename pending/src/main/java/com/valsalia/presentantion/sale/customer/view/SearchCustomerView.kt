/*
 * Builds a customer search screen as a LinearLayout that inflates its own layout, sends clicks,
 * focus and text changes to an injected CustomerSearchPresenter, and draws what the presenter
 * pushes back: the customer list, progress, empty-state labels and a confirm dialog. The presenter
 * is injected in init, attached when the view joins a window, and detached when it leaves, after
 * the subscription bag is disposed. Search text reaches the presenter by two paths. Edits in
 * editSearch go to onSearchQueryChanged, while characters fed through the TextInputView methods go
 * through textInputDelegate to onInputEntered. In edit mode no injection or listener wiring
 * happens.
 */
package com.valsalia.presentantion.sale.customer.view

import Bb.CustomerListAdapter
import C8.Analytics
import C8.Analytics2
import C8.AnalyticsEventType
import C8.AnalyticsParam
import C8.AnalyticsScreen
import Db.CustomerSearchView
import Fb.CustomerSearchPresenter
import Hh.ActionCallback
import Oa.CustomerComponentManager
import Pb.TextInputDelegate
import Pb.TextInputView
import Uc.StringRes
import Vc.SearchCustomerViewBinding
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsalia.presentantion.core.DisposableBag
import com.valsalia.presentantion.core.DialogFactory
import com.valsalia.presentantion.core.DialogShower
import com.valsalia.presentantion.core.ViewUtils
import java.lang.ref.WeakReference
import javax.inject.Inject
import k9.CustomerModel

class SearchCustomerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CustomerSearchView, TextInputView {

    /**
     * Injected in init only outside edit mode, so it stays uninitialized in the layout editor; the
     * lifecycle methods check isInEditMode before touching it.
     */
    @Inject lateinit var presenter: CustomerSearchPresenter

    /**
     * Given onQueryChanged as its callback; inputChar and inputClear are handled entirely by this
     * delegate.
     */
    private val textInputDelegate = TextInputDelegate(this, ::onQueryChanged)
    /**
     * Collects the dialog registrations made in showConfirmDialog; disposed in
     * onDetachedFromWindow.
     */
    private val subscriptions = DisposableBag()
    private val binding: SearchCustomerViewBinding
    private val adapter: CustomerListAdapter

    // region -- Lifecycle --
    init {
        // attachToRoot is true, so the layout's children are added directly under this
        // LinearLayout.
        val binding = SearchCustomerViewBinding.inflate(LayoutInflater.from(context), this, true)
        this.binding = binding
        val adapter = CustomerListAdapter(context)
        this.adapter = adapter

        // Registered before the edit-mode check, but the adapter is attached to listCustomers only
        // inside it.
        adapter.setOnCustomerSelectedListener(::onRecentCustomerSelected)

        if (!this.isInEditMode) {
            // The application object must implement CustomerComponentManager or this cast throws.
            val component = context.applicationContext as CustomerComponentManager
            component.getCustomerComponent().inject(this)

            binding.buttonClose.setOnClickListener(this::onCloseClick)
            binding.buttonCreateCustomer.setOnClickListener(this::onCreateCustomerClick)

            binding.listCustomers.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.listCustomers.adapter = adapter
            binding.buttonClear.setOnClickListener(this::onClearClick)
            binding.buttonBarcode.setOnClickListener(this::onBarcodeClick)

            binding.editSearch.setOnFocusChangeListener(this::onSearchFocusChanged)
            binding.editSearch.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    presenter.onSearchQueryChanged(editable.toString())
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Fires only when the field grows to exactly one character. Typing "a" into an
                    // empty field gives before 0, count 1 and length 1, so it logs. Deleting "ab"
                    // down to "a" gives before 1, count 0, so it does not.
                    if (s!!.length == 1 && before < count) {
                        Analytics.trackScreen(AnalyticsScreen.SEARCH_CUSTOMER)
                        Analytics2.logEvent(AnalyticsEventType.SCREEN_VIEW_POS, mapOf(AnalyticsParam.SCREEN to "Sales/Search customer"))
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            })
        }
    }

    override fun onAttachedToWindow() {
        if (!isInEditMode) {
            presenter.attachView(this)
        }
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            // Dialog registrations are released before the presenter lets go of this view.
            subscriptions.dispose()
            presenter.detachView(this)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Holds the field weakly so a pending post does not keep it reachable; if the field has been
     * collected, run does nothing.
     */
    class ShowKeyboardTask(private val reference: WeakReference<EditText>) : Runnable {
        override fun run() {
            reference.get()?.let(ViewUtils::showKeyboard)
        }
    }
    // endregion

    // region -- CustomerSearchView
    override fun inputChar(char: Char): Boolean {
        return textInputDelegate.inputChar(char)
    }

    override fun inputClear(): Boolean {
        return textInputDelegate.inputClear()
    }

    override fun resetSearch() {
        val reference = WeakReference(binding.editSearch)

        // Shows the keyboard for the search input after a short delay
        val handler = Handler(Looper.getMainLooper())
        // Runs 200 ms later, after the text clear and the focus move below have already happened.
        handler.postDelayed(ShowKeyboardTask(reference), 200L)

        // Clearing fires afterTextChanged, so the presenter receives an empty query.
        binding.editSearch.setText("")
        // Moves focus off editSearch, which reports hasFocus false through onSearchFocusChanged if
        // the field held focus.
        binding.focusHolder.requestFocus()
    }

    override fun refresh() {
        presenter.refresh()
    }

    override fun showCustomers(customers: List<CustomerModel>) {
        adapter.setCustomers(customers)
    }

    override fun showConfirmDialog(code: String, onOK: ActionCallback) {
        // The code is substituted into the message format. Both onNegative and onCancel end in
        // onOK, and the dialog is registered in subscriptions so that detaching the view releases
        // it.
        DialogFactory.showMessageDialog(
            context,
            context.getString(StringRes.confirm_dialog_title),
            String.format(context.getString(StringRes.confirm_dialog_message), code),
            context.resources.getString(StringRes.dialog_positive_button),
            onNegative = { onDialogConfirmed(onOK, it) },
            onCancel = { invokeAction(onOK) }
        ).let { DialogShower.register(it, subscriptions) }
    }
    // endregion

    // region -- Properties
    override fun setSearchQuery(query: String) {
        binding.editSearch.setText(query)
    }

    override fun setAdditionalSearchButtonMode(mode: CustomerSearchView.SearchButtonMode) {
        // At most one of the two buttons is visible; any mode other than CLEAR or BARCODE hides
        // both.
        binding.buttonClear.visibility = ViewUtils.toVisibility(mode == CustomerSearchView.SearchButtonMode.CLEAR)
        binding.buttonBarcode.visibility = ViewUtils.toVisibility(mode == CustomerSearchView.SearchButtonMode.BARCODE)
    }

    override fun setProgressVisible(isVisible: Boolean) {
        binding.progressBar.visibility = ViewUtils.toVisibility(isVisible)
    }

    override fun setNoRecentCustomers(isVisible: Boolean) {
        binding.textNoRecentCustomers.visibility = ViewUtils.toVisibility(isVisible)
        // setNoCustomersFoundVisibility also drives the list, so the list's visibility follows
        // whichever of the two setters ran last.
        updateListVisibility(isVisible)
    }

    override fun setNoCustomersFoundVisibility(isVisible: Boolean) {
        binding.textNoCustomersFound.visibility = ViewUtils.toVisibility(isVisible)
        updateListVisibility(isVisible)
    }
    // endregion

    // region -- Other
    fun updateListVisibility(isVisible: Boolean) {
        // Inverted: true means an empty-state label is up, so the list is hidden.
        binding.listCustomers.visibility = ViewUtils.toVisibility(!isVisible)
    }
    // endregion

    // region -- User Actions
    private fun onRecentCustomerSelected(customer: CustomerModel) {
        Analytics2.logEvent(AnalyticsEventType.OTHER_POS_ACTIVITY, mapOf(AnalyticsParam.EVENT_TYPE to "Sales/Recent customer selected"))
        presenter.onRecentCustomerSelected(customer)
    }

    private fun onCloseClick(button: View?) {
        presenter.onCloseClicked()
    }

    private fun onCreateCustomerClick(button: View?) {
        Analytics.trackScreen(AnalyticsScreen.CREATE_CUSTOMER_SCREEN)
        Analytics2.logEvent(AnalyticsEventType.SCREEN_VIEW_POS, mapOf(AnalyticsParam.SCREEN to "Sales/Create customer dialog"))
        presenter.onCreateCustomerClicked()
    }

    private fun onClearClick(button: View?) {
        presenter.onClearClicked()
    }

    private fun onBarcodeClick(button: View?) {
        presenter.onBarcodeClicked()
    }

    private fun onSearchFocusChanged(view: View?, hasFocus: Boolean) {
        presenter.onSearchFocusChanged(hasFocus)
    }

    /**
     * Carries the query built by textInputDelegate; text typed into editSearch reaches the
     * presenter through onSearchQueryChanged instead.
     */
    private fun onQueryChanged(query: String) {
        presenter.onInputEntered(query)
    }

    private fun onDialogConfirmed(onOK: ActionCallback, @Suppress("UNUSED_PARAMETER") dlg: DialogInterface) {
        invokeAction(onOK)
    }

    private fun invokeAction(action: ActionCallback) {
        action.invoke()
    }
    // endregion
}
