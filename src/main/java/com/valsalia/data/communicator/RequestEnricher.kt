/*
 * Adds shared envelope fields to an outgoing JSON request in place and returns that same object.
 * Both methods take one time reading and write the command name. Only for commands marked
 * authorized, they add the owner id, the device id and a hash of the stored cookie joined with
 * that time; enrichFull also adds outlet and cash register ids and a merchant id. Both then add
 * the timestamp, API version and brand, plus a protocol version when ws is true.
 */
package com.valsalia.data.communicator

import hashing.CookieHasher
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.domain.repository.CredentialsRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.TimeRepository

class RequestEnricher(
    private val credentialsRepository: CredentialsRepository,
    private val timeRepository: TimeRepository,
    private val merchantRepository: MerchantRepository
) {

    companion object {

        private const val KEY_COMMAND = "cmd"
        private const val KEY_CAN_AUTH = "ownerId"
        private const val KEY_COOKIE = "cookieHash"
        private const val KEY_OUTLET_ID = "outletId"
        private const val KEY_CASH_REGISTER_ID = "cashRegisterId"
        private const val KEY_TIME = "timestamp"
        private const val KEY_VERSION = "ver"
        private const val KEY_BRAND_NAME = "brandName"
        private const val KEY_DEV_ID = "devId"
        private const val KEY_PROTOCOL_VERSION = "protocolVer"
        private const val KEY_MERCHANT_ID = "merchantId"

        private const val API_VERSION = 424
        private const val BRAND = "ExampleBrand"
        private const val PROTOCOL_VERSION = "3.0"
    }

    fun enrichFull(
        request: JsonObject,
        cmd: ServerCommand,
        ws: Boolean
    ): JsonObject {
        // One reading feeds both the cookie hash and the timestamp field, so the two always match.
        val timestamp = timeRepository.currentTimeMillisBlocking()
        // addProperty replaces any existing value under the key, so a cmd already set by the
        // caller is overwritten.
        request.addProperty(KEY_COMMAND, cmd.cmd)
        if (cmd.isAuthorized) {
            val credentials = credentialsRepository.credentials
            with(request) {
                addProperty(KEY_CAN_AUTH, credentials.ownerId)
                // This is string concatenation: cookie "abc" with timestamp 1700000000000 hashes
                // "abc1700000000000".
                addProperty(KEY_COOKIE, CookieHasher.hash(credentials.cookie + timestamp))
                addProperty(KEY_OUTLET_ID, credentials.outletId)
                addProperty(KEY_CASH_REGISTER_ID, credentials.cashRegisterId)
                addProperty(KEY_DEV_ID, credentials.deviceId)
                val merchant = merchantRepository.getMerchant()
                // A merchantId already present in the request is kept, and when there is no
                // merchant nothing is added.
                if (merchant != null && get(KEY_MERCHANT_ID) == null) {
                    addProperty(KEY_MERCHANT_ID, merchant.id)
                }
            }
        }
        request.addProperty(KEY_TIME, timestamp)
        request.addProperty(KEY_VERSION, API_VERSION)
        request.addProperty(KEY_BRAND_NAME, BRAND)
        if (ws) {
            request.addProperty(KEY_PROTOCOL_VERSION, PROTOCOL_VERSION)
        }
        return request
    }

    /**
     * Works like enrichFull, except that the authorized branch adds only the owner id, the cookie
     * hash and the device id.
     */
    fun enrichBasic(
        request: JsonObject,
        cmd: ServerCommand,
        ws: Boolean
    ): JsonObject {
        val timestamp = timeRepository.currentTimeMillisBlocking()
        request.addProperty(KEY_COMMAND, cmd.cmd)
        if (cmd.isAuthorized) {
            val credentials = credentialsRepository.credentials
            with(request) {
                addProperty(KEY_CAN_AUTH, credentials.ownerId)
                addProperty(KEY_COOKIE, CookieHasher.hash(credentials.cookie + timestamp))
                addProperty(KEY_DEV_ID, credentials.deviceId)
            }
        }
        request.addProperty(KEY_TIME, timestamp)
        request.addProperty(KEY_VERSION, API_VERSION)
        request.addProperty(KEY_BRAND_NAME, BRAND)
        if (ws) {
            request.addProperty(KEY_PROTOCOL_VERSION, PROTOCOL_VERSION)
        }
        return request
    }
}
