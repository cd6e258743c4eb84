/*
 * Dialog content for renaming the custom tab identified by tabId. Every edit to the name field
 * goes to the presenter, which answers through setName, showError and setIsSaveButtonEnabled. The
 * rename and cancel buttons only notify the presenter and do no work themselves. Each attach logs
 * a screen view to two analytics sinks and binds the presenter with tabId; each detach unbinds it.
 */
package com.valsalia.presentantion.sale.sales.view

import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import analytics.AnalyticsTracker
import analytics.EventLogger
import analytics.EventName
import contracts.EditCustomTabContract
import presenters.EditCustomTabPresenter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.showInputError
import databinding.EditCustomTabBinding
import java.util.UUID
import javax.inject.Inject

class EditCustomTabView @JvmOverloads constructor(
    private val tabId: UUID,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), EditCustomTabContract {

    @Inject
    lateinit var presenter: EditCustomTabPresenter

    private val binding = EditCustomTabBinding.inflate(LayoutInflater.from(context), this)


    init {
        orientation = VERTICAL
        binding.rename.setOnClickListener {
            presenter.onRenameClicked()
        }
        // The presenter gets the full current text as a String on every change, not just the
        // characters that changed.
        binding.pageName.onTextChanged {
            presenter.onNameChanged(it.toString())
        }
        // Show the cursor and make the field focusable once it is touched
        binding.pageName.setOnTouchListener { touchedView, _ ->
            binding.pageName.isCursorVisible = true
            // Focusability is switched on in the touch handler itself, so the field can take focus
            // on this same touch.
            touchedView.isFocusable = true
            touchedView.isFocusableInTouchMode = true
            // Returning false leaves the touch unconsumed, so the EditText still does its normal
            // handling, such as placing the cursor and taking focus.
            false
        }
        binding.cancel.setOnClickListener {
            presenter.onCancelClicked()
        }
        // Injection runs after the listeners are set. That works because every listener reads
        // presenter only when an event fires.
        val appKit = context.applicationContext as AndroidApplication
        appKit.viewComponent.injectEditCustomTabView(this)
    }

    override fun setName(name: String) {
        binding.pageName.setText(name)
    }

    override fun showError(error: String) {
        binding.pageName.showInputError(error)
    }

    override fun setIsSaveButtonEnabled(isEnabled: Boolean) {
        binding.rename.isEnabled = isEnabled
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The screen view is logged on every attach, so a view that is removed and added again
        // logs again.
        EventLogger.logEvent(EventName.EDIT_PAGE_NAME_DIALOG)
        AnalyticsTracker.trackEvent(
            AnalyticsEvent.SCREEN_VIEW_POS,
            mapOf(
                AnalyticsParam.SCREEN to "Sales/Edit page name dialog"
            )
        )
        presenter.bindView(this, tabId)
    }

    /**
     * The view unbinds before super, the reverse of onAttachedToWindow's order.
     */
    override fun onDetachedFromWindow() {
        presenter.detachView(this)
        super.onDetachedFromWindow()
    }
}
