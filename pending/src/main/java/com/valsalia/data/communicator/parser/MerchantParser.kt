package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import jsonutils.optBoolean
import jsonutils.optEmail
import jsonutils.optString

object MerchantParser {
    /**
     * mapRoles must contain the merchant's roleId, otherwise the !! throws NullPointerException.
     * Unknown hint names are dropped instead of failing the parse.
     */
    fun parseMerchant(json: JsonObject, mapRoles: Map<Long, MerchantRole>): Merchant = Merchant(
        id = json["id"].asLong,
        name = optString(json["name"]),
        pin = optString(json["pin"]),
        email = optEmail(json["email"]),
        isOwner = json["roleType"].asString == "OWNER",
        merchantRole = mapRoles[json["roleId"].asLong]!!,
        disabledHints = json["hintsDisabled"].asJsonArray
            .mapNotNull { json1 ->
                when (json1.asString) {
                    "posItems" -> Merchant.DisabledHint.POS_ITEMS
                    "posSettings" -> Merchant.DisabledHint.POS_SETTINGS
                    else -> null
                }
            }
            .toSet(),
        publicId = optString(json["publicId"]),
        storeAccess = optBoolean(json["storeAccess"]) ?: false,
    )
}
