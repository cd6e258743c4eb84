/*
 * Component contract that returns a RewardsRemote under the name rewardsRemote().
 */
package app.injection.component;

import com.valsalia.domain.remote.RewardsRemote;

public interface RewardsRemoteProvider {
    RewardsRemote rewardsRemote();
}
