/*
 * Hosts the first login screen, a frame with a loading layout, which in onCreate injects its
 * dependencies, forces the app-wide day (non-night) theme and creates its InitViewModel straight
 * away.
 */
package com.valsalia.presentantion.login.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.login.presenter.InitViewModel
import app.ui.binding.FrameWithLoadingBinding

class InitFragment : BaseFragment<FrameWithLoadingBinding>() {

    private val viewModel by diViewModels<InitViewModel>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FrameWithLoadingBinding.inflate(LayoutInflater.from(context), container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        // setDefaultNightMode applies to the whole process, so every activity is switched to the
        // day theme, not just this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // Creates the view model right away
        viewModel
    }
}
