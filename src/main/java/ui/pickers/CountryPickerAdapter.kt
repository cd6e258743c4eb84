/*
 * Shows a searchable list of countries as rows with a name, a flag and a radio choice, and reports
 * the country that is tapped. setCountries diffs the old and new results through updateWithDiff.
 * Identity is the country code, and contents also cover the row's selected state and its highlight
 * spans. The query result supplies both the list and a map from code to spans, which
 * onBindViewHolder uses to highlight parts of the name. Flags are read from assets on every bind.
 */
package ui.pickers

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OptionItemBinding
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.ValsaliaQueryResult
import com.valsalia.domain.service.LookupTables
import com.valsalia.domain.toSearchResult
import com.valsalia.presentantion.core.ViewUtils
import com.valsalia.presentantion.core.updateWithDiff
import java.io.IOException

/**
 * Lists countries with a radio choice and flag, bolding the spans stored per code in querySpans.
 */
internal class CountryPickerAdapter(
  private val context: Context,
  private val onCountrySelect: (LookupTables.Country) -> Unit,
) : RecyclerView.Adapter<CountryPickerAdapter.CountryViewHolder>() {

  private val inflater = LayoutInflater.from(context)

  private var countries: ValsaliaQueryResult<LookupTables.Country> = emptyList<LookupTables.Country>().toSearchResult()
  private var selectedCountry: CountryCode? = null

  fun setCountries(resultCountries: ValsaliaQueryResult<LookupTables.Country>, selectedCountry: CountryCode?) {
    // The contents check treats the adapter's fields as the old state and the parameters as the
    // new state, so it depends on the fields not yet being replaced when it runs. Example: if the
    // selection goes from DE to FR, the DE row compares true with false and is marked changed.
    // Spans are compared as joined text, so a missing entry (null) and an empty list ("") count as
    // different.
    updateWithDiff(
      countries.results,
      resultCountries.results,
      {
        countries = resultCountries
        this.selectedCountry = selectedCountry
      },
      { first, second -> first.countryCode == second.countryCode },
      { first, second ->
        first.countryCode == second.countryCode && (this@CountryPickerAdapter.selectedCountry == first.countryCode) == (selectedCountry == second.countryCode)
            && countries.querySpans[first.countryCode]?.joinToString() == resultCountries.querySpans[second.countryCode]?.joinToString()
      }
    )
  }

  override fun getItemCount(): Int = countries.results.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
    val binding = OptionItemBinding.inflate(inflater, parent, false)
    return CountryViewHolder(binding, context)
  }

  override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
    val country = countries.results[position]
    // A country with no spans for its code shows its plain name.
    holder.binding.label.text = countries.querySpans[country.countryCode]?.let { spans ->
      ViewUtils.highlightRanges(country.name, spans)
    } ?: country.name

    // The flag is opened from assets on the main thread each time a row is bound.
    holder.binding.icon.setImageDrawable(holder.context.loadCountryIcon(country.countryCode))

    holder.binding.choice.isChecked = country.countryCode == selectedCountry

    // The selection is not stored here. The row shows a new choice as selected only after
    // setCountries is called with it.
    holder.itemView.setOnClickListener { onCountrySelect(country) }
    holder.binding.choice.setOnClickListener { onCountrySelect(country) }
  }

  class CountryViewHolder(val binding: OptionItemBinding, val context: Context) : RecyclerView.ViewHolder(binding.root) {
    init {
      // A click on the container is forwarded to the radio button, so it ends in the choice
      // listener set in onBindViewHolder.
      binding.container.setOnClickListener { binding.choice.performClick() }
    }
  }

  // Flag images are bundled in assets as countries/<lowercase code>.png
  private fun Context.loadCountryIcon(country: CountryCode): Drawable? {
    // A missing flag file throws IOException, which becomes null, so the row shows no icon.
    return try {
      assets.open("countries/${country.name.lowercase()}.png").use { Drawable.createFromStream(it, null) }
    } catch (e: IOException) {
      null
    }
  }
}
