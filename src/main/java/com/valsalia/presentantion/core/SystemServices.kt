/*
 * Gives the app device services through an Android Context: connectivity and screen state, reading
 * files as Base64, launching or installing companion apps, opening URLs and restarting the
 * process. Two broadcast receivers push into the companion's shared BehaviorSubjects, and
 * observeStatus and observeSettings stream those subjects back out. start() must run before
 * broadcasts flow, and stop() must follow it. Most actions are wrapped in Single or Completable,
 * so nothing happens until a caller subscribes.
 */
package com.valsalia.presentantion.core

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Base64
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.startActivity
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.domain.service.AppPackage
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.Store
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import kotlin.io.use
import kotlin.system.exitProcess
import timber.log.Timber

class SystemServices(private val context: Context) : ISystemServices {

    private val screenStateStream = screenStateObservable.distinctUntilChanged()
    private val packageManager = context.packageManager
    private val networkReceiver = NetworkStateReceiver()
    private val screenReceiver = ScreenStateReceiver()

    companion object {

        // The screen is assumed on and the network off until a receiver, or observeStatus for the
        // network, pushes a real value.
        val screenStateSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
        val networkStateSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

        // Built once from the screen state subject and reused by every instance
        private val screenStateObservable = screenStateSubject.hide().distinctUntilChanged()
    }

    /**
     * SYSTEM_SETTINGS maps to a Settings action string rather than a package name, and launchApp
     * uses it as an intent action.
     */
    private fun getPackageName(systemPackage: AppPackage) = when (systemPackage) {
        AppPackage.DASHBOARD -> "com.valsalia.dashboard"
        AppPackage.CDS -> "com.valsalia.cds"
        AppPackage.KDS -> "com.valsalia.kds"
        AppPackage.SUMUP -> "com.kaching.merchant"
        AppPackage.SYSTEM_SETTINGS -> Settings.ACTION_DATE_SETTINGS
    }

    /**
     * Always emits false.
     */
    override fun checkForUpdates(): Single<Boolean> {
        return Single.just(false)
    }

    /**
     * Connectivity is read at subscription time, not when the Single is built.
     */
    override fun fetchConfig(): Single<Boolean> {
        return Single.fromCallable { DeviceUtils.isNetworkConnected(context) }
    }

    override fun observeStatus(): Observable<Boolean> {
        // Pushes a fresh connectivity reading into the shared subject and then streams that
        // subject. A new subscriber first sees the current value, for example true, and then each
        // change the network receiver reports.
        return fetchConfig().map { networkStateSubject.onNext(it) }.flatMapObservable { networkStateSubject }
    }

    override fun observeSettings(): Observable<Boolean> {
        return screenStateStream
    }

    override fun getDeviceSerial(): Single<Store> {
        return Single.fromCallable {
            resolveStore()
        }
    }

    /**
     * Reads the whole file and returns it as Base64 without padding or line breaks. A 5-byte file,
     * for example, gives 7 characters instead of 8. Any failure is logged and rethrown, so the
     * Single errors.
     */
    override fun loadSettingValue(path: String): Single<String> {
        return Single.fromCallable {
            try {
                val file = File(path)
                FileInputStream(file).use { inputStream ->
                    val buffer = ByteArray(file.length().toInt())
                    // readFully either fills the buffer sized to the file length or throws
                    // EOFException.
                    DataInputStream(BufferedInputStream(inputStream)).readFully(buffer)
                    Base64.encodeToString(buffer, Base64.NO_PADDING or Base64.NO_WRAP)
                }
            } catch (throwable: Throwable) {
                Timber.e(throwable)
                throw throwable
            }
        }
    }

    /**
     * A fixed value, not read from the package manager.
     */
    override fun getVersionCode(): Int {
        return 423
    }

    override fun resetPackage(appPackage: AppPackage): Completable {
        return Completable.fromAction {
            launchApp(appPackage)
        }
    }

    override fun deactivatePackage(appPackage: AppPackage): Completable {
        return Completable.fromAction { openPlayStore(appPackage) }
    }

    override fun activatePackage(appPackage: AppPackage): Completable {
        return Completable.fromAction { openSamsungStore(appPackage) }
    }


    /**
     * Starts from a Context that may not be an Activity, so FLAG_ACTIVITY_NEW_TASK is needed. When
     * no activity resolves the URL, a blocking connectivity check picks which exception is thrown:
     * NoInternetException when offline, UrlLoadingException otherwise. A SecurityException from
     * the launch is wrapped in UrlLoadingException.
     */
    override fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (intent.resolveActivity(packageManager) == null) {
            if (!fetchConfig().blockingGet()) throw ISystemServices.NoInternetException()
            throw ISystemServices.UrlLoadingException()
        }
        try {
            startActivity(context, intent, null)
        } catch (e: SecurityException) {
            throw ISystemServices.UrlLoadingException(e)
        }
    }

    /** The back-office pages are opened through here, as [openUrl] opens any page. */
    override fun removeSetting(key: String) = openUrl(key)

    /** Whether the device is online, as [fetchConfig] reads it. */
    override fun loadSystemSettings(): Single<Boolean> = fetchConfig()

    override fun getPackageStatus(appPackage: AppPackage) = Single.fromCallable {
        isPackageInstalled(appPackage)
    }

    /**
     * Builds a task-clearing intent for this app's own launch activity, then kills the process so
     * the app comes back fresh. The !! throws if the package has no launch intent.
     */
    override fun restartSystem() {
        val mStartActivity = packageManager.getLaunchIntentForPackage(context.packageName)!!
        val restartIntent = Intent.makeRestartActivityTask(mStartActivity.component)
        context.startActivity(restartIntent)
        exitProcess(0)
    }

    /**
     * Looks the mapped name up as an installed package, and NameNotFoundException becomes false.
     */
    private fun isPackageInstalled(appPackage: AppPackage): Boolean {
        return try {
            packageManager.getPackageInfo(getPackageName(appPackage), PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Unregistering a receiver that was never registered throws, so call this only after start().
     */
    override fun stop() {
        context.unregisterReceiver(networkReceiver)
        context.unregisterReceiver(screenReceiver)
    }

    /**
     * Registers both receivers as not exported, so only system broadcasts reach them and not other
     * apps.
     */
    override fun start() {
        val networkIntentFilter = IntentFilter().apply {
            addAction("android.net.conn.CONNECTIVITY_CHANGE")
        }
        context.registerReceiver(
            networkReceiver,
            networkIntentFilter,
            Context.RECEIVER_NOT_EXPORTED
        )

        val screenIntentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
        }
        context.registerReceiver(
            screenReceiver,
            screenIntentFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Maps screen on to true and screen off to false, and ignores other actions. Because the
     * subject lives in the companion, every instance's observeSettings sees the change.
     */
    class ScreenStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_SCREEN_ON -> true
                Intent.ACTION_SCREEN_OFF -> false
                else -> null
            }?.let {
                screenStateSubject.onNext(it)
                Timber.d(
                    when (it) {
                        true -> "SCREEN ON - USER ACTIVITY DETECTED"
                        else -> "SCREEN OFF - USER GONE"
                    }
                )
            }
        }
    }

    /**
     * Intents without extras are ignored. Otherwise connectivity is read again from the device
     * instead of from the intent.
     */
    class NetworkStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.extras == null) return
            val value = DeviceUtils.isNetworkConnected(context).also {
                networkStateSubject.onNext(it)
            }
            Timber.d(
                when (value) {
                    true -> "CONNECTIVITY ARRIVED !!!"
                    else -> "CONNECTIVITY GONE (:"
                }
            )
        }
    }

    /**
     * Other packages use their launch intent, which is null when the app is not installed, so the
     * call then does nothing.
     */
    private fun launchApp(appPackage: AppPackage) {
        val intent = if (appPackage == AppPackage.SYSTEM_SETTINGS) {
            Intent(getPackageName(appPackage))
        } else {
            packageManager.getLaunchIntentForPackage(getPackageName(appPackage))
        }
        intent?.also {
            it.addFlags(FLAG_ACTIVITY_NEW_TASK)
            startActivity(context, it, null)
        }
        return
    }

    /**
     * Falls back to PLAY_STORE when no Store matches the lookup value.
     */
    private fun resolveStore(): Store {
        return Store.findByValue("playStore") ?: Store.PLAY_STORE
    }

    /**
     * Tries the market: scheme first and falls back to the web page when no store app handles it.
     * A failure on the fallback propagates and the Completable errors.
     */
    private fun openPlayStore(appPackage: AppPackage) {
        try {
            val intent = Intent(
                ACTION_VIEW,
                Uri.parse("market://details?id=${getPackageName(appPackage)}")
            ).apply {
                flags = FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(context, intent, null)
        } catch (anfe: ActivityNotFoundException) {
            val intent = Intent(
                ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=${getPackageName(appPackage)}")
            ).apply {
                flags = FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(context, intent, null)
            return
        }
    }

    /**
     * Opens the store page in any activity that handles the web URL. An ActivityNotFoundException
     * propagates to the Completable.
     */
    private fun openSamsungStore(appPackage: AppPackage) {
        val intent = Intent(
            ACTION_VIEW,
            Uri.parse("https://apps.samsung.com/appquery/appDetail.as?appId=${getPackageName(appPackage)}")
        ).apply {
            flags = FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(context, intent, null)
    }
}
