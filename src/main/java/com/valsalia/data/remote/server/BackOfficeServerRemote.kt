/*
 * Fetches a back-office login URL for a merchant and user role. A typed Ktor resource GET is
 * decoded into a LoginTokenResponse, its result code is checked, and only the url is passed back
 * to the caller.
 */
package com.valsalia.data.remote.server

import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.domain.Merchant
import data.logintoken.LoginTokenResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.get
import resources.LoginToken
import remote.BackOfficeRemote

class BackOfficeServerRemote(
    private val client: HttpClient
) : BackOfficeRemote {

    override suspend fun getLoginToken(merchant: Merchant, userRole: String): BackOfficeRemote.BackOfficeUrlResult {

        val responseType = client.get(LoginToken(merchant.id, userRole)).body<LoginTokenResponse>()
        // Any result other than OK throws, tagged with GET_LOGIN_TOKEN, so callers never get a URL
        // from a failed request.
        if (responseType.result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.GET_LOGIN_TOKEN, responseType.result)
        }
        return BackOfficeRemote.BackOfficeUrlResult(responseType.url)
    }
}
