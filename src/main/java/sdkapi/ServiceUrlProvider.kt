package sdkapi

import com.zalsavel.android.auth.model.ServiceUrls

/**
 * Gives the base URLs of a backend service by its name.
 */
interface ServiceUrlProvider {
    fun getServiceUrls(service: String): Result<ServiceUrls>
}
