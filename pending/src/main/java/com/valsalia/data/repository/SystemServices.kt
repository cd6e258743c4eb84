/*
 * Wraps Android system services behind ISystemServices: network checks, reading a file as Base64,
 * finding, launching and opening store pages for known companion apps, opening URLs, and
 * restarting the process. Connectivity and screen state live in two BehaviorSubjects in the
 * companion object, so every instance and both broadcast receivers share them. start registers the
 * receivers that push into those subjects, and stop must be called later to unregister them. The
 * one-shot operations are wrapped in Single or Completable, so they run only when subscribed.
 */
package com.valsalia.data.repository

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Base64
import androidx.core.content.ContextCompat
import com.valsalia.domain.service.ISystemServices
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import kotlin.system.exitProcess
import model.ExternalApp
import model.StoreFlavor
import network.NetworkUtils

class SystemServices(private val context: Context) : ISystemServices {

	/**
	 * Static state is shared by every SystemServices instance and by the receivers, which reach it
	 * without an instance.
	 */
	companion object {

		/**
		 * Starts as true, so screen observers get a value before any screen broadcast arrives.
		 */
		private val screenOnSubject =
			BehaviorSubject.createDefault(true)
		/**
		 * Starts as false until a check or a network broadcast pushes a real value.
		 */
		private val connectivitySubject =
			BehaviorSubject.createDefault(false)
		private val screenStateSource = screenOnSubject.R().hide()

		fun getConnectivitySubject() = connectivitySubject

		fun getScreenOnSubject() = screenOnSubject

		/**
		 * Parses a fixed "playStore" value and falls back to PLAY_STORE if fromValue returns null.
		 */
		private fun currentStore(): StoreFlavor
			= StoreFlavor.fromValue("playStore") ?: StoreFlavor.PLAY_STORE

		private fun isNetworkConnected(services: SystemServices): Boolean
			= NetworkUtils.isConnected(services.context)

		/**
		 * Only NameNotFoundException is caught and read as "not installed". Any other exception
		 * reaches the Single as an error.
		 */
		private fun isAppInstalled(services: SystemServices, app: ExternalApp): Boolean
			= try {
				services.packageManager.getPackageInfo(services.packageNameFor(app), PackageManager.GET_ACTIVITIES)
				true
			} catch (e: PackageManager.NameNotFoundException) {
				false
			}

		/**
		 * Reads the whole file into an array sized from file.length(). The encoding has no line
		 * breaks and no trailing '=', so 4 bytes give 6 characters instead of 8. Any failure is
		 * passed to Kh.a_2.a.d and then rethrown.
		 */
		private fun readFileBase64(path: String): String? {
			return try {
				val file = File(path)
				val encodedBase64 = FileInputStream(file).use { fileInputStreamReader ->
					val bytes = ByteArray(file.length().toInt())
					val bufferedInputStream = BufferedInputStream(fileInputStreamReader)
					val dataInputStream = DataInputStream(bufferedInputStream)
					dataInputStream.readFully(bytes)
					Base64.encodeToString(bytes, Base64.NO_WRAP or Base64.NO_PADDING)
				}
				encodedBase64
			} catch (t: Throwable) {
				Kh.a_2.a.d(t)
				throw t
			}
		}

		private fun pushConnectivity(connected: Boolean) = getConnectivitySubject().onNext(connected)
		/**
		 * The Unit argument is ignored; it exists only so the function can follow the map step in
		 * observeConnectivity.
		 */
		private fun connectivityStream(unit: Unit) = getConnectivitySubject()

		/**
		 * Tries the market: scheme first. If no app handles it, it falls back to the web store
		 * page for the same package.
		 */
		private fun openInPlayStore(services: SystemServices, app: ExternalApp) {
			try {
				Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${services.packageNameFor(app)}"))
					.apply {
						addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					}.run {
						ContextCompat.startActivity(services.context, this, null)
					}
			} catch (e: ActivityNotFoundException) {
				Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${services.packageNameFor(app)}"))
					.apply {
						addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					}.run {
						ContextCompat.startActivity(services.context, this, null)
					}
			}
		}

		/**
		 * There is no fallback here. If no app handles the URL, ActivityNotFoundException becomes
		 * the Completable's error.
		 */
		private fun openInSamsungStore(services: SystemServices, app: ExternalApp) {
			Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.samsung.com/appquery/appDetail.as?appId=${services.packageNameFor(app)}"))
				.apply {
					addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				}.run {
					ContextCompat.startActivity(services.context, this, null)
				}
		}

		/**
		 * For SYSTEM_SETTINGS, packageNameFor returns a settings action string, which is used as
		 * the intent action. Other apps use their launch intent; when that is null, nothing starts
		 * and no error is raised.
		 */
		private fun launchApp(app: ExternalApp, services: SystemServices) {
			val intent = when(app) {
				ExternalApp.SYSTEM_SETTINGS -> Intent(services.packageNameFor(app))
				else -> services.packageManager.getLaunchIntentForPackage(services.packageNameFor(app))
			}
			intent?.apply {
				addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			}?.run {
				ContextCompat.startActivity(services.context, this, null)
			}
		}
	}

	private val packageManager = context.packageManager
	private val screenStateStream = screenStateSource.hide()
	private val networkStateReceiver = NetworkStateReceiver()
	private val screenStateReceiver = ScreenStateReceiver()

	/**
	 * Every ExternalApp value maps to a package name, except SYSTEM_SETTINGS, which maps to a
	 * settings intent action.
	 */
	private fun packageNameFor(app: ExternalApp): String {
		return when (app) {
			ExternalApp.DASHBOARD -> "com.valsalia.dashboard"
			ExternalApp.CDS -> "com.valsalia.cds"
			ExternalApp.KDS -> "com.valsalia.kds"
			ExternalApp.SUMUP -> "com.kaching.merchant"
			ExternalApp.SYSTEM_SETTINGS -> android.provider.Settings.ACTION_DATE_SETTINGS
		}
	}

	override val maxAgeDays: Int
		get() = 365

	override fun checkInternetAvailable(): Single<Boolean> =
		Single.fromCallable { isNetworkConnected(this) }

	override fun readFileAsBase64(path: String)
		= Single.fromCallable { readFileBase64(path) }

	override fun openPlayStore(appPackage: ExternalApp): Completable
		= Completable.fromAction { openInPlayStore(this, appPackage) }

	/**
	 * checkNotNull throws IllegalStateException if this package has no launch intent. The restart
	 * intent clears the task. The process is then ended with exitProcess(0), so code after this
	 * call never runs.
	 */
	override fun restartApp() {
		val packageManager = packageManager
		val intent = checkNotNull(packageManager.getLaunchIntentForPackage(context.packageName))
		val componentName = intent.component
		val mainIntent = Intent.makeRestartActivityTask(componentName)
		context.startActivity(mainIntent)
		exitProcess(0)
	}

	/**
	 * Always reports that no update is needed.
	 */
	override fun isUpdateRequired(): Single<Boolean> {
		return Single.just(false)
	}

	/**
	 * First runs a fresh check and pushes the result into the shared subject; map yields Unit. The
	 * stream then switches to that subject, which replays the value just pushed and then any later
	 * broadcast changes.
	 */
	override fun observeConnectivity(): Observable<Boolean> {
		return checkInternetAvailable().map{
			pushConnectivity(it)
		}.flatMapObservable {
			connectivityStream(it)
		}
	}

	override fun getStoreType(): Single<StoreFlavor>
		= Single.fromCallable { currentStore() }

	override fun launchApp(appPackage: ExternalApp): Completable
		= Completable.fromAction { launchApp(appPackage, this) }

	override fun observeConnectivityChanges(): Observable<Boolean>
		= screenStateStream

	override fun isAppInstalled(appPackage: ExternalApp): Single<Boolean> =
		Single.fromCallable { isAppInstalled(this, appPackage) }

	/**
	 * If an activity resolves the URL, a SecurityException on start is wrapped in
	 * UrlLoadingException. If none resolves, a blocking network check on the calling thread picks
	 * which exception to throw: UrlLoadingException when online, NoInternetException when offline.
	 */
	@Throws(ISystemServices.NoInternetException::class, ISystemServices.UrlLoadingException::class)
	override fun openUrl(url: String) {
		val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
		intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
		if (intent.resolveActivity(packageManager) != null) { // an activity can handle the URL
			try {
				ContextCompat.startActivity(context, intent, null)
			} catch (e: SecurityException) {
				throw ISystemServices.UrlLoadingException(e)
			}
		} else {
			if (checkInternetAvailable().blockingGet())
				throw ISystemServices.UrlLoadingException()
			else
				throw ISystemServices.NoInternetException()
		}
	}

	override fun openSamsungStore(appPackage: ExternalApp): Completable = Completable.fromAction { openInSamsungStore(this, appPackage) }

	/**
	 * Registers both receivers on the given context. Each start must be matched by one stop,
	 * because unregistering a receiver that was never registered throws IllegalArgumentException.
	 */
	override fun start() {
		context.registerReceiver(networkStateReceiver,
			IntentFilter().apply { addAction(ConnectivityManager.CONNECTIVITY_ACTION) })
		context.registerReceiver(screenStateReceiver,
			IntentFilter().apply {
				addAction(Intent.ACTION_SCREEN_ON)
				addAction(Intent.ACTION_SCREEN_OFF)
			})
	}

	override fun stop() {
		context.unregisterReceiver(networkStateReceiver)
		context.unregisterReceiver(screenStateReceiver)
	}

	/**
	 * Broadcasts without extras are ignored. Otherwise the current connection state is re-read and
	 * pushed into the shared subject whether it changed or not.
	 */
	class NetworkStateReceiver : BroadcastReceiver() {

		override fun onReceive(context: Context, intent: Intent) {
			intent.extras ?: return
			val connected = NetworkUtils.isConnected(context)
			getConnectivitySubject().onNext(connected)
			when (connected) {
				true ->	{
					Kh.a_2.a.a("CONNECTIVITY ARRIVED !!!")
				}
				false ->	{
					Kh.a_2.a.a("CONNECTIVITY GONE (:")
				}
			}
		}
	}

	/**
	 * Only screen on and screen off actions are pushed into the shared subject; any other action
	 * gives null and is dropped.
	 */
	class ScreenStateReceiver : BroadcastReceiver() {

		override fun onReceive(context: Context, intent: Intent) {
			val isScreenOn = when (intent.action) {
				Intent.ACTION_SCREEN_ON -> true
				Intent.ACTION_SCREEN_OFF -> false
				else -> null
			}
			isScreenOn?.let {
				getScreenOnSubject().onNext(it)
				when(it){
					true ->	{
						Kh.a_2.a.a("SCREEN ON - USER ACTIVITY DETECTED")
					}
					false ->	{
						Kh.a_2.a.a("SCREEN OFF - USER GONE")
					}
				}
			}
		}
	}
}
