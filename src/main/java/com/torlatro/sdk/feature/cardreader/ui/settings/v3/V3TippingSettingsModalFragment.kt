/*
 * Shows a non-cancelable bottom sheet where three predefined tip options are edited with an
 * on-screen keypad instead of the soft keyboard. Each keypad press becomes a KeyPress intent for
 * the activity-scoped view model, tagged with the index of the focused field. The view model's
 * EditPredefinedOptions state comes back through uiState and sets each field's text, caret, error
 * state and content description, and enables or disables the confirm button. The sheet's behavior
 * is only assigned once the dialog is shown, so the focus handler and the layout listener depend
 * on the show listener having run first. Listener logic lives in companion functions that receive
 * the fragment explicitly.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings.v3

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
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
import com.torlatro.sdk.feature.cardreader.models.settings.v3.V3TippingPredefinedOptionsViewModel
import com.torlatro.sdk.feature.cardreader.ui.CardReaderLayoutIds
import com.torlatro.sdk.feature.cardreader.ui.CardReaderStringIds
import com.torlatro.sdk.feature.cardreader.ui.ColorRes
import com.torlatro.sdk.feature.cardreader.ui.StyleIds
import com.torlatro.sdk.feature.cardreader.ui.ViewIds
import com.torlatro.sdk.feature.tipping.ui.keypad.KeypadView

internal class V3TippingSettingsModalFragment : BottomSheetDialogFragment() {

    private var headerView: View? = null
    /**
     * Assigned in onViewCreated; the lazy optionFields list reads these three, so it must not be
     * touched before that assignment.
     */
    private lateinit var optionField1: OttoTextField
    private lateinit var optionField2: OttoTextField
    private lateinit var optionField3: OttoTextField
    private lateinit var keypad: KeypadView

    /**
     * Scoped to the hosting activity, so the edited options and errors are shared with the
     * activity and outlive this sheet's dismissal.
     */
    private val viewModel: V3TippingPredefinedOptionsViewModel by activityViewModels()
    /**
     * Assigned in onDialogShow from the dialog's bottom sheet container, not at construction.
     */
    private lateinit var behavior: BottomSheetBehavior<FrameLayout>

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog =
        BottomSheetDialog(requireContext(), StyleIds.bottomSheetDialog)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(CardReaderLayoutIds.v3TippingSettingsModal, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Measuring with zero specs (UNSPECIFIED) gives the views a measured size before the
        // dialog lays them out.
        view.measure(0, 0)
        headerView = view.requireViewById(ViewIds.header)

        dialog?.apply {
            setOnShowListener { onDialogShow(this@V3TippingSettingsModalFragment, view, it) }
        }

        view.requireViewById<ImageView>(ViewIds.closeButton).setOnClickListener { onCloseClicked(this, it) }

        val confirmButton = view.requireViewById<Button>(ViewIds.confirmButton).apply {
            setOnClickListener { onConfirmClicked(this@V3TippingSettingsModalFragment, it) }
        }

        optionField1 = view.requireViewById(ViewIds.optionField1)
        optionField2 = view.requireViewById(ViewIds.optionField2)
        optionField3 = view.requireViewById(ViewIds.optionField3)

        optionFields.forEach { field ->
            field.textInputEditText.apply {
                // Focus must not raise the system keyboard, because digits arrive only through the
                // keypad below.
                showSoftInputOnFocus = false
                setOnFocusChangeListener { v, hasFocus ->
                    onFieldFocusChanged(this@V3TippingSettingsModalFragment, field, v, hasFocus)
                }
            }
        }

        keypad = view.requireViewById<KeypadView>(ViewIds.keypad).apply {
            setAction(KeypadView.Action.BACK)
            setKeypadMode(KeypadView.Mode.DOUBLE_ZERO)
        }

        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is V3TippingPredefinedOptionsViewModel.State.EditPredefinedOptions -> {
                    // zip stops at the shorter list. Extra option values are ignored, and with
                    // fewer than three values the remaining fields keep their previous text.
                    state.modifiedOptions.zip(optionFields) { value, field -> value to field }
                        .forEachIndexed { index, (value, field) ->
                            val relativeIndex = index + 1
                            // A null option is shown as an empty field rather than the text
                            // "null".
                            field.setTextValue(value?.toString() ?: "")
                            field.contentDescription =
                                getString(CardReaderStringIds.optionContentDescription, value, relativeIndex)

                            // Moves the caret to the end of the new text only in the focused
                            // field, e.g. value 15 gives selection 2, so the next digit appends.
                            if (field.hasFocus()) {
                                field.textInputEditText.setSelection(value?.toString()?.length ?: 0)
                            }

                            // The error for each field is read at the same index as its value.
                            when (state.editErrors[index]) {
                                V3TippingPredefinedOptionsViewModel.EditError.EMPTY -> {
                                    val msg = getString(CardReaderStringIds.optionEmptyError)
                                    // The error message replaces the content description, so
                                    // accessibility services announce the error instead of the
                                    // value.
                                    field.setErrorState(msg)
                                    field.contentDescription = msg
                                }
                                V3TippingPredefinedOptionsViewModel.EditError.GRATUITY_TOO_LOW -> {
                                    val msg = getString(
                                        CardReaderStringIds.gratuityTooLowError,
                                        1
                                    )
                                    field.setErrorState(msg)
                                    field.contentDescription = msg
                                }
                                V3TippingPredefinedOptionsViewModel.EditError.GRATUITY_TOO_HIGH -> {
                                    val msg = getString(
                                        CardReaderStringIds.gratuityTooHighError,
                                        state.maxPercentage
                                    )
                                    field.setErrorState(msg)
                                    field.contentDescription = msg
                                }
                                V3TippingPredefinedOptionsViewModel.EditError.NONE -> {
                                    field.setDefaultState()
                                    field.contentDescription = getString(
                                        CardReaderStringIds.optionValidContentDescription,
                                        relativeIndex,
                                        value
                                    )
                                }
                                else -> Unit
                            }
                        }
                    // Confirm is enabled only when every entry is NONE; an empty error list also
                    // counts as all NONE.
                    confirmButton.isEnabled =
                        state.editErrors.all { it == V3TippingPredefinedOptionsViewModel.EditError.NONE }
                }
                else -> Unit
            }
        }

        keypad.setKeyPadPressListener { key ->
            val focusedField = findFieldForView(view.findFocus())
            focusedField?.let {
                // The field's position in optionFields is the same index the state uses for
                // modifiedOptions, e.g. the second field sends index 1.
                val index = optionFields.map { it.id }.indexOf(focusedField.id)
                viewModel.handleIntent(
                    V3TippingPredefinedOptionsViewModel.Intent.KeyPress(
                        key.keyPadType,
                        index,
                        key.digit
                    )
                )
            }
        }
    }

    private fun findFieldForView(view: View?): OttoTextField? {
        // Only an edit text can belong to an option field; any other focused view yields null.
        if (view !is TextInputEditText) return null
        // The edit text sits three levels below its OttoTextField
        val fieldContainer = view.parent?.parent?.parent
        return (fieldContainer as? OttoTextField)
    }

    private val optionFields by lazy {
        listOf(optionField1, optionField2, optionField3)
    }

    /**
     * textCursorDrawable can only be set from API 29 (Q); older devices keep the theme's cursor.
     */
    private fun setCursorColor(textView: TextView, color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Both gradient stops share one color, so the cursor is drawn as a solid bar.
            val drawable = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(color, color)
            )
            // Width is 2 sp converted to pixels; height is the text size in pixels, so the cursor
            // spans one line of text.
            drawable.setSize(
                2.toPixels(textView.context).toInt(), // Cursor thickness
                textView.textSize.toInt()
            )
            textView.textCursorDrawable = drawable
        }
    }

    /**
     * Converts sp to pixels with the view's display metrics, falling back to system resources when
     * there is no context. For example, 2 sp at a scaled density of 3 gives 6 px.
     */
    private fun Number.toPixels(context: Context?) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        toFloat(),
        (context?.resources ?: Resources.getSystem()).displayMetrics
    )

    companion object {
        val tag: String = "V3TippingSettingsModalFragment"

        // A one-shot listener that sets the collapsed height once the sheet has been laid out at
        // its new size.
        private class SheetLayoutChangeListener(
            private val rootView: View,
            private val fragment: V3TippingSettingsModalFragment
        ) : View.OnLayoutChangeListener {

            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removes itself first so that later layout changes, such as field errors
                // appearing, do not reset the sheet to collapsed.
                view.removeOnLayoutChangeListener(this)
                val peekView = rootView.requireViewById<View>(ViewIds.peekArea)
                fragment.behavior.apply {
                    // Collapsed, the sheet shows exactly the measured peek area. isHideable false
                    // stops the sheet from being dragged away.
                    peekHeight = peekView.measuredHeight
                    state = BottomSheetBehavior.STATE_COLLAPSED
                    isHideable = false
                }
            }
        }

        private fun onFieldFocusChanged(
            fragment: V3TippingSettingsModalFragment,
            field: OttoTextField,
            view: View,
            hasFocus: Boolean
        ) {
            fragment.setCursorColor(
                field.editTextView,
                ContextCompat.getColor(
                    fragment.requireContext(),
                    if (hasFocus) ColorRes.cursorFocused else ColorRes.cursorDefault
                )
            )
            // Focusing a field expands the sheet; losing focus leaves the sheet's state as it is.
            if (hasFocus) fragment.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        private fun onDialogShow(
            fragment: V3TippingSettingsModalFragment,
            view: View,
            di: DialogInterface
        ) {
            // The cast holds because onCreateDialog always returns a BottomSheetDialog.
            val dialog = (di as BottomSheetDialog)
            val bottomSheet = dialog.findViewById<View>(ViewIds.bottomSheet) as FrameLayout
            // The back button and outside touches no longer dismiss the sheet, so it closes only
            // through the close and confirm buttons.
            dialog.setCancelable(false)
            fragment.behavior = BottomSheetBehavior.from(bottomSheet)

            val bottomSheetLayoutParams = bottomSheet.layoutParams
            val window = fragment.requireActivity().window
            val screenBounds = Rect()
            // The visible display frame leaves out system bars. For example, a 2340 px screen with
            // 2200 px visible gives a sheet 2200 px tall.
            window.decorView.getWindowVisibleDisplayFrame(screenBounds)

            bottomSheetLayoutParams.height = screenBounds.height()
            bottomSheet.layoutParams = bottomSheetLayoutParams
            // Added after the height change so that the coming layout pass triggers it with the
            // new size.
            bottomSheet.addOnLayoutChangeListener(SheetLayoutChangeListener(view, fragment))
        }

        private fun onCloseClicked(fragment: V3TippingSettingsModalFragment, view: View) {
            // Sends Reset to the shared view model before the sheet goes away.
            fragment.viewModel.handleIntent(V3TippingPredefinedOptionsViewModel.Intent.Reset)
            // Also dismisses when the activity's state has already been saved, instead of
            // throwing.
            fragment.dismissAllowingStateLoss()
        }

        private fun onConfirmClicked(fragment: V3TippingSettingsModalFragment, view: View) {
            // Confirm sends the Cancel intent and then dismisses the sheet the same way close
            // does.
            fragment.viewModel.handleIntent(V3TippingPredefinedOptionsViewModel.Intent.Cancel)
            fragment.dismissAllowingStateLoss()
        }
    }
}
