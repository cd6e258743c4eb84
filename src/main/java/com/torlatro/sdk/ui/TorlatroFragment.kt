package com.torlatro.sdk.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels

abstract class TorlatroFragment : Fragment() {
    /**
     * Shared with the host activity and its other fragments.
     */
    private val viewModel: TorlatroViewModel by activityViewModels()

    /**
     * Returns the parent fragment manager, or null when it isn't available.
     */
    fun findParentFragmentManager(): FragmentManager? = try {
        // Throws IllegalStateException when the fragment isn't attached.
        parentFragmentManager
    } catch (t: Exception) {
        null
    }

    fun asSdkViewModel(): ActionDispatcher = viewModel

    /** The SDK view model of the host activity, as the SDK's screens post results through it. */
    val sdkViewModel: SdkViewModel
        get() = viewModel
}
