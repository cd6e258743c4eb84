/*
 * Implements SyncApi by sending sync requests through ServerRequester and turning the JSON replies
 * into domain results. Full sync and custom-tab fetches share one request builder for
 * SYNC_ON_LOAD, and the reply goes to a new SyncResponseParser. That parser checks the result
 * code, then reads each section in turn and hands it to a per-entity parser; roles are read before
 * merchants because merchants are matched against them. Outdated-info requests use
 * GET_OUTDATED_INFO with a lambda parser, and both parsers throw ServerException.General carrying
 * their command when the result is not OK.
 */
package com.valsalia.data.remote.server

import app.json.getBooleanOrNull
import app.json.getLongOrNull
import app.json.getStringOrEmpty
import app.json.toJsonArrayOrNull
import app.sync.SafeRunner
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerRequester
import com.valsalia.data.communicator.parser.ColorParser
import com.valsalia.data.communicator.parser.CustomerParser
import com.valsalia.data.communicator.parser.DiningOptionParser2
import com.valsalia.data.communicator.parser.DiscountParser
import com.valsalia.data.communicator.parser.MerchantParser
import com.valsalia.data.communicator.parser.MerchantRoleParser
import com.valsalia.data.communicator.parser.ModifierParser
import com.valsalia.data.communicator.parser.OwnerProfileParser
import com.valsalia.data.communicator.parser.PaymentTypeParser
import com.valsalia.data.communicator.parser.StoreParser
import com.valsalia.data.communicator.parser.SyncCustomTabWithItemsParser
import com.valsalia.data.communicator.parser.TaxParser
import com.valsalia.data.communicator.parser.WareParser
import com.valsalia.domain.Customer
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.PredefinedTicket
import com.valsalia.domain.Product
import com.valsalia.domain.StockItem
import com.valsalia.domain.remote.CatalogRemote
import com.valsalia.domain.remote.CustomerRemote
import com.valsalia.domain.remote.PredefinedTickets
import com.valsalia.domain.remote.SyncApi
import com.valsalia.domain.service.CountryProvider
import com.valsalia.domain.service.FormatterParser
import io.reactivex.w_2
import java.util.UUID

class SyncRemoteImpl(
    private val serverCommunicator: ServerRequester,
    private val countryProvider: CountryProvider,
    private val formatterParser: FormatterParser
) : SyncApi {

    /**
     * Passes no limit, so the request body carries only lastSync.
     */
    override fun fetchFullSync(lastSync: Long): w_2<SyncApi.FullSyncResponse> =
        requestSync(lastSync, limit = null)

    /**
     * Sends lastSync 0 with a page size; for example, limit 20 produces
     * {"lastSync":0,"limit":20,"offset":0}. The offset is fixed at 0, so only the first page is
     * ever requested.
     */
    override fun fetchCustomTabs(limit: Int): w_2<SyncApi.FullSyncResponse> =
        requestSync(lastSync = 0L, limit = limit)

    /**
     * "limit" and "offset" are added together and only when limit is non-null, so a full-sync body
     * never contains either key.
     */
    private fun requestSync(lastSync: Long, limit: Int?): w_2<SyncApi.FullSyncResponse> = serverCommunicator.requestToServer(
        command = ServerCommand.SYNC_ON_LOAD,
        json = JsonObject()
            .also { it.addProperty("lastSync", lastSync) }
            .also { if (limit != null) it.addProperty("limit", limit).also { _ -> it.addProperty("offset", 0) } },
        responseParser = SyncResponseParser()
    )

    /**
     * Sends the same lastSync field as the sync request, but the reply holds only the outdated
     * flags.
     */
    override fun fetchOutdatedInfo(lastSync: Long): w_2<SyncApi.OutdatedInfo> = serverCommunicator.requestToServer(
        command = ServerCommand.GET_OUTDATED_INFO,
        json = JsonObject().also {
            it.addProperty("lastSync", lastSync)
        },
        responseParser = { result, response ->
            parseOutdatedInfo(result, response)
        }
    )

    /**
     * The result code is checked before any field is read, so a failed call throws
     * ServerException.General instead of a JSON error. A missing "shiftsOutdated" or "syncTS"
     * makes get return null, and the Kotlin call on it throws.
     */
    private fun parseOutdatedInfo(result: ServerResult, response: JsonObject): SyncApi.OutdatedInfo {

        if (result != ServerResult.OK) {
            throw ServerException.General(ServerCommand.GET_OUTDATED_INFO, result)
        }

        val shiftsOutdated = response.get("shiftsOutdated").asBoolean
        val timestamp = response.get("syncTS").asLong

        return SyncApi.OutdatedInfo(timestamp, shiftsOutdated)
    }


    /**
     * Inner class so it can reach the outer formatterParser and countryProvider. It is a function
     * type, so an instance can be passed directly as responseParser.
     */
    inner class SyncResponseParser : (ServerResult, JsonObject) -> SyncApi.FullSyncResponse {
        override fun invoke(result: ServerResult, response: JsonObject): SyncApi.FullSyncResponse {

            if (result != ServerResult.OK) {
                throw ServerException.General(ServerCommand.SYNC_ON_LOAD, result)
            }

            val roles = mutableListOf<MerchantRole>()
            // Each section wraps its list in an object under a key of its own, here
            // response.roles.roles; a missing level throws.
            response.get("roles").asJsonObject.get("roles").asJsonArray.forEach { jsonItem ->
                roles.add(MerchantRoleParser.parseMerchantRole(jsonItem.asJsonObject))
            }

            // associateBy keeps the last role when two share an id.
            val rolesMap = roles.associateBy { it.id }

            // Merchants are resolved against rolesMap, which is why roles must be parsed first.
            val merchants = response.get("merchants").asJsonObject.get("merchants").asJsonArray.map {
                MerchantParser.parse(it.asJsonObject, rolesMap)
            }

            val stores = response.get("outlets").asJsonObject.get("outlets").asJsonArray.map {
                StoreParser.parseStore(it.asJsonObject)
            }

            val paymentTypes = response.get("paymentTypes").asJsonObject.get("paymentTypes").asJsonArray.map {
                PaymentTypeParser.parsePaymentType(it.asJsonObject)
            }

            // Categories come from the "added" array of their section and are parsed with
            // ColorParser.
            val categories = response.get("categories").asJsonObject.get("added").asJsonArray.map {
                ColorParser.parseColor(it.asJsonObject)
            }

            val discounts = response.get("discounts").asJsonObject.get("discounts").asJsonArray.map {
                DiscountParser.parseDiscount(it.asJsonObject, null, formatterParser)
            }

            val modifiers = response.get("modifier").asJsonObject.get("modifiers").asJsonArray.map {
                ModifierParser.parse(it.asJsonObject, formatterParser)
            }

            // Printer sections must be objects, but their contents are not used
            response.get("printers").asJsonObject
            response.get("printerCategories").asJsonObject


            // The profile object is read twice, once for the owner profile and once for its
            // "timestamp", which becomes the timestamp of the whole sync result.
            val ownerProfile = response.get("profile").asJsonObject.let {
                OwnerProfileParser.parseOwnerProfile(it, countryProvider)
            }
            val timestamp = response.get("profile").asJsonObject.get("timestamp").asLong

            // Each helper requires its section to be present and an object; a missing key fails
            // the whole sync.
            val predefinedTickets = parsePredefinedTickets(response.get("predefinedTickets").asJsonObject)
            val saleTab = parseSaleTab(response.get("saleTab").asJsonObject)
            val priceList = parsePriceList(response.get("priceList").asJsonObject)
            val customers = parseCustomers(response.get("clients").asJsonObject)
            val outdatedInfo = parseOutdatedInfo(response.get("outdatedInfo").asJsonObject)

            // Printers and printer categories are always returned empty, whatever the reply holds.
            return SyncApi.FullSyncResponse(
                clientSync = priceList,
                merchants = merchants,
                stores = stores,
                paymentTypes = paymentTypes,
                customersSync = customers,
                categories = categories,
                discounts = discounts,
                ownerProfile = ownerProfile,
                roles = roles,
                modifiers = modifiers,
                printers = emptyList(),
                printersCategories = emptyList(),
                saleTabSync = saleTab,
                predefinedTicketsSync = predefinedTickets,
                outdatedInfo = outdatedInfo,
                timestamp = timestamp
            )
        }

        /**
         * associate maps each parsed tab to its item list; if two tabs are equal, the later entry
         * wins. The keys become the tab list and all item lists are flattened into one list.
         * Deleted ids must be UUID strings, because UUID.fromString throws on any other format.
         */
        private fun parseSaleTab(obj: JsonObject): SyncApi.TabSyncResult {
            val tabs = obj.get("tabs").asJsonArray.associate { jsonElement ->
                val (saleTab, itemsList) = SyncCustomTabWithItemsParser.parseTab(jsonElement.asJsonObject)

                saleTab to itemsList
            }

            return SyncApi.TabSyncResult(
                obj.get("lastSync").asLong,
                tabs.keys.toList(),
                tabs.values.flatten(),
                obj.get("deletedTabs").asJsonArray.map { UUID.fromString(it.asString) },
                obj.get("deletedItems").asJsonArray.map { UUID.fromString(it.asString) }
            )
        }

        /**
         * Added wares go through SafeRunner.runWrappingErrors with mapNotNull, so any ware for
         * which it yields null is left out of the result.
         */
        private fun parsePriceList(obj: JsonObject): CatalogRemote.SaveProductsResult.SaveProductsSuccess {

            return CatalogRemote.SaveProductsResult.SaveProductsSuccess(
                obj.get("timestamp").asLong,
                obj.get("added").asJsonArray.mapNotNull {
                    SafeRunner.runWrappingErrors {
                        parsePriceListItem(it)
                    }
                },
                obj.get("stockItems").toJsonArrayOrNull()?.map {
                    it.asJsonObject
                }?.map {
                    StockItem(
                        wareId = it.get("wareId").asLong,
                        variationId = it.get("wareVariantId").getLongOrNull(),
                        count = it.get("count").asLong
                    )
                } ?: emptyList(),
                obj.get("taxes").asJsonArray.map { TaxParser.parseWithCache(it.asJsonObject, cache = null) },
                obj.get("deleted").asJsonArray.map { it.asLong }.toSet(),
                longArrayOf(),
                obj.get("autoWareArticle").asString,
                obj.get("alreadyExistsArticles").toJsonArrayOrNull()?.map { it.asString }?.toSet() ?: emptySet(),
                obj.get("taxes").asJsonArray
                    .map { it.asJsonObject }
                    .filter { it.get("brivoTraChanged").getBooleanOrNull() == true }
                    .map { DiningOptionParser2.parseDiningOption(it) },
                externalModifiersModificationCount = obj.get("modifiedWaresCount").asInt
            )
        }

        /**
         * Delegates to WareParser so the mapNotNull step in parsePriceList wraps a single call per
         * element.
         */
        private fun parsePriceListItem(element: JsonElement): Product {
            return WareParser.parseWare(element.asJsonObject, formatterParser)
        }

        /**
         * Added customers use the same runWrappingErrors and mapNotNull pattern, while the ids in
         * "unengaged" are collected into a set, so duplicates collapse. "timestamp" and
         * "totalChangedCount" are required longs.
         */
        private fun parseCustomers(obj: JsonObject): CustomerRemote.SyncResult {
            val added = obj.get("added").asJsonArray.mapNotNull {
                 SafeRunner.runWrappingErrors {
                     parseClient(it)
                 }
            }

            return CustomerRemote.SyncResult(
                added,
                obj.get("unengaged")
                    .asJsonArray
                    .map { it.asLong }
                    .toSet(),
                obj.get("timestamp").asLong,
                obj.get("totalChangedCount").asLong
            )
        }

        private fun parseClient(element: JsonElement): Customer {
            return CustomerParser.parseCustomer(element.asJsonObject, formatterParser, countryProvider)
        }

        /**
         * Added tickets drop any element for which runWrappingErrors yields null, and deleted ids
         * are deduplicated into a set.
         */
        private fun parsePredefinedTickets(obj: JsonObject): PredefinedTickets.PredefinedTicketsResponse {
            return PredefinedTickets.PredefinedTicketsResponse(
                added = obj.get("added")
                    .asJsonArray
                    .mapNotNull { SafeRunner.runWrappingErrors { parseTicket(it) } },
                deleted = obj.get("deleted").asJsonArray.map { it.asLong }.toSet()
            )
        }

        /**
         * "id" and "ordering" are required. "name" goes through getStringOrEmpty, so an absent
         * name gives an empty string rather than an error.
         */
        private fun parseTicket(element: JsonElement): PredefinedTicket {
            val obj = element.asJsonObject

            return PredefinedTicket(
                obj.get("id").asLong,
                obj.get("name").getStringOrEmpty(),
                obj.get("ordering").asInt
            )
        }

        /**
         * Reads the same fields as the outer parseOutdatedInfo but without a result check, because
         * invoke has already checked the result for the whole reply.
         */
        private fun parseOutdatedInfo(obj: JsonObject): SyncApi.OutdatedInfo {
            val shiftsOutdated = obj.get("shiftsOutdated").asBoolean
            val timestamp = obj.get("syncTS").asLong

            return SyncApi.OutdatedInfo(timestamp, shiftsOutdated)
        }
    }

}
