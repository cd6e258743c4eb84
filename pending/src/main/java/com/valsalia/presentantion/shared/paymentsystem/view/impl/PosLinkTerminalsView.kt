/*
 * Shows the list of payment terminals that can be paired, with search, pair, save and refresh
 * controls, and forwards each user action to PosLinkTerminalsPresenter. The presenter is attached
 * when the view enters a window and detached when it leaves. While attached it drives the view
 * through the contract methods: progress, skeleton, message text, list contents, button states and
 * the error toast. The list and the message text share one slot: showing the list hides the
 * message, and hiding the list shows a default prompt.
 */
package com.valsalia.presentantion.shared.paymentsystem.view.impl

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Toast
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.DialogDisposer
import com.valsalia.presentantion.core.ToastFactory
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.toVisibility
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import analytics.AnalyticsTracker
import analytics.EventLogger
import analytics.EventName
import resources.R
import terminaladapter.TerminalsAdapter
import paymentpresenter.PosLinkTerminalsPresenter
import paymentcontract.PosLinkTerminalsContract
import databinding.PosLinkTerminalsBinding
import terminals.PosLinkTerminals
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * paymentUUID defaults to null, as when the fragment builds this view with two arguments, and is
 * passed unchanged to presenter.attach.
 */
class PosLinkTerminalsView @JvmOverloads constructor(
    val presenter: PosLinkTerminalsPresenter,
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    private val paymentUUID: UUID? = null
) : FrameLayout(context, attrs, defStyleAttr), PosLinkTerminalsContract {

    private val dialogDisposer = DialogDisposer()

    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child before the
     * init block runs.
     */
    private val binding = PosLinkTerminalsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (!isInEditMode) {
            (context.applicationContext as AndroidApplication).viewComponent.inject(this)
        }
        bindListeners()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Analytics are recorded on every attach, so re-attaching the same view logs the screen
        // again.
        EventLogger.logEvent(EventName.SELECT_TERMINAL_TO_PAIR_DIALOG)
        AnalyticsTracker.track(
            event = AnalyticsEvent.SCREEN_VIEW_POS,
            params = mapOf(AnalyticsParam.SCREEN to "Settings/Select terminal to pair dialog")
        )
        presenter.attach(this, paymentUUID)
    }

    override fun onDetachedFromWindow() {
        // Detach runs before dialogDisposer.dispose() and before super, while the view is still
        // attached to its window.
        presenter.detach(this)
        dialogDisposer.dispose()
        super.onDetachedFromWindow()
    }

    private fun bindListeners() {
        // Pair and search stay disabled until setPairButtonEnabled or setSearchEnabled is called
        // with true.
        setPairButtonEnabled(false)
        setSearchEnabled(false)

        binding.pairButton.setOnClickListener { onPrimaryClick() }
        binding.saveButton.setOnClickListener { onSaveClick() }

        binding.searchField.onTextChanged { onSearchChanged(it) }

        // This button calls refreshTerminals; the field is emptied only through clearSearchField.
        binding.clearButton.setOnClickListener { onRefreshClick() }
    }

    private fun onPrimaryClick() {
        presenter.pairTerminal()
    }

    private fun onSaveClick() {
        EventLogger.logEvent(EventName.PAIRED_TEYA_TERMINAL_SAVED)
        AnalyticsTracker.track(
            event = AnalyticsEvent.EDIT_SETTINGS_ON_POS,
            params = mapOf(AnalyticsParam.SCREEN to "Paired Teya terminal saved")
        )
        presenter.saveTerminal()
    }

    private fun onSearchChanged(query: String) {
        // The clear button shows only for a non-empty query: "ab" shows it, "" hides it.
        binding.clearButton.visibility = query.isNotEmpty().toVisibility()
        presenter.searchTerminals(query)
    }

    private fun onRefreshClick() {
        presenter.refreshTerminals()
    }

    override fun clearSearchField() {
        // The keyboard is hidden after a short delay; the weak reference keeps the field collectable
        Handler(Looper.getMainLooper())
            .postDelayed(HideKeyboardRunnable(WeakReference(binding.searchField)), 200)
        // The text is cleared at once, while the keyboard hides 200 ms later.
        binding.searchField.setText("")
    }

    override fun setProgressVisible(visible: Boolean) {
        binding.progress.visibility = visible.toVisibility()
    }

    override fun setSearchEnabled(enabled: Boolean) {
        binding.searchField.isEnabled = enabled
    }

    override fun setPairButtonEnabled(enabled: Boolean) {
        binding.pairButton.isEnabled = enabled
    }

    override fun showSkeleton() {
        // This only makes the skeleton visible; nothing in this class hides it again.
        binding.skeleton.root.visibility = true.toVisibility()
    }

    override fun showSearchingMessage() {
        binding.messageText.text = context.getString(R.string.settings_teya_search)
        binding.messageText.visibility = View.VISIBLE
    }

    override fun showEmptyMessage() {
        binding.messageText.text = context.getString(R.string.settings_teya_no_terminals)
        binding.messageText.visibility = View.VISIBLE
    }

    override fun showNoResultsMessage() {
        binding.messageText.text = context.getString(R.string.settings_teya_no_terminals_available)
        binding.messageText.visibility = View.VISIBLE
    }

    /**
     * Each call rewrites messageText to the pair prompt. So if showNoResultsMessage is followed by
     * hideTerminalList, the prompt is shown, and in the reverse order the no-results text remains.
     */
    private fun setListVisible(visible: Boolean) {
        binding.terminalList.visibility = visible.toVisibility()
        binding.messageText.text = context.getString(R.string.settings_teya_terminal_to_pair)
        binding.messageText.visibility = (!visible).toVisibility()
    }

    private fun onTerminalSelected(terminal: PosLinkTerminals.Terminal) {
        presenter.selectTerminal(terminal)
    }

    override fun showTerminalSelection(
        terminals: List<PosLinkTerminals.Terminal>,
        selectedId: String?
    ) {
        setListVisible(true)

        // A new adapter is built on every call, carrying selectedId; a row click goes through
        // onTerminalSelected to the presenter.
        val adapter = TerminalsAdapter(
            selectTerminalId = selectedId,
            onClick = ::onTerminalSelected
        )

        adapter.setTerminals(terminals)
        binding.terminalList.adapter = adapter
    }

    /**
     * This reuses the current adapter. Before showTerminalSelection has installed a
     * TerminalsAdapter, the safe cast yields null, so the list is made visible but its contents
     * are unchanged.
     */
    override fun showTerminals(terminals: List<PosLinkTerminals.Terminal>) {
        setListVisible(true)

        (binding.terminalList.adapter as? TerminalsAdapter)?.setTerminals(terminals)
    }

    override fun hideTerminalList() {
        setListVisible(false)
    }

    override fun showToast() {
        // This uses the parent's application context, so the view needs a parent when it is
        // called; a null parent fails the cast.
        val context = (parent as View).context.applicationContext
        ToastFactory.make(
            context,
            this@PosLinkTerminalsView.context.getString(R.string.general_error),
            Toast.LENGTH_LONG
        ).show()
    }


    /**
     * Only a weak reference is held, so the pending 200 ms post does not keep the field alive; if
     * the field has been collected, run does nothing.
     */
    class HideKeyboardRunnable(private val reference: WeakReference<EditText>) : Runnable {
        override fun run() {
            reference.get()?.hideKeyboard()
        }
    }
}
