package com.stripe.stripeterminal.internal.common.resourcerepository

/**
 * Indicates an error when creating a gift card
 */
class GiftCardCreationException(cause: Exception) : RuntimeException(cause)
