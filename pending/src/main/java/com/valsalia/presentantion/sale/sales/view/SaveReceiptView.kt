/*
 * Shows the dialog for saving an open ticket, with a name field, a comment field, a save button, a
 * close or back icon and a button for predefined tickets. User input goes one way, from the
 * binding listeners set in init to SaveReceiptPresenter. The presenter pushes state back through
 * the SaveReceiptViewContract overrides. The presenter is injected in init, attached with the
 * screen key when the view reaches the window, and detached when it leaves.
 */
package com.valsalia.presentantion.sale.sales.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import analytics.Analytics
import bi.AnalyticsCategory
import bi.AnalyticsEvent
import analytics.AnalyticsKey
import analytics.AnalyticsTracker
import com.fullstory.FS
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.setupCommentField
import com.valsalia.presentantion.core.showKeyboard
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.ViewInjectorProvider
import fp.SaveReceiptPresenter
import com.valsalia.R
import kr.SaveReceiptBinding
import ro.SalesScreens
import yo.SaveReceiptViewContract
import javax.inject.Inject

/**
 * key is stored on the view and handed to the presenter on each attach to the window.
 */
class SaveReceiptView constructor(
        val key: SalesScreens.ReceiptKey,
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), SaveReceiptViewContract {

    /**
     * Inflated with attachToParent set to true, so the layout becomes this FrameLayout's child. It
     * is declared before init, so its views exist when the listeners are set up there.
     */
    private val binding = SaveReceiptBinding.inflate(LayoutInflater.from(context), this, true)

    @Inject
    lateinit var presenter: SaveReceiptPresenter

    init {
        (context.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        with(binding) {
            closeIcon.setOnClickListener { onBackClicked() }
            saveButton.setOnClickListener { onSaveClicked() }
            receiptName.onTextChanged { onNameChanged(it) }
            receiptName.setOnFocusChangeListener { v, hasFocus -> onNameFocusChanged(v, hasFocus) }
            receiptComment.setupCommentField()
            receiptComment.onTextChanged { onCommentChanged(it) }
            receiptComment.setOnKeyListener { v, keyCode, event -> onCommentKey(v, keyCode, event) }
            receiptName.setOnEditorActionListener { v, actionId, event -> onNameEditorAction(v, actionId, event) }
            openPredefinedTicketListButton.setOnClickListener { onPredefinedClicked() }
        }
    }

    private fun onBackClicked() {
        presenter.goBack()
    }

    private fun onSaveClicked() {
        // Both analytics calls run on every tap before saveTicket, whatever the presenter then
        // does with the save.
        Analytics.logEvent(AnalyticsEvent.OPEN_TICKET_SAVED)
        AnalyticsTracker.track(AnalyticsCategory.OTHER_POS_ACTIVITY,
                mapOf(AnalyticsKey.EVENT_TYPE to "Sales/Open ticket saved"))
        presenter.saveTicket()
    }

    private fun onNameChanged(value: String) {
        // Clearing the error first means a message set by showNameError disappears as soon as the
        // user edits the name.
        binding.ticketNameContainer.error = null
        presenter.onNameChanged(value)
    }

    private fun onCommentChanged(value: String) {
        presenter.onCommentChanged(value)
    }

    private fun onNameFocusChanged(v: View, hasFocus: Boolean) {
        // Only losing focus is reported to the presenter; gaining focus is ignored.
        if (hasFocus.not()) {
            presenter.onNameFocusLost()
        }
    }

    // Enter in the comment closes the keyboard
    private fun onCommentKey(v: View, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key code is checked, not the action, so both the down and up events of Enter
        // are consumed and each one hides the keyboard. A null event falls through and returns
        // false.
        if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
            v.hideKeyboard()
            return true
        }
        return false
    }

    // "Next" on the name field moves the cursor to the end of the comment
    private fun onNameEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the action, so the TextView's default Next handling does not
        // run. An empty or null comment puts the cursor at 0.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            with(binding.receiptComment) {
                setSelection(text?.length ?: 0)
                requestFocus()
            }
            return true
        }
        return false
    }

    private fun onPredefinedClicked() {
        presenter.onPredefinedClicked()
    }

    override fun setReceiptName(name: String) {
        with(binding.receiptName) {
            setText(name)
            // The text is selected only while the field is enabled. setIsPredefined disables it
            // for predefined tickets, so a fixed name is shown without being highlighted.
            if (isEnabled) {
                selectAll()
            }
        }
    }

    override fun setReceiptComment(comment: String) {
        with(binding) {
            receiptComment.setText(comment)
        }
    }

    /**
     * A predefined ticket locks the name field: it is disabled, made unfocusable, given this
     * view's background and padded 9 px on top and 26 px below, and the list button and handler
     * view are shown. Otherwise the input background and focusability are restored, the text is
     * selected and the keyboard is opened.
     */
    override fun setIsPredefined(isPredefinedTicket: Boolean) {
        with(binding) {
            receiptName.isEnabled = !isPredefinedTicket
            openPredefinedTicketListButton.visibility = isPredefinedTicket.toVisibility()
            viewPredefinedHandler.visibility = isPredefinedTicket.toVisibility()
            if (isPredefinedTicket) {
                receiptName.background = background
                receiptName.isFocusable = false
                receiptName.setPadding(0, 9, 0, 26)
            } else {
                receiptName.background = FS.Resources_getDrawable(resources, R.drawable.input_background)
                receiptName.isFocusable = true
                receiptName.isFocusableInTouchMode = true
                receiptName.selectAll()
                receiptName.showKeyboard()
            }
        }
    }

    override fun setIsSaveButtonEnabled(isEnabled: Boolean) {
        binding.saveButton.isEnabled = isEnabled
    }

    override fun setNavigationMode(mode: SaveReceiptPresenter.NavigationMode) {
        // Only the icon changes; the same click handler calls presenter.goBack in both modes.
        when (mode) {
            SaveReceiptPresenter.NavigationMode.BACK -> FS.Resources_setImageResource(binding.closeIcon, R.drawable.ic_back)
            SaveReceiptPresenter.NavigationMode.CLOSE -> FS.Resources_setImageResource(binding.closeIcon, R.drawable.ic_close)
        }
    }

    override fun setTitleInEditTicketDialog(titleType: SaveReceiptViewContract.TitleType) {
        binding.saveTicketTitleView.text = when (titleType) {
            SaveReceiptViewContract.TitleType.EDIT -> resources.getString(R.string.edit_ticket_title)
            SaveReceiptViewContract.TitleType.NEW -> resources.getString(R.string.new_ticket_title)
        }
    }

    override fun showNameError() {
        binding.ticketNameContainer.error = resources.getString(R.string.name_required)
    }

    override fun onAttachedToWindow() {
        // Screen-view analytics are sent on every attach, so re-adding the view logs the screen
        // again before the presenter is attached with key.
        super.onAttachedToWindow()
        Analytics.logEvent(AnalyticsEvent.SAVE_AS_CUSTOM_TICKET_DIALOG)
        AnalyticsTracker.track(AnalyticsCategory.SCREEN_VIEW_POS,
                mapOf(AnalyticsKey.SCREEN to "Sales/Save as custom ticket dialog"))
        presenter.attach(this, key)
    }

    override fun onDetachedFromWindow() {
        // The presenter is detached before super runs, so it is let go while the view is still in
        // the window.
        presenter.detach(this)
        super.onDetachedFromWindow()
    }

}
