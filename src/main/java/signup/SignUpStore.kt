/*
 * Keeps one sign-up form, which may be null, behind setData and getData. The form is immutable
 * with a private constructor, so it starts from forCountry and each with-method returns a new form
 * with one field replaced and the rest copied.
 */
package signup

import com.valsalia.core.common.CountryCode

interface SignUpStore {

    fun setData(forms: SignUpForm?)

    fun getData(): SignUpForm?

    class SignUpForm private constructor(
        val email: String,
        val password: String,
        val businessName: String,
        val countryCode: CountryCode,
        val acceptedTerms: Boolean
    ) {

        companion object {

            /**
             * Starts with email, password and business name empty and terms not accepted; fields
             * are filled by chaining, as in
             * forCountry(code).withEmail(email).withAcceptedTerms(true).
             */
            fun forCountry(countryCode: CountryCode) = SignUpForm("", "", "", countryCode, false)
        }

        // The receiver is left unchanged, so the returned form must be kept, for example by
        // passing it to setData.
        fun withEmail(email: String) = SignUpForm(
            email,
            password,
            businessName,
            countryCode,
            acceptedTerms
        )

        fun withPassword(password: String) = SignUpForm(
            email,
            password,
            businessName,
            countryCode,
            acceptedTerms
        )

        fun withBusinessName(businessName: String) = SignUpForm(
            email,
            password,
            businessName,
            countryCode,
            acceptedTerms
        )

        fun withCountryCode(countryCode: CountryCode) = SignUpForm(
            email,
            password,
            businessName,
            countryCode,
            acceptedTerms
        )

        fun withAcceptedTerms(accepted: Boolean) = SignUpForm(
            email,
            password,
            businessName,
            countryCode,
            accepted
        )
    }
}
