/*
 * Builds a Modifier from a JSON object by reading its id, permanent id, name and priority, then
 * parsing every entry of its options array with one OptionParser and keying the parsed options by
 * their id.
 */
package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.domain.Modifier
import com.valsalia.domain.service.FormatterParser

object ModifierParser {
    fun parse(json: JsonObject, formatterParser: FormatterParser): Modifier {
        // The id and priority are read first because each option is parsed with them as well.
        val modifierId = json["id"].asLong
        val priority = json["priority"].asLong

        // One parser serves every option; it gets no cache and does not allow a missing permanent
        // id.
        val optionParser = OptionParser(
            formatterParser = formatterParser,
            optionCache = null,
            allowMissingPermanentId = false
        )

        // If two options share an id, associateBy keeps only the last one.
        return Modifier(
            id = modifierId,
            permanentId = json["permanentId"].asLong,
            name = json["name"].asString,
            priority = priority,
            mapModifierOptions = json["options"].asJsonArray
                .map { optionJson ->
                    optionParser.parseOption(
                        json = optionJson.asJsonObject,
                        modifierId = modifierId,
                        modifierPriority = priority,
                    )
                }.associateBy { it.id }
        )
    }
}
