/*
 * Turns the callback-based Play Install Referrer client into a Single<String>: each subscription
 * builds a new client and starts a connection, and ReferrerStateListener completes the emitter
 * from the setup callback. Only the OK response yields the referrer string. The other handled
 * responses, a RemoteException and a service disconnect all succeed with an empty string, so none
 * of the handled paths signals an error.
 */
package com.valsalia.data.service

import android.content.Context
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.valsalia.domain.service.WorkerScheduler
import io.reactivex.Single
import io.reactivex.SingleEmitter
import timber.log.Timber

class InstallReferrerFetcher(private val context: Context) : WorkerScheduler {

    override fun getScheduler(): Single<String> =
        Single.create(this::requestReferrer)

    private fun requestReferrer(emitter: SingleEmitter<String>) {
        val referrerClient = InstallReferrerClient.newBuilder(context).build()
        referrerClient.startConnection(ReferrerStateListener(referrerClient, emitter))
    }

    /**
     * Keeps the client so it can read the referrer details and end the connection from inside the
     * callback.
     */
    private class ReferrerStateListener(
        private val client: InstallReferrerClient,
        private val emitter: SingleEmitter<String>
    ) : InstallReferrerStateListener {

        override fun onInstallReferrerSetupFinished(@InstallReferrerClient.InstallReferrerResponse responseCode: Int) {
            when (responseCode) {

                InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED ->
                    emitter.onSuccess("")

                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED ->
                    emitter.onSuccess("")

                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    try {
                        // Read only after setup reports OK; the finally ends the connection
                        // whether or not the read throws RemoteException.
                        val referrerDetails = client.installReferrer
                        emitter.onSuccess(referrerDetails.installReferrer)
                    } catch (e: RemoteException) {
                        Timber.e(e)
                        emitter.onSuccess("")
                    } finally {
                        client.endConnection()
                    }
                }

                InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> {
                    Timber.d("PlayInstallReferrerService DEVELOPER_ERROR")
                    emitter.onSuccess("")
                }

                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE ->
                    emitter.onSuccess("")
            }
        }

        /**
         * If this fires after the emitter has already succeeded, the later onSuccess is ignored by
         * RxJava's emitter.
         */
        override fun onInstallReferrerServiceDisconnected() {
            emitter.onSuccess("")
        }
    }
}
