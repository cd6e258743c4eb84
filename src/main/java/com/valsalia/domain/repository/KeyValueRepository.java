package com.valsalia.domain.repository;

import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface KeyValueRepository {
  Flow observeAll();
  Object putValue(String key, String value, Continuation continuation);
  Object getValue(String key, Continuation continuation);
  Object putAll(Map values, Continuation continuation);
  /**
   * Keys arrive as a String array. putAll takes a raw Map.
   */
  Object deleteKeys(String[] keys, Continuation continuation);
}
