/*
 * Holds a boolean in an RxJava BehaviorSubject seeded with false; setValue emits the new value and
 * getValue reads the subject's latest one.
 */
package com.valsalia.presentantion.core;

import io.reactivex.subjects.BehaviorSubject;

public final class BooleanStateHolder {
    private final BehaviorSubject<Boolean> subject = BehaviorSubject.createDefault(Boolean.FALSE);

    public final boolean getValue() {
        return this.subject.getValue();
    }

    public final void setValue(boolean value) {
        this.subject.onNext(Boolean.valueOf(value));
    }
}
