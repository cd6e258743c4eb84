/*
 * Maps one tax record onto a requery entity. Eleven private fields hold the values, and a parallel
 * set of PropertyState fields holds per-attribute state. Every public getter and setter goes
 * through the per-instance EntityProxy instead of touching those fields. The static initializer
 * builds one attribute delegate per column, each wired to anonymous Property objects that call the
 * static get/set helpers, then gathers them into the $TYPE metadata along with a factory and a
 * proxy provider. Because the proxy field is initialised from $TYPE, the static block must finish
 * before any instance exists, which Java class initialisation ensures. Equality, hashing and the
 * string form all come from the proxy.
 */
package com.valsalia.data.entity;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.BooleanProperty;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import io.requery.util.function.Supplier;
import io.requery.util.function.Function;
import io.requery.Persistable;

/**
 * Implements the TaxRequery interface and is marked Persistable. There is no explicit constructor,
 * so the implicit no-argument one is what the $TYPE factory calls.
 */
public class TaxRequeryEntity implements TaxRequery, Persistable {

    /**
     * The attribute delegates are the keys passed to proxy.get and proxy.set, and all eleven are
     * assigned exactly once in the static block. PERMANENT_ID is declared nullable with a DEFAULT
     * 0 column definition, yet its backing field is a primitive long. Its boxed setter therefore
     * drops a null instead of storing it.
     */
    public static final NumericAttributeDelegate<TaxRequeryEntity, Long> PERMANENT_ID;

    public static final StringAttributeDelegate<TaxRequeryEntity, String> NAME;

    public static final StringAttributeDelegate<TaxRequeryEntity, String> TYPE;

    /**
     * The two boolean attributes are held in the plain AttributeDelegate type rather than a string
     * or numeric one. Both are non-nullable and are finished with build() instead of buildString()
     * or buildNumeric().
     */
    public static final AttributeDelegate<TaxRequeryEntity, Boolean> REDUCED_RATE_FOR_JAPAN;

    public static final AttributeDelegate<TaxRequeryEntity, Boolean> APPLY_FOR_ALL_NEW_WARES;

    public static final StringAttributeDelegate<TaxRequeryEntity, String> TAX_TYPE;

    public static final StringAttributeDelegate<TaxRequeryEntity, String> TAX_CATEGORY;

    public static final StringAttributeDelegate<TaxRequeryEntity, String> TAX_EXEMPTION_REASON;

    public static final StringAttributeDelegate<TaxRequeryEntity, String> CUSTOM_TAX_EXEMPTION_REASON;

    /**
     * ID is the only attribute built with setKey(true). It is not marked generated, so whatever
     * value the entity holds at insert time is the key; a new instance holds 0 until setId is
     * called.
     */
    public static final NumericAttributeDelegate<TaxRequeryEntity, Long> ID;

    public static final NumericAttributeDelegate<TaxRequeryEntity, Long> VALUE;

    /**
     * Entity metadata, built last in the static block once every attribute exists. Each instance's
     * proxy is bound to it when the proxy is created.
     */
    public static final Type<TaxRequeryEntity> $TYPE;

    /**
     * The static state helpers are what the anonymous PropertyState Property objects in the static
     * block call. Each one reads or writes a single state slot of the given instance and does
     * nothing else.
     */
    static void setNameState(TaxRequeryEntity taxRequeryEntity, PropertyState propertyState) {
        taxRequeryEntity.nameState = propertyState;
    }

    static void setPermanentIdState(TaxRequeryEntity taxRequeryEntity, PropertyState state) {
        taxRequeryEntity.permanentIdState = state;
    }

    static void setReducedRateForJapanState(TaxRequeryEntity taxRequeryEntity, PropertyState state) {
        taxRequeryEntity.reducedRateForJapanState = state;
    }

    static void setTaxCategoryState(TaxRequeryEntity taxRequeryEntity, PropertyState state) {
        taxRequeryEntity.taxCategoryState = state;
    }

    static void setTaxExemptionReasonState(TaxRequeryEntity taxRequeryEntity, PropertyState state) {
        taxRequeryEntity.taxExemptionReasonState = state;
    }

    static void setTaxTypeState(TaxRequeryEntity taxRequeryEntity, PropertyState state) {
        taxRequeryEntity.taxTypeState = state;
    }

    static void setTypeState(TaxRequeryEntity taxRequeryEntity, PropertyState state) {
        taxRequeryEntity.typeState = state;
    }

    static void setValueState(TaxRequeryEntity taxRequeryEntity, PropertyState state) {
        taxRequeryEntity.valueState = state;
    }

    /**
     * The value helpers only assign the raw field and leave the matching state slot untouched. Any
     * state change that accompanies a write has to come from whoever calls them, not from these
     * methods.
     */
    static void setApplyForAllNewWaresValue(TaxRequeryEntity taxRequeryEntity, boolean z) {
        taxRequeryEntity.applyForAllNewWares = z;
    }

    static void setCustomTaxExemptionReasonValue(TaxRequeryEntity taxRequeryEntity, String str) {
        taxRequeryEntity.customTaxExemptionReason = str;
    }

    /**
     * Takes a primitive long, so the boxed id Property has to unbox before it reaches this method.
     */
    static void setIdValue(TaxRequeryEntity taxRequeryEntity, long j10) {
        taxRequeryEntity.id = j10;
    }

    static void setNameValue(TaxRequeryEntity taxRequeryEntity, String str) {
        taxRequeryEntity.name = str;
    }

    static void setPermanentIdValue(TaxRequeryEntity taxRequeryEntity, long j10) {
        taxRequeryEntity.permanentId = j10;
    }

    static void setReducedRateForJapanValue(TaxRequeryEntity taxRequeryEntity, boolean z) {
        taxRequeryEntity.reducedRateForJapan = z;
    }

    static void setTaxCategoryValue(TaxRequeryEntity taxRequeryEntity, String str) {
        taxRequeryEntity.taxCategory = str;
    }

    static void setTaxExemptionReasonValue(TaxRequeryEntity taxRequeryEntity, String str) {
        taxRequeryEntity.taxExemptionReason = str;
    }

    static void setTaxTypeValue(TaxRequeryEntity taxRequeryEntity, String str) {
        taxRequeryEntity.taxType = str;
    }

    static void setTypeValue(TaxRequeryEntity taxRequeryEntity, String str) {
        taxRequeryEntity.type = str;
    }

    static void setValueValue(TaxRequeryEntity taxRequeryEntity, long j10) {
        taxRequeryEntity.value = j10;
    }

    /**
     * State getters return null for an instance whose state slot for that attribute has never been
     * assigned, because the backing fields start unset.
     */
    static PropertyState getApplyForAllNewWaresState(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.applyForAllNewWaresState;
    }

    static PropertyState getCustomTaxExemptionReasonState(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.customTaxExemptionReasonState;
    }

    static PropertyState getIdState(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.idState;
    }

    static PropertyState getNameState(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.nameState;
    }

    static PropertyState getPermanentIdState(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.permanentIdState;
    }

    /**
     * Used by the proxy provider Function passed to $TYPE, so the type can reach each instance's
     * proxy from outside the class.
     */
    static EntityProxy<TaxRequeryEntity> getProxy(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.proxy;
    }

    static PropertyState getReducedRateForJapanState(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.reducedRateForJapanState;
    }

    static PropertyState getTaxCategoryState(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.taxCategoryState;
    }

    static PropertyState getTaxExemptionReasonState(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.taxExemptionReasonState;
    }

    static PropertyState getTaxTypeState(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.taxTypeState;
    }

    static PropertyState getTypeState(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.typeState;
    }

    static PropertyState getValueState(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.valueState;
    }

    /**
     * Value getters read the field directly, bypassing the proxy. The public getters further down
     * use the proxy instead, which reaches the fields through the attributes' Property objects.
     */
    static boolean getApplyForAllNewWaresValue(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.applyForAllNewWares;
    }

    static String getCustomTaxExemptionReasonValue(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.customTaxExemptionReason;
    }

    static long getIdValue(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.id;
    }

    static String getNameValue(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.name;
    }

    static long getPermanentIdValue(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.permanentId;
    }

    static boolean getReducedRateForJapanValue(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.reducedRateForJapan;
    }

    static String getTaxCategoryValue(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.taxCategory;
    }

    static String getTaxExemptionReasonValue(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.taxExemptionReason;
    }

    static String getTaxTypeValue(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.taxType;
    }

    static String getTypeValue(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.type;
    }

    static long getValueValue(TaxRequeryEntity taxRequeryEntity) {
        return taxRequeryEntity.value;
    }

    /**
     * These three state setters sit apart from the others but follow the same pattern, serving the
     * applyForAllNewWares, customTaxExemptionReason and id attributes.
     */
    static void setApplyForAllNewWaresState(TaxRequeryEntity taxRequeryEntity, PropertyState propertyState) {
        taxRequeryEntity.applyForAllNewWaresState = propertyState;
    }

    static void setCustomTaxExemptionReasonState(TaxRequeryEntity taxRequeryEntity, PropertyState propertyState) {
        taxRequeryEntity.customTaxExemptionReasonState = propertyState;
    }

    static void setIdState(TaxRequeryEntity taxRequeryEntity, PropertyState propertyState) {
        taxRequeryEntity.idState = propertyState;
    }

    /**
     * One PropertyState slot per attribute, eleven in all, touched in the code shown only through
     * the static helpers above.
     */
    private PropertyState applyForAllNewWaresState;
    private PropertyState customTaxExemptionReasonState;
    private PropertyState idState;
    private PropertyState nameState;
    private PropertyState permanentIdState;
    private PropertyState reducedRateForJapanState;
    private PropertyState taxCategoryState;
    private PropertyState taxExemptionReasonState;
    private PropertyState taxTypeState;
    private PropertyState typeState;
    private PropertyState valueState;
    /**
     * Backing values start at Java defaults (false, null, 0) on a new instance. The DEFAULT
     * clauses given to the attribute builders are column definitions and are not applied to these
     * fields. For example, applyForAllNewWares reads false in memory until it is set or loaded,
     * even though its column definition says DEFAULT TRUE.
     */
    private boolean applyForAllNewWares;
    private String customTaxExemptionReason;
    private long id;
    private String name;
    private long permanentId;
    private boolean reducedRateForJapan;
    private String taxCategory;
    private String taxExemptionReason;
    private String taxType;
    private String type;
    private long value;
    /**
     * Marked transient, so Java serialization leaves it out. It is created per instance from
     * $TYPE, which is already assigned at this point because the static initializer runs to
     * completion before the first instance is constructed.
     */
    private final transient EntityProxy<TaxRequeryEntity> proxy = new EntityProxy<>(this, $TYPE);

    static {
        // permanentId is a primitive long column: nullable, not generated, not unique, with
        // DEFAULT 0 as its column definition. LongProperty adds the unboxed getLong and setLong
        // alongside the boxed get and set.
        NumericAttributeDelegate<TaxRequeryEntity, Long> numericAttribute
                = new NumericAttributeDelegate<>(
                new AttributeBuilder("permanentId", Long.TYPE)
                        .setProperty(new LongProperty<TaxRequeryEntity>() {
                            @Override
                            public Long get(TaxRequeryEntity taxRequeryEntity) {
                                return TaxRequeryEntity.getPermanentIdValue(taxRequeryEntity);
                            }

                            @Override
                            public long getLong(TaxRequeryEntity taxRequeryEntity) {
                                return TaxRequeryEntity.getPermanentIdValue(taxRequeryEntity);
                            }

                            @Override
                            public void set(TaxRequeryEntity taxRequeryEntity, Long l10) {
                                // A null Long is ignored and the previous permanentId stays in
                                // place, since the primitive field cannot hold null. For example,
                                // setting 42 and then null leaves 42.
                                if (null != l10) {
                                    TaxRequeryEntity.setPermanentIdValue(taxRequeryEntity, l10);
                                }
                            }

                            @Override
                            public void setLong(TaxRequeryEntity taxRequeryEntity, long j10) {
                                TaxRequeryEntity.setPermanentIdValue(taxRequeryEntity, j10);
                            }
                        }).setPropertyName("getPermanentId").setPropertyState(new Property<TaxRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(TaxRequeryEntity taxRequeryEntity) {
                        return TaxRequeryEntity.getPermanentIdState(taxRequeryEntity);
                    }

                    @Override
                    public void set(TaxRequeryEntity taxRequeryEntity, PropertyState propertyState) {
                        TaxRequeryEntity.setPermanentIdState(taxRequeryEntity, propertyState);
                    }
                }).setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(true)
                        .setUnique(false)
                        .setDefinition("DEFAULT 0")
                        .buildNumeric());

        PERMANENT_ID = numericAttribute;
        // name is a non-nullable string attribute with no column definition, so no DEFAULT clause
        // is supplied. Its Property passes values through unchanged, null included; nullability is
        // declared only on the attribute.
        StringAttributeDelegate<TaxRequeryEntity, String> stringAttribute = new StringAttributeDelegate<>
                (new AttributeBuilder("name", String.class)
                        .setProperty(new Property<TaxRequeryEntity, String>() {
                            @Override
                            public String get(TaxRequeryEntity taxRequeryEntity) {
                                return TaxRequeryEntity.getNameValue(taxRequeryEntity);
                            }

                            @Override
                            public void set(TaxRequeryEntity taxRequeryEntity, String str) {
                                TaxRequeryEntity.setNameValue(taxRequeryEntity, str);
                            }
                        }).setPropertyName("getName").setPropertyState(new Property<TaxRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(TaxRequeryEntity taxRequeryEntity) {
                        return TaxRequeryEntity.getNameState(taxRequeryEntity);
                    }

                    @Override
                    public void set(TaxRequeryEntity taxRequeryEntity, PropertyState propertyState) {
                        TaxRequeryEntity.setNameState(taxRequeryEntity, propertyState);
                    }
                }).setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .buildString());

        NAME = stringAttribute;
        // type is configured like name: a non-nullable string attribute with no definition,
        // exposed under the property name getType.
        StringAttributeDelegate<TaxRequeryEntity, String> stringAttribute2 = new StringAttributeDelegate<>
                (new AttributeBuilder("type", String.class).setProperty(new Property<TaxRequeryEntity, String>() {
                    @Override
                    public String get(TaxRequeryEntity taxRequeryEntity) {
                        return TaxRequeryEntity.getTypeValue(taxRequeryEntity);
                    }

                    @Override
                    public void set(TaxRequeryEntity taxRequeryEntity, String str) {
                        TaxRequeryEntity.setTypeValue(taxRequeryEntity, str);
                    }
                }).setPropertyName("getType").setPropertyState(new Property<TaxRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(TaxRequeryEntity taxRequeryEntity) {
                        return TaxRequeryEntity.getTypeState(taxRequeryEntity);
                    }

                    @Override
                    public void set(TaxRequeryEntity taxRequeryEntity, PropertyState propertyState) {
                        TaxRequeryEntity.setTypeState(taxRequeryEntity, propertyState);
                    }
                }).setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .buildString());
        TYPE = stringAttribute2;
        // reducedRateForJapan is a primitive boolean, non-nullable, with DEFAULT FALSE as its
        // column definition. BooleanProperty adds getBoolean and setBoolean alongside the boxed
        // pair.
        AttributeDelegate<TaxRequeryEntity, Boolean> readerInfo = new AttributeDelegate<>(
                new AttributeBuilder("reducedRateForJapan", Boolean.TYPE).setProperty(new BooleanProperty<TaxRequeryEntity>() {
                    @Override
                    public Boolean get(TaxRequeryEntity taxRequeryEntity) {
                        return TaxRequeryEntity.getReducedRateForJapanValue(taxRequeryEntity);
                    }

                    @Override
                    public boolean getBoolean(TaxRequeryEntity taxRequeryEntity) {
                        return TaxRequeryEntity.getReducedRateForJapanValue(taxRequeryEntity);
                    }

                    @Override
                    public void set(TaxRequeryEntity taxRequeryEntity, Boolean bool) {
                        // Unboxes the Boolean with no null check, unlike the permanentId setter,
                        // so a null argument throws NullPointerException here.
                        TaxRequeryEntity.setReducedRateForJapanValue(taxRequeryEntity, bool);
                    }

                    @Override
                    public void setBoolean(TaxRequeryEntity taxRequeryEntity, boolean z10) {
                        TaxRequeryEntity.setReducedRateForJapanValue(taxRequeryEntity, z10);
                    }
                }).setPropertyName("getReducedRateForJapan").setPropertyState(new Property<TaxRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(TaxRequeryEntity taxRequeryEntity) {
                        return TaxRequeryEntity.getReducedRateForJapanState(taxRequeryEntity);
                    }

                    @Override
                    public void set(TaxRequeryEntity taxRequeryEntity, PropertyState propertyState) {
                        TaxRequeryEntity.setReducedRateForJapanState(taxRequeryEntity, propertyState);
                    }
                }).setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .setDefinition("DEFAULT FALSE")
                        .build());

        REDUCED_RATE_FOR_JAPAN = readerInfo;
        // applyForAllNewWares is configured like reducedRateForJapan, except that its column
        // definition is DEFAULT TRUE. The boxed setter below likewise unboxes without a null
        // check.
        AttributeDelegate<TaxRequeryEntity, Boolean> readerInfo2 = new AttributeDelegate<>
                (new AttributeBuilder("applyForAllNewWares", Boolean.TYPE).setProperty(new BooleanProperty<TaxRequeryEntity>() {
                    @Override
                    public Boolean get(TaxRequeryEntity taxRequeryEntity) {
                        return TaxRequeryEntity.getApplyForAllNewWaresValue(taxRequeryEntity);
                    }

                    @Override
                    public boolean getBoolean(TaxRequeryEntity taxRequeryEntity) {
                        return TaxRequeryEntity.getApplyForAllNewWaresValue(taxRequeryEntity);
                    }

                    @Override
                    public void set(TaxRequeryEntity taxRequeryEntity, Boolean bool) {
                        TaxRequeryEntity.setApplyForAllNewWaresValue(taxRequeryEntity, bool);
                    }

                    @Override
                    public void setBoolean(TaxRequeryEntity taxRequeryEntity, boolean z10) {
                        TaxRequeryEntity.setApplyForAllNewWaresValue(taxRequeryEntity, z10);
                    }
                }).setPropertyName("getApplyForAllNewWares").setPropertyState(new Property<TaxRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(TaxRequeryEntity taxRequeryEntity) {
                        return TaxRequeryEntity.getApplyForAllNewWaresState(taxRequeryEntity);
                    }

                    @Override
                    public void set(TaxRequeryEntity taxRequeryEntity, PropertyState propertyState) {
                        TaxRequeryEntity.setApplyForAllNewWaresState(taxRequeryEntity, propertyState);
                    }
                }).setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .setDefinition("DEFAULT TRUE")
                        .build());
        APPLY_FOR_ALL_NEW_WARES = readerInfo2;
        // taxType is a non-nullable string whose column definition supplies the quoted literal
        // shown as its default. A freshly constructed instance still holds null here until the
        // value is set or loaded.
        StringAttributeDelegate<TaxRequeryEntity, String> stringAttribute3
                = new StringAttributeDelegate<>(new AttributeBuilder("taxType", String.class).setProperty(new Property<TaxRequeryEntity, String>() {
            @Override
            public String get(TaxRequeryEntity taxRequeryEntity) {
                return TaxRequeryEntity.getTaxTypeValue(taxRequeryEntity);
            }

            @Override
            public void set(TaxRequeryEntity taxRequeryEntity, String str) {
                TaxRequeryEntity.setTaxTypeValue(taxRequeryEntity, str);
            }
        }).setPropertyName("getTaxType").setPropertyState(new Property<TaxRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(TaxRequeryEntity taxRequeryEntity) {
                return TaxRequeryEntity.getTaxTypeState(taxRequeryEntity);
            }

            @Override
            public void set(TaxRequeryEntity taxRequeryEntity, PropertyState propertyState) {
                TaxRequeryEntity.setTaxTypeState(taxRequeryEntity, propertyState);
            }
        }).setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(false)
                .setUnique(false)
                .setDefinition("DEFAULT 'DEFAULT'")
                .buildString());

        TAX_TYPE = stringAttribute3;
        // taxCategory is one of three nullable string attributes, each with DEFAULT NULL, so null
        // is an accepted value for it both in memory and in the column.
        StringAttributeDelegate<TaxRequeryEntity, String> stringAttribute4
                = new StringAttributeDelegate<>(new AttributeBuilder("taxCategory", String.class).setProperty(new Property<TaxRequeryEntity, String>() {
            @Override
            public String get(TaxRequeryEntity taxRequeryEntity) {
                return TaxRequeryEntity.getTaxCategoryValue(taxRequeryEntity);
            }

            @Override
            public void set(TaxRequeryEntity taxRequeryEntity, String str) {
                TaxRequeryEntity.setTaxCategoryValue(taxRequeryEntity, str);
            }
        }).setPropertyName("getTaxCategory").setPropertyState(new Property<TaxRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(TaxRequeryEntity taxRequeryEntity) {
                return TaxRequeryEntity.getTaxCategoryState(taxRequeryEntity);
            }

            @Override
            public void set(TaxRequeryEntity taxRequeryEntity, PropertyState propertyState) {
                TaxRequeryEntity.setTaxCategoryState(taxRequeryEntity, propertyState);
            }
        }).setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(true)
                .setUnique(false)
                .setDefinition("DEFAULT NULL")
                .buildString());

        TAX_CATEGORY = stringAttribute4;
        // taxExemptionReason uses the same nullable, DEFAULT NULL configuration as taxCategory,
        // with its own state slot and getter name.
        StringAttributeDelegate<TaxRequeryEntity, String> stringAttribute5 =
                new StringAttributeDelegate<>(new AttributeBuilder("taxExemptionReason", String.class).setProperty(new Property<TaxRequeryEntity, String>() {
            @Override
            public String get(TaxRequeryEntity taxRequeryEntity) {
                return TaxRequeryEntity.getTaxExemptionReasonValue(taxRequeryEntity);
            }

            @Override
            public void set(TaxRequeryEntity taxRequeryEntity, String str) {
                TaxRequeryEntity.setTaxExemptionReasonValue(taxRequeryEntity, str);
            }
        }).setPropertyName("getTaxExemptionReason").setPropertyState(new Property<TaxRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(TaxRequeryEntity taxRequeryEntity) {
                return TaxRequeryEntity.getTaxExemptionReasonState(taxRequeryEntity);
            }

            @Override
            public void set(TaxRequeryEntity taxRequeryEntity, PropertyState propertyState) {
                TaxRequeryEntity.setTaxExemptionReasonState(taxRequeryEntity, propertyState);
            }
        }).setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(true)
                .setUnique(false)
                .setDefinition("DEFAULT NULL")
                .buildString());

        TAX_EXEMPTION_REASON = stringAttribute5;
        // customTaxExemptionReason is the third nullable string with DEFAULT NULL, registered
        // under the property name getCustomTaxExemptionReason.
        StringAttributeDelegate<TaxRequeryEntity, String> stringAttribute6 =
                new StringAttributeDelegate<>(new AttributeBuilder("customTaxExemptionReason", String.class).setProperty(new Property<TaxRequeryEntity, String>() {
            @Override
            public String get(TaxRequeryEntity taxRequeryEntity) {
                return TaxRequeryEntity.getCustomTaxExemptionReasonValue(taxRequeryEntity);
            }

            @Override
            public void set(TaxRequeryEntity taxRequeryEntity, String str) {
                TaxRequeryEntity.setCustomTaxExemptionReasonValue(taxRequeryEntity, str);
            }
        }).setPropertyName("getCustomTaxExemptionReason").setPropertyState(new Property<TaxRequeryEntity, PropertyState>() {
            @Override
            public PropertyState get(TaxRequeryEntity taxRequeryEntity) {
                return TaxRequeryEntity.getCustomTaxExemptionReasonState(taxRequeryEntity);
            }

            @Override
            public void set(TaxRequeryEntity taxRequeryEntity, PropertyState propertyState) {
                TaxRequeryEntity.setCustomTaxExemptionReasonState(taxRequeryEntity, propertyState);
            }
        }).setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(true)
                .setUnique(false)
                .setDefinition("DEFAULT NULL")
                .buildString());

        CUSTOM_TAX_EXEMPTION_REASON = stringAttribute6;
        // id is the key attribute: non-nullable, not generated and not unique-flagged, with no
        // column definition. An insert therefore uses whatever value the entity carries at that
        // moment.
        NumericAttributeDelegate<TaxRequeryEntity, Long> numericAttribute2 =
                new NumericAttributeDelegate<>(new AttributeBuilder("id", Long.TYPE).setProperty(new LongProperty<TaxRequeryEntity>() {
                    @Override
                    public Long get(TaxRequeryEntity taxRequeryEntity) {
                        return TaxRequeryEntity.getIdValue(taxRequeryEntity);
                    }

                    @Override
                    public long getLong(TaxRequeryEntity taxRequeryEntity) {
                        return TaxRequeryEntity.getIdValue(taxRequeryEntity);
                    }

                    @Override
                    public void set(TaxRequeryEntity taxRequeryEntity, Long l10) {
                        // Unboxes without a null check, so a null Long throws
                        // NullPointerException, since the primitive field cannot represent a
                        // missing key.
                        TaxRequeryEntity.setIdValue(taxRequeryEntity, l10);
                    }

                    @Override
                    public void setLong(TaxRequeryEntity taxRequeryEntity, long j10) {
                        TaxRequeryEntity.setIdValue(taxRequeryEntity, j10);
                    }
                }).setPropertyName("getId").setPropertyState(new Property<TaxRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(TaxRequeryEntity taxRequeryEntity) {
                        return TaxRequeryEntity.getIdState(taxRequeryEntity);
                    }

                    @Override
                    public void set(TaxRequeryEntity taxRequeryEntity, PropertyState propertyState) {
                        TaxRequeryEntity.setIdState(taxRequeryEntity, propertyState);
                    }
                }).setKey(true).setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .buildNumeric());

        ID = numericAttribute2;
        // value is a non-nullable primitive long with no column definition. Like the id setter,
        // its boxed setter unboxes without a null check.
        NumericAttributeDelegate<TaxRequeryEntity, Long> numericAttribute3 = new NumericAttributeDelegate<TaxRequeryEntity, Long>
                (new AttributeBuilder("value", Long.TYPE)
                        .setProperty(new LongProperty<TaxRequeryEntity>() {
                            @Override
                            public Long get(TaxRequeryEntity taxRequeryEntity) {
                                return TaxRequeryEntity.getValueValue(taxRequeryEntity);
                            }

                            @Override
                            public long getLong(TaxRequeryEntity taxRequeryEntity) {
                                return TaxRequeryEntity.getValueValue(taxRequeryEntity);
                            }

                            @Override
                            public void set(TaxRequeryEntity taxRequeryEntity, Long l10) {
                                TaxRequeryEntity.setValueValue(taxRequeryEntity, l10);
                            }

                            @Override
                            public void setLong(TaxRequeryEntity taxRequeryEntity, long j10) {
                                TaxRequeryEntity.setValueValue(taxRequeryEntity, j10);
                            }
                        }).setPropertyName("getValue").setPropertyState(new Property<TaxRequeryEntity, PropertyState>() {
                    @Override
                    public PropertyState get(TaxRequeryEntity taxRequeryEntity) {
                        return TaxRequeryEntity.getValueState(taxRequeryEntity);
                    }

                    @Override
                    public void set(TaxRequeryEntity taxRequeryEntity, PropertyState propertyState) {
                        TaxRequeryEntity.setValueState(taxRequeryEntity, propertyState);
                    }
                }).setGenerated(false)
                        .setReadOnly(false)
                        .setLazy(false)
                        .setNullable(false)
                        .setUnique(false)
                        .buildNumeric());

        VALUE = numericAttribute3;
        // Builds the metadata under the name TaxRequery, with TaxRequery as the base type:
        // cacheable, mutable, not read-only, stateful and not a view. All eleven attributes are
        // added, in an order that differs from the order in which they are declared.
        $TYPE = new TypeBuilder<TaxRequeryEntity>(TaxRequeryEntity.class, "TaxRequery")
                .setBaseType(TaxRequery.class)
                .setCacheable(true)
                .setImmutable(false)
                .setReadOnly(false)
                .setStateless(false)
                .setView(false)
                .setFactory(new Supplier<TaxRequeryEntity>() {
                    @Override
                    public TaxRequeryEntity get() {
                        // Factory for blank instances. Each one gets its proxy from the field
                        // initializer, so every object returned here is already bound to $TYPE.
                        return new TaxRequeryEntity();
                    }
                }).setProxyProvider(new Function<TaxRequeryEntity, EntityProxy<TaxRequeryEntity>>() {
                    @Override
                    public EntityProxy<TaxRequeryEntity> apply(TaxRequeryEntity taxRequeryEntity) {
                        // Returns the instance's existing proxy rather than creating one, so the
                        // metadata and the entity work on the same proxy object.
                        return TaxRequeryEntity.getProxy(taxRequeryEntity);
                    }
                })
                .addAttribute(readerInfo)
                .addAttribute(stringAttribute5)
                .addAttribute(readerInfo2)
                .addAttribute(stringAttribute3)
                .addAttribute(stringAttribute4)
                .addAttribute(numericAttribute)
                .addAttribute(numericAttribute2)
                .addAttribute(numericAttribute3)
                .addAttribute(stringAttribute2)
                .addAttribute(stringAttribute6)
                .addAttribute(stringAttribute)
                .build();
    }

    @Override
    public boolean equals(Object obj) {
        // True only when the other object is a TaxRequeryEntity whose proxy equals this one's. A
        // null argument or any other type fails the instanceof test and yields false.
        return (obj instanceof TaxRequeryEntity) && ((TaxRequeryEntity) obj).proxy.equals(this.proxy);
    }

    @Override
    public boolean getApplyForAllNewWares() {
        // Casts the proxy's result and unboxes it, so this getter relies on the proxy returning a
        // non-null Boolean for the attribute. The other primitive getters follow the same pattern.
        return ((Boolean) this.proxy.get(APPLY_FOR_ALL_NEW_WARES)).booleanValue();
    }

    @Override
    public String getCustomTaxExemptionReason() {
        return (String) this.proxy.get(CUSTOM_TAX_EXEMPTION_REASON);
    }

    @Override
    public long getId() {
        // Reads the key through the proxy and unboxes it to a primitive long, so any missing value
        // surfaces as an exception rather than as 0.
        return ((Long) this.proxy.get(ID)).longValue();
    }

    @Override
    public String getName() {
        // String getters return the proxy's result as is, so they may return null; for taxCategory
        // and the two exemption-reason attributes null is also a permitted stored value.
        return (String) this.proxy.get(NAME);
    }

    @Override
    public long getPermanentId() {
        return ((Long) this.proxy.get(PERMANENT_ID)).longValue();
    }

    @Override
    public boolean getReducedRateForJapan() {
        return ((Boolean) this.proxy.get(REDUCED_RATE_FOR_JAPAN)).booleanValue();
    }

    @Override
    public String getTaxCategory() {
        return (String) this.proxy.get(TAX_CATEGORY);
    }

    @Override
    public String getTaxExemptionReason() {
        return (String) this.proxy.get(TAX_EXEMPTION_REASON);
    }

    @Override
    public String getTaxType() {
        return (String) this.proxy.get(TAX_TYPE);
    }

    @Override
    public String getType() {
        return (String) this.proxy.get(TYPE);
    }

    @Override
    public long getValue() {
        return ((Long) this.proxy.get(VALUE)).longValue();
    }

    @Override
    public int hashCode() {
        // The hash comes from the proxy, which keeps it consistent with equals, since equals also
        // compares proxies.
        return this.proxy.hashCode();
    }

    @Override
    public void setApplyForAllNewWares(boolean z10) {
        // Boxes the primitive with valueOf and hands it to the proxy, keyed by the attribute
        // delegate, rather than assigning the field directly. Every public setter here follows
        // this route.
        this.proxy.set(APPLY_FOR_ALL_NEW_WARES, Boolean.valueOf(z10));
    }

    @Override
    public void setCustomTaxExemptionReason(String str) {
        this.proxy.set(CUSTOM_TAX_EXEMPTION_REASON, str);
    }

    public void setId(long j10) {
        this.proxy.set(ID, Long.valueOf(j10));
    }

    @Override
    public void setName(String str) {
        this.proxy.set(NAME, str);
    }

    @Override
    public void setPermanentId(long j10) {
        this.proxy.set(PERMANENT_ID, Long.valueOf(j10));
    }

    @Override
    public void setReducedRateForJapan(boolean z10) {
        this.proxy.set(REDUCED_RATE_FOR_JAPAN, Boolean.valueOf(z10));
    }

    @Override
    public void setTaxCategory(String str) {
        this.proxy.set(TAX_CATEGORY, str);
    }

    @Override
    public void setTaxExemptionReason(String str) {
        this.proxy.set(TAX_EXEMPTION_REASON, str);
    }

    @Override
    public void setTaxType(String str) {
        this.proxy.set(TAX_TYPE, str);
    }

    @Override
    public void setType(String str) {
        this.proxy.set(TYPE, str);
    }

    @Override
    public void setValue(long j10) {
        this.proxy.set(VALUE, Long.valueOf(j10));
    }

    @Override
    public String toString() {
        // The string form is whatever the proxy produces; no fields are formatted in this class.
        return this.proxy.toString();
    }
}
