/*
 * Wraps the Play Install Referrer callback API in an RxJava Single<String>. Subscribing builds a
 * client and starts a connection with a listener holding the emitter. The listener emits the
 * referrer string on OK and an empty string on the other handled codes or on disconnect.
 */
package com.valsalia.data.service

import android.content.Context
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.valsalia.domain.service.SchedulerSource
import io.reactivex.Single
import io.reactivex.SingleEmitter
import timber.log.Timber

class InstallReferrerService(private val context: Context) : SchedulerSource {
    companion object {
        /**
         * Each subscription builds its own client and listener, so two subscribers open two
         * connections.
         */
        private fun subscribeReferrer(service: InstallReferrerService, emitter: SingleEmitter<String>) {
            with(
                InstallReferrerClient.newBuilder(service.context).build()
            ) {
                startConnection(ReferrerStateListener(this, emitter))
            }
        }
    }

    // Emits the install referrer, or an empty string when it cannot be obtained
    private class ReferrerStateListener(
        private val client: InstallReferrerClient,
        private val emitter: SingleEmitter<String>
    ) : InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED -> emitter.onSuccess("")
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    try {
                        // Reading installReferrer is a remote call and can throw RemoteException.
                        client.installReferrer.apply { emitter.onSuccess(this.installReferrer) }
                    } catch (e: RemoteException) {
                        Timber.e(e)
                        emitter.onSuccess("")
                    } finally {
                        // The connection is ended after both success and RemoteException, but only
                        // in the OK branch.
                        client.endConnection()
                    }
                }
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> emitter.onSuccess("")
                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> emitter.onSuccess("")
                InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR -> {
                    Timber.d("PlayInstallReferrerService DEVELOPER_ERROR")
                    emitter.onSuccess("")
                }
                else -> Unit
            }
        }

        override fun onInstallReferrerServiceDisconnected() {
            // A Single emitter ignores any onSuccess after the first, so a disconnect after a
            // result has already been emitted has no effect.
            emitter.onSuccess("")
        }
    }

    override fun getScheduler(): Single<String> {
        // Single.create defers connecting until subscription.
        return Single.create<String> {
            subscribeReferrer(this, it)
        }
    }
}
