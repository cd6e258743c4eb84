package com.zalsavel.ui.components.selectcontrol

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * This class is used to create a multiple-exclusion scope for a set of radio
 * buttons. Checking one radio button in the group unchecks the other radio
 * button in the same group. To create a group add
 * RadiobuttonGroupComponent to your layout and place one or more RadiobuttonComponent
 * inside it
 */
class RadiobuttonGroupComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * View.NO_ID means no child is recorded as checked.
     */
    private var checkedId = View.NO_ID
    private var updatingChecked = false
    private var hierarchyListener: HierarchyChangeRelay?
    private var checkedChangeListener: SelectControlComponent.OnCheckedChangeListener?

    init {
        checkedChangeListener = ChildCheckedListener()
        hierarchyListener = HierarchyChangeRelay()
        // Calls super directly because the override below only sets the relay's delegate; the
        // relay must stay installed so children get the checked listener.
        super.setOnHierarchyChangeListener(hierarchyListener)
    }

    /**
     * Runs before super.addView attaches the child. If the child arrives checked, the previously
     * recorded button is unchecked with updatingChecked set, so its callback does not react; the
     * last checked child added wins.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // Check to see if this radio button should be checked by default
        if (child is RadiobuttonComponent && child.isChecked) {
            updatingChecked = true
            if (checkedId != View.NO_ID) setChildChecked(checkedId, false)
            updatingChecked = false
            setCheckedId(child.getId())
        }
        super.addView(child, index, params)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Ensure that only a single checked item exists
        val checkedId = this.checkedId
        if (checkedId != View.NO_ID) {
            updatingChecked = true
            // Re-applies the checked state to the recorded child after inflation, with the flag
            // set so no callback reacts.
            setChildChecked(checkedId, true)
            updatingChecked = false
            setCheckedId(this.checkedId)
        }
    }

    // Setting a listener is not supported; the getter always returns null.
    var onCheckedChangeListener: OnCheckedChangeListener?
        get() = null
        set(value) {}

    /**
     * findViewById searches all descendants; ids that are missing or belong to other view types
     * are ignored.
     */
    private fun setChildChecked(viewId: Int, checked: Boolean) {
        val checkedView = findViewById<View>(viewId)
        if (checkedView != null && checkedView is RadiobuttonComponent) {
            checkedView.setChecked(checked)
        }
    }

    private fun setCheckedId(id: Int) {
        checkedId = id
    }

    /**
     * This set a HierarchyChangeListener which will listen to view changes inside the ViewGroup
     * @param listener The callback that will run
     */
    override fun setOnHierarchyChangeListener(listener: ViewGroup.OnHierarchyChangeListener) {
        // the user listener is delegated to our pass-through listener
        hierarchyListener?.setDelegate(listener)
    }

    interface OnCheckedChangeListener

    /**
     * A pass-through listener acts upon the events and dispatches them
     * to another listener.
     */
    private inner class HierarchyChangeRelay : ViewGroup.OnHierarchyChangeListener {
        private var delegate: ViewGroup.OnHierarchyChangeListener? = null

        /**
         * Sets the callback to invoke when the hierarchy changes. The callback will be invoked
         * after the relay listener.
         * @param listener The delegate callback.
         */
        fun setDelegate(listener: ViewGroup.OnHierarchyChangeListener?) {
            delegate = listener
        }

        override fun onChildViewAdded(parent: View, child: View) {
            // checks the new child and adds a checked change listener if needed for radio button.
            if (parent === this@RadiobuttonGroupComponent && child is RadiobuttonComponent) {
                val id = child.getId()
                // generates an id if it's missing
                if (id == View.NO_ID) {
                    // The group tracks the checked button by id, so every child needs one.
                    child.setId(View.generateViewId())
                }
                val listener = checkedChangeListener

                listener?.let {
                    child.addOnCheckedChangeListener(it)
                }
            }
            delegate?.onChildViewAdded(parent, child)
        }

        override fun onChildViewRemoved(parent: View, child: View) {
            if (parent === this@RadiobuttonGroupComponent && child is RadiobuttonComponent) {
                val listener = checkedChangeListener
                listener?.let {
                    child.removeOnCheckedChangeListener(it)
                }
            }
            delegate?.onChildViewRemoved(parent, child)
        }
    }

    /**
     * This implementation is responsible for singling out the behavior for the RadiobuttonComponent
     * within the RadiobuttonGroupComponent
     */
    private inner class ChildCheckedListener : SelectControlComponent.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: View, isChecked: Boolean) {
            // prevents from infinite recursion
            if (updatingChecked) return
            updatingChecked = true
            if (checkedId != View.NO_ID && buttonView is RadiobuttonComponent && buttonView.getId() != checkedId) {
                // When buttonView has just been checked, this unchecks the previously recorded
                // button.
                setChildChecked(checkedId, !buttonView.isChecked)
            }
            updatingChecked = false
            setCheckedId(buttonView.getId())
            onCheckedChangeListener ?: return
        }
    }
}
