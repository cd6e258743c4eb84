package activation

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import com.torlatro.sdk.feature.qrc.ui.activation.ActivationPagerView
import com.valsalia.R

/**
 * The activation screen of a wallet: a spinner while activating, then the pager of the wallet's
 * pages and a Done button (the screen ends with RESULT_OK), or the failure and a Close button.
 */
abstract class ActivationScreen {

    @get:StringRes
    protected abstract val title: Int

    private lateinit var progress: ProgressBar
    private lateinit var pager: ActivationPagerView
    private lateinit var message: TextView
    private lateinit var done: Button
    private lateinit var close: Button

    fun createView(activity: Activity, parent: ViewGroup): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.view_activation_qrc, parent, false)
        view.requireViewById<TextView>(R.id.qrc_activation_title).setText(title)
        progress = view.requireViewById(R.id.qrc_activation_progress)
        pager = view.requireViewById(R.id.qrc_activation_pager)
        message = view.requireViewById(R.id.qrc_activation_message)
        done = view.requireViewById(R.id.qrc_activation_done)
        close = view.requireViewById(R.id.qrc_activation_close)
        done.setOnClickListener {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
        close.setOnClickListener { activity.finish() }
        return view
    }

    fun render(state: ActivationState) {
        progress.visibility = if (state == ActivationState.Activating) View.VISIBLE else View.GONE
        pager.visibility = if (state is ActivationState.Activated) View.VISIBLE else View.GONE
        done.visibility = pager.visibility
        message.visibility = if (state is ActivationState.Failed) View.VISIBLE else View.GONE
        close.visibility = message.visibility
        when (state) {
            is ActivationState.Activated -> pager.setContent(state.content)
            is ActivationState.Failed -> message.text =
                state.message ?: message.context.getString(R.string.qrc_activation_failed)
            else -> Unit
        }
    }
}
