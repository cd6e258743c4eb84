package com.valsalia.domain.repository;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface MessageRepository {
  Flow observeMessages();
  /**
   * Takes a raw List of ids and a long deletedAt.
   */
  Object markRead(List ids, long deletedAt, Continuation continuation);
  Object getNext(Continuation continuation);
  Object deleteAll(Continuation continuation);
}
