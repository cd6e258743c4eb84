/*
 * Supplies service objects: a date-time service and a device-info provider built from the Context,
 * a socket handler that joins a response registry with the open-receipts synchronizer, and a
 * relay. None of the factories caches, so each call builds a fresh object.
 */
package com.valsalia.data.di.module

import android.content.Context
import com.valsalia.data.communicator.ServerResponseRegistry
import com.valsalia.data.gateway.websocket.ReceiptsSyncSocketHandler
import com.valsalia.data.service.DateFormatProvider
import com.valsalia.data.service.DeviceInfoProvider
import com.valsalia.domain.service.DateTimeService
import com.valsalia.domain.service.DeviceInfo
import com.valsalia.domain.service.OpenReceiptsSynchronizer
import com.valsalia.domain.service.ServiceLifecycle
import app.events.LongRelay

abstract class ServiceModule {

    companion object {

        @JvmStatic
        fun provideDateTimeService(context: Context): DateTimeService =
            DateFormatProvider(context)

        /**
         * The key string is fixed in the code and passed unchanged as serverPEM. Replacing it
         * means rebuilding the app.
         */
        @JvmStatic
        fun provideKeyVerifier(
            context: Context,
        ): DeviceInfo = DeviceInfoProvider(
            context = context,
            serverPEM = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5ldsy/l4C75sCUsPn0jkivGHfgl5psUbVKOwkvwoMsuVO7bEgz943da+nJzz5bkN2xFOtJa3HJiVpeKKIsyZTstsQ5NS3Lh/eBbPzGacPVRdKmI6K/Hcn3PVDmFdwfIFfn/2Fz4aSAXj6VnXn/LKb9F0+iTIbxF4uQT9a200kAQIDAQAB",
        )

        /**
         * Unlike its neighbours it lacks JvmStatic, so Java code reaches it through
         * ServiceModule.Companion.
         */
        fun createWebSocketGateway(
            webSocketCommunicator: ServerResponseRegistry,
            openReceiptsSynchronizer: OpenReceiptsSynchronizer
        ): ServiceLifecycle =
            ReceiptsSyncSocketHandler(
                webSocketCommunicator = webSocketCommunicator,
                openReceiptsSynchronizer = openReceiptsSynchronizer
            )

        /**
         * Builds a new LongRelay on every call; nothing is cached here.
         */
        @JvmStatic
        fun provideDefaultComponent(): LongRelay {  return  LongRelay() }
    }
}
