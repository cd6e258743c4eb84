/*
 * Downloads tipping-settings images and reads them back from a cache, naming each file with a
 * suffix from the remote config's user profile. cacheImages launches on the injected dispatcher
 * and fetches the image for the request's gratuity style plus the percentage image. loadImage
 * later reads a cached bitmap under the same name. When the config value isn't a UserProfile or
 * yields no suffix, no name is built: cacheImages downloads nothing and loadImage returns null.
 */
package com.torlatro.sdk.feature.cardreader.ui.settings.v3

import com.torlatro.sdk.commons.util.Log
import app.cardreader.ConfigProvider as RemoteConfig
import configmodel.imageNameSuffix
import profile.UserProfile
import tipping.GratuityStyle
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.CoroutineContext

internal class V3TippingSettingsImageRepositoryImpl(
    dispatcher: CoroutineDispatcher,
    private val imageLoader: ImageUtil,
    private val remoteConfig: RemoteConfig,
) : V3TippingSettingsImageRepository, CoroutineScope {
    private val log = Log.create("V3TippingSettingsImageRepository")
    override val coroutineContext: CoroutineContext = dispatcher
    private val mutex = Mutex()

    /**
     * A gratuity style whose code is "1" maps to Extra; every other code maps to Total.
     */
    private fun imageTypeFor(requestType: GratuityStyle) = when (requestType.code) {
        "1" -> V3TippingSettingsImageType.Extra
        else -> V3TippingSettingsImageType.Total
    }

    private fun imageFileName(type: V3TippingSettingsImageType): String? =
        (remoteConfig.config.value as? UserProfile)?.imageNameSuffix()?.let { version ->
            "v3_tipping_settings_" + type.urlTypeParamValue + "_" + version + "@2x.png"
        }

    private fun imageUrl(name: String) = "https://cdn.sdk.example/payments-sdk/" + name

    override suspend fun loadImage(type: V3TippingSettingsImageType) =
        imageFileName(type)?.let { imageLoader.getCachedBitmap(it) }

    override fun cacheImages(gratuityRequestType: GratuityStyle) {
        launch {
            imageFileName(imageTypeFor(gratuityRequestType))?.let {
                imageLoader.downloadAndCacheImage(imageUrl(it), it)
            }
            imageFileName(V3TippingSettingsImageType.Percentage)?.let {
                imageLoader.downloadAndCacheImage(imageUrl(it), it)
            }
        }
    }
}
