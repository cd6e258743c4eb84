/*
 * Hosts the printer-settings screens inside a child container. On view creation it builds a
 * Flow2Dispatcher whose ContentNavigator step swaps in a fragment chosen from each
 * PrinterSettingsScreen key. The dispatcher is bound to the injected dorviVo while the fragment is
 * resumed and unbound on pause. The view model is built from the "id_arg" argument that
 * newInstance stores.
 */
package com.valsalia.presentantion.settings.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import bindings.SettingsPrinterContainerBinding
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.MainFragment
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.diViewModels
import com.valsalia.presentantion.flow2.Flow2
import com.valsalia.presentantion.flow2.Flow2Dispatcher
import com.valsalia.presentantion.settings.view.impl.SettingsEditPrinterSettingsAdvancedFragment
import com.valsalia.presentantion.settings.view.impl.SettingsEditPrinterSettingsFragment
import com.valsalia.presentantion.settings.viewmodel.SettingsEditPrinterSettingsViewModel
import javax.inject.Inject
import app.flow.settings.PrinterSettingsScreen
import app.flow.settings.SettingsDorviVo
import timber.log.Timber

class SettingsPrinterContainerFragment : BaseFragment<SettingsPrinterContainerBinding>(),
    FeatureToggle {

    /**
     * Set by appComponent.inject in onCreate, so the view model creator must not run before that
     * call.
     */
    @Inject
    lateinit var factory: SettingsEditPrinterSettingsViewModel.Factory

    @Inject
    lateinit var dorviVo: SettingsDorviVo

    /**
     * Null before onViewCreated and after onDestroyView, hence the safe calls in onResume and
     * onPause.
     */
    private var dispatcher: Flow2Dispatcher? = null
    private var handlesBack = true
    /**
     * The creator reads "id_arg" from arguments, which is null when newInstance got a null id or
     * no arguments were set.
     */
    private val viewModel: SettingsEditPrinterSettingsViewModel by diViewModels {
        SingleViewModelFactory(creator =
        {
            factory.create(
                arguments?.getString(
                    "id_arg"
                )
            )
        })
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ) = SettingsPrinterContainerBinding.inflate(inflater, container, false)

    // Delegates to the screen currently shown in the container, or to its view
    override fun isEnabled(): Boolean {
            // Once disableBackHandling has run, nothing sets this back to true, so the fragment
            // answers false from then on.
            if (!handlesBack) return false

            val childFragment = getChildFragmentManager().findFragmentById(binding.contentContainer.id)
            // A null child also takes this branch; its view is then null and the method falls
            // through to false.
            if (childFragment !is FeatureToggle) {
                val view = childFragment?.view
                if (view is FeatureToggle) {
                    return view.isEnabled()
                }
            } else {
                return childFragment.isEnabled()
            }
            return false
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent =
            (requireContext().applicationContext as ViewInjectorProvider).appComponent
        // Must come before the viewModel access below, because the creator lambda reads the
        // injected factory.
        appComponent.inject(this)

        // Reading the delegated property obtains the view model here, after injection, rather than
        // at a later first use.
        viewModel
        Timber.d("Initializing printer settings viewModel")
    }

    override fun onDestroyView() {
        // Dropping the dispatcher means a resume without a new view binds nothing.
        dispatcher = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Paired with bindFlow in onResume, so keys are dispatched into the container only between
        // resume and pause.
        dispatcher?.unbind()
    }

    override fun onResume() {
        super.onResume()
        dispatcher?.bindFlow(dorviVo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The context is passed as a lambda so it is read at each dispatch rather than captured
        // here.
        val contentNavigator = ContentNavigator(
            { this.requireContext() },
            binding.contentContainer,
        )
        dispatcher = Flow2Dispatcher(
            context = requireContext(),
            keyChanger = contentNavigator,
            fragmentManager = getChildFragmentManager(),
        )
    }

    fun disableBackHandling() {
        handlesBack = false
        val container = (getParentFragment() as? MainFragment<*>)
        // Calls isEnabled on the parent only when that parent is a MainFragment; otherwise this
        // does nothing.
        container?.isEnabled()
    }

    private class ContentNavigator(
        private val context: () -> Context,
        private val container: ViewGroup,
    ) : Flow2Dispatcher.DispatchStep<PrinterSettingsScreen>() {
        override fun dispatch(
            from: PrinterSettingsScreen?,
            destKey: PrinterSettingsScreen,
            direction: Flow2.Direction,
        ) {
            showScreen(from, destKey, direction)
        }

        private fun createFragment(key: PrinterSettingsScreen): Fragment {
            // A when expression with no else must cover every PrinterSettingsScreen case, so a new
            // key type needs its own branch here.
            return when (key) {
                is PrinterSettingsScreen.EditPrinterSettingsScreen -> {
                    SettingsEditPrinterSettingsFragment()
                }

                is PrinterSettingsScreen.EditPrinterSettingsAdvancedScreen -> {
                    SettingsEditPrinterSettingsAdvancedFragment()
                }
            }
        }

        fun showScreen(
            currentKey: PrinterSettingsScreen?,
            destKey: PrinterSettingsScreen,
            direction: Flow2.Direction,
        ) {
            ViewUtils.hideKeyboard(context())
            // Every dispatch builds a new fragment, even for a key already shown, and puts it into
            // the container through the inherited replace, tagged "CONTENT".
            replace(createFragment(destKey), this.container, "CONTENT")
        }
    }

    companion object {

        fun newInstance(id: String?): Fragment {
            val fragment = SettingsPrinterContainerFragment()
            // The key must match the "id_arg" read by the view model creator.
            fragment.arguments = bundleOf("id_arg" to id)
            return fragment
        }
    }
}
