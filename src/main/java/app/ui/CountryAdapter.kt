/*
 * Shows countries in a RecyclerView, each row with a flag image, a name that may have query
 * matches highlighted, and a check on the selected code. setCountries swaps in a new result and
 * selected code through updateWithDiff, comparing old and new rows by country code, selection and
 * highlight spans. Taps on the item view, the checkbox or the countryRow all reach
 * onCountrySelect. The adapter never changes its own selection, so the caller must call
 * setCountries again to move the check.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.CountryItemBinding
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.service.LookupTables
import com.valsalia.domain.toSearchResult
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.updateWithDiff
import java.io.IOException

class CountryAdapter(
    private val context: Context,
    private val onCountrySelect: (countryCode: LookupTables.Country) -> Unit,
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    /**
     * Starts as an empty result, so the list shows no rows until setCountries is called.
     */
    private var countries: ValsaliaQueryResult<LookupTables.Country> = emptyList<LookupTables.Country>().toSearchResult()
    private var selectedCountry: CountryCode? = null

    private fun onItemClick(country: LookupTables.Country, view: View) {
        onCountrySelect(country)
    }

    private fun onCheckboxClick(country: LookupTables.Country, view: View) {
        onCountrySelect(country)
    }

    override fun getItemCount(): Int = countries.results.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val binding = CountryItemBinding.inflate(inflater, parent, false)
        return CountryViewHolder(binding, context)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = countries.results[position]
        // Spans are looked up by country code; a missing entry means the name is shown plain.
        val querySpans = countries.querySpans[country.countryCode]
        holder.binding.nameText.text =
            if (querySpans == null) {
                country.name
            } else {
                ViewUtils.highlightRanges(country.name, querySpans)
            }
        holder.binding.flagImage.setImageDrawable(
            try {
                // The asset path comes from the lowercased code name, so a code named FR opens
                // countries/fr.png; use closes the stream after decoding.
                val ims = holder.context.assets.open("countries/${country.countryCode.name.lowercase()}.png")
                ims.use { Drawable.createFromStream(it, null) }
            } catch (e: IOException) {
                // A missing flag file gives a null drawable, which clears any image left from a
                // recycled row.
                null
            }
        )
        // The check is set on every bind because recycled views keep the state of the row they
        // showed before.
        holder.binding.selectCheck.isChecked = country.countryCode == selectedCountry

        holder.itemView.setOnClickListener { onItemClick(country, it) }
        holder.binding.selectCheck.setOnClickListener { onCheckboxClick(country, it) }
    }

    fun setCountries(resultCountries: ValsaliaQueryResult<LookupTables.Country>, code: CountryCode?) {
        // The update lambda stores both the result and the code, so getItemCount and binding see
        // the new data together.
        updateWithDiff(
            countries.results,
            resultCountries.results,
            update = {
                countries = resultCountries
                selectedCountry = code
            },
            areItemsTheSame = { o, n -> o.countryCode == n.countryCode },
            areContentsTheSame = { o, n ->
                o.countryCode == n.countryCode &&
                    (selectedCountry == o.countryCode) == (code == n.countryCode) &&
                    countries.querySpans[o.countryCode]?.joinToString() ==
                    resultCountries.querySpans[n.countryCode]?.joinToString()
            }
        )
    }


    class CountryViewHolder(
        val binding: CountryItemBinding,
        val context: Context,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * A tap on countryRow is forwarded as a checkbox click, so it runs onCheckboxClick like a
         * direct checkbox tap.
         */
        init {
            binding.countryRow.setOnClickListener {
                binding.selectCheck.performClick()
            }
        }
    }
}
