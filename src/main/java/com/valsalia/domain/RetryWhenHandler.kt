package com.valsalia.domain

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

/**
 * retryWhen handler: each error is handed to [handler] with its attempt number (from 0); the
 * resubscription happens when the handler's Single succeeds, and its error ends the retries.
 */
class RetryWhenHandler(
  private val handler: (Pair<Int, Throwable>) -> Single<Unit>
) : Function<Flowable<Throwable>, Publisher<Unit>> {

  override fun apply(errors: Flowable<Throwable>): Publisher<Unit> {
    var attempt = 0
    return errors.concatMap { e -> handler(attempt++ to e).toFlowable() }
  }
}
