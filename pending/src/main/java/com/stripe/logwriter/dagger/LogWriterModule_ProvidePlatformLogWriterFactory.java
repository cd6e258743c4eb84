/*
 * Supplies a PlatformLogWriter as a Dagger Factory by delegating to the LogWriterModule singleton.
 * Both get() and the static providePlatformLogWriter() call it, and the null check turns a null
 * result from the module into an exception instead of handing null on.
 */
package com.stripe.logwriter.dagger;

import com.stripe.logwriter.PlatformLogWriter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class LogWriterModule_ProvidePlatformLogWriterFactory implements Factory<PlatformLogWriter> {

    /**
     * Java initializes this nested class only when create() first reads INSTANCE, so the single
     * shared factory is built lazily and without explicit locking.
     */
    private static abstract class InstanceHolder {
        static final LogWriterModule_ProvidePlatformLogWriterFactory INSTANCE = new LogWriterModule_ProvidePlatformLogWriterFactory();
    }

    /**
     * Keeps no result of its own: each call asks the module again.
     */
    @Override // javax.inject.Provider
    public PlatformLogWriter get() {
        return providePlatformLogWriter();
    }

    public static LogWriterModule_ProvidePlatformLogWriterFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PlatformLogWriter providePlatformLogWriter() {
        return Preconditions.checkNotNullFromProvides(LogWriterModule.INSTANCE.providePlatformLogWriter());
    }
}
