package com.torlatro.sdk.feature.cardreader.ui.settings.v3

import android.content.Context
import android.graphics.Bitmap

import com.torlatro.sdk.feature.cardreader.ui.CardReaderFeatureAccess

import tipping.GratuityStyle

import kotlinx.coroutines.Dispatchers

/**
 * Repository for the v3 tipping settings images.
 */
internal interface V3TippingSettingsImageRepository {

    object RepositoryProvider {

        private var cachedRepository: V3TippingSettingsImageRepository? = null

        /**
         * Only the first call builds the repository, so its context and the config read at that
         * moment are used for the process lifetime. An ImageUtilImpl is still created on every
         * call, but after the first call it goes unused.
         */
        @Synchronized
        fun getRepository(context: Context): V3TippingSettingsImageRepository {
            val imageUtil = ImageUtilImpl(Dispatchers.IO, context)
            var currentRepository = cachedRepository
            if (currentRepository == null) {
                currentRepository = V3TippingSettingsImageRepositoryImpl(
                        Dispatchers.IO,
                        imageUtil,
                        CardReaderFeatureAccess.INSTANCE.feature.settings
                )
                cachedRepository = currentRepository
            }
            return currentRepository
        }
    }

    /**
     * Fetches the image of the given type in the v3 tipping settings.
     */
    suspend fun loadImage(type: V3TippingSettingsImageType): Bitmap?

    fun cacheImages(gratuityRequestType: GratuityStyle)

    companion object {
        val PROVIDER = RepositoryProvider
    }
}
