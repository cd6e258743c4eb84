package com.valsalia.domain;

/**
 * Root type. Each nested subtype exposes exactly one domain object.
 */
public interface ItemSource {
    public interface ProductSource extends ItemSource {
        Product getProduct();
    }

    public interface CategorySource extends ItemSource {
        ProductCategory getCategory();
    }

    public interface DiscountSource extends ItemSource {
        Discount getDiscount();
    }
}
