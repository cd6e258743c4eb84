/*
 * Saves favorite product ids as an Rx Completable use case; buildUseCaseObservable casts its
 * argument to Param and passes it to saveFavoriteProducts, whose coroutine runs on dispatcher. The
 * steps run in order: exit early on an unchanged list, reject duplicates, write the ids with the
 * active merchant's id, call the timestamp store, then send FavouritesUpdated.
 */
package com.valsalia.domain.interactor.sale

import com.valsalia.domain.interactor.CompletableUseCase
import com.valsalia.domain.interactor.notification.NotificationType
import com.valsalia.domain.repository.LocalDataRepository
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.MessageRepository
import com.valsalia.domain.service.SystemLifecycle
import threading2.PermissionSource
import threading2.TaskExecutor
import io.reactivex.Completable
import kotlinx.coroutines.rx2.rxCompletable

class SaveFavoriteProductsCase(
    private val merchantRepository: MerchantRepository,
    private val favoritesRepository: MessageRepository,
    private val lastTimeStampsRepository: LocalDataRepository,
    private val scheduler: SystemLifecycle,
    threadExecutor: TaskExecutor,
    postExecutionThread: PermissionSource,
) : CompletableUseCase<Any?>(threadExecutor, postExecutionThread) {

    data class Param(val favorites: List<String>)

    override fun buildUseCaseObservable(param: Any?): Completable {
        /**
         * Any argument that is not a Param throws ClassCastException here, before a Completable
         * exists.
         */
        return saveFavoriteProducts(param as Param)
    }

    fun saveFavoriteProducts(param: Param) = rxCompletable(dispatcher) {
        val cur = favoritesRepository.deleteAll()
        // When deleteAll's items, as strings, equal the requested list in the same order, the
        // Completable completes without any writes.
        if (cur.map { it.toString() } == param.favorites) {
            return@rxCompletable
        }

        if (param.favorites.distinct().size != param.favorites.size) {
            throw IllegalArgumentException("Favorites list contains duplicates")
        }

        val merchant = merchantRepository.getActive()
        // A non-numeric id makes String::toLong throw NumberFormatException, which fails the
        // Completable.
        favoritesRepository.markRead(param.favorites.map(String::toLong), merchant.id)
        // The favourites' last sync at -1 marks local changes for FavoritesSynchronizer to send.
        lastTimeStampsRepository.getCountById(-1)
        scheduler.registerListener(NotificationType.FavouritesUpdated)
    }
}
