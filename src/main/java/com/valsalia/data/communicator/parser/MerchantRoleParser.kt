/*
 * Reads a merchant role's id and the set of permissions named in its JSON.
 */
package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.domain.MerchantRole

internal object MerchantRoleParser {

    fun parseMerchantRole(json: JsonObject): MerchantRole {
        val id = json["id"].asLong
        // Names not found in permissionsByName are dropped, and repeated names collapse into one
        // set entry.
        val permissions = json["permissions"].asJsonArray.mapNotNull {
            MerchantRole.Permission.permissionsByName[it.asString]
        }.toSet()
        return MerchantRole(id, permissions)
    }
}
