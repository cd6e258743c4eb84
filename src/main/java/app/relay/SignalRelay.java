package app.relay;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import kotlin.Unit;

/**
 * Relay that only emits {@link Unit} as a signal to its observers.
 */
public final class SignalRelay {

    private final PublishRelay<Unit> relay;

    public SignalRelay() {
        this.relay = PublishRelay.create();
    }

    /**
     * PublishRelay keeps no history, so a signal sent while nobody observes is never delivered
     * later.
     */
    public void signal() {
        relay.accept(Unit.INSTANCE);
    }

    public Observable<Unit> observe() {
        return relay.hide();
    }
}
