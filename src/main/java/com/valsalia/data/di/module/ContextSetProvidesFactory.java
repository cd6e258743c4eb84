/*
 * Dagger factory for a Set of Context objects. get() resolves one Context and passes it to the
 * display module's createCustomerDisplays, then returns whatever set that builds.
 */
package com.valsalia.data.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

public final class ContextSetProvidesFactory implements Factory<Set<Context>> {
    private final CustomerDisplayModule module;

    private final Provider<Context> provider;

    private ContextSetProvidesFactory(CustomerDisplayModule module, Provider<Context> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Set<Context> get() {
        return provideContextSet(module, provider.get());
    }

    public static ContextSetProvidesFactory create(CustomerDisplayModule module, Provider<Context> context) {
        return new ContextSetProvidesFactory(module, context);
    }

    public static Set<Context> provideContextSet(CustomerDisplayModule instance, Context context) {
        // The raw Set cast lets the module's result be returned as Set<Context>. Element types are
        // erased at runtime, so the only check on this line is that the result is non-null.
        return (Set) Preconditions.checkNotNullFromProvides(instance.createCustomerDisplays(context));
    }
}
