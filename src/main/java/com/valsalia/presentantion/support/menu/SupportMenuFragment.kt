/*
 * Shows the support menu: three option buttons with icons placed by layout direction, plus a
 * drawer button. Option clicks go to SupportMenuViewModel, which does the navigation. The drawer
 * button goes to the DrawerCommunicator injected in onCreate. While resumed, the fragment collects
 * the view model's state to show or hide the third option. Keys passed to addListener either start
 * the home flow or mark one option button as checked.
 */
package com.valsalia.presentantion.support.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.presentantion.Checkable2
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.ObservableRegistry
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import databinding.SupportMenuBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources2.DrawableRes2
import supportflow.FirstOptionKey
import supportflow.HomeFlowKey
import supportflow.ScreenEvent
import supportflow.ThirdOptionKey

class SupportMenuFragment :
    BaseFragment<SupportMenuBinding>(),
    MainFragment.DrawerLockable,
    ObservableRegistry {

    /**
     * Always returns true, so through MainFragment.DrawerLockable this screen always reports
     * itself as locked.
     */
    override fun isLocked() = true

    /**
     * Set by appComponent.inject in onCreate; the drawer button's click listener is the only place
     * that reads it.
     */
    @Inject
    lateinit var drawerCommunicator: DrawerCommunicator

    private val viewModel by diViewModels<SupportMenuViewModel>()

    /**
     * The third option button and its divider get the same visibility value, so they always show
     * or hide together.
     */
    private fun updateMenuVisibility(toShowMenuOptionAccount: Boolean) {
        val visibility = ViewUtils.toVisibility(toShowMenuOptionAccount)
        binding.thirdOptionButton.visibility = visibility
        binding.thirdOptionDivider.visibility = visibility
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SupportMenuBinding {
        // Inflates with attachToRoot false, so the returned root is not yet added to the
        // container.
        return SupportMenuBinding.inflate(LayoutInflater.from(context), container, false)
    }

    override fun onBindingReady(binding: SupportMenuBinding) {
        super.onBindingReady(binding)

        val context = requireContext()
        // Icons go on the right side for right-to-left layouts, otherwise on the left
        if (ViewUtils.isRtl(context)) {
            // The arguments are left, top, right, bottom, so the drawable passed third sits on the
            // right; each icon is loaded with the current theme.
            binding.firstOptionButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ResourcesCompat.getDrawable(context.resources, DrawableRes2.firstOptionIcon, context.theme),
                null
            )
            binding.secondOptionButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ResourcesCompat.getDrawable(context.resources, DrawableRes2.secondOptionIcon, context.theme),
                null
            )
            binding.thirdOptionButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ResourcesCompat.getDrawable(context.resources, DrawableRes2.thirdOptionIcon, context.theme),
                null
            )
        } else {
            // The icons are passed as the first argument, which places them on the left.
            binding.firstOptionButton.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(context.resources, DrawableRes2.firstOptionIcon, context.theme),
                null,
                null,
                null
            )
            binding.secondOptionButton.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(context.resources, DrawableRes2.secondOptionIcon, context.theme),
                null,
                null,
                null
            )
            binding.thirdOptionButton.setCompoundDrawablesWithIntrinsicBounds(
                ResourcesCompat.getDrawable(context.resources, DrawableRes2.thirdOptionIcon, context.theme),
                null,
                null,
                null
            )
        }

        // Option buttons only forward to the view model, which performs the navigation.
        binding.firstOptionButton.setOnClickListener {
            viewModel.openFirstOption()
        }
        binding.secondOptionButton.setOnClickListener { viewModel.openSecondOption() }
        binding.thirdOptionButton.setOnClickListener { viewModel.openThirdOption() }
        binding.drawerButton.setOnClickListener {
            drawerCommunicator.openDrawer()
        }
    }

    /**
     * The home flow key returns early without marking any button and navigates to the first
     * option. Other keys choose a button: for example, ThirdOptionKey checks the third button and
     * ScreenEvent checks the second. An unknown key gives null, so nothing changes, and other
     * buttons are never unchecked here.
     */
    override fun addListener(key: Checkable2) {
        if (key == HomeFlowKey) {
            viewModel.openHomeFlow()
            return
        }

        val button = when (key) {
            FirstOptionKey -> {
                binding.firstOptionButton
            }
            ScreenEvent -> {
                binding.secondOptionButton
            }
            ThirdOptionKey -> {
                binding.thirdOptionButton
            }
            else -> null
        }
        button?.isChecked = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The application object is cast to ViewInjectorProvider; this injection must run before
        // drawerCommunicator is used.
        val appContext = requireActivity().applicationContext as ViewInjectorProvider
        appContext.appComponent.inject(this)

        // Collection restarts on each resume and is cancelled below RESUMED. The StateFlow replays
        // its current value on every restart, so the visibility is reapplied each time.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state.collectLatest {
                    updateMenuVisibility(it.toShowMenuOptionAccount)
                }
            }
        }
    }
}
