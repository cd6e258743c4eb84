package gratuity;

import android.content.Context;

import lib.android.paypal.com.magnessdk.b_2;

/**
 * Holds the sdk and context, but start and stop only run the shared default lifecycle.
 */
public final class ReaderLifecycle implements ManagedLifecycle {
    private final b_2 sdk;
    private final Context context;

    public ReaderLifecycle(b_2 sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void start() {
        LifecycleDelegates.start(this);
    }

    @Override
    public void stop() {
        LifecycleDelegates.stop(this);
    }
}
