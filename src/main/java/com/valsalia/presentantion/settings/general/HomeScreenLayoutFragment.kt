/*
 * Lets the user pick a grid or list layout for the home screen's main tab, then save or cancel.
 * Clicks go to the view model, which holds the selected mode; while the fragment is resumed, each
 * state it emits is rendered by applyState into the save/cancel bar, the option images and the
 * radio buttons.
 */
package com.valsalia.presentantion.settings.general

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import bindings.HomeScreenLayoutBinding
import com.valsalia.domain.MainTabDisplayingMode.GRID
import com.valsalia.domain.MainTabDisplayingMode.LIST
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.toVisibility
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.DrawableRes2

class HomeScreenLayoutFragment : BaseFragment<HomeScreenLayoutBinding>() {
    val viewModel: HomeScreenLayoutViewModel by diViewModels()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): HomeScreenLayoutBinding {
        return HomeScreenLayoutBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: HomeScreenLayoutBinding) {
        super.onBindingReady(binding)
        with(binding) {
            cancelButton.setOnClickListener { viewModel.goBack() }
            saveButton.setOnClickListener { viewModel.onSaveButtonCLick() }
            // callOnClick runs only the radio button's click listener, so tapping an image sends
            // the same mode as tapping its button without toggling the button.
            gridImage.setOnClickListener { gridRadioButton.callOnClick() }
            listImage.setOnClickListener { listRadioButton.callOnClick() }
            // A direct tap checks the button natively, but applyState then resets both buttons
            // from the view model's mode.
            gridRadioButton.setOnClickListener { viewModel.setMainTabDisplayingMode(GRID) }
            listRadioButton.setOnClickListener { viewModel.setMainTabDisplayingMode(LIST) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.applicationContext as ViewInjectorProvider).appComponent.inject(this)
        lifecycleScope.launch {
            // Collection runs only while resumed; it is cancelled on pause and started again on
            // the next resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest(::applyState)
            }
        }
    }

    private fun applyState(state: HomeScreenLayoutViewModel.State) {
        with(binding) {
            // The cancel/save bar is shown or hidden from hasChanges.
            actionsLayout.visibility = state.hasChanges.toVisibility()
            when (state.mainTabDisplayingMode) {
                GRID -> {
                    gridImage.setImageResource(DrawableRes2.home_screen_options_grid_selected)
                    // In the light theme the other option gets its plain drawable; in the dark
                    // theme it also gets the selected drawable, so both images look selected.
                    if (!ViewUtils.isDarkTheme(requireContext())) {
                        listImage.setImageResource(DrawableRes2.home_screen_options_list)
                    } else {
                        listImage.setImageResource(DrawableRes2.home_screen_options_list_selected)
                    }
                }
                LIST -> {
                    listImage.setImageResource(DrawableRes2.home_screen_options_list_selected)
                    if (!ViewUtils.isDarkTheme(requireContext())) {
                        gridImage.setImageResource(DrawableRes2.home_screen_options_grid)
                    } else {
                        gridImage.setImageResource(DrawableRes2.home_screen_options_grid_selected)
                    }
                }
            }
            // Both buttons come from one mode, e.g. LIST gives grid false and list true.
            gridRadioButton.isChecked = state.mainTabDisplayingMode == GRID
            listRadioButton.isChecked = state.mainTabDisplayingMode == LIST
            // Skips the check transition so each button shows its new state at once.
            gridRadioButton.jumpDrawablesToCurrentState()
            listRadioButton.jumpDrawablesToCurrentState()
        }
    }
}
