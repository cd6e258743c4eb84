/*
 * Parses modifier options, optionally deduplicating them through a cache shared by every call on
 * the same instance: the first JSON for an id builds and stores the option, and later JSON for
 * that id must agree with it or the call throws.
 */
package com.valsalia.data.communicator.parser

import util.JsonUtils
import com.google.gson.JsonObject
import com.valsalia.domain.ModifierOption
import com.valsalia.domain.service.MoneyFormatter

class OptionParser(
    private val formatterParser: MoneyFormatter,
    private val optionCache: MutableMap<Long, ModifierOption>?,
    private val allowMissingPermanentId: Boolean,
) {
    fun parseOption(json: JsonObject, modifierId: Long, modifierPriority: Long): ModifierOption {
        val id = json["id"].asLong
        val possibleExistingOption = optionCache?.get(id)
        // With a null optionCache this branch always runs, so each call builds a new option and
        // stores nothing.
        if (possibleExistingOption == null) {
            val option = ModifierOption(
                id = id,
                permanentId = if (allowMissingPermanentId) {
                    // A missing permanentId becomes 0 here, while the else branch requires the
                    // key.
                    JsonUtils.getLongOrDefault(json["permanentId"], 0L)
                } else {
                    json["permanentId"].asLong
                },
                name = json["name"].asString,
                price = formatterParser.roundMoney(json["price"].asLong),
                priority = json["priority"].asLong,
                modifierId = modifierId,
                modifierPriority = modifierPriority,
            )
            optionCache?.set(id, option)
            return option
        } else {
            // Only name, rounded price and priority are compared, so a cache hit keeps the
            // permanentId, modifierId and modifierPriority from its first parse.
            if (possibleExistingOption.name != json["name"].asString
                || possibleExistingOption.price != formatterParser.roundMoney(json["price"].asLong)
                || possibleExistingOption.priority != json["priority"].asLong
            ) {
                throw IllegalArgumentException("New option is not equal to existing one")
            }
            return possibleExistingOption
        }
    }
}
