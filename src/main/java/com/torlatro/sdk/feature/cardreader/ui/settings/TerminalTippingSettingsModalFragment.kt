/*
 * Shows a bottom-sheet modal where three predefined tip options are edited with an on-screen
 * keypad instead of the soft keyboard. Keypad presses on the focused field go to an
 * activity-scoped view model as KeyPress intents. Its EditPredefinedOptions state is drawn back
 * into the fields as text, cursor position, error text and accessibility descriptions. Confirm is
 * enabled only while no field has an error. On show, the sheet is made non-cancelable and
 * stretched to the visible window height, then a one-shot layout listener collapses it to the peek
 * area's height; focusing a field expands it again.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings

import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.zalsavel.ui.components.textfield.OttoTextField
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingPredefinedOptionsViewModel
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingPredefinedOptionsViewModel.EditError
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingPredefinedOptionsViewModel.Intent
import com.torlatro.sdk.feature.cardreader.models.settings.TerminalTippingPredefinedOptionsViewModel.State
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.ColorRes
import com.torlatro.sdk.feature.cardreader.ui.StyleIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.tipping.ui.keypad.KeypadView
import keypad.KeypadKey
import com.valsalia.presentantion.core.ViewUtils

/**
 * This fragment provides a modal that will update up to 3 tip options.
 */
class TerminalTippingSettingsModalFragment : BottomSheetDialogFragment() {
    /**
     * Scoped to the host activity, so the edited options live beyond this dialog's view and are
     * shared with anything else using the activity's instance.
     */
    private val viewModel: TerminalTippingPredefinedOptionsViewModel by activityViewModels()
    private lateinit var headerView: View
    private lateinit var keypad: KeypadView
    private lateinit var optionField1: OttoTextField
    private lateinit var optionField2: OttoTextField
    private lateinit var optionField3: OttoTextField
    /**
     * Assigned only in onSheetShown, so the focus handler and the layout listener that read it
     * must run after the dialog has been shown.
     */
    private lateinit var behavior: BottomSheetBehavior<*>

    /**
     * Lazy so the list is built only after the three lateinit fields are assigned in
     * onViewCreated. Its order defines the field index (0 to 2) used for KeyPress intents and for
     * pairing with modifiedOptions.
     */
    private val _optionFields by lazy { listOf(optionField1, optionField2, optionField3) }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), StyleIds.tippingSettingsSheet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(CardReaderLayoutIds.tippingSettingsModal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Measures with zero, that is unspecified, specs so measured heights exist before layout;
        // the layout listener reads the peek area's measuredHeight.
        view.measure(0, 0)

        headerView = view.requireViewById(ViewIds.tippingSettingsHeader)

        // The design bottom sheet container can be looked up and resized only once the dialog is
        // shown.
        dialog?.setOnShowListener {
            onSheetShown(view, it)
        }

        view.requireViewById<ImageView>(ViewIds.tippingSettingsClose).setOnClickListener { onCloseClicked(it) }
        val confirmButton = view.requireViewById<Button>(ViewIds.tippingSettingsConfirm).apply {
            setOnClickListener { onConfirmClicked(it) }
        }

        optionField1 = view.requireViewById(ViewIds.tippingOption1)
        optionField2 = view.requireViewById(ViewIds.tippingOption2)
        optionField3 = view.requireViewById(ViewIds.tippingOption3)

        // Keeps the system keyboard from opening on focus, so digits arrive only through the
        // keypad.
        _optionFields.forEach { option ->
            option.textInputEditText.showSoftInputOnFocus = false

            option.textInputEditText.setOnFocusChangeListener { view, hasFocus ->
                onOptionFocusChanged(option, view, hasFocus)
            }
        }

        keypad = view.requireViewById(ViewIds.tippingSettingsKeypad)
        keypad.setAction(KeypadView.Action.BACK)
        keypad.setKeypadMode(KeypadView.Mode.DOUBLE_ZERO)

        viewModel.stateFlow.observe(viewLifecycleOwner) {
            if (it is State.EditPredefinedOptions) {
                // zip stops at the shorter list, so fields without a matching option keep their
                // previous content. The same index is used for editErrors, which must have at
                // least as many entries as there are pairs.
                it.modifiedOptions.zip(_optionFields).forEachIndexed { index, (option, optionField) ->
                    val overallIndex = index + 1 // increment since the array list is 0 indexed

                    // A null option shows as an empty field, while an option of 15 shows as "15".
                    optionField.setTextValue(option?.toString() ?: "")
                    optionField.contentDescription = getString(
                        CardReaderStringIds.tippingOptionDescription,
                        option,
                        overallIndex
                    )

                    // Puts the caret after the last character of the focused field, for example at
                    // position 2 for 15 and at 0 for null, so the next key edits the end of the
                    // value.
                    if (optionField.hasFocus()) {
                        optionField.textInputEditText.setSelection(option?.toString()?.length ?: 0)
                    }

                    when (it.editErrors[index]) {
                        EditError.NONE -> {
                            optionField.setDefaultState()
                            optionField.contentDescription = getString(
                                CardReaderStringIds.tippingOptionValidDescription,
                                overallIndex,
                                option
                            )
                        }
                        EditError.EMPTY -> {
                            getString(CardReaderStringIds.tippingOptionEmptyError).let { errorMessage ->
                                optionField.setErrorState(errorMessage)
                                optionField.contentDescription = errorMessage
                            }
                        }
                        EditError.GRATUITY_TOO_LOW -> {
                            getString(CardReaderStringIds.tippingOptionTooLowError, it.maxPercentage).let { errorMessage ->
                                optionField.setErrorState(errorMessage)
                                optionField.contentDescription = errorMessage
                            }
                        }
                        EditError.GRATUITY_TOO_HIGH -> {
                            getString(CardReaderStringIds.tippingOptionTooHighError, it.maxPercentage).let { errorMessage ->
                                optionField.setErrorState(errorMessage)
                                optionField.contentDescription = errorMessage
                            }
                        }
                    }
                }

                // all() is true on an empty list, so with no error entries the button is enabled.
                confirmButton.isEnabled =
                        it.editErrors.all { error -> error == EditError.NONE }
            }
        }

        keypad.setKeyPadPressListener {
            onKeypadKey(view, it)
        }
    }

    private fun onSheetShown(view: View, dialogInterface: DialogInterface) {
        // The cast holds because onCreateDialog returns a BottomSheetDialog.
        val sheetDialog = dialogInterface as BottomSheetDialog
        val bottomSheet = sheetDialog.findViewById<View>(ViewIds.designBottomSheet) as FrameLayout

        // With back press and outside taps ignored, the sheet is left only through close or
        // confirm, which dispatch Cancel or Save first.
        sheetDialog.setCancelable(false)

        // Initialize behavior before the layout of the bottomSheet has been performed, and set
        // the height of the bottom sheet to the height of the visible window frame.
        behavior = BottomSheetBehavior.from<FrameLayout>(bottomSheet)
        val layoutParams = bottomSheet.layoutParams as ViewGroup.LayoutParams
        val window = requireActivity().window

        // The visible frame is the window area left after system decorations, for example 2000 px
        // high, which then becomes the sheet height.
        val dm = Rect()
        window.decorView.getWindowVisibleDisplayFrame(dm)
        layoutParams.height = dm.height()
        bottomSheet.layoutParams = layoutParams

        // Runs once the resized sheet has been laid out, to set the peek height and the collapsed
        // state.
        bottomSheet.addOnLayoutChangeListener(LayoutChangeListener(view, this))
    }

    private fun onCloseClicked(view: View) {
        viewModel.dispatch(Intent.Cancel)
        dismissAllowingStateLoss()
    }

    private fun onConfirmClicked(view: View) {
        viewModel.dispatch(Intent.Save)
        dismissAllowingStateLoss()
    }

    /**
     * Changes the caret color for the field that gains or loses focus. On gaining focus it also
     * lifts the sheet from its collapsed peek state to full height.
     */
    private fun onOptionFocusChanged(option: OttoTextField, view: View, hasFocus: Boolean) {
        val cursorColor = ContextCompat.getColor(
            requireContext(),
            if (hasFocus) ColorRes.cursorFocused else ColorRes.cursorDefault
        )
        setCursorColor(option.editTextView, cursorColor)

        if (hasFocus) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Only focus inside a TextInputEditText that sits in an OttoTextField is handled; with no
     * focus or another focused view, the key is dropped.
     */
    private fun onKeypadKey(view: View, keyAction: KeypadKey) {
        (view.findFocus() as? TextInputEditText)
            ?.let { findTextField(it) }
            ?.let { focusField ->
                val fieldIndex = _optionFields.map { it.id }.indexOf(focusField.id)
                // fieldIndex is found by matching view ids, for example 1 when the second field
                // has focus, or -1 if the id matches none of the three.
                viewModel.dispatch(
                    Intent.KeyPress(
                        keyAction.keyPadType,
                        fieldIndex,
                        keyAction.digit
                    )
                )
            }
    }

    private fun findTextField(view: View?): OttoTextField? {
        // Walks exactly three parents up from the edit text; any other nesting depth yields null
        // and the key press is ignored.
        val viewParent = (view as? TextInputEditText)?.parent?.parent?.parent
        return (viewParent as? OttoTextField)
    }

    private fun setCursorColor(textView: TextView, color: Int) {
        // The textCursorDrawable setter exists only from API 29, so on older versions the caret
        // keeps its default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A gradient between two copies of one color is a solid bar, sized 2 dp wide and as
            // tall as the text size.
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(color, color)
            ).apply {
                setSize(
                    ViewUtils.dpToPx(textView.context, 2), textView.textSize.toInt()
                )
            }

            textView.textCursorDrawable = gradientDrawable
        }
    }

    /** This layout listener assumes the bottom sheet will be measured once. Don't reference
     * properties of this class, aside from behavior */
    private class LayoutChangeListener(
        private val rootView: View,
        private val fragment: TerminalTippingSettingsModalFragment
    ) : View.OnLayoutChangeListener {
        /**
         * Fires on the first layout of the bottom sheet and then detaches itself, so peek height
         * and state are set only once per listener.
         */
        override fun onLayoutChange(
            view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight:
            Int, oldBottom: Int,
        ) {
            // remove the layout change listener since everything has already been measured
            view.removeOnLayoutChangeListener(this)

            // measuredHeight comes from the earlier measure of the root view, because this view's
            // own layout is not awaited.
            val headerView = rootView.requireViewById<View>(ViewIds.tippingSettingsPeekArea)
            fragment.behavior.let {
                it.peekHeight = headerView.measuredHeight
                // Collapsed shows only the peek height; the field focus handler later expands the
                // sheet.
                it.state = BottomSheetBehavior.STATE_COLLAPSED
                // Stops the sheet from being swiped down and hidden, since it can't be cancelled
                // either.
                it.isHideable = false
            }
        }
    }

    companion object {
        private val TAG = "TerminalTippingSettingsModalFragment"

        /**
         * Gives other code the fixed tag string, for example for logging or a fragment transaction
         * tag.
         */
        fun getLogTag(): String = TAG
    }
}
