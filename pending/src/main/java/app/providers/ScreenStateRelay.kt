package app.providers

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.a_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import timber.log.Timber

/**
 * The Relay for ScreenState changes
 */
class ScreenStateRelay {
	private val busySubject = a_2.f1<Boolean>()
	private val visibleSubject = a_2.f1<Boolean>()
	private val busyFlow = busySubject.H().asFlow()

	val visibleFlow: Flow<Boolean> = visibleSubject.H().asFlow()

  fun setBusy(aBusy: Boolean) {
    this.busySubject.onNext(aBusy)
  }

  fun setVisible(aVisible: Boolean) {
    this.visibleSubject.onNext(aVisible)
  }

  /**
   * The callback gets every busy value pushed by setBusy; errors are only logged, and the caller
   * must dispose the returned Disposable.
   */
  fun subscribeErrors(aOnBusyChanged: (Boolean) -> Unit): Disposable = busySubject.H().subscribeBy(onError = { t -> Timber.e(t) }, onNext = aOnBusyChanged)
}
