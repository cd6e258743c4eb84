/*
 * Implements the catalog remote source over a Ktor HttpClient with typed resources. Each method
 * builds a request DTO, sends it to an items, categories, discounts or modifiers resource, and
 * maps the response's ServerResult code to a domain result. The item and category calls wrap the
 * exchange in runCatching and hand any throwable to errorHandler, returning ApiResult.Failure. The
 * modifier and discount calls let exceptions reach the caller, including ServerException for
 * unknown codes. Item update and delete take a timestamp from lastTimeStampsRepository before the
 * request and pass the returned server version back to it on success.
 */
package com.valsalia.data.remote.server

import com.valsalia.core.common.ServerCommand
import com.valsalia.core.common.ServerException
import com.valsalia.core.common.ServerResult
import app.categories.dto.ApplyCategoryToItemsRequest
import app.categories.dto.ApplyCategoryToItemsResponse
import app.categories.dto.DeleteCategoriesRequest
import com.valsalia.data.communicator.dto.categories.SaveCategoriesRequest
import sync.categories.SyncCategoriesResponse
import app.discounts.DeleteDiscountRequest
import app.discounts.DeleteDiscountResponse
import app.discounts.DiscountListResponse
import app.discounts.NewOrEditDiscountRequest
import app.discounts.NewOrEditDiscountResponse
import dto.items.ItemDeleteRequest
import dto.items.ItemNewOrUpdateRequest
import dto.items.ItemNewOrUpdate
import dto.items.SyncItemsRequest
import dto.items.SyncItemsResponse
import modifier.dto.DeleteModifiersRequest
import modifier.dto.DeleteModifierListResponse
import modifier.dto.ModifierListResponse
import modifier.dto.SaveModifierRequest
import modifier.dto.SaveModifierResponse
import com.valsalia.domain.Discount
import com.valsalia.domain.Modifier
import com.valsalia.domain.ProductCategory
import com.valsalia.domain.ProductCountUpdate
import com.valsalia.domain.remote.CatalogRemoteSource
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.rethrowCancellation
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.MoneyFormatter
import app.ui.state.OptionGroup
import app.ui.state.ProductUpdate
import resources.CategoriesSync
import endpoints.CategoryResource
import resources.Discounts
import resources.ItemsSync
import resources.Modifiers
import errors.ErrorHandler
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.resources.get
import io.ktor.client.plugins.resources.patch
import io.ktor.client.plugins.resources.post
import io.ktor.client.plugins.resources.put
import io.ktor.client.request.setBody
import api.ApiResult
import api.ApiResults

/**
 * remote implementation of products catalog server actions
 */
class ProductsServerRemote(
    internal val client: HttpClient,
    private val lastTimeStampsRepository: LocalDataRepository,
    internal val formatterParser: MoneyFormatter,
    private val systemServices: ISystemServices,
    private val errorHandler: ErrorHandler
) : CatalogRemoteSource {

    /**
     * Sends version, count and offset in one SyncItemsRequest to the shared ItemsSync resource.
     * Unlike updateProducts and deleteProducts, no timestamp is taken from or stored in the
     * repository here.
     */
    override suspend fun syncProducts(
        offset: Int,
        count: Int,
        version: Long
    ): ApiResult<CatalogRemoteSource.ProductUpdateResult> =
        runCatching {
            client.post(ItemsSync()) {
                setBody(SyncItemsRequest(version, count, offset))
            }.body<SyncItemsResponse>().mapItemsResponse()
        }.rethrowCancellation().getOrElse { ApiResult.Failure(errorHandler.handle(it)) }


    /**
     * productIds is matched to products by position, so the product at index i is sent with
     * ids[i]. A non-null productIds needs at least as many entries as products; otherwise get
     * throws and the runCatching below returns a Failure. With a null productIds, every item gets
     * a null id.
     */
    override suspend fun updateProducts(
        products: Collection<ProductUpdate>,
        productIds: Collection<String>?
    ): ApiResult<CatalogRemoteSource.ProductUpdateResult> {
        val ids = productIds?.toList()
        // beginLocal runs before the request is sent, whatever the request's outcome turns out to
        // be.
        val timeStamp = lastTimeStampsRepository.beginLocal()
        val result = runCatching {
            // Updates go to the same ItemsSync resource as sync. The products collection is passed
            // to the mapper so that the returned id array lines up with it.
            client.post(ItemsSync()) {
                setBody(
                    ItemNewOrUpdateRequest(
                        timeStamp,
                        products.mapIndexed { index, product ->
                            ItemNewOrUpdate.fromProductUpdate(product, ids?.get(index), formatterParser, systemServices)
                        }
                    )
                )
            }.body<SyncItemsResponse>().mapItemsResponse(products)
        }.rethrowCancellation().getOrElse { ApiResult.Failure(errorHandler.handle(it)) }
        // keeps the server version returned by a successful update
        if (ApiResults.isSuccess(result)) {
            // The cast holds because isSuccess was checked just above. Failure results skip this
            // block and leave the repository untouched.
            when (val value = (result as ApiResult.Success<CatalogRemoteSource.ProductUpdateResult>).value) {
                is CatalogRemoteSource.ProductUpdateResult.Success ->
                    lastTimeStampsRepository.markDeleted(value.version)

                // AlreadyDeleted carries no version, so there is nothing to record.
                CatalogRemoteSource.ProductUpdateResult.AlreadyDeleted -> Unit
            }
        }
        // The result is returned unchanged; the repository step only has a side effect.
        return result
    }

    /**
     * PATCHes the target category's Items resource, sending productIds and fromCategories together
     * in one ApplyCategoryToItemsRequest.
     */
    override suspend fun applyCategoryToProducts(
        category: Long,
        productIds: Set<Long>,
        fromCategories: Set<Long>
    ): ApiResult<CatalogRemoteSource.CategoryDeleteResult> =
        runCatching {
            val response = client.patch(CategoryResource.Items(id = category)) {
                setBody(ApplyCategoryToItemsRequest(productIds, fromCategories))
            }.body<ApplyCategoryToItemsResponse>()
            // A result other than OK or CATEGORY_DELETED throws ServerException inside
            // runCatching. The caller therefore sees it as a Failure built by errorHandler, not as
            // an exception.
            when (response.result) {
                ServerResult.OK ->
                    ApiResult.Success(CatalogRemoteSource.CategoryDeleteResult.Ok)

                ServerResult.CATEGORY_DELETED -> ApiResult.Success(
                    CatalogRemoteSource.CategoryDeleteResult.CategoryDeleted
                )

                else -> throw ServerException.General(
                    cmd = ServerCommand.APPLY_CATEGORY_TO_ITEMS,
                    result = response.result
                )
            }
        }.rethrowCancellation().getOrElse { ApiResult.Failure(errorHandler.handle(it)) }

    /**
     * Goes to the same ItemsSync resource as sync and update; the request body type is what tells the
     * operations apart.
     */
    override suspend fun deleteProducts(productIds: Collection<Long>): ApiResult<CatalogRemoteSource.ProductUpdateResult> {
        // Takes a timestamp just as updateProducts does, before the request and regardless of its
        // outcome.
        val timeStamp = lastTimeStampsRepository.beginLocal()
        val result = runCatching {
            client.post(ItemsSync()) {
                setBody(ItemDeleteRequest(productIds, timeStamp))
            }.body<SyncItemsResponse>().mapItemsResponse()
        }.rethrowCancellation().getOrElse { ApiResult.Failure(errorHandler.handle(it)) }
        // keeps the server version returned by a successful deletion
        if (ApiResults.isSuccess(result)) {
            // Same recording step as updateProducts: only a Success version reaches markDeleted.
            when (val value = (result as ApiResult.Success<CatalogRemoteSource.ProductUpdateResult>).value) {
                is CatalogRemoteSource.ProductUpdateResult.Success ->
                    lastTimeStampsRepository.markDeleted(value.version)

                CatalogRemoteSource.ProductUpdateResult.AlreadyDeleted -> Unit
            }
        }
        return result
    }

    /**
     * Shared by sync, update and delete. On OK it builds a Success from the response fields.
     * stockItems and alreadyExistsSku default to empty when null. taxes is mapped twice: once
     * through toTax, and once through toBrivoTra, which keeps only non-null results.
     */
    private fun SyncItemsResponse.mapItemsResponse(
        products: Collection<ProductUpdate>? = null
    ): ApiResult<CatalogRemoteSource.ProductUpdateResult> {
        // Indexes the added items by id so the positional id array below can be filled.
        val map = this.added.associateBy { it.id }
        // Any result other than OK or ITEM_DELETED throws with SYNC_PRICE_LIST as the command for
        // all three callers; each caller's runCatching turns it into a Failure.
        return when (result) {
            // When products is given, the id array follows its order: a product id found among the
            // added ids is kept, and any other becomes 0L. For example, products with ids 7 and 9
            // and an added list holding only 7 give [7, 0]. Without products, the array is null.
            ServerResult.OK -> CatalogRemoteSource.ProductUpdateResult.Success(
                timestamp,
                this.added,
                (this.stockItems ?: emptyList()).map { ProductCountUpdate(it.productId, it.variantId, it.count) },
                taxes.map { it.toTax() },
                deleted.toSet(),
                products?.map { it.product }?.map { map[it.id]?.id ?: 0L }
                    ?.toLongArray(),
                autoWareArticle,
                this.alreadyExistsSku?.toSet() ?: emptySet(),
                taxes.mapNotNull { it.toBrivoTra() },
                modifiedWaresCount
            ).let {
                ApiResult.Success(
                    it
                )
            }

            // ITEM_DELETED is a success carrying AlreadyDeleted, which update and delete treat as
            // nothing to record.
            ServerResult.ITEM_DELETED -> ApiResult.Success(
                CatalogRemoteSource.ProductUpdateResult.AlreadyDeleted
            )

            else -> throw ServerException.General(
                ServerCommand.SYNC_PRICE_LIST,
                result
            )
        }
    }

    /**
     * There is no runCatching here. HTTP errors, decoding errors and the ServerException for a
     * non-OK result all propagate to the caller.
     */
    override suspend fun getModifiers(): List<Modifier> {
        val response = client.get(Modifiers()).body<ModifierListResponse>()

        return when (response.result) {
            ServerResult.OK -> response.modifiers
            else -> throw ServerException.General(
                cmd = ServerCommand.GET_MODIFIERS,
                result = response.result
            )
        }
    }

    /**
     * Same contract as getModifiers: OK yields the server's list, and anything else throws.
     */
    override suspend fun getDiscounts(): List<Discount> {
        val discountsResponse = client.get(Discounts()).body<DiscountListResponse>()

        return when (discountsResponse.result) {
            ServerResult.OK -> discountsResponse.discounts
            else -> throw ServerException.General(
                cmd = ServerCommand.GET_DISCOUNTS,
                result = discountsResponse.result
            )
        }
    }

    /**
     * The DeleteMany resource takes all the ids in one POST.
     */
    override suspend fun deleteDiscounts(discountIds: Collection<Long>): CatalogRemoteSource.DiscountDeleteResult {
        val deleteDiscountResponse = client.post(Discounts.DeleteMany()) {
            setBody(DeleteDiscountRequest(discountIds))
        }.body<DeleteDiscountResponse>()

        return when (deleteDiscountResponse.result) {
            // An OK result is reported as DiscountsInUse, holding the discounts list from the
            // response.
            ServerResult.OK -> CatalogRemoteSource.DiscountDeleteResult.DiscountsInUse(
                deleteDiscountResponse.discounts
            )

            // DISCOUNT_DELETED maps to DiscountDeleted, which has no payload.
            ServerResult.DISCOUNT_DELETED -> CatalogRemoteSource.DiscountDeleteResult.DiscountDeleted

            else -> throw ServerException.General(
                cmd = ServerCommand.DELETE_DISCOUNT,
                result = deleteDiscountResponse.result
            )
        }
    }

    override suspend fun updateDiscount(discount: Discount): CatalogRemoteSource.DiscountCreateResult {
        // An id of 0 marks a new discount, which is POSTed to Discounts. Any other id is PUT to
        // Discounts.Id.
        val isUpdate = discount.id != 0L
        // The request body is built once and used by whichever branch runs.
        val params = NewOrEditDiscountRequest.fromDiscount(discount, formatterParser)
        val discountResponse = if (isUpdate) client.put(Discounts.Id(id = discount.id)) {
            setBody(params)
        }.body<NewOrEditDiscountResponse>() else client.post(Discounts()) {
            setBody(params)
        }.body<NewOrEditDiscountResponse>()

        return when (discountResponse.result) {
            ServerResult.OK -> {
                // The single-element id array takes discountId on an edit and newDiscountId on a
                // create.
                CatalogRemoteSource.DiscountCreateResult.DiscountCreated(
                    discountResponse.discounts,
                    longArrayOf(if (isUpdate) discountResponse.discountId else discountResponse.newDiscountId)
                )
            }

            // DISCOUNT_DELETED and DISCOUNT_EXISTS are returned as results, not thrown. For other
            // codes, the error command follows isUpdate.
            ServerResult.DISCOUNT_DELETED -> CatalogRemoteSource.DiscountCreateResult.DiscountRemoved
            ServerResult.DISCOUNT_EXISTS -> CatalogRemoteSource.DiscountCreateResult.DiscountAlreadyExists
            else -> throw ServerException.General(
                cmd = if (isUpdate) ServerCommand.EDIT_DISCOUNT else ServerCommand.CREATE_DISCOUNT,
                result = discountResponse.result
            )
        }
    }

    /**
     * Deletion and save both POST to CategoriesSync and share map; only the request body type
     * differs between them.
     */
    override suspend fun deleteProductCategories(categoryIds: Collection<Long>): ApiResult<CatalogRemoteSource.ProductCategoryDeleteResult> =
        runCatching {
            client.post(CategoriesSync()) {
                setBody(DeleteCategoriesRequest(categoryIds))
            }.body<SyncCategoriesResponse>().map()
        }.rethrowCancellation().getOrElse { ApiResult.Failure(errorHandler.handle(it)) }

    override suspend fun updateProductCategories(categories: Collection<ProductCategory>): ApiResult<CatalogRemoteSource.ProductCategoryDeleteResult> =
        runCatching {
            client.post(CategoriesSync()) {
                setBody(SaveCategoriesRequest.create(categories))
            }.body<SyncCategoriesResponse>().map()
        }.rethrowCancellation().getOrElse { ApiResult.Failure(errorHandler.handle(it)) }

    private fun SyncCategoriesResponse.map(): ApiResult<CatalogRemoteSource.ProductCategoryDeleteResult> =
        when (result) {
            // A null added list on OK makes requireNotNull throw; runCatching in the callers
            // turns that into a Failure.
            ServerResult.OK -> {
                // count is filled from the response's serverIds.
                CatalogRemoteSource.ProductCategoryDeleteResult.Ok(
                    requireNotNull(added),
                    count = serverIds
                ).let { ApiResult.Success(it) }
            }

            // CATEGORY_DELETED is a success. Other codes throw SYNC_WARE_CATEGORIES inside the
            // callers' runCatching.
            ServerResult.CATEGORY_DELETED -> ApiResult.Success(
                CatalogRemoteSource.ProductCategoryDeleteResult.CategoryDeleted
            )

            else -> throw ServerException.General(
                cmd = ServerCommand.SYNC_WARE_CATEGORIES,
                result = result
            )
        }

    override suspend fun saveModifier(
        dto: OptionGroup,
        timestamp: Long
    ): CatalogRemoteSource.ModifierSaveResult {
        // Every input that is not new is treated as an edit. A subtype other than
        // OptionGroup.Edit fails at the cast below.
        val isNew = dto is OptionGroup.New
        // The request is built for both new and edited groups before the HTTP verb is chosen.
        val request = SaveModifierRequest.fromDomain(dto, timestamp, formatterParser)
        val response = if (isNew)
            // New groups are POSTed to the Modifiers collection.
            client.post(Modifiers()) {
                setBody(request)
            }.body<SaveModifierResponse>()
        else {
            val existing = dto as? OptionGroup.Edit
                ?: error("Invalid param type for edit")
            // Edits are PUT to the resource for the group's existing id.
            client.put(Modifiers.Id(id = existing.id)) {
                setBody(request)
            }.body<SaveModifierResponse>()
        }

        return when (response.result) {
            // An OK response without a modifier makes requireNotNull throw. With no runCatching
            // here, that exception reaches the caller.
            ServerResult.OK -> CatalogRemoteSource.ModifierSaveResult.ModifierSaved(
                requireNotNull(response.modifier)
            )

            // The deleted, duplicate-name and duplicate-option codes become distinct results
            // rather than exceptions.
            ServerResult.MODIFIER_DELETED -> CatalogRemoteSource.ModifierSaveResult.ModifierDeleted
            ServerResult.MODIFIER_EXISTS -> CatalogRemoteSource.ModifierSaveResult.ModifierNameAlreadyExists
            ServerResult.OPTIONS_EXISTS -> CatalogRemoteSource.ModifierSaveResult.OptionsNameDuplicate

            else -> throw ServerException.General(
                cmd = if (isNew) ServerCommand.CREATE_MODIFIER else ServerCommand.EDIT_MODIFIER,
                result = response.result
            )
        }
    }

    /**
     * with makes the response the receiver, so result and modifiers below refer to its fields.
     */
    override suspend fun deleteModifiers(ids: Set<Long>): CatalogRemoteSource.ModifierDeleteResult =
        with(
            client.post(Modifiers.DeleteMany()) {
                setBody(DeleteModifiersRequest(ids))
            }.body<DeleteModifierListResponse>()
        ) {
            when (result) {
                // OK returns the response's modifiers list, and MODIFIER_DELETED maps to
                // AlreadyDeleted. Any other code throws with DELETE_MODIFIERS.
                ServerResult.OK -> CatalogRemoteSource.ModifierDeleteResult.Success(modifiers)
                ServerResult.MODIFIER_DELETED -> CatalogRemoteSource.ModifierDeleteResult.AlreadyDeleted
                else -> throw ServerException.General(
                    cmd = ServerCommand.DELETE_MODIFIERS,
                    result = result
                )
            }
        }
}
