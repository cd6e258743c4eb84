/*
 * Shows a form for naming and annotating a receipt being saved, and keeps its views in step with
 * SaveReceiptViewModel. User edits go to the view model through setName and setComment. The view
 * model's state flow is collected while the fragment is resumed and written back into the views by
 * applyState, which sets busyGuard so the resulting text-change callbacks are not sent back as
 * edits. One-off ViewEvents are handled by applyAction. The view model is built lazily from a
 * SaleDestination.TabOptions that newInstance puts in the arguments, and the injected factory must
 * be set in onCreate before that first access.
 */
package com.valsalia.presentantion.sale.sales

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.merchants.ui.BooleanFlag
import app.resources.DrawableIds
import res.StringIds
import kr.SaveReceiptBinding
import com.fullstory.FS
import com.valsalia.core.analytics.AnalyticsEvent
import com.valsalia.core.analytics.MixpanelEvent
import com.valsalia.core.analytics.MixpanelEventParam
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.hideKeyboard
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.setTextPreservingSelection
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.sale.flow.SaleDestination
import com.valsalia.presentantion.sale.sales.SaveReceiptViewModel.ViewEvent
import com.valsalia.presentantion.sale.sales.SaveReceiptViewModel.BackButtonMode
import com.valsalia.presentantion.sale.sales.SaveReceiptViewModel.State
import com.valsalia.presentantion.sale.sales.SaveReceiptViewModel.TitleType
import analytics.AnalyticsHub
import analytics.MixpanelHub
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlin.collections.mapOf

class SaveReceiptFragment : BaseFragment<SaveReceiptBinding>() {

    @Inject
    lateinit var viewModelFactory: SaveReceiptViewModelFactory

    // Suppresses text change callbacks while a state is being applied to the views
    private val busyGuard = BooleanFlag()

    companion object {
        // The bundle key must match the one the viewModel delegate reads; if they differ,
        // requireNotNull throws on the first viewModel access.
        fun newInstance(key: SaleDestination.TabOptions): SaveReceiptFragment {
            return SaveReceiptFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("saveReceiptKey", key)
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SaveReceiptBinding {
        return SaveReceiptBinding.inflate(inflater, container, false)
    }

    override fun onBindingReady(binding: SaveReceiptBinding) {
        super.onBindingReady(binding)

        binding.backButton.setOnClickListener {
            viewModel.onClose()
        }
        // Both analytics hubs are notified on every tap, before onSaveClick runs and whatever it
        // then decides.
        binding.saveButton.setOnClickListener {
            AnalyticsHub.emit(
                event = AnalyticsEvent.OPEN_TICKET_SAVED
            )
            val mixpanelParams = mapOf(
                MixpanelEventParam.EVENT_TYPE to "Sales/Open ticket saved"
            )

            MixpanelHub.emit(
                event = MixpanelEvent.OTHER_POS_ACTIVITY,
                params = mixpanelParams
            )
            viewModel.onSaveClick()
        }


        // The guard check stops the text written by applyState from being sent back to the view
        // model as a user edit.
        binding.titleInput.onTextChanged {
            if (busyGuard.isSet().not()) {
                viewModel.setName(it)
            }
        }

        // The name error is re-evaluated only when the title field loses focus, not on each
        // keystroke.
        binding.titleInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus.not()) {
                viewModel.updateNameError()
            }
        }

        binding.noteInput.onTextChanged {
            if (busyGuard.isSet().not()) {
                viewModel.setComment(it)
            }
        }

        // Only the key code is checked, so both the down and up events of Enter are consumed, and
        // each only hides the keyboard.
        binding.noteInput.setOnKeyListener { view, keyCode, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                view.hideKeyboard()
                true
            } else false
        }

        // The IME next action puts the note cursor after its last character before focusing it;
        // the fallback to 0 covers a null text.
        binding.titleInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.noteInput.setSelection(binding.noteInput.text?.length ?: 0)
                binding.noteInput.requestFocus()
                true
            } else false
        }
        binding.clearButton.setOnClickListener {
            viewModel.reset()
        }
        binding.titleInput.background =
            ContextCompat.getDrawable(requireContext(), DrawableIds.inputBackground)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to happen before anything reads viewModel, because the lazy delegate calls
        // viewModelFactory, a lateinit that throws if unset.
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        this.lifecycleScope.launch {
            // Both collectors are cancelled when the fragment leaves RESUMED and relaunched when
            // it returns, so views are only updated while the screen is resumed.
            this@SaveReceiptFragment.repeatOnLifecycle(
                Lifecycle.State.RESUMED
            ) {
                launch {
                    viewModel.state.collectLatest {
                        applyState(it)
                    }
                }
                launch {
                    viewModel.events.collectLatest { action ->
                        applyAction(action)
                    }
                }
            }
        }
    }

    /**
     * Runs on every resume, so each return to the screen is logged as another screen view.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsHub.emit(
            event = AnalyticsEvent.SAVE_AS_CUSTOM_TICKET_DIALOG
        )

        val mixpanelParams = mapOf(
            MixpanelEventParam.SCREEN to "Sales/Save as custom ticket dialog"
        )

        MixpanelHub.emit(
            event = MixpanelEvent.SCREEN_VIEW_POS,
            params = mixpanelParams
        )
    }

    private fun applyAction(action: ViewEvent) {
        when (action) {
            // Selecting all before focusing lets the user type straight over the existing name.
            ViewEvent.SelectNameText -> {
                binding.titleInput.selectAll()
                ViewUtils.focusAndShowKeyboard(binding.titleInput)
            }
        }
    }

    private fun applyState(state: State) {
        // The guard is held for the whole update and released at the end, so every text change
        // caused here is ignored by the onTextChanged handlers.
        busyGuard.set(true)
        // A predefined name can be neither edited nor focused by touch; the clear button and its
        // parent take the visibility that toVisibility derives from isPredefined.
        binding.titleInput.isEnabled = state.isPredefined.not()
        binding.clearButton.visibility = state.isPredefined.toVisibility()
        (binding.clearButton.parent as android.view.View).visibility = binding.clearButton.visibility // with its word
        binding.titleInput.isFocusableInTouchMode = state.isPredefined.not()
        // Both fields are rewritten on every state, so the view model's values always win over
        // what the views hold.
        binding.titleInput.setTextPreservingSelection(state.name)
        binding.noteInput.setTextPreservingSelection(state.comment)
        binding.saveButton.isEnabled = state.isSaveEnabled

        // The icon and the text label in the second child of the button's parent change together:
        // BACK gives the back icon and label, CLOSE the close ones.
        when (state.backButtonMode) {
            BackButtonMode.BACK -> FS.Resources_setImageResource(binding.backButton, DrawableIds.iconBack)
            BackButtonMode.CLOSE -> FS.Resources_setImageResource(binding.backButton, DrawableIds.iconClose)
        }
        ((binding.backButton.parent as android.view.ViewGroup).getChildAt(1) as android.widget.TextView)
            .setText(if (state.backButtonMode == BackButtonMode.BACK) com.valsalia.R.string.back else com.valsalia.R.string.close)

        binding.titleText.text = when (state.titleType) {
            TitleType.EDIT -> getString(StringIds.editTitle)
            TitleType.NEW -> getString(StringIds.newTitle)
        }
        // Setting null removes an earlier error once showNameError turns false.
        binding.titleLayout.error = if (state.showNameError) getString(StringIds.titleError) else null
        busyGuard.set(false)
    }

    /**
     * Built on first access from the parcelled TabOptions; requireNotNull throws
     * IllegalArgumentException when there are no arguments or no TabOptions under the key.
     */
    private val viewModel by diViewModels<SaveReceiptViewModel> {
        SingleViewModelFactory {
            viewModelFactory.create(
                requireNotNull(
                    arguments?.let { args ->
                        // The typed getter is only available from Android 14
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            args.getParcelable("saveReceiptKey", SaleDestination.TabOptions::class.java)
                        } else {
                            // The safe cast turns a value of another type into null, which then
                            // trips requireNotNull instead of a ClassCastException.
                            @Suppress("DEPRECATION")
                            args.getParcelable<Parcelable>("saveReceiptKey") as? SaleDestination.TabOptions
                        }
                    }
                )
            )
        }
    }
}
