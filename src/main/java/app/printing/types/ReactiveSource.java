/*
 * Exposes a raw-typed RxJava Observable that others can subscribe to.
 */
package app.printing.types;

import io.reactivex.Observable;

public interface ReactiveSource {
    Observable getObservable();
}
