package activation

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.valsalia.R
import requirements.Requirements

/**
 * Base of the wallets' activation screens: the requirements screen first, on top of the wallet's
 * [ActivationScreen], which renders the activation once it has moved on from its initial state.
 */
abstract class QrcActivationActivity : AppCompatActivity() {

    private lateinit var screen: ActivationScreen

    protected abstract fun createScreen(): ActivationScreen

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrc)
        val container = requireViewById<ViewGroup>(R.id.qrc_screen)
        screen = createScreen()
        container.addView(screen.createView(this, container))
    }

    /** Shows the requirements screen, whose result the subclass listens for. */
    protected fun checkRequirements(requirements: Requirements) {
        if (supportFragmentManager.findFragmentById(R.id.qrc_requirements) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.qrc_requirements, requirements.fragment()).commit()
        }
    }

    protected fun render(state: ActivationState) {
        if (state != ActivationState.Initial) {
            supportFragmentManager.findFragmentById(R.id.qrc_requirements)?.let {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
        }
        screen.render(state)
    }
}
