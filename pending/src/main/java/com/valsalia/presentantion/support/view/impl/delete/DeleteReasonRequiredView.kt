/*
 * Shows the reason step of account deletion: one radio button per entry of delete_reasons, a
 * comments field, and back and next buttons. The position of the checked button is mapped to the
 * code at the same position in delete_reason_codes. That code, together with comment edits, is
 * sent to DeleteReasonPresenter. The presenter is attached with the DeleteDetails from the
 * constructor and can restore a saved reason and comment through setSavedState, as well as enable
 * the next button.
 */
package com.valsalia.presentantion.support.view.impl.delete

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import com.valsalia.AndroidApplication
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.core.onTextChanged
import databinding.DeleteReasonBinding
import deletecontract.DeleteReasonContract
import deletepresenter.DeleteReasonPresenter
import javax.inject.Inject
import res.ArrayResIds
import res.DimenResIds
import supportmodel.DeleteDetails

class DeleteReasonRequiredView @JvmOverloads constructor(private val deleteDetails: DeleteDetails,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), DeleteReasonContract, MainFragment.ScreenView {

    @Inject
    lateinit var presenter: DeleteReasonPresenter

    private val binding: DeleteReasonBinding = DeleteReasonBinding.inflate(LayoutInflater.from(context), this, true)

    // The reason codes are in the same order as the displayed reason buttons
    private val reasonCode: String get() {
        // Read this only while a button is checked. With none checked, selectedReason is null,
        // indexOfChild gives -1 and the array lookup fails.
        val selectedReason = binding.radioReasons.children
                .firstOrNull { (it as RadioButton).isChecked }
        val index = binding.radioReasons.indexOfChild(selectedReason)
        // Example: with the third button checked, index is 2 and the third entry of
        // delete_reason_codes is returned.
        return context.resources.getStringArray(ArrayResIds.delete_reason_codes)[index]
    }

    init {
        (context.applicationContext as AndroidApplication).adsState.inject(this)
        val reasons = context.resources.getStringArray(ArrayResIds.delete_reasons)
        // The dimension is read as a raw TypedValue and converted with
        // complexToDimensionPixelSize, which gives whole pixels for the fixed height of each row.
        val radioButtonHeight = TypedValue().run {
            resources.getValue(DimenResIds.radio_button_height, this, true)
            TypedValue.complexToDimensionPixelSize(data, resources.displayMetrics)
        }
        val minRadioPadding = resources.getDimension(DimenResIds.radio_button_padding).toInt()
        reasons.forEach {
            val radioButton = RadioButton(context).apply {
                text = it
            }
            // Each row fills the group's width and uses that computed height.
            val layoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, radioButtonHeight)
            binding.radioReasons.apply {
                // Buttons are added in array order, which keeps each child's index equal to its
                // reason index.
                addView(radioButton)
            }
            radioButton.apply {
                // Params set after addView replace the defaults the group assigned. Only the left
                // padding is set; the other sides are zero.
                setLayoutParams(layoutParams)
                textSize = 16f
                setPadding(minRadioPadding,0,0,0)
            }
        }
        // A cleared group reports -1, so that case is skipped. RadioGroup gives an id to each
        // child that lacks one, so a checked button has a positive id and reasonCode can be read.
        binding.radioReasons.setOnCheckedChangeListener { group, _ -> if (group.checkedRadioButtonId > 0) presenter.onReasonSelected(reasonCode) }
        binding.etComments.onTextChanged { presenter.onCommentsChanged(it) }
        binding.btnBack.setOnClickListener { presenter.onSave() }
        binding.btnNext.setOnClickListener { presenter.onCancel() }
    }

    override fun enableConfirmButton() {
        binding.btnNext.isEnabled = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attach(this, deleteDetails)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detach(this)
    }

    override fun setSavedState(state: DeleteDetails.SavedState) {
        binding.etComments.setText(state.comments)
        // An empty code means no saved reason, so no button is checked. A non-empty code is looked
        // up in delete_reason_codes, and its index picks the button at that position. check then
        // fires the listener, which reports the code to the presenter again.
        if (state.reasonCode.isNotEmpty()) {
            val reasonCodes = context.resources.getStringArray(ArrayResIds.delete_reason_codes)
            val reasonIndex = reasonCodes.indexOf(state.reasonCode)
            val radioButton = binding.radioReasons.children.toList()[reasonIndex]
            binding.radioReasons.check(radioButton.id)
        }
    }

    companion object
}
