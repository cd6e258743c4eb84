package com.valsalia.presentantion.login.onboarding

enum class OnboardingPage {
    LPOS,
    BACKOFFICE,
    APPS,
    VALSALIA_PAYMENTS;

    companion object {
        /**
         * VALSALIA_PAYMENTS is left out, leaving LPOS, BACKOFFICE and APPS in declaration order.
         */
        val DEFAULT_PAGES: List<OnboardingPage> = entries.filterNot { it == VALSALIA_PAYMENTS }
    }
}
