/*
 * Component contract returning a RewardsProcessingState under the name rewardsInteractor().
 */
package app.injection.component;

import com.valsalia.domain.interactor.rewards.RewardsProcessingState;

public interface RewardsInteractorProvider {
    RewardsProcessingState rewardsInteractor();
}
