package com.valsalia.domain.service

import com.valsalia.domain.MerchantRole

/**
 * Asks for permissions the current employee lacks (a manager's PIN) and answers whether they were
 * granted. A suspend function, so the caller waits for the answer.
 */
interface BatchProcessor {
    suspend fun process(permissions: Set<MerchantRole.Permission>): Boolean
}
