package com.valsalia.domain.interactor.support

/**
 * A support page address and the host shown as its title.
 */
data class SupportPageLink(val url: String, val title: String)
