package com.valsalia.domain.service

import com.valsalia.core.common.LogException

/**
 * Thrown when an open receipt merge would overwrite locally modified receipts.
 */
class OpenReceiptMergeConflictException(val conflictingSyncIds: Set<Long>)
    : LogException("Open receipt merge aborted: locally modified receipts would be overwritten: $conflictingSyncIds")
