/*
 * Ties a subclass-supplied ViewBinding to the fragment's view lifecycle: createBinding fills it in
 * onCreateView, onBindingReady receives it in onViewCreated, and onDestroyView clears it, so
 * binding can only be read between those calls.
 */
package com.valsalia.presentantion.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.valsalia.presentantion.core.state.holder.registerSavedState

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null

    /**
     * requireNotNull throws IllegalArgumentException when this is read before onCreateView or
     * after onDestroyView.
     */
    protected val binding: VB
        get() = requireNotNull(_binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerSavedState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = createBinding(inflater, container, savedInstanceState)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBindingReady(binding)
    }

    override fun onDestroyView() {
        // A fragment can outlive its view, so clearing this releases the old view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): VB

    protected open fun onBindingReady(binding: VB) = Unit

    protected fun postWhenBound(action: () -> Unit) {
        // Posting needs a live view, and the action re-checks _binding because the view may be
        // destroyed before the message runs.
        binding.root.post {
            if (_binding != null) action()
        }
    }
}
