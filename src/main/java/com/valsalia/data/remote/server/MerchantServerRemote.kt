/*
 * Loads merchants and roles from the server through Ktor resource requests, joining them so each
 * merchant holds its full role, and posts per-user hint dismissals. Every response carries a
 * result code, and anything other than OK becomes a ServerException naming the command that
 * failed.
 */
package com.valsalia.data.remote.server

import remote.MerchantRemote
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.domain.Merchant
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.get
import io.ktor.client.plugins.resources.post
import io.ktor.client.request.setBody
import accounts.feature.HintsRequest
import accounts.feature.HintsResponse
import ad.EmployeeListResponse
import ad.RoleListResponse
import resources.Account
import resources.Employees

class MerchantServerRemote(
    private val client: HttpClient,
) : MerchantRemote {

    override suspend fun getMerchantsAndRoles(): MerchantRemote.MerchantResult {
        val employeesResponse = client.get(Employees()).body<EmployeeListResponse>()
        val rolesResponse = client.get(Employees.Roles()).body<RoleListResponse>()
        // Both requests finish before either status is checked, so a failed employees call still
        // waits for the roles call. The employees check runs first and decides which command the
        // exception names.
        if (employeesResponse.result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.GET_MERCHANTS, employeesResponse.result)
        }
        if (rolesResponse.result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.GET_MERCHANTS_ROLES, rolesResponse.result)
        }
        val roles = rolesResponse.roles.orEmpty()
        // If role ids repeat, the last one wins, since associateBy overwrites earlier keys. A
        // merchant whose role id is missing fails the whole call with IllegalStateException.
        val roleById = roles.associateBy { it.id }
        // Each merchant carries only its role id; swap in the full role from the roles list
        val merchants = employeesResponse.merchants.orEmpty().map { merchant ->
            val role = roleById[merchant.role.id]
                ?: error("Merchant ${merchant.name} references unknown role ${merchant.role.id}")
            merchant.copy(role = role)
        }
        return MerchantRemote.MerchantResult(merchants, roles)
    }

    override suspend fun disableHint(userId: Long, hint: Merchant.DisabledHint) {
        val response = client.post(Account.Hints()) {
            setBody(HintsRequest(hint, userId))
        }.body<HintsResponse>()
        if (response.result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.DISABLE_HINTS, response.result)
        }
    }
}
