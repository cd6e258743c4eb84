/*
 * Shows the onboarding pages in a RecyclerView, one screen-sized item per OnboardingPage, each
 * with an image, a title and a description. Callers hand in a page list through submitPages, and
 * AsyncListDiffer works out the changes before committing the list that pages and getItemCount
 * read. On bind, bindPage turns a page into its drawable and two strings and passes them to
 * PageViewHolder.bind. PageViewHolder sets its top padding once, when it is created, from the
 * screen height and orientation, and loads the image with Glide.
 */
package com.valsalia.presentantion.login.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valsalia.core.utils.DeviceUtils
import com.valsalia.presentantion.core.isPortrait
import app.ui.binding.ConstraintStatusBinding
import app.resources.DrawableIds
import app.resources.ResourceIds2
import ui.dpToPx

class OnboardingAdapter: RecyclerView.Adapter<OnboardingAdapter.PageViewHolder>() {
    /**
     * Diffs run off the main thread, so currentList changes only when a submitted list is
     * committed, not when submitPages is called.
     */
    private val differ = AsyncListDiffer(this, PageDiffCallback)
    /**
     * Holds the last committed list, so it can lag behind a list that has just been submitted.
     */
    val pages: List<OnboardingPage> get() = differ.currentList

    /**
     * The when is exhaustive over OnboardingPage, so adding a page value breaks the build here
     * until it gets an image and its strings.
     */
    fun bindPage(holder: PageViewHolder, position: Int) {
        val page = pages[position]
        val context = holder.itemView.context
        val (image, header, description) = when (page) {
            OnboardingPage.LPOS -> Triple(DrawableIds.onboarding_pos, context.getString(ResourceIds2.onboarding_pos_title), context.getString(ResourceIds2.onboarding_pos_description))
            OnboardingPage.BACKOFFICE -> Triple(DrawableIds.onboarding_backoffice, context.getString(ResourceIds2.onboarding_backoffice_title), context.getString(ResourceIds2.onboarding_backoffice_description))
            OnboardingPage.APPS -> Triple(DrawableIds.onboarding_apps, context.getString(ResourceIds2.onboarding_apps_title), context.getString(ResourceIds2.onboarding_apps_description))
            OnboardingPage.VALSALIA_PAYMENTS -> Triple(DrawableIds.onboarding_payments, context.getString(ResourceIds2.onboarding_payments_title), context.getString(ResourceIds2.onboarding_payments_description))
        }
        holder.bind(image, header, description)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder =
        ConstraintStatusBinding.inflate(LayoutInflater.from(parent.context), parent, false).let { PageViewHolder(it) }

    override fun getItemCount(): Int = pages.size

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) = bindPage(holder, position)

    /**
     * commitCallback, which may be null, runs once newPages has become the current list.
     */
    fun submitPages(newPages: List<OnboardingPage>, commitCallback: Runnable?) = differ.submitList(newPages, commitCallback)

    /**
     * Pages are enum values compared by equality, so an unchanged page is never rebound; only
     * additions, removals and moves reach the list.
     */
    private object PageDiffCallback: DiffUtil.ItemCallback<OnboardingPage>() {
        override fun areItemsTheSame(oldItem: OnboardingPage, newItem: OnboardingPage): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: OnboardingPage, newItem: OnboardingPage): Boolean = oldItem == newItem
    }

    class PageViewHolder(private val viewBinding: ConstraintStatusBinding): RecyclerView.ViewHolder(viewBinding.root) {
        /**
         * Runs once per holder, so padding follows the configuration the holder was created in.
         */
        init {
            // Tablets need at least 560 dp of screen height and phones at least 720 dp, both in
            // portrait only; landscape never gets the padding.
            val paddingTablet = DeviceUtils.isTablet(itemView.context) &&
                itemView.resources.configuration.screenHeightDp >= 560 &&
                itemView.context.isPortrait()
            val paddingPhone = !DeviceUtils.isTablet(itemView.context) &&
                itemView.resources.configuration.screenHeightDp >= 720 &&
                itemView.context.isPortrait()
            if (paddingTablet || paddingPhone) {
                // For example, if dpToPx(800) returns 1600, the top padding becomes 1600 / 4.5 ≈
                // 355 px after truncation.
                itemView.updatePadding(top = (dpToPx(itemView.resources.configuration.screenHeightDp) / 4.5).toInt())
            }
        }

        fun bind(imageRes: Int, title: String, description: String) {
            Glide.with(itemView)
                .load(imageRes)
                .fitCenter()
                .into(viewBinding.iconImage)
            viewBinding.titleText.text = title
            // In portrait, every \n and \r is removed from the description, so a line break is
            // dropped with no space put in its place; landscape keeps the text as it is.
            viewBinding.messageText.text = if (itemView.context.isPortrait()) description.replace("[\n\r]".toRegex(), "") else description
        }

        companion object
    }
}
