package venmoactivation

import com.valsalia.R
import qrcactivation.ActivityComponent

class ActivationComponent : ActivityComponent() {
    override val title: Int = R.string.qrc_venmo_activation_title
}
