/*
 * ManagedLifecycle implementation whose start and stop only forward to Lifecycle2's defaults
 * through LifecycleDelegates. Its two constructor arguments are kept in final fields.
 */
package gratuity;

import android.content.Context;

import lib.android.paypal.com.magnessdk.MagnesSDK;

public final class ReaderLifecycle implements ManagedLifecycle {
    private final MagnesSDK sdk;
    private final Context context;

    public ReaderLifecycle(MagnesSDK sdk, Context context) {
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
