package com.valsalia.domain.repository

/**
 * Receipt archive store, exposed by the root graph as getBelroRioRepository().
 */
interface BelroRioRepository
