/*
 * Supplies CreationExtras for view-model creation, preferring a caller-given provider and falling
 * back to the activity's default extras.
 */
package com.valsalia.presentantion.core;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

public final class CreationExtrasProvider implements Function0<CreationExtras> {
    final ComponentActivity activity;
    final Function0<? extends CreationExtras> extrasProvider;

    public CreationExtrasProvider(Function0<? extends CreationExtras> extrasProvider, ComponentActivity activity) {
        this.extrasProvider = extrasProvider;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        Function0<? extends CreationExtras> provider = this.extrasProvider;
        // Falls back when the provider is null or returns null; e.g. a provider yielding extras X
        // returns X, while a null provider returns getDefaultViewModelCreationExtras().
        if (!(provider == null || (creationExtras = (CreationExtras) provider.invoke()) == null)) {
            return creationExtras;
        }
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
