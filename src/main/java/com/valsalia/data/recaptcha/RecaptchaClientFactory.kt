package com.valsalia.data.recaptcha

import android.app.Application
import android.content.Context
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaClient

/**
 * Factory for obtaining reCAPTCHA client.
 */
class RecaptchaClientFactory(
    private val context: Context,
) {
    /**
     * Fetch a new reCAPTCHA client from Google SDK.
     *
     * @return RecaptchaClient instance for token generation
     */
    suspend fun fetchClient(): RecaptchaClient =
        Recaptcha.fetchClient(
            context.applicationContext as Application,
            "YOUR_RECAPTCHA_SITE_KEY",
        )
}
