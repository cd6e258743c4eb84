package app.events;

import io.reactivex.p_2;

public final class LongRelay implements LongListener {
        private final io.reactivex.subjects.a_2 subject = io.reactivex.subjects.a_2.f1();
        /**
         * Every long passed here is pushed into subject as a boxed Long.
         */
        @Override
        public void onValue(long l) {
            subject.onNext(l);
        }

        public final p_2 observe(){
            return subject.h0();
        }
}
