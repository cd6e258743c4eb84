// Stand-in for reCAPTCHA Enterprise for Android (com.google.android.recaptcha:recaptcha, not served by any registry):
// the user action a token is asked for.
package com.google.android.recaptcha

class RecaptchaAction private constructor(val action: String) {
    override fun toString() = action

    companion object {
        @JvmField
        val SIGNUP = RecaptchaAction("signup")
    }
}
