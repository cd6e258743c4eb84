/*
 * Builds a Modifier from an option-set JSON object, parsing each option with an uncached
 * OptionParser that requires permanentId.
 */
package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.domain.Modifier
import com.valsalia.domain.service.MoneyFormatter

object OptionSetParser {
    fun parseOptionSet(json: JsonObject, formatterParser: MoneyFormatter): Modifier {
        val modifierId = json["id"].asLong
        val modifierPriority = json["priority"].asLong
        val optionParser = OptionParser(
            formatterParser = formatterParser,
            optionCache = null,
            allowMissingPermanentId = false
        )
        // Each option is tagged with this set's id and priority, then keyed by option id; if two
        // options share an id, associate keeps the later one.
        val options = json["options"].asJsonArray
            .mapNotNull { optionParser.parseOption(it.asJsonObject, modifierId, modifierPriority) }
            .associate { it.id to it }
        return Modifier(
            id = modifierId,
            permanentId = json["permanentId"].asLong,
            name = json["name"].asString,
            priority = modifierPriority,
            mapModifierOptions = options
        )
    }
}
