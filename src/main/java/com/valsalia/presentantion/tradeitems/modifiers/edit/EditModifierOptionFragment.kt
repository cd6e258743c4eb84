/*
 * Hosts a screen for editing a list of options, with its view model built by a factory from
 * ComponentLocator and stored in the owner that FragmentOwnerProvider returns. While the fragment
 * is resumed, it collects state to redraw the options list and effects to show dialogs. It also
 * passes edits from the options view back to the view model. Button clicks call the view model
 * directly, and any dialogs shown are dismissed when the view is destroyed.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import bindings.EditModifierOptionBinding
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.FragmentOwnerProvider
import com.valsalia.presentantion.core.FragmentViewModelFactoryProvider
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.trueResult
import com.valsalia.presentantion.tradeitems.modifiers.edit.EditModifierOptionsViewModel.Effect as Action
import com.valsalia.presentantion.tradeitems.modifiers.edit.EditModifierOptionsViewModel.State
import di.ComponentLocator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.R
import kotlin.reflect.typeOf

internal class EditModifierOptionFragment : BaseFragment<EditModifierOptionBinding>() {

  private val ownerProvider = FragmentOwnerProvider(this)
  private val factoryProvider = FragmentViewModelFactoryProvider(::createViewModelFactory, this)
  /**
   * The owner is resolved once, on first use, without locking, so the store and the extras always
   * come from the same owner.
   */
  private val ownerLazy = lazy(LazyThreadSafetyMode.NONE) { ownerProvider() }
  private val viewModelLazy = createViewModelLazy(
    viewModelClass = EditModifierOptionsViewModel::class,
    storeProducer = { ownerLazy.value.viewModelStore },
    extrasProducer = {
      (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
    },
    factoryProducer = factoryProvider
  )
  private val viewModel by viewModelLazy
  /**
   * Collects each dialog shown here so onDestroyView can dismiss them together.
   */
  private val disposables = DialogTracker()

  private fun createViewModelFactory(): ViewModelProvider.Factory {
    return (ComponentLocator.get(typeOf<EditViewModelFactory>()) as EditViewModelFactory).viewModelFactory
  }

  private fun applyAction(action: Action): Unit = when (action) {
    Action.ShowDuplicateOptionNameError -> requireContext().showConfirmDialog(
      null,
      getString(R.string.option_name_error_message),
      getString(R.string.okay),
      cancelable = false
    ).disposeWith(disposables)
  }

  private fun applyState(state: State) {
    binding.optionsView.setOptions(state.options, state.canAddOption)
    if (state.scrollToEndEvent == trueResult) {
      // The view scrolls to the last index, for example index 2 when there are three options.
      binding.optionsView.scrollToPosition(state.options.size - 1)
      // Marks the one-shot scroll request as handled
      viewModel.scrollToEnd()
    }
  }

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): EditModifierOptionBinding {
    return EditModifierOptionBinding.inflate(inflater, container, false)
  }

  override fun onBindingReady(binding: EditModifierOptionBinding) {
    super.onBindingReady(binding)
    binding.cancelButton.setOnClickListener { viewModel.goBack() }
    binding.saveButton.setOnClickListener { viewModel.save() }
    binding.optionsView.apply {
      hasFixedSize = true
      // A click on the add button calls the view model's validateOptions rather than adding an
      // option in the view.
      addButtonClickListener = viewModel::validateOptions
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (ComponentLocator.get(typeOf<EditViewModelFactory>()) as EditViewModelFactory).injectEditModifierOptionFragment(this)

    lifecycleScope.launch {
      // The three collectors are cancelled when the fragment drops below RESUMED and restarted on
      // resume. collectLatest cancels an unfinished handler when a newer value arrives.
      repeatOnLifecycle(Lifecycle.State.RESUMED) {
        launch { viewModel.state.collectLatest(::applyState) }
        launch { viewModel.effects.collectLatest(::applyAction) }
        launch { binding.optionsView.observeOptions().collectLatest(viewModel::setOptions) }
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Closes tracked dialogs so none stay open after the view is gone.
    disposables.dismissAll()
  }
}
