/*
 * Dagger factory that builds a new CdsExecutor on each get or newInstance call, while create
 * always returns one shared factory.
 */
package app.factories;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory<CdsExecutor> {

    public static PresenterFactory create() {
        return FactoryHolder.INSTANCE;
    }

    @Override public CdsExecutor get() {
        return newInstance();
    }

    public static CdsExecutor newInstance() {
        return new CdsExecutor();
    }

    /**
     * The holder class is initialized only when create first reads INSTANCE.
     */
    private abstract static class FactoryHolder {
        static final PresenterFactory INSTANCE = new PresenterFactory();
    }
}
