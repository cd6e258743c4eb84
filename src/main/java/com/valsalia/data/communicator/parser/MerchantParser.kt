/*
 * Maps one merchant JSON object to a Merchant, resolving its role through a caller-supplied map
 * keyed by role id.
 */
package com.valsalia.data.communicator.parser

import util.JsonUtils
import com.google.gson.JsonObject
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole

object MerchantParser {
    /**
     * roleId must be a key of mapRoles or the !! throws; owner is true only for the exact string
     * OWNER; unknown hint names are dropped and repeats merge into one set entry; storeAccess
     * counts as false when its helper yields null.
     */
    fun parseMerchant(json: JsonObject, mapRoles: Map<Long, MerchantRole>): Merchant = Merchant(
        id = json["id"].asLong,
        name = JsonUtils.getStringOrNull(json["name"]),
        pin = JsonUtils.getStringOrNull(json["pin"]),
        email = JsonUtils.getString(json["email"]),
        owner = json["roleType"].asString == "OWNER",
        role = mapRoles[json["roleId"].asLong]!!,
        disabledHints = json["hintsDisabled"].asJsonArray
            .mapNotNull { json1 ->
                when (json1.asString) {
                    "posItems" -> Merchant.DisabledHint.POS_ITEMS
                    "posSettings" -> Merchant.DisabledHint.POS_SETTINGS
                    else -> null
                }
            }
            .toSet(),
        publicId = JsonUtils.getStringOrNull(json["publicId"]),
        storeAccess = JsonUtils.getBooleanOrNull(json["storeAccess"]) ?: false,
    )
}
