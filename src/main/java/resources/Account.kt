/*
 * Defines Ktor type-safe routes for the account path and two nested subpaths.
 */
package resources

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("account")
internal class Account {

    /**
     * The parent property nests this route under account, giving account/features.
     */
    @Serializable
    @Resource("features")
    data class Features(val parent: Account = Account())

    @Serializable
    @Resource("hints")
    data class Hints(val parent: Account = Account())

}
