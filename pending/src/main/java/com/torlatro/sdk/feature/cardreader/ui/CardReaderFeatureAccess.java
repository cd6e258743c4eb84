package com.torlatro.sdk.feature.cardreader.ui;

import app.cardreader.ConfigProvider;
import app.cardreader.tracking.ReaderEventTracker;

import com.torlatro.sdk.feature.cardreader.readers.core.Translations;

import org.jetbrains.annotations.NotNull;

public interface CardReaderFeatureAccess {
    FeatureLookup INSTANCE = FeatureLookup.INSTANCE;

    @NotNull
    ConfigProvider getSettings();

    @NotNull
    Translations getTranslations();

    @NotNull
    ReaderEventTracker getTheme();




    public final class FeatureLookup {
        static final FeatureLookup INSTANCE = new FeatureLookup();

        private FeatureLookup() {
        }

        @NotNull
        public final CardReaderFeatureAccess getFeature() {
            // Reads the holder once so the null check and the returned value refer to the same
            // instance; throws until an instance is set.
            CardReaderFeatureImpl feature = FeatureHolder.getInstance();
            if (feature == null) {
                throw new CardReaderFeatureNotInitializedException();
            } else {
                return feature;
            }
        }
    }
}
