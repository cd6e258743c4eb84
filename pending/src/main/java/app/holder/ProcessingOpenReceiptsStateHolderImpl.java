package app.holder;

import com.valsalia.core.utils.Optional;
import com.valsalia.core.utils.OptionalUtils;
import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

public final class ProcessingOpenReceiptsStateHolderImpl implements ProcessingOpenReceiptsStateHolder {

    /**
     * Seeded with an empty Optional, so the subject already holds a value before the first state
     * is emitted.
     */
    private BehaviorSubject<Optional<ProcessingState>> stateSubject = BehaviorSubject.createDefault(Optional.Companion.empty());

    /**
     * These two plain fields are kept apart from the subject and are never pushed to observers.
     */
    private ReceiptsState state;
    private MergeState action;

    @Override
    public Completable emitLater(ProcessingState state) {
        return Completable.w(() -> this.stateSubject.onNext(OptionalUtils.toOptional(state)));
    }

    @Override
    public Observable<Optional<ProcessingState>> observeState() {
        return stateSubject.h0();
    }

    @Override
    public Single<Optional<ProcessingState>> latestState() {
        return stateSubject.V();
    }

    @Override
    public ReceiptsState getState() {
        return state;
    }

    @Override
    public void setState(ReceiptsState state) {
        this.state = state;
    }

    @Override
    public MergeState getAction() {
        return action;
    }

    @Override
    public void setAction(MergeState action) {
        this.action = action;
    }
}
