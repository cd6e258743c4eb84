/*
 * Pushes each long it receives into a BehaviorSubject, so subscribers to observe get the latest
 * value first. The hide call stops them from emitting.
 */
package app.events;

import io.reactivex.Observable;

public final class LongRelay implements LongListener {
        private final io.reactivex.subjects.BehaviorSubject<Long> subject = io.reactivex.subjects.BehaviorSubject.create();
        @Override
        public void onValue(long l) {
            subject.onNext(l);
        }

        public final Observable<Long> observe(){
            return subject.hide();
        }
}
