/*
 * Serves as the injection factory for EditCdsDependenciesProvider. The factory itself is one
 * shared instance returned by create, while each get call builds a new EditCdsDependenciesProvider
 * through newInstance.
 */
package com.valsalia.presentantion.settings.cds;

import dagger.internal.Factory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"unchecked"})
public final class CustomerDisplayFlowFactory implements Factory<EditCdsDependenciesProvider> {

    public static @NotNull
    CustomerDisplayFlowFactory create() {
        return SingletonHolder.instance;
    }

    public static @NotNull
    EditCdsDependenciesProvider newInstance() {
        return new EditCdsDependenciesProvider();
    }

    @Override
    public @Nullable
    EditCdsDependenciesProvider get() {
        return CustomerDisplayFlowFactory.newInstance();
    }

    // Its instance is built when this holder class is first initialized, which happens on the
    // first create call. The JVM runs that class initialization once.
    private static abstract class SingletonHolder {
        static final CustomerDisplayFlowFactory instance = new CustomerDisplayFlowFactory();
    }
}
