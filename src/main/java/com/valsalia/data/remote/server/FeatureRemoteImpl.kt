/*
 * Sends the onboarding feature flags to the server as a POST to the Account.Features resource and
 * throws when the server does not report OK. The map is converted into a FeatureRequest body, the
 * reply is read as a FeatureResponse, and nothing is returned on success.
 */
package com.valsalia.data.remote.server

import accounts.feature.FeatureRequest
import accounts.feature.FeatureResponse
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.post
import io.ktor.client.request.setBody
import remote.FeatureRemote
import com.valsalia.domain.interactor.login.onboarding.Feature
import resources.Account

class FeatureRemoteImpl(
    private val client: HttpClient
) : FeatureRemote {
    override suspend fun initFeature(params: Map<Feature, Boolean>) {
        val resp = client.post(Account.Features()) {
            setBody(FeatureRequest.fromMap(params))
        }.body<FeatureResponse>()
        // Any result other than OK is thrown as a General server exception carrying the
        // INIT_FEATURE_SETTINGS command and the returned result.
        if (resp.result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.INIT_FEATURE_SETTINGS, resp.result)
        }
    }
}
