/*
 * A Refreshable whose perform does nothing; its package-private constructor means only app.di.core
 * code can build one.
 */
package app.di.core;

import com.valsalia.presentantion.Refreshable;

public final class EmptyCallback implements Refreshable {

    EmptyCallback() {
    }

    @Override
    public void perform() {
    }
}
