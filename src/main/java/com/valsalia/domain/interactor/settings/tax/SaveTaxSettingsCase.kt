/*
 * Validates an edited tax against the cached tax list and the online check, sends it to the
 * settings remote, then applies the server's verdict to the product repository.
 * buildTaxSaveObservable loads the taxes, saveTax runs validateTax, and only an empty error set
 * leads to updateTax. mapUpdateResult and mapUpdateResponse then turn the remote response into a
 * UseCaseResult. Local rejections and server rejections both arrive as ApiResult.Success wrapping
 * UseCaseResult.Error. A request that throws fails the Single instead.
 */
package com.valsalia.domain.interactor.settings.tax

import api.ApiResult
import api.ApiResults
import com.valsalia.domain.Tax
import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.remote.SettingsRemote
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.service.ISystemServices
import com.valsalia.domain.service.NotificationRegistrar
import io.reactivex.Single
import threading2.PermissionSource
import threading2.TaskExecutor
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

class SaveTaxSettingsCase(
    private val systemServices: ISystemServices,
    private val settingsRemote: SettingsRemote,
    private val productRepository: ProductRepository,
    private val jobScheduler: NotificationRegistrar,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource
) : SingleUseCase<ApiResult<SaveTaxSettingsCase.UseCaseResult>, SaveTaxSettingsCase.Param>(
    threadExecutor,
    postExecutionThread,
    false
) {

    companion object {}

    // Error types for editing taxes

    enum class InvalidValue {
        NO_INTERNET,
        NO_NAME,
        NAME_TOO_LONG,
        NAME_ALREADY_EXISTS,
        TAX_RATE_TOO_LONG,
        NUMBER_OF_TAXES_LIMIT_EXCEED,
        DUPLICATE_TAX_TYPE_ERROR
    }

    sealed interface UseCaseResult {
        data class Success(val tax: Tax) : UseCaseResult
        data object AlreadyDeleted : UseCaseResult // if the tax has been deleted in the cloud
        data class Error(val invalidValues: Set<InvalidValue>) : UseCaseResult
    }

    /**
     * The three product id sets are passed unchanged to the remote call and to the repository
     * update.
     */
    data class Param(
        val tax: Tax,
        val newMarkedProductIds: Set<Long>, // include changes that user wants to make
        val newUnmarkedProductIds: Set<Long>, // include changes that user wants to make
        val originalProductIds: Set<Long>, // before modification
    )

    override fun buildUseCaseObservable(params: Param): Single<ApiResult<UseCaseResult>> {
        return buildTaxSaveObservable(params)
    }

    /**
     * The cached taxes are read on the dispatcher first, because validation needs them for the
     * count limit and the duplicate-name check.
     */
    fun buildTaxSaveObservable(
        params: Param
    ): Single<ApiResult<UseCaseResult>> {
        return rxSingle(dispatcher) {
            productRepository.getTaxesValue()
        }.flatMap { taxes ->
            saveTax(
                params,
                taxes
            )
        }
    }

    private fun saveTax(
        params: Param,
        taxes: List<Tax>,
    ): Single<ApiResult<UseCaseResult>> {
        // Because of the checks in validateTax, this set ends up holding at most one value.
        val invalidValues = mutableSetOf<InvalidValue>()
        validateTax(invalidValues, params, taxes)
        if (invalidValues.isEmpty()) {
            val resultSingle = updateTax(
                params.tax,
                params.newMarkedProductIds,
                params.newUnmarkedProductIds,
                params.originalProductIds
            )
            // The notification is registered only on the server path. A local validation failure
            // returns before any request is made and registers nothing.
            return resultSingle.doOnSuccess {
                notifyTaxUpdated(it)
            }
        }
        // Validation errors are wrapped in Success, not Failure. Callers tell a rejected edit
        // from a transport failure by the UseCaseResult inside.
        val single: Single<ApiResult<UseCaseResult>> =
            Single.just(ApiResult.Success(UseCaseResult.Error(invalidValues)))
        return single
    }

    /**
     * Registers WaresUpdated only for results that ApiResults.isSuccess accepts.
     */
    private fun notifyTaxUpdated(result: ApiResult<UseCaseResult>) {
        if (ApiResults.isSuccess(result)) {
            jobScheduler.register(NotificationType.WaresUpdated)
        }
    }

    private fun validateTax(
        taxError: MutableSet<InvalidValue>,
        param: Param,
        taxes: List<Tax>
    ) {
        // The Boolean from loadSystemSettings serves as the online check.
        val isOnline = systemServices.loadSystemSettings().blockingGet() == true
        // The checks run in order and the first failure wins. For example, a 25-character name
        // with rate 20000000 reports only NAME_TOO_LONG.
        if (!isOnline) {
            taxError.add(InvalidValue.NO_INTERNET)
        } else if (param.tax.name.isBlank()) {
            taxError.add(InvalidValue.NO_NAME)
        } else if (param.tax.name.length > 20) {
            taxError.add(InvalidValue.NAME_TOO_LONG)
        } else if (param.tax.rate > 10000000L) {
            taxError.add(InvalidValue.TAX_RATE_TOO_LONG)
        } else if (taxes.size >= 100 && taxes.none { it.id == param.tax.id }) {
            taxError.add(InvalidValue.NUMBER_OF_TAXES_LIMIT_EXCEED)
        }
        // The duplicate check runs only when every earlier check passed. A clash needs a different
        // id, the same name ignoring case and the same rate. So "VAT" and "vat" with equal rates
        // clash, but equal names with different rates do not.
        if (taxError.isEmpty()) {
            val anotherTaxWithSameName = taxes.any { i ->
                param.tax.id != i.id
                        && param.tax.name.equals(i.name, ignoreCase = true)
                        && param.tax.rate == i.rate
            }
            if (anotherTaxWithSameName) {
                taxError.add(InvalidValue.NAME_ALREADY_EXISTS)
            }
        }
    }

    private fun updateTax(
        tax: Tax,
        newMarkedProductIds: Set<Long>, // include changes that user wants to make
        unMarkedProductIds: Set<Long>, // include changes that user wants to make
        originalProductIds: Set<Long>, // before modification
    ): Single<ApiResult<UseCaseResult>> {
        return rxSingle(dispatcher) {
            // Only the marked and unmarked sets go to the server. originalProductIds is used only
            // for the local repository update.
            // A failed request fails this Single; the server's answer is handled below.
            ApiResult.Success(checkNotNull(settingsRemote.updateTaxSettings(tax, newMarkedProductIds, unMarkedProductIds)))
        }.flatMap {
            mapUpdateResult(
                tax,
                newMarkedProductIds,
                unMarkedProductIds,
                originalProductIds,
                it
            )
        }
    }

    private fun mapUpdateResult(
        tax: Tax,
        newMarkedProductIds: Set<Long>,
        unMarkedProductIds: Set<Long>,
        originalProductIds: Set<Long>,
        apiResult: ApiResult<SettingsRemote.EditTaxSettingsResponse>
    ): Single<ApiResult<UseCaseResult>> {
        // A Failure is passed through with no local change.
        return when (apiResult) {
            is ApiResult.Success -> mapUpdateResponse(
                tax,
                apiResult.value,
                newMarkedProductIds,
                unMarkedProductIds,
                originalProductIds
            )
            is ApiResult.Failure -> Single.just(apiResult)
        }
    }

    private fun mapUpdateResponse(
        tax: Tax,
        response: SettingsRemote.EditTaxSettingsResponse,
        newMarkedProductIds: Set<Long>,
        unMarkedProductIds: Set<Long>,
        originalProductIds: Set<Long>,
    ): Single<ApiResult<UseCaseResult>> {
        return when (val result = response.result) {
            is SettingsRemote.EditTaxSettingsResult.Success -> {
                // The Success is emitted only after the repository update completes. The tax
                // returned by the server is stored against the local tax.id, and that same tax is
                // handed to the caller.
                rxCompletable(dispatcher) {
                    productRepository.updateTaxAndProducts(
                        tax.id,
                        result.tax,
                        newMarkedProductIds,
                        unMarkedProductIds,
                        originalProductIds
                    )
                }
                    .toSingleDefault<ApiResult<UseCaseResult>>(ApiResult.Success(UseCaseResult.Success(result.tax)))
            }
            // The tax is gone on the server, so its local product links are cleared. This is still
            // reported inside Success.
            SettingsRemote.EditTaxSettingsResult.AlreadyDeleted -> {
                rxCompletable(dispatcher) {
                    productRepository.removeTaxSettingsByIds(listOf(tax.id))
                }
                    .toSingleDefault<ApiResult<UseCaseResult>>(ApiResult.Success(UseCaseResult.AlreadyDeleted))
            }
            // This server rejection, like the two below, leaves the repository untouched and uses
            // the same Error shape as a local validation failure, so callers handle both the same
            // way.
            SettingsRemote.EditTaxSettingsResult.TaxExist -> {
                Single.just<ApiResult<UseCaseResult>>(
                    ApiResult.Success(
                        UseCaseResult.Error(
                            invalidValues = setOf(InvalidValue.NAME_ALREADY_EXISTS)
                        )
                    )
                )
            }
            SettingsRemote.EditTaxSettingsResult.TooManyTaxes -> {
                Single.just<ApiResult<UseCaseResult>>(
                    ApiResult.Success(
                        UseCaseResult.Error(
                            invalidValues = setOf(InvalidValue.NUMBER_OF_TAXES_LIMIT_EXCEED)
                        )
                    )
                )
            }
            SettingsRemote.EditTaxSettingsResult.DuplicateTaxTypeError -> {
                Single.just<ApiResult<UseCaseResult>>(
                    ApiResult.Success(
                        UseCaseResult.Error(
                            invalidValues = setOf(InvalidValue.DUPLICATE_TAX_TYPE_ERROR)
                        )
                    )
                )
            }
        }
    }
}
