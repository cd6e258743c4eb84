package com.valsalia.domain;

/**
 * Base for the nested holders, each exposing one domain object.
 */
public interface ItemAccessors {
    interface ProductHolder extends ItemAccessors {
        Product getProduct();
    }

    interface CategoryHolder extends ItemAccessors {
        ProductCategory getCategory();
    }

    interface DiscountHolder extends ItemAccessors {
        Discount getDiscount();
    }
}
