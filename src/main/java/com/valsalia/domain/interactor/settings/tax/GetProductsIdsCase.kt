/*
 * Exposes the repository's product ids for a filter as an RxJava Single, bridging the suspend
 * repository call through rxSingle on the use case's dispatcher.
 */
package com.valsalia.domain.interactor.settings.tax

import com.valsalia.domain.interactor.SingleUseCase
import com.valsalia.domain.repository.ProductRepository
import com.valsalia.domain.repository.ProductRepository.ProductFilter
import concurrent.SchedulerProvider
import concurrent.TaskExecutor
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class GetProductsIdsCase(private val productRepository: ProductRepository,
      threadExecutor: TaskExecutor,
      postExecutionThread: SchedulerProvider) : SingleUseCase<List<Long>, ProductFilter>(threadExecutor, postExecutionThread) {

  override fun buildUseCaseObservable(param: ProductFilter): Single<List<Long>> {
    return buildProductIdsObservable(param)
  }

  fun buildProductIdsObservable(param: ProductFilter): Single<List<Long>> {
    // rxSingle starts the block only on subscription, runs it on dispatcher, and either emits the
    // returned list or signals the thrown exception as an error.
    return rxSingle(dispatcher) {
      productRepository.getProductIds(param)
    }
  }

}
