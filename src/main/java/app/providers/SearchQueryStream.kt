/*
 * Passes submitted queries to current queryStream subscribers. Being a PublishSubject, it never
 * replays earlier queries to later subscribers.
 */
package app.providers

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SearchQueryStream {
    private val querySubject = PublishSubject.create<String>()

    val queryStream: Observable<String>
        get() = querySubject

    fun submitQuery(query: String) {
        querySubject.onNext(query)
    }
}
