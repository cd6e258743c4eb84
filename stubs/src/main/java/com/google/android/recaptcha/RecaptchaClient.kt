// Stand-in for reCAPTCHA Enterprise for Android (com.google.android.recaptcha:recaptcha, not served by any registry):
// a client bound to one site key that hands out tokens for actions.
package com.google.android.recaptcha

interface RecaptchaClient {
    suspend fun execute(action: RecaptchaAction, timeout: Long): Result<String>
}
