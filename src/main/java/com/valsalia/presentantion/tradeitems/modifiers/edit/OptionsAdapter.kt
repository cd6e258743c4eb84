/*
 * Shows each edit option as a row with a name field, a price field, a drag handle and a delete
 * button. The adapter keeps its own copy of the options. setItems diffs new lists against that
 * copy, and the name and price handlers write row edits into it before forwarding them. When the
 * edited list comes back through setItems with equal contents, no change is sent for that row.
 * Each holder mutes its listeners while bind fills the fields, so filling a row does not echo back
 * as a user edit.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit

import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.domain.service.FormatterParser
import com.valsalia.presentantion.core.NumberInputWatcher
import com.valsalia.presentantion.core.BlankInputFilter
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.setTextPreservingSelection
import com.valsalia.presentantion.tradeitems.modifiers.NameError
import app.ui.binding.TextInputFormBinding
import app.resources.ResourceIds2
import app.merchants.ui.BooleanFlag
import app.merchants.ui.runWithoutHintAnimation
import java.util.UUID

class OptionsAdapter(
    private val formatterParser: FormatterParser,
    private val onNameChanged: (UUID, String) -> Unit,
    private val onPriceChanged: (UUID, Long) -> Unit,
    private val onNameFieldFocusLose: (UUID) -> Unit,
    private val requestDrag: (OptionViewHolder) -> Unit,
    private val onDeleteClicked: (UUID) -> Unit
) : RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>() {

    /**
     * Starts empty and is the list that getItemCount and onBindViewHolder read.
     */
    private var options = listOf<EditOption>()

    private val onNameChangedHandler: (UUID, String) -> Unit = { id, name ->
        options = options.map {
            if (it.id == id) {
                it.copy(name = name)
            } else {
                it
            }
        }
        onNameChanged(id, name)
    }

    private val onPriceChangedHandler: (UUID, Long) -> Unit = { id, price ->
        options = options.map {
            if (it.id == id) {
                it.copy(price = price)
            } else {
                it
            }
        }
        onPriceChanged(id, price)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        // Holders get the local handlers for name and price. Delete, focus loss and drag requests
        // go straight to the outer callbacks.
        return OptionViewHolder(
            TextInputFormBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            formatterParser,
            onNameChangedHandler,
            onPriceChangedHandler,
            onDeleteClicked,
            onNameFieldFocusLose,
            requestDrag
        )
    }

    override fun getItemCount() = options.size

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(options[position])
    }

    fun setItems(items: List<EditOption>) {
        // The diff is computed against the old list before options is replaced. Updates are
        // dispatched after the swap, so any rebind reads the new list.
        DiffUtil.calculateDiff(OptionsDiffCallback(options, items)).also {
            options = items
        }.dispatchUpdatesTo(this)
    }

    private class OptionsDiffCallback(
        private val oldItems: List<EditOption>, private val newItems: List<EditOption>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        /**
         * Rows are matched by id, so a renamed or repriced option counts as the same item. Its
         * content then differs through EditOption equality.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldItems[oldItemPosition].id == newItems[newItemPosition].id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldItems[oldItemPosition] == newItems[newItemPosition]

    }

    class OptionViewHolder(
        private val binding: TextInputFormBinding,
        private val formatterParser: FormatterParser,
        private val onNameChanged: (UUID, String) -> Unit,
        private val onPriceChanged: (UUID, Long) -> Unit,
        private val onDeleteClicked: (UUID) -> Unit,
        private val onNameFieldFocusLose: (UUID) -> Unit,
        requestDrag: (OptionViewHolder) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set only while bind writes to the fields, so the text and focus listeners ignore those
         * writes.
         */
        private val suppressEvents = BooleanFlag()

        /**
         * Null until the first bind. Every listener checks it before calling out.
         */
        var optionId: UUID? = null
            private set

        init {
            // Touch down on the icon requests a drag. Returning false leaves the event unconsumed.
            binding.iconView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    requestDrag(this)
                }
                return@setOnTouchListener false
            }
            // BlankInputFilter is added to the existing filters instead of replacing them.
            binding.firstInput.filters =
                binding.firstInput.filters + BlankInputFilter()
            binding.firstInput.onTextChanged { value ->
                if (!suppressEvents.isSet()) {
                    optionId?.let { onNameChanged(it, value) }
                }
            }
            // Only real focus loss reports out. Focus changes during bind are ignored.
            binding.firstInput.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && !suppressEvents.isSet()) {
                    optionId?.let { onNameFieldFocusLose(it) }
                }
            }
            binding.secondInput.run {
                // Done clears focus on the price field. Returning false keeps the default
                // editor-action handling.
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        binding.secondInput.clearFocus()
                    }
                    return@setOnEditorActionListener false
                }
                // Only digits and a minus sign can be typed into the price field.
                keyListener = DigitsKeyListener.getInstance("-0123456789")
            }
            // The watcher hands parsed prices as Long to onPriceChanged, unless bind is running.
            binding.secondInput.addTextChangedListener(
                NumberInputWatcher.DecimalValueInputWatcher(
                    binding.secondInput, formatterParser, true, false, { price ->
                        if (!suppressEvents.isSet()) {
                            optionId?.let { onPriceChanged(it, price) }
                        }
                    }
                ))

            binding.clearButton.setOnClickListener {
                optionId?.let { it1 -> onDeleteClicked(it1) }
            }
        }

        fun bind(option: EditOption) {
            // Callbacks are muted while the fields are filled from the model.
            suppressEvents.set(true)

            // The id is set first, so the listeners see the option now being shown.
            optionId = option.id
            binding.firstInputLayout.runWithoutHintAnimation {
                binding.firstInput.setTextPreservingSelection(option.name)
            }
            // Places the cursor after the full name.
            binding.firstInput.setSelection(option.name.length)
            // A null nameError clears any error left on the reused row.
            binding.firstInputLayout.error = when (option.nameError) {
                NameError.IS_EMPTY -> itemView.context.getString(ResourceIds2.errorNameEmpty)
                NameError.DUPLICATE -> itemView.context.getString(ResourceIds2.errorNameDuplicate)
                null -> null
            }

            binding.secondInputLayout.runWithoutHintAnimation {
                // emptyIfZero leaves the price field blank for a zero price.
                binding.secondInput.setTextPreservingSelection(
                    formatterParser.formatMoneyAmount(
                        option.price, emptyIfZero = true
                    )
                )
            }
            // Unmuted only after both fields and the error are set.
            suppressEvents.set(false)
        }


    }


}
