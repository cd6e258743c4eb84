/*
 * Lists the four support pages that createLink maps to fixed links.
 */
package com.valsalia.domain.interactor.support

enum class PageToShow {
    HELP_CENTER, COMMUNITY, TERMS_OF_USE, PRIVACY_POLICY
}
