/*
 * Adds an error check to pagination statuses.
 */
package com.valsalia.domain.paginator

/**
 * Returns true only for the three error statuses.
 */
fun PaginationState.Status.isError() =
    this == PaginationState.Status.REFRESH_ERROR
            || this == PaginationState.Status.LOADING_NEXT_PAGE_ERROR
            || this == PaginationState.Status.INIT_LOADING_ERROR
