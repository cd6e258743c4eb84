/*
 * Declares the system-level operations of a ServiceLifecycle: settings observation, lookup and
 * removal, package activation, deactivation, reset and status, system restart, update checks,
 * device serial and URL opening. Most results are Rx types, so callers subscribe to obtain them.
 * Two nested exceptions report a missing internet connection and a browser that cannot load a URL.
 */
package com.valsalia.domain.service

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface ISystemServices : ServiceLifecycle {

    /**
     * The star-projected Observable and Single types leave the element type open, so callers must
     * cast what they receive.
     */
    fun observeSettings(): Observable<*>

    fun loadSettingValue(key: String): Single<*>

    fun getVersionCode(): Int

    fun activatePackage(pkg: AppPackage): Completable

    fun deactivatePackage(pkg: AppPackage): Completable

    fun removeSetting(key: String)

    fun getPackageStatus(pkg: AppPackage): Single<*>

    fun restartSystem()

    fun checkForUpdates(): Single<*>

    fun observeStatus(): Observable<Boolean>

    fun getDeviceSerial(): Single<*>

    fun resetPackage(pkg: AppPackage): Completable

    fun loadSystemSettings(): Single<Boolean>

    fun openUrl(url: String)

    /** Whether the device has an internet connection now. */
    fun fetchConfig(): Single<Boolean>

    /**
     * Built either from a message, which defaults to a fixed text, or from a cause.
     */
    class NoInternetException : Exception {
        constructor(text: String = "No internet connection available") : super(text)
        constructor(throwable: Throwable) : super(throwable)
    }

    /**
     * Same two constructor forms as NoInternetException: a defaulted message or a cause.
     */
    class UrlLoadingException : Exception {
        constructor(text: String = "Browser is not available or disabled at the moment") : super(text)
        constructor(throwable: Throwable) : super(throwable)
    }
}
