package app.holder;

import com.valsalia.domain.hibernation.holder.ProcessingOpenReceiptsStateHolder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ProcessingOpenReceiptsStateHolderImpl implements ProcessingOpenReceiptsStateHolder {

    /**
     * Seeded with null, so the flow already holds a value before the first split state is saved.
     */
    private final MutableStateFlow<SplitState> stateSubject = StateFlowKt.MutableStateFlow(null);

    /**
     * These two plain fields are kept apart from the flow and are never pushed to observers.
     */
    private MoveState state;
    private MergeState action;

    @Override
    public Object saveSplitState(SplitState state, Continuation<? super Unit> continuation) {
        this.stateSubject.setValue(state);
        return Unit.INSTANCE;
    }

    @Override
    public Flow<SplitState> getStateFlow() {
        return stateSubject;
    }

    @Override
    public Object restoreState(Continuation<? super SplitState> continuation) {
        return stateSubject.getValue();
    }

    @Override
    public MoveState getMoveState() {
        return state;
    }

    @Override
    public void setMoveState(MoveState state) {
        this.state = state;
    }

    @Override
    public MergeState getMergeState() {
        return action;
    }

    @Override
    public void setMergeState(MergeState action) {
        this.action = action;
    }
}
