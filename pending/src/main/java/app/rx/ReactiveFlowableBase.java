/*
 * Flowable base whose take operations either hand a request consumer upstream or wrap this source
 * in a b_2 limited by a count, passing the result through AssemblyHooks. take uses the default
 * consumer from Requests, and takeFirst is take(1).
 */
package app.rx;

import app.defaults.Requests;
import app.functions.Consumer;
import app.hooks.AssemblyHooks;

import io.reactivex.Flowable;
import io.reactivex.internal.operators.flowable.b_2;

import org.jetbrains.annotations.NotNull;

public abstract class ReactiveFlowableBase extends Flowable {
    public abstract void requestUpstream(Consumer request);

    @NotNull
    public Flowable take(int count) {
        return takeWithRequest(count, Requests.defaultConsumer());
    }

    @NotNull
    public Flowable takeFirst() {
        return take(1);
    }

    @NotNull
    public Flowable takeWithRequest(final int count, @NotNull final Consumer request) {
        // A count of zero or below creates no b_2: the consumer goes to requestUpstream and this
        // Flowable is returned through wrapConnectable. For example, take(0) and take(-3) both
        // take this path, while takeFirst, with a count of 1, reaches the b_2 branch.
        if (count <= 0) {
            requestUpstream(request);
            return AssemblyHooks.wrapConnectable(this);
        }
        return AssemblyHooks.wrapFlowable(
                new b_2(this, count, request)
        );
    }
}
