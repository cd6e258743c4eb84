package com.valsalia.sale.data;

/** A kitchen category: a name for a set of ware categories whose orders go to the same kitchen printers. */
public class KitchenCategory {

    private final long id;
    private final String name;
    private final String[] categoryIds;

    public KitchenCategory(long id, String name, String[] categoryIds) {
        this.id = id;
        this.name = name;
        this.categoryIds = categoryIds;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The ware categories of this kitchen category, by server id. */
    public String[] getCategoryIds() {
        return categoryIds;
    }

    public boolean containsCategory(long categoryId) {
        String id = String.valueOf(categoryId);
        for (String categoryIdValue : categoryIds) {
            if (id.equals(categoryIdValue)) {
                return true;
            }
        }
        return false;
    }
}
