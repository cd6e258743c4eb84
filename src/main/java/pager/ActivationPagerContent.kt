package pager

import androidx.annotation.StringRes

/** One page of the activation pager: a title and a text. */
data class ActivationPage(@StringRes val title: Int, @StringRes val text: Int)

/** The pages the activation pager shows, in order. */
data class ActivationPagerContent(val pages: List<ActivationPage>)
