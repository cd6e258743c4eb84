package com.valsalia.domain.interactor.support

import com.valsalia.domain.Merchant
import com.valsalia.domain.MerchantRole
import com.valsalia.domain.interactor.UseCase
import com.valsalia.domain.repository.MerchantRepository
import com.valsalia.domain.repository.OwnerRepository
import kotlinx.coroutines.CoroutineDispatcher

class IsLiveChatAvailableUseCase(
    private val ownerProfileRepository: OwnerRepository,
    private val merchantRepository: MerchantRepository,
    private val dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Boolean>(dispatcher) {
    /**
     * Chat needs both a successful owner sync and the support permission on the active merchant's
     * role.
     */
    override suspend fun execute(param: Unit): Boolean {
        val activeMerchant: Merchant = merchantRepository.getActive()
        // syncOwner runs on every call, even when the role lacks the permission, because it is the
        // left operand of &&.
        val isSynced: Boolean = runCatching { ownerProfileRepository.syncOwner() }.isSuccess
        return isSynced
                && activeMerchant.role.permissions.contains(MerchantRole.Permission.ACCESS_LPOS_SUPPORT)
    }
}
