/*
 * Hosts the POS link setup's first step as a view with a progress indicator, an error message and
 * an action button, all driven by a PosLinkInitViewModel. The view model is resolved lazily
 * through a store owner found in the surrounding view tree, using a factory from the located
 * component. While the view is attached, a coroutine collects the view model's state and maps it
 * onto visibility and text, and detaching cancels that collection. The action button and isEnabled
 * both forward to the view model's retry.
 */
package com.valsalia.presentantion.shared.paymentsystem.poslink

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewTreeViewModelStoreOwner
import androidx.lifecycle.get
import bindings.PosLinkConfigurationBinding
import com.valsalia.domain.interactor.paymentsystems.poslink.PosLinkConfigurationInfo
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.FragmentStoreHolder
import com.valsalia.presentantion.core.toVisibility
import di.ComponentLocator
import di.ViewModelFactoryProvider
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.ResourceIds2

class PosLinkConfigurationInitView
constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), FeatureToggle {

    // Resolved on first access rather than at construction, because createComponentScope needs
    // this view to sit in a tree with a ViewModelStoreOwner; requireNotNull throws otherwise.
    private val viewModelLazy = lazy {
        val factory = createViewModelFactory()
            ?: (context.applicationContext as ViewModelFactoryProvider).viewModelFactory

        ViewModelProvider(createComponentScope(), factory)
            .get<PosLinkInitViewModel>()
    }
    private val viewModel: PosLinkInitViewModel by viewModelLazy
    private val binding: PosLinkConfigurationBinding
    // SupervisorJob stops one failed child from cancelling the scope, and the immediate main
    // dispatcher applies state without re-dispatching when already on the main thread.
    private val scope = CoroutineScope(
        SupervisorJob() +
            Dispatchers.Main.immediate
    )

    init {
        binding = PosLinkConfigurationBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        binding.actionButton.setOnClickListener {
            onPrimaryButtonClick(it)
        }
    }

    private fun onPrimaryButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.retry()
    }

    // Example: a NoInternetConnection error shows the button and the message with its text and
    // hides progress; AccountNotConnected shows only the button; no error shows only progress.
    private fun applyState(state: PosLinkInitViewModel.State) {
        binding.actionButton.visibility = state.hasError.toVisibility()
        binding.progress.visibility = state.isIdle.toVisibility()
        binding.errorMessage.visibility = (state.error == PosLinkConfigurationInfo.ConfigurationError.NoInternetConnection).toVisibility()

        when (state.error) {
            PosLinkConfigurationInfo.ConfigurationError.NoInternetConnection -> {
                binding.errorMessage.text = context.getString(ResourceIds2.no_internet_connection)
            }

            is PosLinkConfigurationInfo.ConfigurationError.Unknown,
            PosLinkConfigurationInfo.ConfigurationError.AccountNotConnected,
            PosLinkConfigurationInfo.ConfigurationError.InvalidGrantError,
            PosLinkConfigurationInfo.ConfigurationError.TeyaAcquiringSubscriptionError,
            null -> {
            }
        }
    }

    private fun createComponentScope(): ViewModelStoreOwner {
        // Asks a FragmentStoreHolder, itself a view model of the nearest view-tree owner, for a
        // store owner keyed by this class's qualified name.
        val viewTreeStoreOwner = requireNotNull(ViewTreeViewModelStoreOwner.get(this))
        val holder = ViewModelProvider(viewTreeStoreOwner)
            .get<FragmentStoreHolder>()
        return holder.storeOwnerFor(PosLinkConfigurationInitView::class.qualifiedName ?: "VALSALIA")
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val component = ComponentLocator.get(typeOf<PosLinkConfigurationComponent>()) as PosLinkConfigurationComponent
        return component.viewModelFactory
    }

    // Each call triggers retry on the view model and always reports true.
    override fun isEnabled(): Boolean {
        viewModel.retry()
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach starts a new collector, and the StateFlow hands it the current state at
        // once.
        scope.launch {
            viewModel.state.collectLatest {
                applyState(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the children are cancelled, so the scope stays usable on the next attach.
        scope.coroutineContext.cancelChildren()
    }
}
