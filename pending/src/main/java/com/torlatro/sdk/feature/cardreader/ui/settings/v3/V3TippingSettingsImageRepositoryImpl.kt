package com.torlatro.sdk.feature.cardreader.ui.settings.v3

import com.torlatro.sdk.commons.util.Log
import config.RemoteConfig
import configmodel.imageNameSuffix
import app.discount.Discount2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.CoroutineContext

internal class V3TippingSettingsImageRepositoryImpl(
    dispatcher: CoroutineDispatcher,
    private val imageLoader: V3TippingSettingsImageCache,
    private val remoteConfig: RemoteConfig,
) : CustomerReceiptsAdapter, CoroutineScope {
    private val log = Log.create("V3TippingSettingsImageRepository")
    override val coroutineContext: CoroutineContext = dispatcher
    private val mutex = Mutex()

    /**
     * Only code 1 maps to Extra. Every other code falls back to Total.
     */
    private fun imageTypeFor(requestType: Discount2) = when (requestType.code) {
        1 -> V3TippingSettingsImageType.Extra
        else -> V3TippingSettingsImageType.Total
    }

    private fun imageFileName(type: V3TippingSettingsImageType): String? =
        remoteConfig.config.value?.imageNameSuffix()?.let { version ->
            "v3_tipping_settings_" + type.urlTypeParamValue + "_" + version + "@2x.png"
        }

    private fun imageUrl(name: String) = "https://cdn.sdk.example/payments-sdk/" + name

    override suspend fun loadImage(type: V3TippingSettingsImageType) =
        imageFileName(type)?.let { imageLoader.getImage(it) }

    /**
     * Returns at once. The request-type image and then the percentage image are cached one after
     * the other on the dispatcher.
     */
    override fun cacheImages(gratuityRequestType: Discount2) {
        launch {
            imageFileName(imageTypeFor(gratuityRequestType))?.let {
                imageLoader.cacheImage(imageUrl(it), it)
            }
            imageFileName(V3TippingSettingsImageType.Percentage)?.let {
                imageLoader.cacheImage(imageUrl(it), it)
            }
        }
    }
}
