/*
 * Builds a search bar from an inflated layout with a left button, a text field and a right button,
 * and switches it between collapsed and expanded states. updateState is the hub: collapseView
 * hides the field and restores sibling views in the parent, and expandView hides those siblings
 * and saves their old visibility in hiddenViews. Button clicks are judged by the collapsible flag,
 * the two mode enums and the current text, and decide whether to clear text, collapse, focus the
 * field or call a caller's listener. Each text change feeds a subject that is debounced and
 * delivered on the main thread, but only while a user-input listener is set and the view is
 * expanded. Attaching adds a one-shot layout listener and resubscribes; detaching clears the
 * subscription.
 */
package com.valsalia.presentantion.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import bindings.SearchViewBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import resources2.ColorButtonsAttrs
import resources2.ColorRes
import resources2.DimenRes
import resources2.DrawableRes2
import resources2.ResourceIds2

class ValsaliaSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private val searchIcon = DrawableRes2.searchIcon

        private fun getBackIcon() = DrawableRes2.backIcon

        private fun getDefaultElementColor() = ColorRes.defaultElementColor

        private fun getDefaultHintColor() = ColorRes.defaultHintColor
        private fun getClearIcon() = DrawableRes2.clearIcon
    }

    /**
     * Holds at most one text subscription, because subscribeToTextChanges clears it before adding;
     * clear() keeps it reusable after detach.
     */
    private val disposables = CompositeDisposable()

    /**
     * Hot subject fed by every text change, including programmatic setText calls; values emitted
     * while nothing is subscribed are lost.
     */
    private val textChangesSubject = PublishSubject.create<String>()
    private var userInputListener: ((String) -> Unit)? = null
    private var rightButtonClickListener: (() -> Unit)? = null
    private var backButtonClickListener: (() -> Unit)? = null
    /**
     * Receives !isCollapsed on every assignment of isCollapsed, so it can be told the same state
     * twice.
     */
    private var searchListener: ((Boolean) -> Unit)? = null


    /**
     * readAttributes maps attribute value 0, 1 and 2 to these constants in declaration order; any
     * other value throws.
     */
    enum class RightButtonMode {
        ON_SEARCH_QUERY_NOT_EMPTY,
        ON_FOCUS,
        ALWAYS
    }

    enum class LeftButtonMode {
        SEARCH,
        BACK
    }

    /**
     * Время для debounce текста после ввода для вызова setOnUserInputListener
     */
    var debounceTime = 200L

    /**
     * Maps each sibling that expandView hid to the visibility it had before. collapseView restores
     * and empties it. Weak keys let removed siblings be collected.
     */
    private val hiddenViews = WeakHashMap<View, Int?>()

    private val binding = SearchViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Подсказка в поле ввода
     */
    var hint: String = context.getString(ResourceIds2.searchHint)
        set(value) {
            // Kotlin initializers bypass setters, so these defaults reach the child views only
            // through readAttributes or an explicit assignment.
            field = value
            binding.searchEdit.hint = value
        }

    /**
     * Цвет кнопок ([ImageButton.setColorFilter], [ImageButton.colorFilter])
     */
    var elementColor: Int = getDefaultElementColor()
        set(value) {
            field = value
            binding.rightButton.setColorFilter(value)
            binding.leftButton.setColorFilter(value)
        }

    var textColor: Int = getDefaultElementColor()
        set(value) {
            field = value
            binding.searchEdit.setTextColor(value)
        }

    var hintColor: Int = getDefaultHintColor()
        set(value) {
            field = value
            binding.searchEdit.setHintTextColor(value)
        }

    /**
     * Отступ поля ввода слева и справа
     */
    var leftSearchSpace: Int = 0
        set(value) {
            field = value
            // The same value is applied to both the start and end margins.
            changeElementMargin(binding.searchEdit, newStart = value, newEnd = value)
        }

    /**
     * Иконка правой кнопки при пустой строке поиска
     * Если null, вывод "крестика" или скрытие кнопки настраивается по:
     * @see RightButtonMode
     */
    var rightButtonIcon: Drawable? = null

    var rightButtonMode = RightButtonMode.ON_SEARCH_QUERY_NOT_EMPTY

    var leftButtonMode = LeftButtonMode.SEARCH

    /**
     * Включает вывод иконки в левую кнопку
     */
    var leftIconDisplayed: Boolean = true

    /**
     * Если включено, SearchView можно сворачивать и разворачивать
     */
    var collapsible: Boolean = true
        set(value) {
            field = value
            // Turning collapsing off sets isCollapsed to false, which counts as expanded and
            // notifies searchListener with true; the views change only when updateState runs next.
            isCollapsed = value
        }

    var isCollapsed = true
        set(value) {
            field = value
            searchListener?.invoke(!value) // уведомление о развёртывании
        }

    var searchText: String
        get() = binding.searchEdit.text.toString()
        set(value) {
            // Equal text is not set again, so the text listeners, the debounce stream and the
            // cursor stay untouched.
            if (binding.searchEdit.text.toString() != value) {
                val oldPosition = binding.searchEdit.selectionStart
                binding.searchEdit.setText(value)
                // нужно, чтобы не сбрасывался курсор
                if (oldPosition == -1 || oldPosition == 0) {
                    binding.searchEdit.post { moveCursorToEnd() }
                }
            }
        }

    var textSize: Float
        get() = binding.searchEdit.textSize
        set(value) {
            // The value is taken as pixels, matching the getter, which also returns pixels, so
            // reading and writing the value back keeps the size.
            binding.searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    init {
        // The binding and property initializers above have already run, so setters called from
        // readAttributes can touch the views.
        val minHeight = resources.getDimensionPixelSize(DimenRes.searchViewMinHeight)
        minimumHeight = minHeight

        attrs?.let { readAttributes(it) }

        // Runs after the attributes, so updateState sees the collapsible flag from XML; with
        // collapsing on, the view starts collapsed.
        initListeners()
    }

    /**
     * The default is evaluated when this is called, but the image update is posted, so focus and
     * mode are read later on the UI thread. It returns the result of post().
     */
    private fun updateRightButton(isSearchTextExist: Boolean = !searchText.isEmpty()): Boolean {
        return binding.rightButton.post {
            updateRightButtonImage(isSearchTextExist)
        }
    }

    /**
     * First branch: ALWAYS, focused ON_FOCUS, collapsible with SEARCH, or no left icon each show
     * the clear icon whatever the text. Otherwise a non-empty text shows clear, then
     * rightButtonIcon. With no rightButtonIcon, the line at 290 sets the visibility from the live
     * text, not from the parameter. Example: ON_SEARCH_QUERY_NOT_EMPTY, not collapsible, empty
     * text, rightButtonIcon set: that icon is shown.
     */
    private fun updateRightButtonImage(isSearchTextExist: Boolean) {
        // если ALWAYS, если ON_FOCUS и фокус, если есть сворачивание и лупа или левая иконка скрыта, то крестик
        if (
            rightButtonMode == RightButtonMode.ALWAYS
            || (rightButtonMode == RightButtonMode.ON_FOCUS && binding.searchEdit.isFocused)
            || (collapsible && leftButtonMode == LeftButtonMode.SEARCH)
            || !leftIconDisplayed
        ) {
            binding.rightButton.visibility = View.VISIBLE
            binding.rightButton.setImageResource(getClearIcon())
        } else {
            if (isSearchTextExist) {
                binding.rightButton.visibility = View.VISIBLE
                binding.rightButton.setImageResource(getClearIcon())
            } else {
                if (rightButtonIcon != null) {
                    binding.rightButton.setImageDrawable(rightButtonIcon)
                    binding.rightButton.visibility = View.VISIBLE
                } else {
                    binding.rightButton.visibility =
                        ViewUtils.toVisibility(!binding.searchEdit.text.isBlank())
                }
            }
        }
        (binding.rightButton.parent as View).visibility = binding.rightButton.visibility // with its word
    }


    /**
     * debounceTime is read only here, so changing it takes effect at the next attach or listener
     * change.
     */
    private fun subscribeToTextChanges() {
        disposables.clear()

        // Example: "a" then "ab" within 200 ms delivers only "ab", 200 ms after the last change. A
        // later settle on "ab" again is dropped by distinctUntilChanged.
        userInputListener?.let { listener ->
            textChangesSubject
                .debounce(debounceTime, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The check runs at delivery, so text cleared just before collapsing reaches
                    // no listener unless the view is expanded again within the debounce.
                    if (!isCollapsed) {
                        listener.invoke(it)
                    }
                }
                .addTo(disposables)
        }
    }

    private fun moveCursorToEnd() {
        with(binding.searchEdit) {
            setSelection(text.length)
        }
    }

    private fun changeElementMargin(
        view: View, newStart: Int? = null, newTop: Int? = null,
        newEnd: Int? = null, newBottom: Int? = null
    ) {
        // New params keep only the width, height, weight and margins; the cast needs the view's
        // params to be LinearLayout.LayoutParams, or it throws.
        val params =
            LinearLayout.LayoutParams(view.layoutParams.width, view.layoutParams.height)
        (view.layoutParams as LayoutParams).let {
            params.weight = it.weight
            params.weight = it.weight
            params.setMargins(
                newStart ?: it.leftMargin,
                newTop ?: it.topMargin,
                newEnd ?: it.rightMargin,
                newBottom ?: it.bottomMargin
            )
        }
        view.layoutParams = params
    }

    /**
     * Сворачивает SearchView.
     */
    private fun collapseView() {
        // The non-null assertion relies on expandView storing only Int visibilities.
        hiddenViews.forEach { map ->
            map.key.visibility = map.value!!
        }
        hiddenViews.clear()

        // The search icon is shown even when leftIconDisplayed is false; the field and the right
        // button with its parent are then set to GONE.
        binding.leftButton.setImageResource(searchIcon)
        binding.leftButton.visibility = View.VISIBLE
        updateLeftWord(false)
        (binding.leftButton.background as? LayerDrawable)?.setVisible(false, true)

        binding.rightButton.visibility = View.GONE
        (binding.rightButton.parent as View).visibility = View.GONE // with its word

        binding.searchEdit.visibility = View.GONE
    }

    private fun initListeners() {
        // The focus listener ignores hasFocus, because updateRightButtonImage reads isFocused
        // itself.
        binding.searchEdit.setOnFocusChangeListener { _, hasFocus -> onFocusChanged(hasFocus) }
        ViewUtils.onTextChanged(binding.searchEdit) { onTextChanged(it) }
        binding.rightButton.setOnClickListener { onRightButtonClick() }
        binding.leftButton.setOnClickListener { onLeftButtonClick() }

        // Built without focus; siblings are hidden only after attaching, via the layout listener.
        updateState(false)
    }

    /**
     * При смене фокуса обновляем правую кнопку
     *
     */
    private fun onFocusChanged(hasFocus: Boolean) {
        updateRightButton()
    }

    /**
     * При изменении текста обновляем правую кнопку и передаём текст в поток ввода
     **/
    private fun onTextChanged(newText: String) {
        // кнопка не меняется с крестика, если ALWAYS, и не установлен accessory
        if (rightButtonMode != RightButtonMode.ALWAYS || rightButtonIcon != null) {
            updateRightButton(newText.isNotEmpty())
        }

        textChangesSubject.onNext(newText)
    }

    private fun onRightButtonClick() {
        // Collapsible: non-empty text outside ALWAYS only clears. An empty field, or ALWAYS,
        // collapses only when expanded with SEARCH or no left icon; in BACK with a visible icon
        // the click does nothing.
        if (collapsible) { // если не заполнено поле, то скрываем и очищаем searchEdit
            if (searchText.isNotEmpty() && rightButtonMode != RightButtonMode.ALWAYS) {
                // если отображается крестик, то чистим строку
                binding.searchEdit.setText("")
            } else { // если пустое поле
                if (!isCollapsed) {
                    if (leftButtonMode == LeftButtonMode.SEARCH || !leftIconDisplayed) {
                        binding.searchEdit.setText("")
                        // The text is cleared before collapsing, so the delayed "" arrives while
                        // collapsed and is filtered out.
                        isCollapsed = true
                        // Delayed by 200 ms; the runnable does nothing if the field is collected
                        // or detached by then.
                        Handler(Looper.getMainLooper()).postDelayed(
                            ClearSearchRunnable(WeakReference(binding.searchEdit)),
                            200
                        )
                        // With isCollapsed true, this goes to collapseView, so the focus argument
                        // has no effect.
                        updateState()
                    }
                }
            }
        } else {
            // Not collapsible: clear when the clear icon applies by mode, otherwise hand the click
            // to the caller; ALWAYS always reaches the listener.
            if (rightButtonMode == RightButtonMode.ON_SEARCH_QUERY_NOT_EMPTY && searchText.isNotEmpty()
                || rightButtonMode == RightButtonMode.ON_FOCUS && binding.searchEdit.isFocused
            ) {
                // если отображается крестик, то чистим строку
                binding.searchEdit.setText("")
                Handler(Looper.getMainLooper()).postDelayed(
                    HideKeyboardRunnable(WeakReference(binding.searchEdit)),
                    200
                )
                // Clearing focus fires onFocusChanged, which reposts the right-button update.
                binding.searchEdit.clearFocus()
            } else {
                rightButtonClickListener?.invoke()
            }
        }
    }

    /**
     * Collapsed: expand and focus. Expanded: SEARCH refocuses; BACK clears and collapses like the
     * right button. Not collapsible: BACK calls backButtonClickListener.
     */
    private fun onLeftButtonClick() {
        if (collapsible) {
            if (isCollapsed) {
                isCollapsed = false
                updateState()
            } else {
                when (leftButtonMode) {
                    LeftButtonMode.SEARCH -> ViewUtils.focusAndShowKeyboard(binding.searchEdit)
                    LeftButtonMode.BACK -> {
                        binding.searchEdit.setText("")
                        isCollapsed = true
                        Handler(Looper.getMainLooper()).postDelayed(
                            BackHideKeyboardRunnable(WeakReference(binding.searchEdit)),
                            200
                        )
                        updateState()
                    }
                }
            }
        } else {
            when (leftButtonMode) {
                LeftButtonMode.SEARCH -> ViewUtils.focusAndShowKeyboard(binding.searchEdit)
                LeftButtonMode.BACK -> backButtonClickListener?.invoke()
            }
        }
    }

    private fun readAttributes(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, ColorButtonsAttrs.styleable, 0, 0).apply {
            try {
                // Each assignment goes through its setter; collapsible is read last, so it also
                // sets isCollapsed before initListeners runs.
                hint = getString(ColorButtonsAttrs.hint) ?: hint
                elementColor =
                    getColor(ColorButtonsAttrs.elementColor, getDefaultElementColor())
                textColor = getColor(ColorButtonsAttrs.textColor, getDefaultElementColor())
                hintColor = getColor(ColorButtonsAttrs.hintColor, getDefaultHintColor())
                rightButtonIcon = getDrawable(ColorButtonsAttrs.rightButtonIcon)
                leftIconDisplayed = getBoolean(ColorButtonsAttrs.leftIconDisplayed, leftIconDisplayed)
                // The default is 16sp in pixels; for example, density 2 with font scale 1 gives
                // 32px, which the setter applies as pixels.
                textSize = getDimensionPixelSize(
                    ColorButtonsAttrs.textSize, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 16F, context.resources.displayMetrics
                    ).toInt()
                ).toFloat()
                leftSearchSpace =
                    getDimensionPixelSize(ColorButtonsAttrs.leftSearchSpace, leftSearchSpace)
                rightButtonMode =
                    when (val mode = getInt(ColorButtonsAttrs.rightButtonMode, 0)) {
                        0 -> RightButtonMode.ON_SEARCH_QUERY_NOT_EMPTY
                        1 -> RightButtonMode.ON_FOCUS
                        2 -> RightButtonMode.ALWAYS
                        else -> {
                            throw IllegalArgumentException("Unhandled value $mode")
                        }
                    }
                leftButtonMode =
                    when (val mode = getInt(ColorButtonsAttrs.leftButtonMode, 0)) {
                        0 -> LeftButtonMode.SEARCH
                        1 -> LeftButtonMode.BACK
                        else -> {
                            throw IllegalArgumentException("Unhandled value $mode")
                        }
                    }
                collapsible = getBoolean(ColorButtonsAttrs.collapsible, collapsible)

            } finally {
                // Runs even when an unknown mode throws above.
                recycle()
            }
        }
    }

    private fun expandView(focusIfRisen: Boolean) {
        // если режим правой кнопки не ON_FOCUS и иконка не задана, то ставим фокус с небольшой задержкой
        if (focusIfRisen && !(rightButtonMode == RightButtonMode.ON_FOCUS || rightButtonIcon != null)) {
            Handler(Looper.getMainLooper()).postDelayed(
                FocusSearchRunnable(WeakReference(binding.searchEdit)),
                200
            )
        }
        updateLeftButtonIcon()
        updateRightButton()
        (binding.leftButton.background as? RippleDrawable)?.setVisible(false, true)

        binding.searchEdit.visibility = View.VISIBLE

        // Siblings are hidden only once attached with collapsing on; siblings added later stay
        // visible until the next expand.
        if (ViewCompat.isAttachedToWindow(this) && collapsible) {
            (parent as? ViewGroup)?.let { group ->
                val parentChildrenViews =
                    (0 until group.childCount).map { group.getChildAt(it) }.filter { it != this }
                // Rebuilt for the current children; views already hidden keep their saved visibility.
                val previous = hiddenViews.toMap()
                hiddenViews.clear()
                // Siblings that left the parent since the last expand drop out of the map and are
                // not restored by collapseView.
                hiddenViews.putAll(parentChildrenViews.map { it to (previous[it] ?: it.visibility) })
                parentChildrenViews.forEach {
                    it.visibility = View.GONE
                }
            }
        }
    }

    private fun updateLeftButtonIcon(): Boolean {
        // Posted like the right button; visibility follows leftIconDisplayed, and the word is
        // updated even when the icon is hidden.
        return binding.leftButton.post {
            binding.leftButton.visibility = ViewUtils.toVisibility(leftIconDisplayed)

            if (leftIconDisplayed) {
                when (leftButtonMode) {
                    LeftButtonMode.SEARCH -> binding.leftButton.setImageResource(searchIcon)
                    LeftButtonMode.BACK -> binding.leftButton.setImageResource(getBackIcon())
                }
            }
            updateLeftWord(leftButtonMode == LeftButtonMode.BACK)
        }
    }

    /** The left button's word on its art says what it does (Search or Back) and shows and hides with it. */
    private fun updateLeftWord(back: Boolean) {
        (binding.leftButton.parent as View).visibility = binding.leftButton.visibility
        // Searched in this view's own hierarchy; when missing, the text update is skipped.
        findViewById<android.widget.TextView>(com.valsalia.R.id.left_button_word)
            ?.setText(if (back) com.valsalia.R.string.back else com.valsalia.R.string.icon_search)
    }

    /**
     * Public entry after changing modes or flags; the default asks for focus when the view
     * expands.
     */
    fun updateState(focusIfRisen: Boolean = true) {
        if (collapsible && isCollapsed) {
            collapseView()
        } else {
            expandView(focusIfRisen)
        }
    }

    fun requestSearchFocus() {
        ViewUtils.focusAndShowKeyboard(binding.searchEdit)
    }

    /**
     * The parent is cast to ViewGroup, so a parent of another type throws here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        (parent as ViewGroup).viewTreeObserver.apply {
            // A new one-shot listener on each attach reapplies the state after the next layout,
            // when sibling hiding can run.
            addOnGlobalLayoutListener(LayoutChangeListener(this, this@ValsaliaSearchView))
        }
        // Restores the subscription that onDetachedFromWindow cleared.
        subscribeToTextChanges()
    }

    override fun onDetachedFromWindow() {
        disposables.clear()
        super.onDetachedFromWindow()

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Expanded, the width becomes EXACTLY the offered size; for example, AT_MOST 1080 becomes
        // EXACTLY 1080, so it fills the space. Collapsed, it passes the spec through.
        super.onMeasure(
            if (!isCollapsed) View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(widthMeasureSpec),
                View.MeasureSpec.EXACTLY
            )
            else widthMeasureSpec,
            heightMeasureSpec
        )
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Propagated to each child, so disabled buttons ignore clicks and the field ignores input.
        binding.leftButton.isEnabled = enabled
        binding.rightButton.isEnabled = enabled
        binding.searchEdit.isEnabled = enabled
    }

    fun setOnBackButtonClickListener(onBackButtonClick: () -> Unit) {
        // Each setter replaces the previous listener; it does not add one.
        backButtonClickListener = onBackButtonClick
    }

    fun setOnRightButtonClickListener(onRightButtonClick: () -> Unit) {
        rightButtonClickListener = onRightButtonClick
    }

    fun setOnSearchListener(onSearchListener: (Boolean) -> Unit) {
        this.searchListener = onSearchListener
    }

    fun setOnUserInputListener(onUserInput: (String) -> Unit) {
        userInputListener = onUserInput

        // Resubscribes right away so the new listener takes effect while attached, using the
        // current debounceTime.
        subscribeToTextChanges()
    }
}
