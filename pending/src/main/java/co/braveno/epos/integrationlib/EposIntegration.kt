/*
 * Declares the public integration entry point, which exposes a version, a readiness flag and
 * request processing, plus a companion factory. The factory builds a dispatcher from the
 * application, listener and optional development settings. It registers the builder with
 * DispatcherRegistry before building, then logs an init message through the built dispatcher.
 */
package co.braveno.epos.integrationlib

import android.app.Application
import co.braveno.epos.integrationlib.common.Result2
import co.braveno.epos.integrationlib.common.log
import co.braveno.epos.models.request.Request3
import dispatch.DispatcherBuilder
import dispatch.DispatcherRegistry

interface EposIntegration {
    val version: String

    val isReady: Boolean

    fun process(request: Request3): Result2

    companion object {
        fun init(
            application: Application,
            eposListener: EposListener,
            developmentSettings: Settings2?,
            sdkApplicationId: String?,
        ): EposIntegration {
            // A non-null sdkApplicationId replaces the host package name; when it is null,
            // application.packageName is used.
            val packageName: String = sdkApplicationId ?: application.packageName
            // The registry receives the builder itself, inside apply and before build(), rather
            // than the built dispatcher.
            return DispatcherBuilder(
                packageName = packageName,
                application = application,
                eposListener = eposListener,
                developmentSettings = developmentSettings,
            )
                .apply { DispatcherRegistry.register(this) }
                .build()
                .also { dispatcher ->
                    dispatcher.log(
                        tag = "EposRequestDispatcherApi",
                        message = "init called!",
                    )
                }
        }
    }
}
