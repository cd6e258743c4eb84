/*
 * Holds the latest busy and visible flags in BehaviorSubjects, so each new subscriber first
 * receives the most recent value set, if there is one.
 */
package app.providers

import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import timber.log.Timber

/**
 * The Relay for ScreenState changes
 */
class ScreenStateRelay {
	private val busySubject = BehaviorSubject.create<Boolean>()
	private val visibleSubject = BehaviorSubject.create<Boolean>()
	private val busyFlow = busySubject.hide().asFlow()

	val visibleFlow: Flow<Boolean> = visibleSubject.hide().asFlow()

  fun setBusy(aBusy: Boolean) {
    this.busySubject.onNext(aBusy)
  }

  fun setVisible(aVisible: Boolean) {
    this.visibleSubject.onNext(aVisible)
  }

  /**
   * Subscribes a callback to busy changes and delivers the latest value at once; errors are
   * logged, not thrown.
   */
  fun subscribeErrors(aOnBusyChanged: (Boolean) -> Unit): Disposable = busySubject.hide().subscribeBy(onError = { t -> Timber.e(t) }, onNext = aOnBusyChanged)
}
