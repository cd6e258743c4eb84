package com.valsalia.presentantion.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.transition.AutoTransition
import android.transition.Fade
import android.transition.Slide
import android.transition.Transition
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.camera.CameraSettings

/**
 * Small view helpers shared by all screens: visibility from a flag, keyboard, text updates that
 * keep the cursor and skip equal values, device form factor, view swaps in containers.
 */
object ViewUtils {

    /** VISIBLE when true, GONE otherwise. */
    @JvmStatic
    fun toVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE

    @JvmStatic
    fun visibilityOf(visible: Boolean): Int = toVisibility(visible)

    @JvmStatic
    fun visibility(visible: Boolean): Int = toVisibility(visible)

    @JvmStatic
    fun visibleIf(visible: Boolean): Int = toVisibility(visible)

    @JvmStatic
    fun visibleOrGone(visible: Boolean): Int = toVisibility(visible)

    @JvmStatic
    fun visibleGone(visible: Boolean): Int = toVisibility(visible)

    @JvmStatic
    fun toVisibilityOrGone(visible: Boolean): Int = toVisibility(visible)

    /** VISIBLE when true, INVISIBLE otherwise, so the view keeps its place in the layout. */
    @JvmStatic
    fun toVisibleOrInvisible(visible: Boolean): Int = if (visible) View.VISIBLE else View.INVISIBLE

    @JvmStatic
    fun visibleOrInvisible(visible: Boolean): Int = toVisibleOrInvisible(visible)

    @JvmStatic
    fun toVisibilityOrInvisible(visible: Boolean): Int = toVisibleOrInvisible(visible)

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the keyboard of the activity behind [context], whichever view has the focus. */
    @JvmStatic
    fun hideKeyboard(context: Context) {
        val activity = findActivity(context) ?: return
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        hideKeyboard(view)
    }

    @JvmStatic
    fun showKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun focusAndShowKeyboard(view: View) {
        view.requestFocus()
        showKeyboard(view)
    }

    /** Calls [onChanged] with the new text after each edit; returns the watcher added. */
    @JvmStatic
    fun onTextChanged(view: TextView, onChanged: (String) -> Unit): TextWatcher {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = onChanged(s?.toString().orEmpty())
        }
        view.addTextChangedListener(watcher)
        return watcher
    }

    /**
     * Sets the text only when it differs, so watchers do not fire for an equal value; an edit
     * field keeps its cursor at the end of the new text.
     */
    @JvmStatic
    fun updateText(view: TextView, text: CharSequence?) {
        val value = text?.toString().orEmpty()
        if (view.text?.toString() == value) return
        view.text = value
        if (view is EditText) view.setSelection(view.text?.length ?: 0)
    }

    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) = updateText(view, text)

    @JvmStatic
    fun setTextIfChanged(view: TextView, text: CharSequence?) = updateText(view, text)

    @JvmStatic
    fun setTextSafe(view: TextView, text: CharSequence?) = updateText(view, text)

    @JvmStatic
    fun setTextSafely(view: TextView, text: CharSequence?) = updateText(view, text)

    @JvmStatic
    fun setInputText(view: TextView, text: CharSequence?) = updateText(view, text)

    @JvmStatic
    fun isTablet(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= 600

    /** Menu and content side by side: tablets only. */
    @JvmStatic
    fun isTwoPane(context: Context): Boolean = isTablet(context)

    @JvmStatic
    fun isPhone(context: Context): Boolean = !isTablet(context)

    @JvmStatic
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun isRightToLeft(context: Context): Boolean = isRtl(context)

    @JvmStatic
    fun isPortrait(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    @JvmStatic
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun landscapeOrientation(context: Context): Boolean = isLandscape(context)

    /** A screen that asks for it fills a phone held upright; sideways it stays a dialog. */
    @JvmStatic
    fun shouldShowFullscreen(context: Context): Boolean = isPortrait(context)

    /** Sideways, a screen shown as a dialog is a square as high as the window allows. */
    @JvmStatic
    fun useSquareDialog(context: Context): Boolean = isLandscape(context)

    @JvmStatic
    fun isDarkTheme(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES

    /** True when the device has no active network connection. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isOffline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return cm?.activeNetworkInfo?.isConnected != true
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
    ).toInt()

    @JvmStatic
    fun getDrawable(context: Context, drawableId: Int): Drawable? =
        ContextCompat.getDrawable(context, drawableId)

    /** The activity behind [context], unwrapping context wrappers; null if there is none. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    @JvmStatic
    fun getActivity(context: Context?): Activity? = findActivity(context)

    /** The fragment [view] belongs to, or null when it belongs to none. */
    @JvmStatic
    fun findFragment(view: View): Fragment? = try {
        FragmentManager.findFragment(view)
    } catch (e: IllegalStateException) {
        null
    }

    /**
     * Shows [fab] and keeps it in step with [list]: it hides while the list scrolls down and comes
     * back when the list scrolls up. The list gets this scroll listener once, however often it is
     * called.
     */
    @JvmStatic
    fun listenToFabState(fab: View, list: RecyclerView) {
        fab.visibility = View.VISIBLE
        if (list.getTag(com.valsalia.R.id.fab_scroll_listener) != null) return
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) fab.visibility = View.GONE else if (dy < 0) fab.visibility = View.VISIBLE
            }
        }
        list.setTag(com.valsalia.R.id.fab_scroll_listener, listener)
        list.addOnScrollListener(listener)
    }

    @JvmStatic
    fun addDecoration(recyclerView: RecyclerView, decoration: RecyclerView.ItemDecoration) {
        for (i in 0 until recyclerView.itemDecorationCount) {
            if (recyclerView.getItemDecorationAt(i) === decoration) return
        }
        recyclerView.addItemDecoration(decoration)
    }

    /** Vibrates the device for [millis] (wrong PIN and similar errors). */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun vibrate(view: View, millis: Long) {
        val vibrator = view.context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (!vibrator.hasVibrator()) return
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(millis)
        }
    }

    /** A short sideways shake for an input that was rejected. */
    @JvmStatic
    fun createErrorAnimation(): Animation = TranslateAnimation(0f, 20f, 0f, 0f).apply {
        duration = 400
        interpolator = CycleInterpolator(4f)
    }

    @JvmStatic
    fun showToast(context: Context, text: CharSequence, duration: Int) {
        Toast.makeText(context, text, duration).show()
    }

    /**
     * The field shows no cursor and brings up no keyboard by itself (e.g. when a list row is
     * rebound); a touch puts the cursor in and shows the keyboard.
     */
    @JvmStatic
    fun suppressSoftInput(editText: EditText) {
        editText.isCursorVisible = false
        editText.setOnTouchListener { _, event ->
            if (event.action == android.view.MotionEvent.ACTION_UP) {
                editText.isCursorVisible = true
                showKeyboard(editText)
            }
            false
        }
    }

    /** Reports the position of each item the user (or code) selects in the spinner. */
    @JvmStatic
    fun setOnSpinnerItemSelected(spinner: android.widget.Spinner, onSelected: (Int) -> Unit) {
        spinner.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) =
                onSelected(position)

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) = Unit
        }
    }

    /** Bold spans over the given (start, length) ranges; ranges outside the text are skipped. */
    @JvmStatic
    /** False when the system animator scale is 0 (animations switched off in the developer or accessibility settings). */
    fun areAnimationsEnabled(context: Context): Boolean =
        android.provider.Settings.Global.getFloat(context.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f

    fun highlightRanges(text: CharSequence, ranges: List<Pair<Int, Int>>): CharSequence {
        val spannable = SpannableString(text)
        ranges.forEach { (start, length) ->
            if (start >= 0 && length > 0 && start + length <= text.length) {
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD), start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannable
    }

    /** The activity draws behind the system bars; the insets are applied to its views after. */
    @JvmStatic
    fun setupWindow(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    }

    @JvmStatic
    fun defaultTransition(): Transition = Fade()

    @JvmStatic
    fun menuTransition(): Transition = AutoTransition()

    @JvmStatic
    fun portraitTransition(): Transition = Slide(Gravity.END)

    /** The view a container shows now (its last child), or null when empty. */
    @JvmStatic
    fun currentView(container: ViewGroup): View? =
        if (container.childCount == 0) null else container.getChildAt(container.childCount - 1)

    @JvmStatic
    fun topChild(container: ViewGroup): View? = currentView(container)

    /** Replaces what [container] shows by [newView], animated by [transition]. */
    @JvmStatic
    fun showView(transition: Transition, container: ViewGroup, newView: View, direction: Any?) {
        if (ViewCompat.isLaidOut(container)) TransitionManager.beginDelayedTransition(container, transition)
        container.removeAllViews()
        container.addView(newView)
    }

    /** The first child of [container] (in layout order) showing at least part of itself inside its padding, or null. */
    @JvmStatic
    fun findFirstVisibleChild(container: ViewGroup): View? =
        (0 until container.childCount).map(container::getChildAt).firstOrNull {
            it.bottom > container.paddingTop && it.top < container.height - container.paddingBottom
        }

    /** Opens [cameraId] on the scanner's next resume(). */
    @JvmStatic
    fun setCameraId(scanner: DecoratedBarcodeView, cameraId: Int) {
        scanner.cameraSettings = CameraSettings().apply { requestedCameraId = cameraId }
    }

    /** Turns the scanner camera's torch on or off. */
    @JvmStatic
    fun setTorchEnabled(scanner: DecoratedBarcodeView, enabled: Boolean) {
        if (enabled) scanner.setTorchOn() else scanner.setTorchOff()
    }
}
