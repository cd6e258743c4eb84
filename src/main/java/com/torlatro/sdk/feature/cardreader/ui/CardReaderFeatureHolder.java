/*
 * Process-wide slot for the current CardReaderFeatureImpl. volatile makes a set visible to other
 * threads, getInstance returns null until set, and setting null clears it.
 */
package com.torlatro.sdk.feature.cardreader.ui;

import org.jetbrains.annotations.Nullable;

public abstract class CardReaderFeatureHolder {

    @Nullable
    private static volatile CardReaderFeatureImpl instance;


    @Nullable
    public static final CardReaderFeatureImpl getInstance() {
        return instance;
    }

    public static final void setInstance(@Nullable CardReaderFeatureImpl feature) {
        instance = feature;
    }
}
