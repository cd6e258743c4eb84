package app.rx;

import app.defaults.Requests;
import app.functions.Consumer;
import app.hooks.AssemblyHooks;

import io.reactivex.h_2;
import io.reactivex.internal.operators.flowable.b_2;

import org.jetbrains.annotations.NotNull;

public abstract class ReactiveFlowableBase extends h_2 {
    public abstract void requestUpstream(Consumer request);

    @NotNull
    public h_2 take(int count) {
        return takeWithRequest(count, Requests.defaultConsumer());
    }

    @NotNull
    public h_2 takeFirst() {
        // Same as take(1), using the default request consumer.
        return take(1);
    }

    @NotNull
    public h_2 takeWithRequest(final int count, @NotNull final Consumer request) {
        // A count of zero or less requests upstream at once with the given consumer and wraps this
        // source itself.
        if (count <= 0) {
            requestUpstream(request);
            return AssemblyHooks.wrapConnectable(this);
        }
        return AssemblyHooks.wrapFlowable(
                new b_2(this, count, request)
        );
    }
}
