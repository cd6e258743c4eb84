/*
 * Builds a no-op Refreshable, allocating a fresh EmptyCallback on each call.
 */
package app.di.core;

import com.valsalia.presentantion.Refreshable;

public final class CallbackModule {

    public final Refreshable createCallback() {
        return new EmptyCallback();
    }
}
