// Stand-in for reCAPTCHA Enterprise for Android (com.google.android.recaptcha:recaptcha, not served by any registry).
// Tokens come from Google's service, which can't be reached here: every execute fails, and callers go on without
// a token.
package com.google.android.recaptcha

import android.app.Application

object Recaptcha {
    suspend fun fetchClient(application: Application, siteKey: String): RecaptchaClient = object : RecaptchaClient {
        override suspend fun execute(action: RecaptchaAction, timeout: Long): Result<String> =
            Result.failure(IllegalStateException("reCAPTCHA service is not available (site key $siteKey, action $action)"))
    }
}
