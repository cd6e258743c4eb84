package com.valsalia.domain.repository;

import com.valsalia.domain.model.ProcessingReceiptState;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * saveState and getLatest are suspend calls. observe returns a Flow.
 */
public interface ProcessingReceiptRepository {
  Flow observe();
  Object saveState(ProcessingReceiptState state, Continuation continuation);
  Object getLatest(Continuation continuation);
}
