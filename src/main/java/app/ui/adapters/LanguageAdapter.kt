/*
 * Shows selectable languages as radio rows and reports the language of the tapped row.
 * setLanguages diffs the current list against the new one, so only rows that differ are notified.
 * Each holder keeps the entry it last bound and passes that entry's lang to onLanguageSelect on a
 * click. The adapter never changes the selection itself; a row's radio state changes only when the
 * caller passes a new list with different isSelected values.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.merchants.ui.BooleanFlag
import app.ui.binding.RadioRowBinding
import com.valsalia.presentantion.core.SelectableEntity
import com.valsalia.domain.AppLanguage
import com.valsalia.presentantion.settings.general.AppLanguageWithName

internal class LanguageAdapter(private val context: Context, private val onLanguageSelect: (AppLanguage) -> Unit) :
  RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

  private var languages: List<SelectableEntity<AppLanguageWithName>> = emptyList()

  fun setLanguages(resultLanguages: List<SelectableEntity<AppLanguageWithName>>) {
    // The diff runs before languages is replaced, because its callbacks read the old list through
    // that field; assigning first would compare the new list with itself.
    val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
      override fun getOldListSize(): Int = languages.size
      override fun getNewListSize(): Int = resultLanguages.size

      override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Identity is the language.
        return languages[oldItemPosition].entity.lang ==
            resultLanguages[newItemPosition].entity.lang
      }

      override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Rows with the same language whose entries are not equal by == get a change notification
        // and are rebound.
        return languages[oldItemPosition] == resultLanguages[newItemPosition]
      }
    })

    languages = resultLanguages
    // Updates are dispatched after the assignment, so any rebinds they cause read the new list.
    diffResult.dispatchUpdatesTo(this)
  }

  override fun getItemCount(): Int = languages.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
    return LanguageViewHolder(RadioRowBinding.inflate(LayoutInflater.from(parent.context), parent, false), onLanguageSelect)
  }

  override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
    holder.bind(languages[position])
  }

  internal class LanguageViewHolder(private val binding: RadioRowBinding, private val onSelect: (AppLanguage) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Stays null until the first bind, and clicks before then are ignored.
     */
    private var selectedLanguage: SelectableEntity<AppLanguageWithName>? = null
    private val switchGuard = BooleanFlag()

    fun bind(language: SelectableEntity<AppLanguageWithName>) {
      // Suppresses the click listener while the row is being rebound
      switchGuard.set(true)
      selectedLanguage = language
      binding.labelText.text = language.entity.name
      binding.radioButton.isChecked = language.isSelected
      switchGuard.set(false)
    }

    init {
      // The listener covers the whole row, not just the radio button, and reads selectedLanguage
      // at click time, so a recycled holder reports the language it now shows.
      binding.root.setOnClickListener {
        if (!switchGuard.isSet()) selectedLanguage?.let { language -> onSelect(language.entity.lang) }
      }
    }
  }
}
