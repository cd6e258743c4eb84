/*
 * Reads a dining option's id, order, name and type from JSON, with id and type read as required
 * values.
 */
package com.valsalia.data.communicator.parser

import app.json.getIntOrDefault
import app.json.getStringOrEmpty
import com.google.gson.JsonObject
import com.valsalia.domain.DiningOption

internal object DiningOptionParser {

    fun parseDiningOption(json: JsonObject): DiningOption {
        val id = json["id"].asLong
        val order = json["order"].getIntOrDefault(0)
        val name = json["name"].getStringOrEmpty()
        // valueOf throws when type names no DiningOption.Type constant.
        val type = DiningOption.Type.valueOf(json["type"].asString)
        return DiningOption(id, order, name, type)
    }
}
