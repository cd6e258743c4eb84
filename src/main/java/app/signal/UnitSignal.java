/*
 * Payload-free event signal: trigger emits Unit through a PublishSubject, so observers receive
 * only triggers fired after they subscribe.
 */
package app.signal;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import kotlin.Unit;

public final class UnitSignal {

    private final PublishSubject<Unit> subject = PublishSubject.create();

    public final void trigger() {
        subject.onNext(Unit.INSTANCE);
    }

    public final Observable<Unit> asObservable() {
        return subject;
    }

}
