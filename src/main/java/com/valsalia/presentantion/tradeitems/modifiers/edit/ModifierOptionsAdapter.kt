/*
 * Shows a list of editable modifier options as RecyclerView rows, each with a name field, a price
 * field, a delete button and a drag handle. Typing in a row flows from the holder through the
 * adapter's wrapping lambdas, which patch the adapter's own list before passing the change to the
 * caller. setItems diffs the incoming list by id and content, so only changed rows are rebound.
 * While bind fills a row, each holder's guard blocks change and focus callbacks, so programmatic
 * text is never reported as user input.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit

import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.core.BlankInputFilter
import com.valsalia.presentantion.core.NumberInputWatcher
import com.valsalia.presentantion.core.onTextChanged
import com.valsalia.presentantion.core.updateText
import com.valsalia.presentantion.tradeitems.modifiers.NameError

import resources2.ResourceIds2

import bindings.ModifierOptionBinding

import util.FlagGuard
import app.merchants.ui.runWithoutHintAnimation

import java.util.UUID

/**
 * The name and price callbacks are not stored directly; they are reached only through
 * itemNameChanged and itemPriceChanged.
 */
class ModifierOptionsAdapter(
    private val formatterParser: MoneyFormatter,
    onNameChanged: (UUID, String) -> Unit,
    onPriceChanged: (UUID, Long) -> Unit,
    private val onNameFieldFocusLose: (UUID) -> Unit,
    private val requestDrag: (ModifierOptionsAdapter.OptionViewHolder) -> Unit,
    private val onDeleteClicked: (UUID) -> Unit,

    ) : RecyclerView.Adapter<ModifierOptionsAdapter.OptionViewHolder>() {
    // Keeps the local list in sync with edits before forwarding them
    private val itemNameChanged: (UUID, String) -> Unit = { id, name ->
        items = items.map { if (it.id == id) it.copy(name = name) else it }
        onNameChanged(id, name)
    }
    private val itemPriceChanged: (UUID, Long) -> Unit = { id, price ->
        items = items.map { if (it.id == id) it.copy(price = price) else it }
        onPriceChanged(id, price)
    }
    /**
     * Because edits are already written here, a later setItems carrying the same typed value
     * compares equal and does not rebind the row the user is typing in.
     */
    private var items: List<EditOption> = emptyList()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        return OptionViewHolder(
            ModifierOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            formatterParser = formatterParser,
            onNameChanged = itemNameChanged,
            onPriceChanged = itemPriceChanged,
            onDeleteClicked = onDeleteClicked,
            onNameFieldFocusLose = onNameFieldFocusLose,
            requestDrag = requestDrag
        )
    }

    override fun getItemCount(): Int = items.size

    fun setItems(items: List<EditOption>) {
        // The diff is computed against the old list before the field is replaced, and updates are
        // dispatched afterwards so onBindViewHolder reads the new list. For example, old [A, B]
        // and new [B, A] with unchanged contents dispatch only a move, with no rebind.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(this.items, items))
        this.items = items
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(items[position])
    }


    private class DiffCallback(
        private val oldItems: List<EditOption>,
        private val newItems: List<EditOption>,
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        /**
         * Row identity is the option id, so a renamed option is treated as the same row.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition].id == newItems[newItemPosition].id
        }

        /**
         * Contents compare the whole EditOption, nameError included, so a change that only sets or
         * clears an error still rebinds the row.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }


    class OptionViewHolder(
        private val binding: ModifierOptionBinding,
        private val formatterParser: MoneyFormatter,
        private val onNameChanged: (UUID, String) -> Unit,
        private val onPriceChanged: (UUID, Long) -> Unit,
        private val onDeleteClicked: (UUID) -> Unit,
        onNameFieldFocusLose: (UUID) -> Unit,
        requestDrag: (OptionViewHolder) -> Unit,

        ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Stays null until the first bind, and until then every callback below does nothing.
         */
        var optionId: UUID? = null
            private set

        // Set while bind() fills the fields so that no change callbacks fire
        private val editGuard = FlagGuard()

        init {
            // Drag starts on the first touch down; returning false leaves the event unconsumed.
            binding.dragHandle.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    requestDrag(this)
                }
                false
            }
            // Appends to the existing filters instead of replacing them.
            binding.editName.filters = binding.editName.filters.plus(BlankInputFilter())
            binding.editName.onTextChanged(::onNameTextChanged)
            // Focus loss is reported only outside bind, since bind's text updates could otherwise
            // trigger it.
            binding.editName.setOnFocusChangeListener { _, focused ->
                if (!focused && !editGuard.isLocked) {
                    optionId?.let(onNameFieldFocusLose)
                }
            }
            // Done only clears focus; returning false lets the default editor action still run.
            binding.editPrice.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.editPrice.clearFocus()
                }
                false
            }
            binding.editPrice.keyListener = DigitsKeyListener.getInstance("-0123456789")
            // The watcher turns the typed text into a Long through the formatter and passes it to
            // onPriceTextChanged, with zero hidden and negatives disallowed.
            binding.editPrice.addTextChangedListener(
                NumberInputWatcher.DecimalValueInputWatcher(
                    editText = binding.editPrice,
                    formatterParser = formatterParser,
                    hideZero = true,
                    allowNegative = false,
                    valueCallback = ::onPriceTextChanged
                )
            )
            binding.buttonDelete.setOnClickListener {
                optionId?.let(onDeleteClicked)
            }
        }


        private fun onNameTextChanged(value: String) {
            // Drops the text that bind itself writes.
            if (editGuard.isLocked) return
            optionId?.let { onNameChanged(it, value) }
        }

        private fun onPriceTextChanged(price: Long) {
            if (editGuard.isLocked) return
            optionId?.let { onPriceChanged(it, price) }
        }

        private fun bindName(option: EditOption) {
            binding.editName.updateText(option.name)
        }

        private fun bindPrice(option: EditOption) {
            binding.editPrice.updateText(formatterParser.formatMoneyAmount(option.price, true))
        }

        /**
         * The guard is locked before any field changes and unlocked only at the end, so no step
         * inside reports back to the adapter. optionId is set first so the delete and focus
         * handlers refer to the option now shown.
         */
        fun bind(option: EditOption) {
            editGuard.isLocked = true
            optionId = option.id
            binding.layoutName.runWithoutHintAnimation {
                bindName(option)
            }
            // Places the cursor after the newly set name rather than at its start.
            binding.editName.setSelection(option.name.length)
            // A null nameError clears any error left over from the option this holder showed
            // before.
            binding.layoutName.error = when (option.nameError) {
                NameError.IS_EMPTY -> itemView.context.getString(ResourceIds2.errorNameEmpty)
                NameError.DUPLICATE -> itemView.context.getString(ResourceIds2.errorNameDuplicate)
                null -> null
            }
            binding.layoutPrice.runWithoutHintAnimation {
                bindPrice(option)
            }
            editGuard.isLocked = false
        }

    }

}
