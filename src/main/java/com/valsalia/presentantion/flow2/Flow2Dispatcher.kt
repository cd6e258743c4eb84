/*
 * Connects a router to a KeyChanger. The router pushes single key changes into dispatch and whole
 * restored stacks into restoreState, and both forward the keys to the changer. The changer shows
 * screens through the inner Helper, either as fragments replaced in a container or inside one
 * shared Flow2DialogFragment that is found by a tag derived from the router. A bind method stores
 * the router's unbind and goBack in a Contract, points the dialog's back handler at goBack and
 * attaches the helper to the changer. unbind reverses these steps and resets the Contract to
 * do-nothing defaults.
 */
package com.valsalia.presentantion.flow2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.coroutineScope
import app.resources.AttrIds
import com.valsalia.presentantion.FeatureToggle
import com.valsalia.presentantion.core.findAppCompatActivity
import com.valsalia.presentantion.core.hideDialogKeyboard
import com.valsalia.presentantion.router.BaseRouter
import timber.log.Timber

/**
 * When no fragment manager is passed, it defaults to the support fragment manager of the activity
 * found from the context, and requireNotNull throws IllegalArgumentException if no activity is
 * found.
 */
class Flow2Dispatcher(
    private val context: Context,
    keyChanger: KeyChanger<*>,
    private val fragmentManager: FragmentManager =
        requireNotNull(findAppCompatActivity(context)).supportFragmentManager
) {

    /** Keys reach the changer as they come from the router, typed by the changer's key class. */
    @Suppress("UNCHECKED_CAST")
    private val keyChanger = keyChanger as KeyChanger<Any>

    private var listener: DispatchListener? = null
    /**
     * Before any bind and after unbind, this default Contract's lambdas do nothing and its tag is
     * the fixed default, so goBack and unbind calls in that state have no effect.
     */
    private var contract = Contract()


    interface DispatchListener {
        fun onDispatch(oldKey: Any?, newKey: Any, direction: Flow2.Direction)
    }

    interface TransitionCallback {
        fun onReady(revert: () -> Unit)
        fun onReplaced(old: View, new: View)
    }

    companion object {
        fun dialogTag(owner: Any): String =
            "dispatcher2_dialog_${owner::class.simpleName}@${Integer.toHexString(System.identityHashCode(owner))}"
    }

    private val helper = Helper()

    /**
     * Installed as the dialog's back handler, so a back press in the dialog pops the bound router
     * through contract.goBack and returns true.
     */
    private val dismissCallback: FeatureToggle = FeatureToggle {
        contract.goBack()
        true
    }

    /**
     * Keys of the same class are dropped even when their values differ, so neither the changer nor
     * the listener sees them; a null oldKey always counts as a change.
     */
    private fun dispatch(oldKey: Any?, newKey: Any, direction: Flow2.Direction) {
        // Only a change of the key type is dispatched
        if (oldKey?.javaClass != newKey.javaClass) {
            // The open dialog is closed before the change unless the new key is a FlowCallback,
            // which keeps it open for that key.
            if (newKey !is FlowCallback) helper.dismissDialog()
            // A failure in the changer is only logged, and the listener below still receives the
            // change.
            try {
                keyChanger.changeKey(oldKey, newKey, direction)
            } catch (throwable: Throwable) {
                Timber.e(throwable)
            }
            listener?.let { it.onDispatch(oldKey, newKey, direction) }
        }
    }

    private fun findDialogFragment(): Flow2DialogFragment? =
        fragmentManager.findFragmentByTag(contract.dialogTag) as Flow2DialogFragment?


    private fun restoreState(keys: List<Any>) {
        // An empty stack changes nothing and does not notify the listener.
        if (keys.isEmpty()) return


        val top = keys.last()
        try {
            // Without a callback key on top the dialog is dismissed
            if (top is FlowCallback) {
                // With a callback key on top, the nearest non-callback key beneath it is replayed
                // first; for a stack of A, B and C where only C is a FlowCallback, the changer
                // gets B and then C, both with a null old key. If every key is a FlowCallback,
                // first throws and the catch below logs it.
                val transition = keys.asReversed().first { it !is FlowCallback }
                keyChanger.changeKey(null, transition, Flow2.Direction.REPLACE)
            } else {
                helper.dismissDialog()
            }
            keyChanger.changeKey(null, top, Flow2.Direction.REPLACE)
        } catch (throwable: Throwable) {
            Timber.e(throwable)
        }
        // The listener is told about the top key even when the changer threw.
        listener?.let { it.onDispatch(null, top, Flow2.Direction.REPLACE) }
    }

    /**
     * The contract is replaced first so that findDialogFragment looks under this router's tag; an
     * existing dialog then gets its back handler again, and the helper is attached before the
     * router is handed the callbacks.
     */
    fun bindFlow(router: Flow2) {
        contract = Contract(
            unbind = router::detachListener,
            goBack = router::goBack,
            dialogTag = dialogTag(router)
        )

        findDialogFragment()?.backHandler = dismissCallback
        keyChanger.attach(helper)
        router.attachListener(::dispatch, ::restoreState)
    }

    /**
     * Binds the same way as the Flow2 overload, but through this router's subscribe and
     * unsubscribe methods.
     */
    fun bindFlow(router: DorviVo) {
        contract = Contract(
            unbind = router::unsubscribeDispatcher,
            goBack = router::goBack,
            dialogTag = dialogTag(router)
        )
        findDialogFragment()?.backHandler = dismissCallback
        keyChanger.attach(helper)
        router.subscribeDispatcher(::dispatch, ::restoreState)
    }

    /**
     * Custom router
     */
    fun bindRouter(router: BaseRouter, onClear: () -> Unit) {
        // Binds the same way as bindFlow; onClear is passed only to the router.
        contract = Contract(
            unbind = router::unbindDispatcher,
            goBack = router::goBack,
            dialogTag = dialogTag(router)
        )
        findDialogFragment()?.backHandler = dismissCallback
        keyChanger.attach(helper)
        router.bindDispatcher(::dispatch, ::restoreState, onClear)
    }

    /**
     * Each call replaces the previous listener, and nothing here clears it.
     */
    fun setListener(listener: (oldKey: Any?, newKey: Any, direction: Flow2.Direction) -> Unit) {
        this.listener = object : DispatchListener {
            override fun onDispatch(oldKey: Any?, newKey: Any, direction: Flow2.Direction) {
                listener(oldKey, newKey, direction)
            }
        }
    }

    /**
     * The back handler is cleared while the contract still holds the bound tag, and only then is
     * the router released and the contract reset.
     */
    fun unbind() {
        findDialogFragment()?.backHandler = null
        keyChanger.detach()
        contract.unbind()
        contract = Contract()
    }

    private data class Contract(
        val unbind: () -> Unit = {},
        val goBack: () -> Unit = {},
        val dialogTag: String = "dispatcher2_dialog_default"
    )

    /**
     * The helper is set only between attach and detach. The protected helpers use it null-safely
     * and do nothing while detached, except getFragmentManager, which throws when detached.
     */
    abstract class KeyChanger<T : Any> {

        private var helper: Helper? = null
        private var attached = false

        protected open fun onAttached() {}
        protected open fun onDetached() {}

        protected fun getFragmentManager() = requireNotNull(helper).getFragmentManager()

        // A non-null dialogSize shows the fragment inside the dialog, and a null one shows it in
        // the container.
        protected fun replaceOrShowFragmentIfNeeded(
            fragment: Fragment,
            container: ViewGroup,
            tag: String,
            dialogSize: DialogSize? = null,
            transition: Transition? = null
        ) {
            helper?.replaceOrShowFragmentIfNeeded(fragment, container, tag, dialogSize, transition)
        }

        /**
         * Shows [fragment] under [tag]: in the container when [transition] is null, else in the
         * dialog and with the animation it names.
         */
        protected fun showFragment(
            fragment: Fragment,
            container: ViewGroup,
            tag: String,
            transition: TransitionAnimation?
        ) = replaceOrShowFragmentIfNeeded(fragment, container, tag, transition?.dialogSize, transition?.transition)

        // Returns null, without adding anything, while the changer is detached.
        protected fun addView(view: View, container: ViewGroup, callback: TransitionCallback?) =
            helper?.addTransitionView(view, container, callback)

        protected fun findFragment(tag: String, isDialog: Boolean): Fragment? {
            return helper?.findFragment(tag, isDialog)
        }


        // onAttached runs after the helper is set, so subclasses can already use the protected
        // helpers there.
        fun attach(helper: Helper) {
            this.helper = helper
            attached = true
            onAttached()
        }

        // onDetached runs before the helper is cleared, so subclasses can still reach it there.
        fun detach() {
            onDetached()
            attached = false
            helper = null
        }

        abstract fun changeKey(oldKey: T?, newKey: T, direction: Flow2.Direction)

    }

    /**
     * A key changer whose screens each replace the one fragment under a tag in a container.
     */
    abstract class DispatchStep<T : Any> : KeyChanger<T>() {
        abstract fun dispatch(from: T?, destKey: T, direction: Flow2.Direction)

        override fun changeKey(oldKey: T?, newKey: T, direction: Flow2.Direction) =
            dispatch(oldKey, newKey, direction)

        protected fun replace(fragment: Fragment, container: ViewGroup, tag: String) =
            replaceOrShowFragmentIfNeeded(fragment, container, tag)
    }

    inner class Helper {
        fun getFragmentManager() = fragmentManager

        fun replaceOrShowFragmentIfNeeded(
            fragment: Fragment,
            container: ViewGroup,
            tag: String,
            dialogSize: DialogSize?,
            transition: Transition?
        ) {
            // The dialog's child manager is searched when a dialog size is given, and the
            // activity's manager otherwise. If a fragment of the same class already sits under the
            // tag, the call returns and keeps that instance, even if the new fragment carries
            // other arguments.
            val fragmentByTag = findFragment(tag, isDialog = dialogSize != null)
            if (fragmentByTag?.javaClass == fragment.javaClass) return
            when (dialogSize) {
                null -> showFragment(getFragmentManager(), fragment, container, tag, transition)
                else -> showDialogFragment(
                    fragment,
                    dialogSize = dialogSize,
                    tag = tag,
                    transition
                )
            }
        }

        /**
         * Adds the view to the container; without a callback the other views are removed at once
         */
        fun addTransitionView(view: View, container: ViewGroup, callback: TransitionCallback?) {
            container.addView(view)
            if (container.childCount == 0) return
            if (callback != null) {
                // The callback receives a revert lambda that removes every other child, so it
                // decides when the old views go.
                callback.onReady { DialogWindowUtils.removeOtherViews(container, view) }
                // A view that is already measured is reported at once. The old view is taken to be
                // child 0, and no onReplaced call is made when the new view is itself child 0.
                if (view.width > 0 && view.height > 0) {
                    container.getChildAt(0)?.let {
                        if (it !== view) {
                            callback.onReplaced(it, view)
                        }
                    }
                } else {
                    // Waits until the view is measured
                    view.viewTreeObserver.addOnPreDrawListener(
                        object : ViewTreeObserver.OnPreDrawListener {
                            override fun onPreDraw(): Boolean {
                                view.viewTreeObserver.let {
                                    // The listener removes itself so it fires only once; the
                                    // isAlive check is there because a dead observer throws on
                                    // removal.
                                    if (it.isAlive) it.removeOnPreDrawListener(this)
                                }
                                container.getChildAt(0)?.let {
                                    if (it !== view) {
                                        callback.onReplaced(it, view)
                                    }
                                }
                                // Returning true lets the pending draw proceed.
                                return true
                            }

                        }
                    )
                }
            } else {
                // Without a callback, the other children are removed at once and no animation hook
                // runs.
                DialogWindowUtils.removeOtherViews(container, view)
            }
        }

        fun showDialogFragment(
            fragment: Fragment,
            dialogSize: DialogSize,
            tag: String,
            transition: Transition?
        ) = showDialog(dialogSize) {
            showFragmentInDialog(this, fragment, tag, transition, it)
        }

        // ********************** internal implementation ***********************

        private fun showDialog(dialogSize: DialogSize, action: (Flow2DialogFragment) -> Unit) {
            var dialog = findDialogFragment()

            // An open dialog is reused only when its size is the same and the size is not
            // WidthLimited. A WidthLimited size always replaces the dialog.
            if (dialog != null && (dialog.dialogSize != dialogSize || dialogSize is DialogSize.WidthLimited)) {
                dismissDialog()
                dialog = null
            }

            val dialogFragment = dialog ?: createDialogFragment(dialogSize)
            // The back handler is set again because the dialog may have just been created.
            dialogFragment.backHandler = dismissCallback
            // The work waits until the dialog fragment is resumed, so that requireDialog here and
            // requireView in showFragmentInDialog do not throw. The keyboard is hidden before the
            // content is shown.
            dialogFragment.lifecycle.coroutineScope.launchWhenResumed {
                dialogFragment.dialog?.hideDialogKeyboard()
                DialogWindowUtils.getWindow(dialogFragment.requireDialog()).setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                )
                action(dialogFragment)
            }
            // showNow commits synchronously under the contract tag, so later findDialogFragment
            // calls find the new dialog right away.
            if (!dialogFragment.isAdded) {
                dialogFragment.showNow(fragmentManager, contract.dialogTag)
            }
        }

        private fun showFragmentInDialog(
            helper: Helper,
            fragment: Fragment,
            tag: String,
            transition: Transition?,
            dialogFragment: Flow2DialogFragment
        ) {
            // Fragments shown in the dialog live in its child fragment manager, and the dialog's
            // root view serves as their container.
            val fragmentManager = dialogFragment.childFragmentManager
            val container = dialogFragment.requireView() as ViewGroup
            helper.showFragment(
                fragmentManager,
                fragment,
                container,
                tag,
                transition
            )
        }

        fun dismissDialog() {
            findDialogFragment()?.let { dialog ->
                dialog.dialog?.hideDialogKeyboard()
                dialog.dismiss()
                // The dialog is removed explicitly after dismiss, and commitAllowingStateLoss
                // allows this even after the state has been saved.
                getFragmentManager().beginTransaction().remove(dialog).commitAllowingStateLoss()
            }
        }

        fun findFragment(tag: String, isDialog: Boolean): Fragment? {
            return if (isDialog) {
                findDialogFragment()?.childFragmentManager?.findFragmentByTag(tag)
            } else {
                fragmentManager.findFragmentByTag(tag)
            }
        }

        private fun showFragment(
            fragmentManager: FragmentManager, fragment: Fragment,
            container: ViewGroup, tag: String, transition: Transition? = null
        ) {
            val transaction = fragmentManager.beginTransaction()
            // No animation when the container holds no fragment yet
            if (transition != null && fragmentManager.findFragmentById(container.id) != null) {
                apply(transaction, transition)
            }
            transaction.replace(container.id, fragment, tag)
            // commit only schedules the transaction, so the new fragment is not yet in place when
            // this returns.
            transaction.commit()
        }

        private fun apply(
            transaction: FragmentTransaction,
            transition: Transition
        ) {
            // resIn becomes the enter animation of the incoming fragment, and resOut the exit
            // animation of the outgoing one.
            transaction.setCustomAnimations(
                transition.resIn(),
                transition.resOut()
            )
        }

        /**
         * A forward SlideX uses the forward slide pair and a backward one the backward pair; Fade
         * uses the fade pair in both directions.
         */
        private fun Transition.resIn() = when (this) {
            Transition.Fade -> AttrIds.fadeIn
            is Transition.SlideX -> if (isForward) AttrIds.slideInForward else AttrIds.slideInBackward
        }

        private fun Transition.resOut() = when (this) {
            Transition.Fade -> AttrIds.fadeOut
            is Transition.SlideX -> if (isForward) AttrIds.slideOutForward else AttrIds.slideOutBackward
        }
    }

    private fun createDialogFragment(dialogSize: DialogSize): Flow2DialogFragment =
        Flow2DialogFragment.newInstance(dialogSize)

    /**
     * The animation choice for a fragment replace; Transition is sealed, so the when blocks in
     * Helper stay exhaustive without an else branch.
     */
    sealed interface Transition {
        data object Fade : Transition
        data class SlideX(val isForward: Boolean) : Transition
    }
}
