/*
 * Parses one custom tab and the entries placed on it from JSON, returning a RemoteTab paired with
 * its list of RemoteItem models. Every entry takes its tabId from the tab just parsed rather than
 * from its own JSON, and its model class is chosen by the entry's type string through the nested
 * Type enum.
 */
package com.valsalia.data.communicator.parser

import com.google.gson.JsonObject
import com.valsalia.domain.remote.SyncItemsRemote
import util.JsonUtils
import java.util.UUID

object SyncCustomTabWithItemsParser {

    fun parseTabWithItems(json: JsonObject): Pair<SyncItemsRemote.RemoteTab, List<SyncItemsRemote.RemoteItem>> {
        val tab = SyncItemsRemote.RemoteTab(
            id = UUID.fromString(json["tabId"].asString),
            name = JsonUtils.getNullableString(json["name"]),
            position = JsonUtils.getIntOrDefault(json["position"], 0)

        )
        val array = json["items"].asJsonArray
        val items = array.map {
            val item = it.asJsonObject
            // Type.valueOf throws on any type string other than ITEM, DISCOUNT or CATEGORY, which
            // fails the whole tab.
            val type = Type.valueOf(item["type"].asString)
            // The three branches read the same four fields and differ only in which RemoteItem
            // model they build.
            when (type) {
                Type.ITEM -> SyncItemsRemote.RemoteItem.ItemModel(
                    id = UUID.fromString(item["id"].asString),
                    position = item["position"].asInt,
                    tabId = tab.id,
                    itemId = item["itemId"].asLong
                )

                Type.DISCOUNT -> SyncItemsRemote.RemoteItem.DiscountModel(
                    id = UUID.fromString(item["id"].asString),
                    position = item["position"].asInt,
                    tabId = tab.id,
                    itemId = item["itemId"].asLong
                )

                Type.CATEGORY -> SyncItemsRemote.RemoteItem.CategoryModel(
                    id = UUID.fromString(item["id"].asString),
                    position = item["position"].asInt,
                    tabId = tab.id,
                    itemId = item["itemId"].asLong
                )
            }
        }
        return tab to items
    }

    enum class Type {
        ITEM,
        DISCOUNT,
        CATEGORY
    }
}
