/*
 * Supplies DatabaseFileEraser instances despite the class name. Each get() reads a Context from
 * the provider and builds a new eraser through newDbHelper, which can also be called directly with
 * a Context.
 */
package com.valsalia.data.service.db;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DbHelperFactory implements Factory<DatabaseFileEraser> {
    private final Provider<Context> contextProvider;

    private DbHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public DatabaseFileEraser get() {
        return newDbHelper(contextProvider.get());
    }

    public static DbHelperFactory create(Provider<Context> contextProvider) {
        return new DbHelperFactory(contextProvider);
    }

    public static DatabaseFileEraser newDbHelper(Context context) {
        return new DatabaseFileEraser(context);
    }
}
