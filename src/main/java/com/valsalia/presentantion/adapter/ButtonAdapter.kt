/*
 * Shows a fixed list of buttons in a RecyclerView, each described by a ButtonData with text, an
 * optional start icon, alignment, type and click action. The constructor submits the items once,
 * and the item type's ordinal serves as the view type. onCreateViewHolder inflates the binding
 * that matches it, and each holder's bind copies text, icon and alignment onto the button and
 * keeps the data for its click listener.
 */
package com.valsalia.presentantion.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import bindings.ItemPlaceholderBinding
import bindings.TextButtonBinding

class ButtonAdapter(vararg list: ButtonData) :
    ListAdapter<ButtonAdapter.ButtonData, ButtonAdapter.ButtonViewHolder>(DIFF_CALLBACK) {

    init {
        // The vararg array is copied into a List for submitList; with no previous list every item
        // is inserted.
        submitList(list.toMutableList())
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal doubles as view type, e.g. TEXT is 0 and TEXT_ACCENT is 1;
        // onCreateViewHolder compares against the same ordinals, so reordering the enum stays
        // consistent.
        return getItem(position).type.ordinal
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ButtonViewHolder {

        // Any view type other than these two ordinals throws, so a new Type needs a branch here.
        return when {
            viewType == ButtonData.Type.TEXT.ordinal -> ButtonViewHolder.TextViewHolder(
                TextButtonBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            viewType == ButtonData.Type.TEXT_ACCENT.ordinal -> ButtonViewHolder.TextAccentViewHolder(
                ItemPlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> throw IllegalArgumentException("Unhandled item type: $viewType")
        }

    }

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        bindItem(holder, position)
    }

    private fun bindItem(holder: ButtonViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    sealed class ButtonViewHolder(viewBinding: ViewBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        protected fun applyAlignment(button: View, alignment: ButtonData.Alignment){
            // The cast requires the button's parent to be a FrameLayout; any other layout params
            // make it throw ClassCastException.
            val params = (button.layoutParams as FrameLayout.LayoutParams).also { params ->

                params.gravity = when(alignment) {
                    ButtonData.Alignment.START -> Gravity.START
                    ButtonData.Alignment.END -> Gravity.END
                    ButtonData.Alignment.CENTER -> Gravity.CENTER_HORIZONTAL
                }
            }
            button.layoutParams = params
        }

        abstract fun bind(buttonData: ButtonData)


        class TextViewHolder(private val binding: TextButtonBinding) :
            ButtonViewHolder(binding) {

            private var buttonData: ButtonData? = null

            init {

                // The listener is set once per holder and reads the field that bind updates, so a
                // recycled holder runs the onClick of its current item; before the first bind a
                // click does nothing.
                binding.button.setOnClickListener { v: View? ->
                    buttonData?.onClick?.invoke()
                }
            }

            override fun bind(buttonData: ButtonData) {

                this.buttonData = buttonData


                with(binding) {
                    button.setText(buttonData.stringId)
                    // A null icon becomes resource 0, which means no drawable, and also clears an
                    // icon left from the item this holder showed before.
                    button.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        buttonData.icon ?: 0, 0, 0, 0
                    )
                }

                applyAlignment(binding.button, buttonData.alignment)

            }
        }

        class TextAccentViewHolder(private val binding: ItemPlaceholderBinding) :
            ButtonViewHolder(binding) {

            private var buttonData: ButtonData? = null

            init {
                binding.button.setOnClickListener { v: View? ->
                    buttonData?.onClick?.invoke()
                }
            }

            override fun bind(buttonData: ButtonData) {

                this.buttonData = buttonData

                with(binding) {
                    button.setText(buttonData.stringId)
                    button.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        buttonData.icon ?: 0, 0, 0, 0
                    )
                }

                applyAlignment(binding.button, buttonData.alignment)
            }
        }

    }


    /**
     * Equality includes onClick, so the diff callback treats two items as the same only when their
     * onClick values also compare equal.
     */
    data class ButtonData(
        val icon: Int?,
        val stringId: Int,
        val type: Type,
        val alignment: Alignment = Alignment.CENTER,
        val onClick : () -> Unit,
        
    ) {

        enum class Type {
            TEXT, TEXT_ACCENT
        }

        enum class Alignment {
            START, END, CENTER
        }

    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<ButtonData> =
            object : DiffUtil.ItemCallback<ButtonData>() {
                // Both checks use full equality, so any changed field makes the diff see a removed
                // and an inserted item rather than a changed one.
                override fun areItemsTheSame(
                    oldItem: ButtonData, newItem: ButtonData
                ): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: ButtonData, newItem: ButtonData
                ): Boolean {
                    return oldItem == newItem
                }
            }
    }
}
