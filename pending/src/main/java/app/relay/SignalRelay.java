package app.relay;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.p_2;

import kotlin.Unit;

/**
 * Relay that only emits {@link Unit} as a signal to its observers.
 */
public final class SignalRelay {

    private final PublishRelay<Unit> relay;

    public SignalRelay() {
        this.relay = PublishRelay.e1();
    }

    /**
     * PublishRelay keeps no history, so a signal sent while nobody observes is never delivered
     * later.
     */
    public void signal() {
        relay.accept(Unit.INSTANCE);
    }

    public p_2<Unit> observe() {
        return relay.h0();
    }
}
