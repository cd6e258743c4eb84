/*
 * Shows three app buttons (dashboard, KDS, CDS), labels each by whether its package is installed,
 * and forwards clicks to AppsOptionViewModel. On every resume, onResume asks the view model to
 * reload the installed map. A collector started in onCreate applies each state to the buttons
 * while the fragment is resumed. The drawer button opens the navigation drawer through the
 * injected communicator.
 */
package com.valsalia.presentantion.apps.appsoption

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valsalia.domain.service.AppPackage
import com.valsalia.domain.service.Store
import com.valsalia.presentantion.MainFragment.DrawerLockable
import com.valsalia.presentantion.ViewInjectorProvider
import com.valsalia.presentantion.core.BaseFragment
import com.valsalia.presentantion.core.DrawerCommunicator
import com.valsalia.presentantion.core.diViewModels
import databinding.FragmentAppsOptionBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import res.Strings

class AppsOptionFragment : BaseFragment<FragmentAppsOptionBinding>(), DrawerLockable {

	private val drawerEnabled = true

	/**
	 * drawerEnabled is the constant true, so this always returns false.
	 */
	override fun isLocked() = !drawerEnabled

	@Inject
	lateinit var drawerCommunicator: DrawerCommunicator

	private val viewModel: AppsOptionViewModel by diViewModels()

	@StringRes
	private fun getActionTextRes(): Int =
		when (Store.findByValue("playStore")) {
			Store.SAMSUNG_STORE -> Strings.install_from_galaxy_store
			else -> Strings.install_from_play_store
		}

	// Installed apps get the "open" label, the others the store action label
	private fun applyInstalledFlags(appsWithInstalledFlag: Map<AppPackage, Boolean>) {
		// A missing key gives null, which fails "== true", so an app absent from the map gets the
		// store label just like one flagged false.
		if (appsWithInstalledFlag[AppPackage.DASHBOARD] == true) {
			binding.dashboardButton.setText(Strings.open_app)
		} else {
			binding.dashboardButton.setText(getActionTextRes())
		}

		if (appsWithInstalledFlag[AppPackage.KDS] == true) {
			binding.kdsButton.setText(Strings.open_app)
		} else {
			binding.kdsButton.setText(getActionTextRes())
		}

		if (appsWithInstalledFlag[AppPackage.CDS] == true) {
			binding.cdsButton.setText(Strings.open_app)
		} else {
			binding.cdsButton.setText(getActionTextRes())
		}
	}

	override fun createBinding(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): FragmentAppsOptionBinding = FragmentAppsOptionBinding.inflate(LayoutInflater.from(context), container, false)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		(requireActivity().applicationContext as ViewInjectorProvider)
			.appComponent.inject(this)
		// Collection runs only while resumed and restarts on each resume. The StateFlow replays
		// its current value, so the buttons are relabelled immediately. collectLatest drops an
		// unfinished apply when a newer state arrives.
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.RESUMED) {
				viewModel.state.collectLatest {
					applyInstalledFlags(it.appsWithInstalledFlag)
				}
			}
		}
	}

	override fun onResume() {
		super.onResume()
		// Reloading on every resume lets the labels pick up apps installed or removed while the
		// user was away.
		viewModel.loadApps()
	}

	override fun onBindingReady(binding: FragmentAppsOptionBinding) {
		super.onBindingReady(binding)
		binding.apply {
			// The listener reads drawerCommunicator only on click, so it relies on the injection
			// done in onCreate.
			drawerButton.setOnClickListener { this@AppsOptionFragment.drawerCommunicator.openDrawer() }
			dashboardButton.setOnClickListener { viewModel.onAppClick(AppPackage.DASHBOARD) }
			kdsButton.setOnClickListener { viewModel.onAppClick(AppPackage.KDS) }
			cdsButton.setOnClickListener { viewModel.onAppClick(AppPackage.CDS) }
		}
	}
}
