/*
 * Shows deletion reasons as radio buttons built at runtime, plus a comment field, and passes
 * selections, comment edits and button clicks to the view model. The view model is built from the
 * DeleteAccountScreen stored under "details" by newInstance, so the fragment must be created
 * through that method. Injection in onCreate comes before the state collection starts, and state
 * is collected only while resumed. Position is the only link between a reason title and its code,
 * both when reading the checked button and when render restores one, so the title array and the
 * code array must share their order.
 */
package com.valsalia.presentantion.support.delete

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.DeleteReasonRequiredBinding
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.onTextChanged
import di.DeletionComponentHolder
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import reasons.ReasonStringsRes
import resources2.ColorResIds
import resources2.DimenRes
import supportflow.DeleteAccountScreen

class DeleteReasonRequiredFragment : BaseFragment<DeleteReasonRequiredBinding>() {
    @Inject
    lateinit var factory: DeleteReasonRequiredViewModel.Factory

    private val viewModel: DeleteReasonRequiredViewModel by diViewModels {
        // The delegate is lazy, so the factory is first read when viewModel is first used in
        // onCreate, after injection has set it; the extras parameter is ignored.
        SingleViewModelFactory { extras ->
            factory.create(
                requireNotNull(
                    arguments?.let { bundle ->
                        if (Build.VERSION.SDK_INT >= 34) {
                            bundle.getParcelable("details", DeleteAccountScreen::class.java)
                        } else {
                            bundle.getParcelable<Parcelable>("details") as? DeleteAccountScreen
                        }
                    }
                )
            )
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DeleteReasonRequiredBinding = DeleteReasonRequiredBinding.inflate(
        LayoutInflater.from(context),
        container,
        false
    )

    override fun onBindingReady(binding: DeleteReasonRequiredBinding) {
        super.onBindingReady(binding)

        val reasons = resources.getStringArray(ColorResIds.reasonTitles)
        val typedValue = TypedValue()
        // Passing true resolves resource references, and complexToDimensionPixelSize converts the
        // dimension to whole pixels for this display.
        resources.getValue(DimenRes.radioButtonHeight, typedValue, true)
        val height = TypedValue.complexToDimensionPixelSize(
            typedValue.data,
            resources.displayMetrics
        )
        val dp = resources.getDimension(DimenRes.radioButtonPadding).toInt()

        // One button per title in array order, so child index N in the group maps to code index N.
        reasons.forEach {
            val radioButton = RadioButton(context).apply {
                text = it
                layoutParams = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    height
                )
            }
            binding.reasonsGroup.addView(radioButton)
            // The single-argument setTextSize takes sp.
            radioButton.textSize = 16f
            radioButton.setPadding(dp, 0, 0, 0)
        }

        binding.reasonsGroup.setOnCheckedChangeListener(::onRadioCheckedChanged)

        binding.commentInput.onTextChanged(::onCommentChanged)

        binding.backButton.setOnClickListener(::onBackClicked)
        binding.continueButton.setOnClickListener(::onContinueClicked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as DeletionComponentHolder).deletionComponent()
            .injectDeleteReasonRequired(this@DeleteReasonRequiredFragment)

        lifecycleScope.launch {
            // The collection restarts on every resume, and StateFlow delivers its current value
            // first, so render reapplies the full state each time.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest { render(it) }
            }
        }
    }

    private fun render(state: DeleteReasonRequiredViewModel.DeleteReasonState) {
        binding.continueButton.isEnabled = state.isNextButtonEnabled

        val confirmation = state.requestConfirmation
        // The initial draft has an empty reason code, so nothing is checked until a reason has
        // been selected.
        if (confirmation != null && !confirmation.reasonCode.isNullOrEmpty()) {
            val selectedReasonIndex =
                resources.getStringArray(ReasonStringsRes.reasonCodes).indexOf(confirmation.reasonCode)
            // Calling check fires onRadioCheckedChanged, which calls selectReason with the same
            // code; the resulting state equals the current one, so StateFlow emits nothing and no
            // render loop starts.
            binding.reasonsGroup.children
                .toList()[selectedReasonIndex]
                .let { binding.reasonsGroup.check(it.id) }
        }
    }

    private fun getSelectedReason(): String {
        // This is the index of the first checked child, which is the position used to look up the
        // reason code.
        val index = binding.reasonsGroup.indexOfChild(
            binding.reasonsGroup.children
                .firstOrNull { (it as RadioButton).isChecked }
        )

        return resources.getStringArray(ReasonStringsRes.reasonCodes)[index]
    }

    private fun onRadioCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        // Buttons added to a RadioGroup get generated positive ids, and checkedRadioButtonId is -1
        // when nothing is checked, so clearing the selection does not send a reason.
        if (radioGroup.checkedRadioButtonId > 0) {
            viewModel.selectReason(getSelectedReason())
        }
    }

    private fun onCommentChanged(text: String) {
        viewModel.updateComment(text)
    }

    private fun onBackClicked(view: View) {
        viewModel.onBackClick()
    }

    private fun onContinueClicked(view: View) {
        viewModel.onContinueClick()
    }

    companion object {
        fun newInstance(param: DeleteAccountScreen): DeleteReasonRequiredFragment {
            val fragment = DeleteReasonRequiredFragment()
            val bundle = Bundle()
            bundle.putParcelable("details", param)
            fragment.arguments = bundle
            return fragment
        }
    }
}
