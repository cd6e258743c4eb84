/*
 * Fetches catalog and account data from the server and turns the JSON replies into domain payloads
 * for the sync layer. Two public entry points share the private makeSync: one asks for a first
 * batch counted from timestamp zero, the other for changes since a given timestamp. Both send
 * SYNC_ON_LOAD and hand the reply to the inner SyncOnLoadParser, which checks the result code and
 * then parses each section of the response. getOutdatedInfo is a lighter request that returns only
 * the outdated-shift flag and a sync timestamp. All server calls switch to the injected IO
 * dispatcher and await the communicator's Rx result.
 */
package com.valsalia.data.remote.server

import util.JsonUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import com.valsalia.data.communicator.ServerCommunicator
import com.valsalia.data.communicator.parser.ColorParser
import com.valsalia.data.communicator.parser.CustomerParser
import com.valsalia.data.communicator.parser.DiningOptionParser2
import com.valsalia.data.communicator.parser.DiscountParser
import com.valsalia.data.communicator.parser.MerchantParser
import com.valsalia.data.communicator.parser.MerchantRoleParser
import com.valsalia.data.communicator.parser.OptionSetParser
import com.valsalia.data.communicator.parser.OwnerProfileParser
import com.valsalia.data.communicator.parser.PaymentTypeParser
import com.valsalia.data.communicator.parser.StoreParser
import com.valsalia.data.communicator.parser.SyncCustomTabWithItemsParser
import com.valsalia.data.communicator.parser.TaxParser
import com.valsalia.data.communicator.parser.WareParser
import com.valsalia.domain.PredefinedTicket
import com.valsalia.domain.ProductCountUpdate
import com.valsalia.domain.remote.CatalogRemoteSource
import com.valsalia.domain.remote.CustomerRemote
import com.valsalia.domain.remote.PredefinedTickets
import com.valsalia.domain.remote.SyncItemsRemote
import com.valsalia.domain.service.LookupTables
import com.valsalia.domain.service.MoneyFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import app.json.toJsonArrayOrNull
import app.sync.runWrappingErrors
import java.util.UUID

class SyncItemsServerRemote(
    private val serverCommunicator: ServerCommunicator,
    private val countryProvider: LookupTables,
    private val formatterParser: MoneyFormatter,
    private val ioDispatcher: CoroutineDispatcher,
) : SyncItemsRemote {

    /**
     * Starts from lastSync 0 so the server treats the request as a full sync, limited to batchSize
     * entries from offset 0.
     */
    override suspend fun makeSyncWithBatchSize(batchSize: Int): SyncItemsRemote.SyncPayload {
        return makeSync(0, batchSize)
    }

    /**
     * Passes a null batch size, so the request carries only lastSync and no limit or offset
     * fields.
     */
    override suspend fun makeSyncFromTimestamp(lastSync: Long): SyncItemsRemote.SyncPayload {
        return makeSync(lastSync, null)
    }

    /**
     * Sends GET_OUTDATED_INFO with the last sync timestamp and returns the server's syncTS
     * together with its shiftsOutdated flag.
     */
    override suspend fun getOutdatedInfo(lastSync: Long): SyncItemsRemote.SyncItemsResult {
        return withContext(ioDispatcher) {
            val jsonRequest: JsonObject = JsonObject().apply {
                addProperty("lastSync", lastSync)
            }
            // Any result other than OK throws ServerException.General tagged with this command. On
            // OK both fields must be present, because calling asBoolean or asLong on a missing
            // member fails.
            val parser: (ServerResult, JsonObject) -> SyncItemsRemote.SyncItemsResult = { result, responseObject ->
                // check server answer
                when (result) {
                    ServerResult.OK -> {
                        val shiftsOutdated = responseObject["shiftsOutdated"].asBoolean
                        val syncTS = responseObject["syncTS"].asLong
                        SyncItemsRemote.SyncItemsResult(syncTS, shiftsOutdated)
                    }
                    else -> throw ServerException.General(ServerCommand.GET_OUTDATED_INFO, result)
                }
            }
            serverCommunicator.requestToServer(
                command = ServerCommand.GET_OUTDATED_INFO,
                data = jsonRequest,
                parser = parser,
            ).await()
        }
    }

    /**
     * With batchSize 50 the request body is {"lastSync":0,"limit":50,"offset":0}; with a null
     * batch size only lastSync is sent. The offset is always 0, so this call never asks for later
     * pages.
     */
    private suspend fun makeSync(lastSync: Long, batchSize: Int?): SyncItemsRemote.SyncPayload {
        return withContext(ioDispatcher) {
            val jsonRequest: JsonObject = JsonObject().apply {
                addProperty("lastSync", lastSync)
                if (batchSize != null) {
                    addProperty("limit", batchSize)
                    addProperty("offset", 0)
                }
            }
            // A new parser instance is created per call; it is an inner class so that it can use
            // this remote's money formatter and lookup tables.
            serverCommunicator.requestToServer(
                command = ServerCommand.SYNC_ON_LOAD,
                data = jsonRequest,
                parser = SyncOnLoadParser(),
            ).await()
        }
    }


    /**
     * Implements the function type expected by requestToServer, so an instance can be passed
     * directly as the parser.
     */
    inner class SyncOnLoadParser : (ServerResult, JsonObject) -> SyncItemsRemote.SyncPayload {

        /**
         * Every section is read with a direct key lookup, so a missing or mistyped section makes
         * the whole parse throw instead of yielding a partial payload.
         */
        fun parseSyncOnLoad(
            result: ServerResult,
            response: JsonObject,
        ): SyncItemsRemote.SyncPayload {
            // The result code is checked before any JSON is touched; a non-OK reply throws
            // ServerException.General for SYNC_ON_LOAD.
            when (result) {
                ServerResult.OK -> Unit
                else -> throw ServerException.General(ServerCommand.SYNC_ON_LOAD, result)
            }

            // Roles are parsed first because merchant parsing needs them to resolve each
            // merchant's roles.
            val items = response["roles"].asJsonObject["roles"].asJsonArray.map { it.asJsonObject }
            val roles = items.map {
                MerchantRoleParser.parseMerchantRole(it)
            }

            val merchants = response["merchants"].asJsonObject["merchants"].asJsonArray.map { element ->
                val jsonMerchant = element.asJsonObject
                // Role map keyed by role id; if two roles share an id, associateBy keeps the later
                // one.
                val roleMap = roles.associateBy { role -> role.id }
                MerchantParser.parseMerchant(jsonMerchant, roleMap)
            }

            val outlets = response["outlets"].asJsonObject["outlets"].asJsonArray.map { element ->
                StoreParser.parse(element.asJsonObject)
            }

            val paymentTypes =
                response["paymentTypes"].asJsonObject["paymentTypes"].asJsonArray.map { element ->
                    PaymentTypeParser.parse(element.asJsonObject)
                }

            // Product categories come from the "added" array of the categories section and are
            // built by the color parser.
            val categories = response["categories"].asJsonObject["added"].asJsonArray.map { element ->
                ColorParser.parseColor(element.asJsonObject)
            }

            val discounts = response["discounts"].asJsonObject["discounts"].asJsonArray.map { element ->
                DiscountParser.parseDiscount(element.asJsonObject, null, formatterParser)
            }

            val optionSets = response["modifier"].asJsonObject["modifiers"].asJsonArray.map { element ->
                OptionSetParser.parseOptionSet(element.asJsonObject, formatterParser)
            }

            // todo: не используем
            val printers = response["printers"].asJsonObject
            // todo: не используем
            val printerCategories = response["printerCategories"].asJsonObject

            // The owner profile is parsed with the lookup tables, and its timestamp becomes the
            // payload's syncTimestamp, separate from the per-section timestamps of clients, price
            // list and sale tab.
            val ownerProfile = OwnerProfileParser.parse(response["profile"].asJsonObject, countryProvider)

            val syncTimestamp = response["profile"].asJsonObject["timestamp"].asLong

            val predefinedTicketsResult = parsePredefinedTickets(response["predefinedTickets"].asJsonObject)

            val saleTabData = parseSaleTab(response["saleTab"].asJsonObject)

            val priceListResult = parsePriceList(response["priceList"].asJsonObject)

            val clients = parseClients(response["clients"].asJsonObject)

            val outdatedInfo = parseOutdatedInfo(response["outdatedInfo"].asJsonObject)

            return SyncItemsRemote.SyncPayload(
                productUpdateResult = priceListResult,
                merchants = merchants,
                stores = outlets,
                paymentTypes = paymentTypes,
                clientsResponse = clients,
                productCategories = categories,
                discounts = discounts,
                ownerProfile = ownerProfile,
                merchantRoles = roles,
                optionsSets = optionSets,
                catalogPrinters = emptyList(),
                catalogCategoryPrinters = emptyList(),
                saleTabData = saleTabData,
                predefinedTickets = predefinedTicketsResult,
                outdatedInfo = outdatedInfo,
                syncTimestamp = syncTimestamp,
            )
        }

        /**
         * Reads the same two fields as the getOutdatedInfo reply, here nested inside the sync
         * response.
         */
        private fun parseOutdatedInfo(json: JsonObject): SyncItemsRemote.SyncItemsResult {
            val shiftsOutdated = json["shiftsOutdated"].asBoolean
            val syncTS = json["syncTS"].asLong
            return SyncItemsRemote.SyncItemsResult(syncTS, shiftsOutdated)
        }

        /**
         * Customers are parsed one by one through runWrappingErrors, and mapNotNull drops entries
         * for which it yields null. The other three fields are required.
         */
        private fun parseClients(json: JsonObject): CustomerRemote.SyncResult {
            val added = json["added"].asJsonArray.mapNotNull { element ->
                runWrappingErrors { CustomerParser.parseCustomer(element.asJsonObject, formatterParser, countryProvider) }
            }
            // Ids of removed customers come from the "unengaged" array; converting to a set
            // collapses duplicates, so [5, 5, 7] becomes {5, 7}.
            val removedIds = json["unengaged"].asJsonArray.map { it.asLong }.toSet()
            val timestamp = json["timestamp"].asLong
            val totalChangedCount = json["totalChangedCount"].asLong

            return CustomerRemote.SyncResult(added, removedIds, timestamp, totalChangedCount)
        }

        /**
         * Builds the price-list update from required fields (timestamp, added, taxes, deleted,
         * autoWareArticle, modifiedWaresCount) and optional ones (alreadyExistsArticles,
         * stockItems) that default to empty when absent.
         */
        private fun parsePriceList(json: JsonObject): CatalogRemoteSource.ProductUpdateResult.Success {
            val versionTimestamp = json["timestamp"].asLong

            // Each ware goes through runWrappingErrors, and mapNotNull drops any entry for which
            // it yields null.
            val added = json["added"].asJsonArray.mapNotNull { element ->
                runWrappingErrors { WareParser.parse(element.asJsonObject, formatterParser) }
            }

            val addedTaxes = json["taxes"].asJsonArray.map { element ->
                TaxParser.getOrCreateTax(element.asJsonObject, null)
            }

            val deleted = json["deleted"].asJsonArray.map { it.asLong }.toSet()

            // An empty array is passed as the result's deleted field; no discount data is read
            // from the price list here.
            val addedDiscounts = longArrayOf()

            val autoWareArticle = json["autoWareArticle"].asString

            // toJsonArrayOrNull lets a missing or non-array field fall back to an empty set
            // instead of throwing.
            val alreadyExistsArticles = json["alreadyExistsArticles"].toJsonArrayOrNull()
                ?.map { it.asString }
                ?.toSet()
                ?: emptySet()

            // Each stock entry needs wareId and count; wareVariantId may be absent and then gives
            // a null variant id.
            val stockItems = json["stockItems"].toJsonArrayOrNull()
                ?.map { it.asJsonObject }
                ?.map { stockItem ->
                    ProductCountUpdate(
                        productId = stockItem["wareId"].asLong,
                        variantId = JsonUtils.getLongOrNull(stockItem["wareVariantId"]),
                        count = stockItem["count"].asLong,
                    )
                }
                ?: emptyList()

            // Unlike addedTaxes, which holds every tax, this keeps only taxes whose
            // brivoTraChanged flag is true; a missing flag counts as false.
            val appliedTaxesIds = json["taxes"].asJsonArray.map { it.asJsonObject }.filter { json ->
                JsonUtils.getBooleanOrNull(json["brivoTraChanged"]) ?: false
            }.map { json ->
                DiningOptionParser2.parseDiningOption(json)
            }

            // Read as an Int, unlike the Long timestamps and ids in this section.
            val modifiedWaresCount = json["modifiedWaresCount"].asInt

            return CatalogRemoteSource.ProductUpdateResult.Success(
                version = versionTimestamp,
                updatedProducts = added,
                updatedStockItems = stockItems,
                allTaxes = addedTaxes,
                deletedProducts = deleted,
                deleted = addedDiscounts,
                article = autoWareArticle,
                alreadyExistsSku = alreadyExistsArticles,
                taxDependencies = appliedTaxesIds,
                count = modifiedWaresCount,
            )
        }

        /**
         * Splits the tab/items pairs into a tab list and a flat item list, plus the lists of
         * deleted tab and item ids.
         */
        private fun parseSaleTab(json: JsonObject): SyncItemsRemote.RemoteSyncData {
            // associate keys the map by tab; if two entries produce equal tab keys, the later pair
            // replaces the earlier one and its items are lost from the flattened list.
            val tabsWithItems = json["tabs"].asJsonArray.associate { jsonTab ->
                SyncCustomTabWithItemsParser.parseTabWithItems(jsonTab.asJsonObject)
            }

            // The map built by associate keeps insertion order, so tabs follow their order in the
            // JSON array.
            val tabs = tabsWithItems.keys.toList()
            val items = tabsWithItems.flatMap { it.value }

            val lastSync = json["lastSync"].asLong
            // Deleted ids must be valid UUID strings; UUID.fromString throws on a malformed value
            // and aborts the whole sync parse.
            val deletedTabs = json["deletedTabs"].asJsonArray.map {
                UUID.fromString(it.asString)
            }
            val deletedItems = json["deletedItems"].asJsonArray.map {
                UUID.fromString(it.asString)
            }

            return SyncItemsRemote.RemoteSyncData(
                lastSync = lastSync,
                tabs = tabs,
                tabItems = items,
                deletedTabs = deletedTabs,
                deletedItems = deletedItems,
            )
        }

        /**
         * A ticket that runWrappingErrors turns into null is dropped from the list; deleted ticket
         * ids are collected into a set.
         */
        private fun parsePredefinedTickets(json: JsonObject): PredefinedTickets.PredefinedTicketsResponse {
            val added = json["added"].asJsonArray.mapNotNull { element ->
                runWrappingErrors { parsePredefinedTicket(element) }
            }
            val deleted = json["deleted"].asJsonArray.map { it.asLong }.toSet()

            return PredefinedTickets.PredefinedTicketsResponse(added, deleted)
        }

        /**
         * id and ordering are required, read with asLong and asInt; name is read through
         * JsonUtils.getString.
         */
        private fun parsePredefinedTicket(element: JsonElement): PredefinedTicket {
            val json = element.asJsonObject
            val id = json["id"].asLong
            val name = JsonUtils.getString(json["name"])
            val ordering = json["ordering"].asInt
            return PredefinedTicket(id, name, ordering)
        }

        /**
         * Entry point used by the communicator; it only delegates to parseSyncOnLoad.
         */
        override fun invoke(result: ServerResult, response: JsonObject): SyncItemsRemote.SyncPayload {
            return parseSyncOnLoad(result, response)
        }

    }

}
