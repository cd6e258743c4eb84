package com.valsalia.domain.repository;

import com.valsalia.domain.Merchant;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Suspend API except observeMerchant, which returns a Flow, and getMerchant, which returns a
 * Merchant synchronously.
 */
public interface MerchantRepository {
  Object getById(long merchantId, Continuation continuation);
  Object getAll(Continuation continuation);
  Object save(Merchant merchant, Continuation continuation);
  Object mergeMerchants(List merchants, List updates, Continuation continuation);
  Object deleteById(long merchantId, Continuation continuation);
  Object clear(Continuation continuation);
  Object deleteAll(Collection merchants, Continuation continuation);
  Flow observeMerchant();
  Object load(Continuation continuation);
  Object getByName(String merchantName, Continuation continuation);
  Object getCurrent(Continuation continuation);
  Object refresh(Continuation continuation);
  /**
   * disable and disableAll both take a Merchant.DisabledHint. disableAll applies it to a Set.
   */
  Object disable(Merchant merchant, Merchant.DisabledHint disabledHint, Continuation continuation);
  Object disableAll(Set merchants, Merchant.DisabledHint disabledHint, Continuation continuation);
  Object getActive(Continuation continuation);

  Object getOffline(Continuation continuation);

  Merchant getMerchant();
}
