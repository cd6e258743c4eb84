/*
 * Supplies a fixed, three-page onboarding carousel to a RecyclerView-based pager, where each page
 * is one entry of the private Page enum holding an image and two string resource ids.
 * onBindViewHolder resolves both strings through the constructor's context and hands them, with
 * the image id, to PageViewHolder, which writes them into a ChipRowBinding. Page order and page
 * count come only from the enum's declaration order.
 */
package com.valsalia.presentantion.settings.taptopay.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChipRowBinding
import app.resources.DrawableIds
import app.resources.StringIds

internal class TapToPayOnboardingAdapter(private val context: Context) :
    RecyclerView.Adapter<TapToPayOnboardingAdapter.PageViewHolder>() {

    /**
     * The declaration order of Page is the display order, so position 0 is STEP_1 and the item
     * count is 3.
     */
    private val pages = Page.entries

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = ChipRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return PageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return pages.size
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = pages[position]
        val title = context.getString(page.titleRes)
        val description = context.getString(page.bodyRes)

        holder.bindPage(page.drawableRes, title, description)
    }

    class PageViewHolder(private val binding: ChipRowBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The title goes into the count view and the description into the name view.
         */
        fun bindPage(drawableId: Int, title: String, description: String) {
            binding.badge.setImageResource(drawableId)
            binding.count.text = title
            binding.name.text = description
        }
    }

    /**
     * Each entry pairs one drawable with a title string resource id and a body string resource id.
     */
    private enum class Page(
        val drawableRes: Int,
        val titleRes: Int,
        val bodyRes: Int,
    ) {
        STEP_1(
            DrawableIds.tap_to_pay_onboarding_step_1,
            StringIds.tap_to_pay_onboarding_step_1_title,
            StringIds.tap_to_pay_onboarding_step_1_body,
        ),
        STEP_2(
            DrawableIds.tap_to_pay_onboarding_step_2,
            StringIds.tap_to_pay_onboarding_step_2_title,
            StringIds.tap_to_pay_onboarding_step_2_body,
        ),
        STEP_3(
            DrawableIds.tap_to_pay_onboarding_step_3,
            StringIds.tap_to_pay_onboarding_step_3_title,
            StringIds.tap_to_pay_onboarding_step_3_body,
        ),
    }
}
