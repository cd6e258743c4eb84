/*
 * Shows a loading screen while LoginLoadingViewModel syncs for the LoadingScreen passed in the
 * fragment arguments, then either opens MainActivity or offers a retry dialog. newInstance stores
 * that argument, and onCreate injects the factory before the lazily built view model reads it.
 * While the fragment is resumed, two collectors turn state updates into loading visibility and
 * turn one-off events into an error dialog or navigation. Dialogs are registered with a tracker
 * and dismissed when the view is destroyed.
 */
package com.valsalia.presentantion.login.loginloading

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.LoginLoadingBinding
import com.valsalia.presentantion.MainActivity
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DialogTracker
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.showConfirmDialog
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.core.disposeWith
import com.valsalia.presentantion.core.toVisibility
import com.valsalia.presentantion.login.LoginActivity
import com.valsalia.presentantion.login.loginloading.LoginLoadingViewModel.ViewModelEvent
import com.valsalia.presentantion.login.loginloading.LoginLoadingViewModel.State
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.dispatch2.LoginScreen
import resources2.ResourceIds2

class LoginLoadingFragment : BaseFragment<LoginLoadingBinding>() {
    lateinit var viewModelFactory: LoginLoadingViewModel.ViewModelFactory
    /**
     * The factory is only built on first access to viewModel, so `viewModelFactory` must already be
     * injected in onCreate. requireNotNull throws if the arguments are absent or hold no
     * LoadingScreen; create the fragment through newInstance.
     */
    private val viewModel: LoginLoadingViewModel by diViewModels(
        factoryProducer = {
            SingleViewModelFactory {
                viewModelFactory.create(
                    requireNotNull(
                        arguments?.let { args ->
                            // Uses the typed lookup on API 34 and above
                            if (Build.VERSION.SDK_INT >= 34) {
                                args.getParcelable("loading_screen_arg", LoginScreen.LoadingScreen::class.java)
                            } else {
                                args.getParcelable<Parcelable>("loading_screen_arg") as? LoginScreen.LoadingScreen
                            }
                        },
                    ),
                )
            }
        },
    )
    /**
     * Every dialog from showDialog is registered here through disposeWith, so onDestroyView can
     * dismiss them and none outlives the view.
     */
    private val dialogHost = DialogTracker()

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ) = LoginLoadingBinding.inflate(inflater, container, false)

    override fun onBindingReady(binding: LoginLoadingBinding) {
        super.onBindingReady(binding)
        // Uses startSync on binding creation, while the retry button in the error dialog uses
        // launchSync instead.
        viewModel.startSync()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().applicationContext as ViewInjectorProvider).appComponent.inject(this)

        lifecycleScope.launch {
            // Collection starts each time the fragment reaches RESUMED and is cancelled when it
            // drops below that state, so applyState and applyAction never run while it is paused
            // or stopped.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.state.collectLatest {
                        applyState(it)
                    }
                }
                // Each flow gets its own child coroutine; collecting both in one coroutine would
                // reach the events flow only after the state flow finished.
                launch {
                    viewModel.eventsFlow.collectLatest {
                        applyAction(it)
                    }
                }
            }
        }
    }

    private fun applyAction(action: ViewModelEvent) {
        when (action) {
            is ViewModelEvent.ShowError -> showDialog()
            is ViewModelEvent.GoToSaleWindow -> navigateToMain(action.checkEmailIsConfirmed)
        }
    }

    private fun applyState(state: State) {
        setLoadingVisible(state.isLoading)
    }

    /**
     * The cast requires this fragment to be hosted in LoginActivity. The flags clear the current
     * task, so MainActivity starts as the root and back does not return to login.
     */
    private fun navigateToMain(checkEmailIsConfirmed: Boolean) {
        (context as LoginActivity).startActivity(Intent(context, MainActivity::class.java).apply {
            putExtra("checkEmailIsConfirmed", checkEmailIsConfirmed)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialogHost.dismissAll()
    }

    private fun showDialog() {
        val ctx = requireContext()
        // Positive button retries via launchSync; the returned dialog is handed to dialogHost for
        // dismissal in onDestroyView.
        ctx.showConfirmDialog(title = ctx.getString(ResourceIds2.auth_loading_error_text),
                messageText = ctx.getString(ResourceIds2.auth_loading_error_subtitle),
                positiveButtonText = ctx.resources.getString(ResourceIds2.common_retry),
                onPositiveButtonClick = {
                    viewModel.launchSync()
                }).disposeWith(dialogHost)
    }

    /**
     * Shows exactly one of content and loading overlay: true hides content and shows loading,
     * false does the reverse.
     */
    fun setLoadingVisible(toVisible: Boolean) {
        binding.content.visibility = (!toVisible).toVisibility()
        binding.loading.root.visibility = toVisible.toVisibility()
    }

    companion object {
        /**
         * Supplies the argument that the view model factory requires. The key must match both
         * getParcelable lookups, or requireNotNull throws on first use of viewModel.
         */
        fun newInstance(param: LoginScreen.LoadingScreen): Fragment =
            LoginLoadingFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("loading_screen_arg", param)
                }
            }
    }
}
