package com.torlatro.sdk.feature.cardreader.ui.settings.v3;

import android.content.Context;

import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeatureAccess;

import gratuity.Gratuity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.Dispatchers;

/**
 * Repository for the v3 tipping settings images.
 */
public interface V3TippingSettingsImageRepository {

    final public static V3TippingSettingsImageRepository.RepositoryProvider PROVIDER =
            V3TippingSettingsImageRepository.RepositoryProvider.INSTANCE;

    public final static class RepositoryProvider {

        private static V3TippingSettingsImageRepository cachedRepository;

        final static RepositoryProvider INSTANCE = new RepositoryProvider();

        private RepositoryProvider() {}

        /**
         * Only the first call builds the repository, so its context and the config read at that
         * moment are used for the process lifetime. An ImageUtilImpl is still created on every
         * call, but after the first call it goes unused.
         */
        final synchronized public V3TippingSettingsImageRepository getRepository(Context context) {
            ImageUtilImpl imageUtil = new ImageUtilImpl(Dispatchers.getIO(), context);
            V3TippingSettingsImageRepository currentRepository = cachedRepository;
            if (currentRepository == null) {
                currentRepository = new V3TippingSettingsImageRepositoryImpl(
                        Dispatchers.getIO(),
                        imageUtil,
                        CardReaderFeatureAccess.INSTANCE.getSettings().getConfig()
                );
                cachedRepository = currentRepository;
            }
            return currentRepository;
        }
    }

    /**
     * Fetches the image of the given type in the v3 tipping settings.
     */
    public Object fetchImage(V3TippingSettingsImageType type, Continuation continuation);

    public void registerObserver(Gratuity observer);

}
