/*
 * Typed Ktor routes; Finalise and Reverse nest through their parent, giving
 * rewards/redemptions/finalise and rewards/redemptions/reverse.
 */
package resources

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("rewards/redemptions")
class Rewards {

    @Serializable
    @Resource("finalise")
    data class Finalise( val parent: Rewards = Rewards())
    @Serializable
    @Resource("reverse")
    data class Reverse( val parent: Rewards = Rewards())

}
