/*
 * Serializable holder pairing a reader's offline and gratuity settings, either of which may be
 * null.
 */
package app.user

import android.annotation.SuppressLint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so input lacking either key still decodes.
 */
@Serializable
@SerialName("com.torlatro.sdk.core.user.ReaderConfig")
@SuppressLint("UnsafeOptInUsageError")
internal data class ReaderConfig(
    
    
    val offline: OfflineConfig? = null,
    
    
    val gratuity: GeneralConfigDto? = null
)
