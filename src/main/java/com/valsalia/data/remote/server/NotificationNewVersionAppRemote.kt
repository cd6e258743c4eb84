/*
 * Asks the server whether the given Android build is still current and returns that flag, sending
 * a fixed client identifier with the version code.
 */
package com.valsalia.data.remote.server

import af.BillingConfig
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.get
import app.version.AppVersionCheckResponse
import xd.VersionRequest

class NotificationNewVersionAppRemote(private val client: HttpClient) : BillingConfig {
    override suspend fun isNewVersionAppExist(versionCode: Int): Boolean {
        val request = VersionRequest("ANDROIDLPOS", versionCode)
        val response = client.get(request).body<AppVersionCheckResponse>()

        val result = response
        if (result.result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.IS_VERSION_ACTUAL, result.result)
        }
        // A missing isActual on an OK response throws IllegalArgumentException instead of
        // defaulting to either answer.
        return requireNotNull(result.isActual)
    }

    companion object
}
