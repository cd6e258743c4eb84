package com.valsalia.data.entity;

import proxy.CoreComponent;
import proxy.DccData;
import proxy.FlowRouterHelpers;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Cardinality;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.meta.c_2;
import io.requery.meta.q_2;
import io.requery.meta.s_2;
import io.requery.proxy.PropertyState;

import java.util.UUID;

import function.ProxyFunction;
import function.ReaderInfo;

import persistence.Entity;

public class CategoryCustomTabSaleItemRequeryEntity implements CategoryCustomTabSaleItemRequery, Entity {

    // Foreign key column that references the product category
    public static final s_2 CATEGORY_ID = new AttributeBuilder("category", long.class)
            .A0(false)
            .L0(false)
            .F0(false)
            .H0(true)
            .O0(false)
            .z0(true)
            .N0(ProductCategoryRequeryEntity.class)
            .M0(new ReaderInfo<>() {

                @Override
                public Attribute get() {
                    // The supplier reads ProductCategoryRequeryEntity.ID on demand instead of
                    // while this class is being initialized.
                    return ProductCategoryRequeryEntity.ID;
                }
            })
            .y0(ReferentialAction.CASCADE)
            .P0(ReferentialAction.CASCADE)
            .u0(CascadeAction.NONE)
            .q0();

    /**
     * Each persisted property keeps a PropertyState next to its value. The K0 accessors let the
     * proxy read and replace it without reflection.
     */
    private PropertyState categoryState;
    private ProductCategoryRequery category;

    /**
     * Many of these items can point to one category. The database cascades referential changes
     * from the category row, while CascadeAction.NONE keeps saves and deletes of this entity from
     * spreading to the category object.
     */
    public static final c_2 CATEGORY = new c_2(new AttributeBuilder("category", ProductCategoryRequery.class)
            .I0(new FlowRouterHelpers<CategoryCustomTabSaleItemRequeryEntity, ProductCategoryRequery>() {
                @Override
                public ProductCategoryRequery get(CategoryCustomTabSaleItemRequeryEntity entity) {
                    return entity.category;
                }

                @Override
                public void set(CategoryCustomTabSaleItemRequeryEntity entity, ProductCategoryRequery value) {
                    entity.category = value;
                }
            })
            .J0("getCategory")
            .K0(new FlowRouterHelpers<CategoryCustomTabSaleItemRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(CategoryCustomTabSaleItemRequeryEntity entity) {
                    return entity.categoryState;
                }

                @Override
                public void set(CategoryCustomTabSaleItemRequeryEntity entity, PropertyState state) {
                    entity.categoryState = state;
                }
            }).A0(false)
            .L0(false)
            .F0(false)
            .H0(true)
            .O0(false)
            .z0(true)
            .N0(ProductCategoryRequeryEntity.class)
            .M0(new ReaderInfo<>() {

                @Override
                public Attribute get() {
                    return ProductCategoryRequeryEntity.ID;
                }
            })
            .y0(ReferentialAction.CASCADE)
            .P0(ReferentialAction.CASCADE)
            .u0(CascadeAction.NONE)
            .t0(Cardinality.MANY_TO_ONE)
            .q0());

    private PropertyState tabIdState;
    private UUID tabId;

    /**
     * The tab is referenced only by its UUID, not by an object, so reading it never loads the tab
     * entity. The database still cascades referential changes from the referenced tab row.
     */
    public static final c_2 TAB_ID = new c_2(new AttributeBuilder("tabId", UUID.class)
            .I0(new FlowRouterHelpers<CategoryCustomTabSaleItemRequeryEntity, UUID>() {
                @Override
                public UUID get(CategoryCustomTabSaleItemRequeryEntity entity) {
                    return entity.tabId;
                }

                @Override
                public void set(CategoryCustomTabSaleItemRequeryEntity entity, UUID value) {
                    entity.tabId = value;
                }
            })
            .J0("getTabId")
            .K0(new FlowRouterHelpers<CategoryCustomTabSaleItemRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(CategoryCustomTabSaleItemRequeryEntity entity) {
                    return entity.tabIdState;
                }

                @Override
                public void set(CategoryCustomTabSaleItemRequeryEntity entity, PropertyState state) {
                    entity.tabIdState = state;
                }
            })
            .A0(false)
            .L0(false)
            .F0(false)
            .H0(true)
            .O0(false)
            .z0(true)
            .N0(CustomSaleItemTabRequeryEntity.class)
            .M0(new ReaderInfo<>() {
                @Override
                public Attribute get() {
                    return CustomSaleItemTabRequeryEntity.ID;
                }
            })
            .y0(ReferentialAction.CASCADE)
            .P0(ReferentialAction.CASCADE)
            .q0());

    private PropertyState idState;
    private UUID id;

    /**
     * E0(true) is set only on this attribute, so it is the one that differs from the others here.
     */
    public static final c_2 ID = new c_2(new AttributeBuilder("id", UUID.class)
            .I0(new FlowRouterHelpers<CategoryCustomTabSaleItemRequeryEntity, UUID>() {
                @Override
                public UUID get(CategoryCustomTabSaleItemRequeryEntity entity) {
                    return entity.id;
                }

                @Override
                public void set(CategoryCustomTabSaleItemRequeryEntity entity, UUID value) {
                    entity.id = value;
                }
            })
            .J0("getId")
            .K0(new FlowRouterHelpers<CategoryCustomTabSaleItemRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(CategoryCustomTabSaleItemRequeryEntity entity) {
                    return entity.idState;
                }

                @Override
                public void set(CategoryCustomTabSaleItemRequeryEntity entity, PropertyState state) {
                    entity.idState = state;
                }
            }).E0(true)
            .A0(false)
            .L0(false)
            .F0(false)
            .H0(true)
            .O0(false)
            .q0());

    private PropertyState positionState;
    private int position;

    /**
     * The getInt/setInt pair gives the proxy an unboxed path for this primitive column.
     * set(Integer) unboxes, so passing null there throws NullPointerException.
     */
    public static final q_2 POSITION = new q_2(new AttributeBuilder("position", int.class)
            .I0(new CoreComponent<CategoryCustomTabSaleItemRequeryEntity, Integer>() {
                @Override
                public int getInt(CategoryCustomTabSaleItemRequeryEntity entity) {
                    return entity.position;
                }

                @Override
                public void setInt(CategoryCustomTabSaleItemRequeryEntity entity, int i) {
                    entity.position = i;
                }

                @Override
                public Integer get(CategoryCustomTabSaleItemRequeryEntity entity) {
                    return entity.position;
                }

                @Override
                public void set(CategoryCustomTabSaleItemRequeryEntity entity, Integer value) {
                    // An unassigned position stays at the int default of 0, not null.
                    entity.position = value;
                }
            }).J0("getPosition")
            .K0(new FlowRouterHelpers<CategoryCustomTabSaleItemRequeryEntity, PropertyState>() {
                @Override
                public PropertyState get(CategoryCustomTabSaleItemRequeryEntity entity) {
                    return entity.positionState;
                }

                @Override
                public void set(CategoryCustomTabSaleItemRequeryEntity entity, PropertyState state) {
                    entity.positionState = state;
                }
            })
            .A0(false)
            .L0(false)
            .F0(false)
            .H0(false)
            .O0(false)
            .r0());

    /**
     * The type is named after the interface and lists every attribute; an attribute left out of
     * this builder is not part of the registered type.
     */
    public static final Type<CategoryCustomTabSaleItemRequeryEntity> $TYPE =
            new TypeBuilder<>(CategoryCustomTabSaleItemRequeryEntity.class, "CategoryCustomTabSaleItemRequery")
                    .f(CategoryCustomTabSaleItemRequery.class)
                    .i(true)
                    .n(false)
                    .p(false)
                    .r(false)
                    .s(false)
                    .k(new ReaderInfo<>() {
                        @Override
                        public CategoryCustomTabSaleItemRequeryEntity get() {
                            // This factory is how new instances are created for the type, so the
                            // class needs its no-argument constructor.
                            return new CategoryCustomTabSaleItemRequeryEntity();
                        }
                    })
                    .o(new ProxyFunction<CategoryCustomTabSaleItemRequeryEntity, DccData>() {
                        @Override
                        public DccData apply(CategoryCustomTabSaleItemRequeryEntity entity) {
                            // The type reaches each instance's state through this function, which
                            // returns the same proxy that the getters and setters use.
                            return entity.proxy;
                        }
                    })
                    .a(POSITION)
                    .a(CATEGORY)
                    .a(ID)
                    .a(TAB_ID)
                    .c(CATEGORY_ID)
                    .d();
    /**
     * The entity's state lives in this proxy rather than in the fields directly. $TYPE is static,
     * so it is already built before any instance creates its proxy.
     */
    private final transient DccData proxy = new DccData<>(this, $TYPE);

    @Override
    public boolean equals(Object o) {
        // Equality, hashCode and toString all delegate to the proxy so they stay consistent;
        // changing one alone would break the equals/hashCode contract.
        return o instanceof CategoryCustomTabSaleItemRequeryEntity &&
                ((CategoryCustomTabSaleItemRequeryEntity) o).proxy.equals(proxy);
    }

    @Override
    public ProductCategoryRequery getCategory() {
        return (ProductCategoryRequery) proxy.get(CATEGORY);
    }

    @Override
    public void setCategory(ProductCategoryRequery value) {
        proxy.set(CATEGORY, value);
    }

    @Override
    public UUID getTabId() {
        return (UUID) proxy.get(TAB_ID);
    }

    @Override
    public void setTabId(UUID value) {
        proxy.set(TAB_ID, value);
    }

    @Override
    public UUID getId() {
        return (UUID) proxy.get(ID);
    }

    public void setId(UUID value) {
        proxy.set(ID, value);
    }

    @Override
    public int getPosition() {
        // The cast unboxes the Object from the proxy; a null there would throw
        // NullPointerException.
        return (int) proxy.get(POSITION);
    }

    @Override
    public void setPosition(int value) {
        proxy.set(POSITION, value);
    }

    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    @Override
    public String toString() {
        return proxy.toString();
    }
}
