/*
 * Shows a list of editable modifier options, with an optional add-option button after them, in a
 * RecyclerView that is backed by a ModifiersEditViewModel tied to the enclosing fragment. Calls to
 * setOptions, getOptions and observeOptions go to the view model. Edits, drags and removals made
 * in option rows reach it through adapter callbacks, and its state comes back through applyState.
 * onAttachedToWindow builds the adapters, decoration and listeners and starts collecting state.
 * onDetachedFromWindow stops that collection, so the list only updates while the view is attached.
 */
package com.valsalia.presentantion.tradeitems.modifiers.edit

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.domain.service.MoneyFormatter
import com.valsalia.presentantion.adapter.ButtonAdapter
import com.valsalia.presentantion.adapter.ButtonAdapter.ButtonData
import com.valsalia.presentantion.core.getConcatItemViewType
import com.valsalia.presentantion.core.SingleViewModelFactory
import com.valsalia.presentantion.core.ViewUtils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import di.ComponentLocator
import resources.R
import kotlin.reflect.typeOf

class OptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Set during init by injectOptionsView, which runs before optionAdapter can be created, since
     * that adapter needs this formatter.
     */
    @Inject
    lateinit var formatterParser: MoneyFormatter

    private val recyclerView: RecyclerView = RecyclerView(context).apply {
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
    }

    /**
     * Lazy, so the first access looks up the fragment and throws if there is none. Any setter or
     * getter used before the view sits inside a fragment would therefore fail. The view model is
     * keyed by class, so OptionsViews in the same fragment share one instance.
     */
    private val viewModel: ModifiersEditViewModel by lazy {
        ViewModelProvider(getFragment(), createViewModelFactory())[ModifiersEditViewModel::class.java]
    }

    /**
     * SupervisorJob lets onDetachedFromWindow cancel only the children and then relaunch on the
     * next attach. Main.immediate applies state without a redispatch when the code is already on
     * the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val addButton by lazy {
        ButtonData(
            R.drawable.ic_add,
            R.string.add_option,
            ButtonData.Type.TEXT_ACCENT,
            ButtonData.Alignment.START,
            ::onAddButtonClicked,
        )
    }

    var addButtonClickListener: () -> Unit = ::doNothing

    /**
     * Dragging is limited to option rows, so the button row cannot be moved; each move is reported
     * to viewModel.moveOption.
     */
    private val helper by lazy { ItemTouchHelper(OptionDragCallback(::isOptionPosition, viewModel::moveOption)) }

    private val optionAdapter by lazy {
        createOptionAdapter()
    }

    private val buttonAdapter = ButtonAdapter()

    private var scrollListener: RecyclerView.OnScrollListener? = null

    init {
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        addView(recyclerView)
        measureAllChildren = true
        (ComponentLocator.get(typeOf<EditViewModelFactory>()) as EditViewModelFactory).injectOptionsView(this)

        attrs?.let(::applyAttributes)
    }

    private fun applyAttributes(attrs: AttributeSet) {
        // The typed array is recycled in finally, so it is released even if reading an attribute
        // throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptionsView, 0, 0)
        try {
            val paddingTop = typedArray.getDimensionPixelSize(R.styleable.OptionsView_listPaddingTop, 0)
            recyclerView.setPadding(0, paddingTop, 0, 0)
            recyclerView.clipToPadding = false
            // Defaults to true, which makes the list fill its parent and scroll by itself.
            hasFixedSize = typedArray.getBoolean(R.styleable.OptionsView_hasFixedSize, true)
        } finally {
            typedArray.recycle()
        }
    }

    private fun createOptionAdapter(): ModifierOptionsAdapter {
        return ModifierOptionsAdapter(
            formatterParser,
            viewModel::renameOption,
            viewModel::updatePrice,
            viewModel::revalidateOption,
            { holder -> helper.startDrag(holder) },
            { id ->
                recyclerView.clearFocus()
                viewModel.removeOption(id)
            },
        )
    }

    private fun getFragment(): ViewModelStoreOwner = requireNotNull(ViewUtils.findFragment(this))

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return SingleViewModelFactory { ModifiersEditViewModel() }
    }

    /**
     * A position counts as an option only when getConcatItemViewType returns a non-null type for
     * optionAdapter. The result is false while no ConcatAdapter is attached.
     */
    private fun isOptionPosition(position: Int): Boolean {
        val manager = recyclerView.adapter as? ConcatAdapter
        return manager?.let { it.getConcatItemViewType(optionAdapter, position) } != null
    }

    private fun onAddButtonClicked() {
        addButtonClickListener()
    }

    fun observeOptions(): Flow<List<EditOption>> {
        return viewModel.state.map { it.options }
    }

    private fun applyState(state: ModifiersEditViewModel.State) {
        // isInsert is true only when the adapter is still empty and a saved scroll position
        // exists. For example, with no rows and scrollPosition 5, the list scrolls to row 5 once
        // the button list is committed.
        val apply = {
            val isInsert = optionAdapter.itemCount == 0 && state.scrollPosition > 0
            optionAdapter.setItems(state.options)
            val buttonData = if (state.isAddOptionButtonVisible) listOf(addButton) else emptyList()
            buttonAdapter.submitList(buttonData) {
                if (isInsert) {
                    recyclerView.scrollToPosition(state.scrollPosition)
                }
            }
        }
        // When recyclerView.isComputingLayout holds, the whole update is posted to the next
        // main-loop pass instead of running now.
        if (recyclerView.isComputingLayout) {
            // RecyclerView rejects adapter change notifications during a layout pass, so the whole
            // update waits until the pass is over.
            recyclerView.post { apply() }
            return
        }
        apply()
    }

    fun scrollToPosition(position: Int) {
        recyclerView.scrollToPosition(position)
    }

    fun setOptions(options: List<EditOption>, isAddButtonVisible: Boolean) {
        viewModel.setOptions(options, isAddButtonVisible)
    }

    fun getOptions(): List<EditOption> {
        // Returns a synchronous snapshot of the current state and does not wait for pending
        // updates.
        return viewModel.state.value.options
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Options come first and the button row last, so the button row's position equals the
        // option count.
        recyclerView.adapter = ConcatAdapter(optionAdapter, buttonAdapter)
        helper.attachToRecyclerView(recyclerView)
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = LinearLayoutManager(context)

        // Only the button row is offset: by add_button_start_margin on its right in RTL layouts
        // and on its left otherwise.
        ViewUtils.addDecoration(recyclerView, object : RecyclerView.ItemDecoration() {
            private val isRtl = ViewUtils.isRtl(context)
            private val spacing = context.resources.getDimensionPixelSize(R.dimen.add_button_start_margin)

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val adapter = parent.adapter as ConcatAdapter
                val viewType = adapter.getConcatItemViewType(buttonAdapter, parent.getChildAdapterPosition(view))

                if (viewType != null) {
                    if (isRtl) {
                        outRect.right = spacing
                    } else {
                        outRect.left = spacing
                    }
                }
            }
        })

        // When scrolling settles, the adapter position of the first visible child is saved so that
        // applyState can restore it. Nothing is saved when there are no options or when the child
        // has no adapter position (-1).
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (optionAdapter.itemCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val view = ViewUtils.findFirstVisibleChild(recyclerView)
                    val firstVisiblePosition = view?.let(recyclerView::getChildAdapterPosition)
                    if (firstVisiblePosition != null && firstVisiblePosition >= 0) {
                        viewModel.setScrollPosition(firstVisiblePosition)
                    }
                }
            }
        }.also(recyclerView::addOnScrollListener)

        // The collection restarts on every attach, so the current state is applied again after
        // each reattach.
        scope.launch {
            viewModel.state.collectLatest(::applyState)
        }

        // Runs once: after the first layout it fixes the list width to its measured pixel width
        // and then removes itself.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                recyclerView.layoutParams.width = recyclerView.width
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling only the children keeps the scope usable for the next launch in
        // onAttachedToWindow.
        scope.coroutineContext.cancelChildren()
        scrollListener?.let(recyclerView::removeOnScrollListener)
        scrollListener = null
    }

    /**
     * true gives a MATCH_PARENT height with nested scrolling off. false gives a WRAP_CONTENT
     * height with nested scrolling on, so a scrolling parent drives the list. Each set replaces
     * the layout params, which also resets the width to MATCH_PARENT.
     */
    var hasFixedSize: Boolean
        get() = recyclerView.hasFixedSize()
        set(value) {
            recyclerView.isNestedScrollingEnabled = !value
            recyclerView.setHasFixedSize(value)
            recyclerView.overScrollMode = OVER_SCROLL_NEVER
            recyclerView.layoutParams = if (value) {
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            } else {
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
        }

    /**
     * Default target of addButtonClickListener, so a tap does nothing until a listener is set.
     */
    private fun doNothing() = Unit
}
