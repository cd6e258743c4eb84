package app.printing.types;

import io.reactivex.p_2;

/**
 * Exposes a single observable through getObservable().
 */
public interface ReactiveSource {
    p_2 getObservable();
}
