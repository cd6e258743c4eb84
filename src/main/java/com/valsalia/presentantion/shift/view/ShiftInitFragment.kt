/*
 * Hosts the shift-start screen. onCreate injects the money formatter and creates the view model,
 * while onCreateView only inflates the layout and wires no listeners or state.
 */
package com.valsalia.presentantion.shift.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import bindings.ShiftInitBinding
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.shift.view.model.ShiftInitViewModel
import javax.inject.Inject

class ShiftInitFragment : Fragment() {
    private val viewModel by diViewModels<ShiftInitViewModel>()

    @Inject
    lateinit var parser: MoneyFormatter

    /**
     * Reading the lazy view model delegate after injection builds the view model when the fragment
     * is created, not on some later first use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)
        // Forces creation of the view model
        viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves the root unattached, because the fragment system adds the returned
        // view to the container itself.
        val binding = ShiftInitBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }
}
