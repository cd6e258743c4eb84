package ui.pickers

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OptionItemBinding
import com.valsalia.core.common.CountryCode
import com.valsalia.domain.ProductCategories
import com.valsalia.domain.emptyCategories
import com.valsalia.domain.service.CountryProvider
import com.valsalia.presentantion.core.applyBoldSpans
import com.valsalia.presentantion.core.updateWithDiff
import java.io.IOException

/**
 * Lists countries with a radio choice and flag, bolding the spans stored per code in itemsById.
 */
internal class CountryPickerAdapter(
  private val context: Context,
  private val onCountrySelect: (CountryProvider.Country) -> Unit,
) : RecyclerView.Adapter<CountryPickerAdapter.CountryViewHolder>() {

  private val inflater = LayoutInflater.from(context)

  private var countries: ProductCategories<CountryProvider.Country, CountryCode> = emptyCategories(emptyList())
  private var selectedCountry: CountryCode? = null

  fun setCountries(resultCountries: ProductCategories<CountryProvider.Country, CountryCode>, selectedCountry: CountryCode?) {
    // Rows match by code. A row counts as unchanged only when its selected state and its joined
    // spans are the same in the adapter's fields and in the arguments.
    updateWithDiff(
      countries.items,
      resultCountries.items,
      {
        countries = resultCountries
        this.selectedCountry = selectedCountry
      },
      { first, second -> first.code == second.code },
      { first, second ->
        first.code == second.code && (this@CountryPickerAdapter.selectedCountry == first.code) == (selectedCountry == second.code)
            && countries.itemsById[first.code]?.joinToString() == resultCountries.itemsById[second.code]?.joinToString()
      }
    )
  }

  override fun getItemCount(): Int = countries.items.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
    val binding = OptionItemBinding.inflate(inflater, parent, false)
    return CountryViewHolder(binding, context)
  }

  override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
    val country = countries.items[position]
    // Falls back to the plain name when no spans are stored for this code.
    holder.binding.label.text = countries.itemsById[country.code]?.let { spans ->
      country.name.applyBoldSpans(spans)
    } ?: country.name

    // May be null when no asset exists for the code. The row still shows without an icon.
    holder.binding.icon.setImageDrawable(holder.context.loadCountryIcon(country.code))

    holder.binding.choice.isChecked = country.code == selectedCountry

    // Both listeners are set again on every bind, so a reused holder reports the country it now
    // shows.
    holder.itemView.setOnClickListener { onCountrySelect(country) }
    holder.binding.choice.setOnClickListener { onCountrySelect(country) }
  }

  class CountryViewHolder(val binding: OptionItemBinding, val context: Context) : RecyclerView.ViewHolder(binding.root) {
    init {
      // A container tap runs performClick on the choice, which reaches the choice listener set in
      // bind.
      binding.container.setOnClickListener { binding.choice.performClick() }
    }
  }

  // Flag images are bundled in assets as countries/<lowercase code>.png
  private fun Context.loadCountryIcon(country: CountryCode): Drawable? {
    return try {
      // A code named GB reads countries/gb.png.
      Drawable.createFromStream(assets.open("countries/${country.name.lowercase()}.png"), null)
    } catch (e: IOException) {
      // A missing or unreadable asset gives no icon rather than failing the bind.
      null
    }
  }
}
