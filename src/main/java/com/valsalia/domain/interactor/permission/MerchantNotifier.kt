/*
 * Relays merchants through a PublishSubject, so subscribers get only merchants published after
 * they subscribe, with nothing replayed.
 */
package com.valsalia.domain.interactor.permission

import com.valsalia.domain.Merchant
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class MerchantNotifier {
    private val subject: PublishSubject<Merchant> = PublishSubject.create()

    fun publish(merchant: Merchant){
        subject.onNext(merchant)
    }

    fun getSubject(): Observable<Merchant> = subject
}
