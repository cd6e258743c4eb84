/*
 * Maps a stored payment type record onto a Java object for the requery library. Each of the twelve
 * columns is described by a static attribute that holds two Property objects: one reads and writes
 * a private value field, the other reads and writes a matching PropertyState field, both through
 * package-level static accessors. The $TYPE descriptor collects all twelve attributes, creates new
 * instances and maps any instance to its EntityProxy. The public getters and setters never touch
 * the fields directly: they pass the attribute to proxy.get or proxy.set, and the proxy then
 * reaches the field through that attribute's Property. equals, hashCode and toString are likewise
 * answered by the proxy.
 */
package com.valsalia.data.entity;

import com.valsalia.domain.PaymentType;

import codec.LongListConverter;

import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import java.util.ArrayList;

import io.requery.Persistable;

/**
 * Each instance owns one EntityProxy, built in a field initializer, and every public accessor
 * below goes through it. New instances come from the no-argument constructor, which the $TYPE
 * factory also calls.
 */
public class PaymentTypeRequeryEntity implements PaymentTypeRequery, Persistable {

    /**
     * The field descriptor for the {@link #getTipsPreset()} property.
     */
    public static final AttributeDelegate TIPS_PRESET = new AttributeDelegate(new AttributeBuilder("tipsPreset",
        ArrayList.class).setProperty(new Property() {
        // The untyped get/set pair is the entry point the proxy calls. Each method casts the
        // object to this entity and forwards to the typed overload, so handing it an instance of
        // another class throws ClassCastException.
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (ArrayList) value);
        }

        // Reads the raw field through the static accessor instead of calling getTipsPreset(). That
        // public getter itself calls proxy.get(TIPS_PRESET), which would lead straight back here
        // and recurse.
        public ArrayList<Long> get(PaymentTypeRequeryEntity entity) {
            return PaymentTypeRequeryEntity.getTipsPreset2(entity);
        }

        // setTipsPreset2 stores the reference it is given, not a copy, so later changes the caller
        // makes to the same list are visible through this entity.
        public void set(PaymentTypeRequeryEntity entity, ArrayList<Long> v) {
            PaymentTypeRequeryEntity.setTipsPreset2(entity, v);
        }
    }).setPropertyName("getTipsPreset").setPropertyState(new Property() {
        // This second Property handles the per-field PropertyState rather than the value. The
        // proxy uses it to track whether the field has been loaded or changed.
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (PropertyState) value);
        }

        public PropertyState get(PaymentTypeRequeryEntity e) {
            return PaymentTypeRequeryEntity.getTipsPresetState(e);
        }

        // Once this Property is in place, the builder marks the list nullable and attaches
        // LongListConverter. The column therefore holds whatever that converter makes of the list,
        // not a native list type.
        public void set(PaymentTypeRequeryEntity e, PropertyState p) {
            PaymentTypeRequeryEntity.setTipsPresetState(e, p);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setConverter(new LongListConverter()).build());

    /**
     * The field descriptor for the {@link #getMethod()} property.
     */
    public static final StringAttributeDelegate METHOD = new StringAttributeDelegate(new AttributeBuilder("method",
        String.class).setProperty(new Property() {
        // Same cast-and-forward shape as TIPS_PRESET. Values must be Strings, and buildString
        // makes METHOD a string attribute for queries.
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (String) value);
        }

        public String get(PaymentTypeRequeryEntity entity) {
            return PaymentTypeRequeryEntity.getMethod3(entity);
        }

        // METHOD is built non-nullable and has neither a default value nor a column definition. A
        // value is therefore expected to be set before the row is written, unlike CONNECTION_TYPE,
        // which falls back to a declared default.
        public void set(PaymentTypeRequeryEntity entity, String v) {
            PaymentTypeRequeryEntity.setMethod3(entity, v);
        }
    }).setPropertyName("getMethod").setPropertyState(new Property() {
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (PropertyState) value);
        }

        // The state accessor pair is the same as for every other attribute: the proxy reads and
        // replaces methodState through it.
        public PropertyState get(PaymentTypeRequeryEntity e) {
            return PaymentTypeRequeryEntity.getMethodState(e);
        }

        public void set(PaymentTypeRequeryEntity e, PropertyState p) {
            PaymentTypeRequeryEntity.setMethodState(e, p);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());

    /**
     * The field descriptor for the {@link #getConnectionType()} property.
     */
    public static final AttributeDelegate CONNECTION_TYPE = new AttributeDelegate(new AttributeBuilder("connectionType",
        PaymentType.Method.ConnectionType.class).setProperty(new Property() {
        // Holds a PaymentType.Method.ConnectionType enum through a plain Property, with no
        // primitive fast path and no converter.
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (PaymentType.Method.ConnectionType) value);
        }

        // Returns the field without going through the proxy. A freshly constructed entity yields
        // null here until a value is set or loaded.
        public PaymentType.Method.ConnectionType get(PaymentTypeRequeryEntity entity) {
            return PaymentTypeRequeryEntity.getConnectionType2(entity);
        }

        public void set(PaymentTypeRequeryEntity entity, PaymentType.Method.ConnectionType v) {
            PaymentTypeRequeryEntity.setConnectionType2(entity, v);
        }
    }).setPropertyName("getConnectionType").setPropertyState(new Property() {
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (PropertyState) value);
        }

        // After this state Property, the builder marks the column non-nullable and gives it the
        // definition STRING DEFAULT NOT_DETERMINED_YET. The column is therefore declared as text,
        // and a row inserted without it gets that constant name.
        public PropertyState get(PaymentTypeRequeryEntity e) {
            return PaymentTypeRequeryEntity.getConnectionTypeState(e);
        }

        public void set(PaymentTypeRequeryEntity e, PropertyState p) {
            PaymentTypeRequeryEntity.setConnectionTypeState(e, p);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setDefinition("STRING DEFAULT NOT_DETERMINED_YET")
        .build());

    /**
     * The field descriptor for the {@link #getOrder()} property.
     */
    public static final NumericAttributeDelegate ORDER = new NumericAttributeDelegate(new AttributeBuilder(
        "position", int.class).setProperty(new IntProperty() {
        // The attribute is named position while the Java accessors say order, so the stored column
        // and any lookup by attribute name use position. IntProperty adds getInt and setInt so the
        // proxy can move the value as a primitive int. The Object-based get and set remain for
        // generic access.
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        // The primitive getter casts and forwards like the Object one, but returns int without
        // boxing.
        @Override
        public int getInt(Object o) {
            return getInt((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (Integer) value);
        }

        @Override
        public void setInt(Object o, int value) {
            setInt((PaymentTypeRequeryEntity) o, value);
        }

        // Autoboxes the int field. The result is never null, because the field is primitive.
        public Integer get(PaymentTypeRequeryEntity entity) {
            return PaymentTypeRequeryEntity.getOrder2(entity);
        }

        public int getInt(PaymentTypeRequeryEntity entity) {
            return PaymentTypeRequeryEntity.getOrder2(entity);
        }

        // Auto-unboxes v before it reaches setOrder2's int parameter, so a null Integer passed
        // here throws NullPointerException.
        public void set(PaymentTypeRequeryEntity entity, Integer v) {
            PaymentTypeRequeryEntity.setOrder2(entity, v);
        }

        // The primitive path writes the same field with no boxing step at all.
        public void setInt(PaymentTypeRequeryEntity entity, int v) {
            PaymentTypeRequeryEntity.setOrder2(entity, v);
        }
    }).setPropertyName("getOrder").setPropertyState(new Property() {
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (PropertyState) value);
        }

        // Unlike the enum and boolean attributes, ORDER supplies its default through
        // setDefaultValue with the text 0, not a full column definition. It is built with
        // buildNumeric so numeric comparisons are available in queries.
        public PropertyState get(PaymentTypeRequeryEntity e) {
            return PaymentTypeRequeryEntity.getOrderState(e);
        }

        public void set(PaymentTypeRequeryEntity e, PropertyState p) {
            PaymentTypeRequeryEntity.setOrderState(e, p);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setDefaultValue("0").buildNumeric());

    /**
     * The field descriptor for the {@link #getUseTips()} property.
     */
    public static final AttributeDelegate USE_TIPS = new AttributeDelegate(new AttributeBuilder("useTips",
        boolean.class).setProperty(new BooleanProperty() {
        // BooleanProperty gives the proxy getBoolean and setBoolean for unboxed access, the same
        // idea IntProperty serves for ORDER.
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public boolean getBoolean(Object o) {
            return getBoolean((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (Boolean) value);
        }

        @Override
        public void setBoolean(Object o, boolean value) {
            setBoolean((PaymentTypeRequeryEntity) o, value);
        }

        // Boxes the boolean field, so this attribute never reports null while the value comes from
        // this Property.
        public Boolean get(PaymentTypeRequeryEntity entity) {
            return PaymentTypeRequeryEntity.getUseTips2(entity);
        }

        public boolean getBoolean(PaymentTypeRequeryEntity entity) {
            return PaymentTypeRequeryEntity.getUseTips2(entity);
        }

        // A null Boolean here fails with NullPointerException when it is unboxed for setUseTips2.
        public void set(PaymentTypeRequeryEntity entity, Boolean v) {
            PaymentTypeRequeryEntity.setUseTips2(entity, v);
        }

        public void setBoolean(PaymentTypeRequeryEntity entity, boolean v) {
            PaymentTypeRequeryEntity.setUseTips2(entity, v);
        }
    }).setPropertyName("getUseTips").setPropertyState(new Property() {
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (PropertyState) value);
        }

        // The builder then declares the column as INTEGER DEFAULT 0, so the flag is kept in an
        // integer column that takes 0 when a row is inserted without it.
        public PropertyState get(PaymentTypeRequeryEntity e) {
            return PaymentTypeRequeryEntity.getUseTipsState(e);
        }

        public void set(PaymentTypeRequeryEntity e, PropertyState p) {
            PaymentTypeRequeryEntity.setUseTipsState(e, p);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setDefinition("INTEGER DEFAULT 0").build());

    /**
     * The field descriptor for the {@link #getUseCustomTips()} property.
     */
    public static final AttributeDelegate USE_CUSTOM_TIPS = new AttributeDelegate(new AttributeBuilder("useCustomTips",
        boolean.class).setProperty(new BooleanProperty() {
        // Same shape as USE_TIPS: a primitive boolean field, unboxed accessors, and the definition
        // INTEGER DEFAULT 0.
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public boolean getBoolean(Object o) {
            return getBoolean((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (Boolean) value);
        }

        @Override
        public void setBoolean(Object o, boolean value) {
            setBoolean((PaymentTypeRequeryEntity) o, value);
        }

        // Boxing a primitive field, so the value handed to the proxy is never null.
        public Boolean get(PaymentTypeRequeryEntity entity) {
            return PaymentTypeRequeryEntity.getUseCustomTips2(entity);
        }

        public boolean getBoolean(PaymentTypeRequeryEntity entity) {
            return PaymentTypeRequeryEntity.getUseCustomTips2(entity);
        }

        // Unboxing happens here as well, so a null Boolean throws NullPointerException.
        public void set(PaymentTypeRequeryEntity entity, Boolean v) {
            PaymentTypeRequeryEntity.setUseCustomTips2(entity, v);
        }

        public void setBoolean(PaymentTypeRequeryEntity entity, boolean v) {
            PaymentTypeRequeryEntity.setUseCustomTips2(entity, v);
        }
    }).setPropertyName("getUseCustomTips").setPropertyState(new Property() {
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (PropertyState) value);
        }

        // The state field read here is useCustomTipsState, kept apart from useTipsState so each
        // flag is tracked on its own.
        public PropertyState get(PaymentTypeRequeryEntity e) {
            return PaymentTypeRequeryEntity.getUseCustomTipsState(e);
        }

        public void set(PaymentTypeRequeryEntity e, PropertyState p) {
            PaymentTypeRequeryEntity.setUseCustomTipsState(e, p);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setDefinition("INTEGER DEFAULT 0").build());

    /**
     * The field descriptor for the {@link #getUseRewardRedemption()} property.
     */
    public static final AttributeDelegate USE_REWARD_REDEMPTION = new AttributeDelegate(new AttributeBuilder("useRewardRedemption",
        boolean.class).setProperty(new BooleanProperty() {
        // Third boolean attribute, built exactly like USE_TIPS and USE_CUSTOM_TIPS, including the
        // INTEGER DEFAULT 0 definition.
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public boolean getBoolean(Object o) {
            return getBoolean((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (Boolean) value);
        }

        @Override
        public void setBoolean(Object o, boolean value) {
            setBoolean((PaymentTypeRequeryEntity) o, value);
        }

        // Boxes the primitive field, so this attribute never reports null through this Property.
        public Boolean get(PaymentTypeRequeryEntity entity) {
            return PaymentTypeRequeryEntity.getUseRewardRedemption2(entity);
        }

        public boolean getBoolean(PaymentTypeRequeryEntity entity) {
            return PaymentTypeRequeryEntity.getUseRewardRedemption2(entity);
        }

        // Null is rejected by unboxing, as in the other boolean setters.
        public void set(PaymentTypeRequeryEntity entity, Boolean v) {
            PaymentTypeRequeryEntity.setUseRewardRedemption2(entity, v);
        }

        public void setBoolean(PaymentTypeRequeryEntity entity, boolean v) {
            PaymentTypeRequeryEntity.setUseRewardRedemption2(entity, v);
        }
    }).setPropertyName("getUseRewardRedemption").setPropertyState(new Property() {
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (PropertyState) value);
        }

        // Reads and writes useRewardRedemptionState, which is separate from the other two flags'
        // states.
        public PropertyState get(PaymentTypeRequeryEntity e) {
            return PaymentTypeRequeryEntity.getUseRewardRedemptionState(e);
        }

        public void set(PaymentTypeRequeryEntity e, PropertyState p) {
            PaymentTypeRequeryEntity.setUseRewardRedemptionState(e, p);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setDefinition("INTEGER DEFAULT 0").build());

    /**
     * The field descriptor for the {@link #getTipCalculationBase()} property.
     */
    public static final AttributeDelegate TIP_CALCULATION_BASE = new AttributeDelegate(new AttributeBuilder("tipCalculationBase",
        PaymentType.TipCalculationBase.class).setProperty(new Property() {
        // Enum attribute over PaymentType.TipCalculationBase with a plain Property. Like
        // CONNECTION_TYPE, it is non-nullable with a string column definition, here defaulting to
        // the constant name TOTAL.
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (PaymentType.TipCalculationBase) value);
        }

        // Returns the raw field, which is null on a new instance until something sets it.
        public PaymentType.TipCalculationBase get(PaymentTypeRequeryEntity entity) {
            return PaymentTypeRequeryEntity.getTipCalculationBase2(entity);
        }

        public void set(PaymentTypeRequeryEntity entity, PaymentType.TipCalculationBase v) {
            PaymentTypeRequeryEntity.setTipCalculationBase2(entity, v);
        }
    }).setPropertyName("getTipCalculationBase").setPropertyState(new Property() {
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (PropertyState) value);
        }

        // The method below is split across two lines, but it is the same state setter pattern as
        // the others.
        public PropertyState get(PaymentTypeRequeryEntity e) {
            return PaymentTypeRequeryEntity.getTipCalculationBaseState(e);
        }

        public void set(PaymentTypeRequeryEntity e,
            PropertyState p) {
            PaymentTypeRequeryEntity.setTipCalculationBaseState(e, p);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setDefinition("STRING DEFAULT TOTAL").build());

    /**
     * The field descriptor for the {@link #getId()} property.
     */
    public static final NumericAttributeDelegate ID = new NumericAttributeDelegate(new AttributeBuilder("id",
        long.class).setProperty(new LongProperty() {
        // LongProperty gives the proxy primitive long access. ID is the only attribute built with
        // setKey(true), so it is the one that identifies a row. It is not marked generated, so its
        // value comes from setId rather than from the database.
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public long getLong(Object o) {
            return getLong((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (Long) value);
        }

        @Override
        public void setLong(Object o, long value) {
            setLong((PaymentTypeRequeryEntity) o, value);
        }

        // Reads go through getId12 and writes through setId13. If the field changes, both static
        // accessors must be kept in step.
        public Long get(PaymentTypeRequeryEntity entity) {
            return PaymentTypeRequeryEntity.getId12(entity);
        }

        public long getLong(PaymentTypeRequeryEntity entity) {
            return PaymentTypeRequeryEntity.getId12(entity);
        }

        // Unboxing a null Long here throws NullPointerException before setId13 is reached.
        public void set(PaymentTypeRequeryEntity entity, Long v) {
            PaymentTypeRequeryEntity.setId13(entity, v);
        }

        // Primitive write path with no boxing step.
        public void setLong(PaymentTypeRequeryEntity entity, long v) {
            PaymentTypeRequeryEntity.setId13(entity, v);
        }
    }).setPropertyName("getId").setPropertyState(new Property() {
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (PropertyState) value);
        }

        // idState is the state the proxy keeps for the key attribute.
        public PropertyState get(PaymentTypeRequeryEntity e) {
            return PaymentTypeRequeryEntity.getIdState(e);
        }

        public void set(PaymentTypeRequeryEntity e, PropertyState p) {
            PaymentTypeRequeryEntity.setIdState(e, p);
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * The field descriptor for the {@link #getReadableName()} property.
     */
    public static final StringAttributeDelegate READABLE_NAME = new StringAttributeDelegate(new AttributeBuilder(
        "readableName", String.class).setProperty(new Property() {
        // Nullable string attribute built with buildString. Unlike METHOD, it may stay null when
        // the row is written.
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (String) value);
        }

        // Returns the field as stored, including null.
        public String get(PaymentTypeRequeryEntity entity) {
            return PaymentTypeRequeryEntity.getReadableName2(entity);
        }

        public void set(PaymentTypeRequeryEntity entity, String v) {
            PaymentTypeRequeryEntity.setReadableName2(entity, v);
        }
    }).setPropertyName("getReadableName").setPropertyState(new Property() {
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (PropertyState) value);
        }

        // Same state pattern as the other attributes.
        public PropertyState get(PaymentTypeRequeryEntity e) {
            return PaymentTypeRequeryEntity.getReadableNameState(e);
        }

        public void set(PaymentTypeRequeryEntity e, PropertyState p) {
            PaymentTypeRequeryEntity.setReadableNameState(e, p);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

    /**
     * The field descriptor for the {@link #getRoundingValue()} property.
     */
    public static final NumericAttributeDelegate ROUNDING_VALUE = new NumericAttributeDelegate(new AttributeBuilder(
        "roundingValue", Long.class).setProperty(new Property() {
        // A plain Property over a boxed Long, not a LongProperty as ID uses. The value can
        // therefore be null, which matches setNullable(true), and there is no unboxed access path.
        // It is still built with buildNumeric, so numeric query operations apply.
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (Long) value);
        }

        // May return null, because the backing field is a Long object.
        public Long get(PaymentTypeRequeryEntity entity) {
            return PaymentTypeRequeryEntity.getRoundingValue2(entity);
        }

        // Accepts null and stores it as is, with no unboxing.
        public void set(PaymentTypeRequeryEntity entity, Long v) {
            PaymentTypeRequeryEntity.setRoundingValue2(entity, v);
        }
    }).setPropertyName("getRoundingValue").setPropertyState(new Property() {
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (PropertyState) value);
        }

        // The state setter below is split across two lines but behaves like the rest.
        public PropertyState get(PaymentTypeRequeryEntity e) {
            return PaymentTypeRequeryEntity.getRoundingValueState(e);
        }

        public void set(PaymentTypeRequeryEntity e,
            PropertyState p) {
            PaymentTypeRequeryEntity.setRoundingValueState(e, p);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric());

    /**
     * The field descriptor for the {@link #getRoundingType()} property.
     */
    public static final AttributeDelegate ROUNDING_TYPE = new AttributeDelegate(new AttributeBuilder("roundingType",
        PaymentType.Rounding.RoundingType.class).setProperty(new Property() {
        // Nullable enum attribute over PaymentType.Rounding.RoundingType, with no column
        // definition or default, so an unset value is stored as null.
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (PaymentType.Rounding.RoundingType) value);
        }

        // Returns the raw enum field, which may be null.
        public PaymentType.Rounding.RoundingType get(PaymentTypeRequeryEntity entity) {
            return PaymentTypeRequeryEntity.getRoundingType2(entity);
        }

        public void set(PaymentTypeRequeryEntity entity, PaymentType.Rounding.RoundingType v) {
            PaymentTypeRequeryEntity.setRoundingType2(entity, v);
        }
    }).setPropertyName("getRoundingType").setPropertyState(new Property() {
        @Override
        public Object get(Object o) {
            return get((PaymentTypeRequeryEntity) o);
        }

        @Override
        public void set(Object o, Object value) {
            set((PaymentTypeRequeryEntity) o, (PropertyState) value);
        }

        // Like every state Property, it reaches roundingTypeState only through the static
        // accessors.
        public PropertyState get(PaymentTypeRequeryEntity e) {
            return PaymentTypeRequeryEntity.getRoundingTypeState(e);
        }

        public void set(PaymentTypeRequeryEntity e, PropertyState p) {
            PaymentTypeRequeryEntity.setRoundingTypeState(e, p);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build());

    /**
     * The type descriptor for the {@link PaymentTypeRequery} entity.
     */
    public static final Type $TYPE = new TypeBuilder(PaymentTypeRequeryEntity.class,
        "PaymentTypeRequery").setBaseType(PaymentTypeRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier() {
        // The factory supplies blank instances. Each instance builds its own proxy in its field
        // initializer, so nothing else needs wiring after construction. The type is marked
        // cacheable and mutable, so a loaded instance can be kept by the entity cache and changed
        // in place.
        @Override
        public PaymentTypeRequeryEntity get() {
            return new PaymentTypeRequeryEntity();
        }
    }).setProxyProvider(new io.requery.util.function.Function() {
        // The proxy provider lets requery get from any instance of this class to its EntityProxy.
        // It casts the object, so other classes throw ClassCastException.
        @Override
        public Object apply(Object o) {
            return apply((PaymentTypeRequeryEntity) o);
        }

        // Returns the instance's final proxy field. That proxy is the same object that the
        // getters, setters, equals and hashCode use.
        public EntityProxy<PaymentTypeRequeryEntity> apply(PaymentTypeRequeryEntity entity) {
            return PaymentTypeRequeryEntity.getProxy(entity);
        }
    }).addAttribute(ROUNDING_VALUE).addAttribute(TIPS_PRESET).addAttribute(ORDER).addAttribute(CONNECTION_TYPE).addAttribute(ROUNDING_TYPE).addAttribute(METHOD).addAttribute(USE_TIPS).addAttribute(ID).addAttribute(READABLE_NAME).addAttribute(USE_CUSTOM_TIPS).addAttribute(TIP_CALCULATION_BASE).addAttribute(USE_REWARD_REDEMPTION).build();

    /**
     * One PropertyState per attribute, paired by name with the value fields below. Each is null on
     * a new instance until the proxy stores a state through the matching setXState accessor.
     */
    private PropertyState connectionTypeState;
    private PropertyState idState;
    private PropertyState methodState;
    private PropertyState orderState;
    private PropertyState readableNameState;
    private PropertyState roundingTypeState;
    private PropertyState roundingValueState;
    private PropertyState tipCalculationBaseState;
    private PropertyState tipsPresetState;
    private PropertyState useCustomTipsState;
    private PropertyState useRewardRedemptionState;
    private PropertyState useTipsState;
    /**
     * The value fields behind the attributes. On a new instance the primitive fields start at 0 or
     * false and the object fields at null, until a load or a set fills them.
     */
    private PaymentType.Method.ConnectionType connectionType;
    private long id;
    private String method;
    private int order;
    private String readableName;
    private PaymentType.Rounding.RoundingType roundingType;
    /**
     * A boxed Long rather than a long, so that ROUNDING_VALUE can be null.
     */
    private Long roundingValue;
    private PaymentType.TipCalculationBase tipCalculationBase;
    /**
     * Holds the reference passed in by the Property, not a copy.
     */
    private ArrayList<Long> tipsPreset;
    private boolean useCustomTips;
    private boolean useRewardRedemption;
    private boolean useTips;
    /**
     * Built with this and $TYPE during construction. $TYPE is a static field, so it is already set
     * by the time an instance is created through the factory. transient keeps the proxy out of
     * Java field serialization.
     */
    private final transient EntityProxy<PaymentTypeRequeryEntity> proxy = new EntityProxy<>(this, $TYPE);

    /**
     * Package-level static state setters, called only from the state Properties shown above. Each
     * one assigns the field and does nothing else.
     */
    static void setConnectionTypeState(PaymentTypeRequeryEntity entity, PropertyState state) {
        entity.connectionTypeState = state;
    }

    static void setIdState(PaymentTypeRequeryEntity entity, PropertyState state) {
        entity.idState = state;
    }

    static void setMethodState(PaymentTypeRequeryEntity entity, PropertyState state) {
        entity.methodState = state;
    }

    static void setOrderState(PaymentTypeRequeryEntity entity, PropertyState state) {
        entity.orderState = state;
    }

    static void setReadableNameState(PaymentTypeRequeryEntity entity, PropertyState state) {
        entity.readableNameState = state;
    }

    static void setRoundingTypeState(PaymentTypeRequeryEntity entity, PropertyState state) {
        entity.roundingTypeState = state;
    }

    static void setRoundingValueState(PaymentTypeRequeryEntity entity, PropertyState state) {
        entity.roundingValueState = state;
    }

    static void setTipCalculationBaseState(PaymentTypeRequeryEntity entity, PropertyState state) {
        entity.tipCalculationBaseState = state;
    }

    static void setTipsPresetState(PaymentTypeRequeryEntity entity, PropertyState state) {
        entity.tipsPresetState = state;
    }

    static void setUseCustomTipsState(PaymentTypeRequeryEntity entity, PropertyState state) {
        entity.useCustomTipsState = state;
    }

    static void setUseRewardRedemptionState(PaymentTypeRequeryEntity entity, PropertyState state) {
        entity.useRewardRedemptionState = state;
    }

    static void setUseTipsState(PaymentTypeRequeryEntity entity, PropertyState state) {
        entity.useTipsState = state;
    }

    /**
     * The value setters start here. They assign only the value field and leave the matching state
     * field untouched. That is why the public setters go through the proxy rather than calling
     * these.
     */
    static void setConnectionType2(PaymentTypeRequeryEntity entity, PaymentType.Method.ConnectionType connectionType) {
        entity.connectionType = connectionType;
    }

    /**
     * Takes a primitive long, so the Long path in the ID Property unboxes before this call.
     */
    static void setId13(PaymentTypeRequeryEntity entity, long id) {
        entity.id = id;
    }

    static void setMethod3(PaymentTypeRequeryEntity entity, String method) {
        entity.method = method;
    }

    static void setOrder2(PaymentTypeRequeryEntity entity, int order) {
        entity.order = order;
    }

    static void setReadableName2(PaymentTypeRequeryEntity entity, String readableName) {
        entity.readableName = readableName;
    }

    static void setRoundingType2(PaymentTypeRequeryEntity entity, PaymentType.Rounding.RoundingType roundingType) {
        entity.roundingType = roundingType;
    }

    /**
     * Keeps a possibly null Long without unboxing.
     */
    static void setRoundingValue2(PaymentTypeRequeryEntity entity, Long roundingValue) {
        entity.roundingValue = roundingValue;
    }

    static void setTipCalculationBase2(PaymentTypeRequeryEntity entity, PaymentType.TipCalculationBase tipCalculationBase) {
        entity.tipCalculationBase = tipCalculationBase;
    }

    /**
     * Takes a raw ArrayList and assigns it to the ArrayList<Long> field, so element types are not
     * checked at this point.
     */
    static void setTipsPreset2(PaymentTypeRequeryEntity entity, ArrayList tipsPreset) {
        entity.tipsPreset = tipsPreset;
    }

    static void setUseCustomTips2(PaymentTypeRequeryEntity entity, boolean useCustomTips) {
        entity.useCustomTips = useCustomTips;
    }

    static void setUseRewardRedemption2(PaymentTypeRequeryEntity entity, boolean useRewardRedemption) {
        entity.useRewardRedemption = useRewardRedemption;
    }

    static void setUseTips2(PaymentTypeRequeryEntity entity, boolean useTips) {
        entity.useTips = useTips;
    }

    /**
     * Static state getters used by the state Properties. Each returns the field, or null if no
     * state has been stored yet.
     */
    static PropertyState getConnectionTypeState(PaymentTypeRequeryEntity entity) {
        return entity.connectionTypeState;
    }

    static PropertyState getIdState(PaymentTypeRequeryEntity entity) {
        return entity.idState;
    }

    static PropertyState getMethodState(PaymentTypeRequeryEntity entity) {
        return entity.methodState;
    }

    static PropertyState getOrderState(PaymentTypeRequeryEntity entity) {
        return entity.orderState;
    }

    /**
     * Used by $TYPE's proxy provider. It returns the same proxy every time for a given instance.
     */
    static EntityProxy<PaymentTypeRequeryEntity> getProxy(PaymentTypeRequeryEntity entity) {
        return entity.proxy;
    }

    static PropertyState getReadableNameState(PaymentTypeRequeryEntity entity) {
        return entity.readableNameState;
    }

    static PropertyState getRoundingTypeState(PaymentTypeRequeryEntity entity) {
        return entity.roundingTypeState;
    }

    static PropertyState getRoundingValueState(PaymentTypeRequeryEntity entity) {
        return entity.roundingValueState;
    }

    static PropertyState getTipCalculationBaseState(PaymentTypeRequeryEntity entity) {
        return entity.tipCalculationBaseState;
    }

    static PropertyState getTipsPresetState(PaymentTypeRequeryEntity entity) {
        return entity.tipsPresetState;
    }

    static PropertyState getUseCustomTipsState(PaymentTypeRequeryEntity entity) {
        return entity.useCustomTipsState;
    }

    static PropertyState getUseRewardRedemptionState(PaymentTypeRequeryEntity entity) {
        return entity.useRewardRedemptionState;
    }

    static PropertyState getUseTipsState(PaymentTypeRequeryEntity entity) {
        return entity.useTipsState;
    }

    /**
     * Static value getters used by the attribute Properties. They read the field directly, with no
     * proxy involvement.
     */
    static PaymentType.Method.ConnectionType getConnectionType2(PaymentTypeRequeryEntity entity) {
        return entity.connectionType;
    }

    /**
     * Returns the primitive id. The ID Property boxes it when the Object-based get is used.
     */
    static long getId12(PaymentTypeRequeryEntity entity) {
        return entity.id;
    }

    static String getMethod3(PaymentTypeRequeryEntity entity) {
        return entity.method;
    }

    static int getOrder2(PaymentTypeRequeryEntity entity) {
        return entity.order;
    }

    static String getReadableName2(PaymentTypeRequeryEntity entity) {
        return entity.readableName;
    }

    static PaymentType.Rounding.RoundingType getRoundingType2(PaymentTypeRequeryEntity entity) {
        return entity.roundingType;
    }

    /**
     * Returns null when no rounding value is set.
     */
    static Long getRoundingValue2(PaymentTypeRequeryEntity entity) {
        return entity.roundingValue;
    }

    static PaymentType.TipCalculationBase getTipCalculationBase2(PaymentTypeRequeryEntity entity) {
        return entity.tipCalculationBase;
    }

    /**
     * Returns the stored list reference itself.
     */
    static ArrayList<Long> getTipsPreset2(PaymentTypeRequeryEntity entity) {
        return entity.tipsPreset;
    }

    static boolean getUseCustomTips2(PaymentTypeRequeryEntity entity) {
        return entity.useCustomTips;
    }

    static boolean getUseRewardRedemption2(PaymentTypeRequeryEntity entity) {
        return entity.useRewardRedemption;
    }

    static boolean getUseTips2(PaymentTypeRequeryEntity entity) {
        return entity.useTips;
    }

    /**
     * Only another PaymentTypeRequeryEntity can be equal, and a null argument fails the instanceof
     * test, so the result is false. The comparison itself is left to the two proxies, and hashCode
     * uses the same proxy, so the two agree.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof PaymentTypeRequeryEntity && ((PaymentTypeRequeryEntity) obj).proxy.equals(proxy);
    }

    /**
     * Every public getter asks the proxy for its attribute and casts the result to the declared
     * type. The proxy reaches the field through that attribute's Property, not directly.
     */
    @Override
    public PaymentType.Method.ConnectionType getConnectionType() {
        return (PaymentType.Method.ConnectionType) proxy.get(CONNECTION_TYPE);
    }

    /**
     * Casts the proxy's result to Long and unboxes it. The ID Property boxes a primitive field, so
     * the value it supplies is not null.
     */
    @Override
    public long getId() {
        return (Long) proxy.get(ID);
    }

    @Override
    public String getMethod() {
        return (String) proxy.get(METHOD);
    }

    /**
     * Same cast-and-unbox as getId, backed by the int field of ORDER.
     */
    @Override
    public int getOrder() {
        return (Integer) proxy.get(ORDER);
    }

    @Override
    public String getReadableName() {
        return (String) proxy.get(READABLE_NAME);
    }

    @Override
    public PaymentType.Rounding.RoundingType getRoundingType() {
        return (PaymentType.Rounding.RoundingType) proxy.get(ROUNDING_TYPE);
    }

    /**
     * Returns a possibly null Long without unboxing, matching the nullable attribute.
     */
    @Override
    public Long getRoundingValue() {
        return (Long) proxy.get(ROUNDING_VALUE);
    }

    @Override
    public PaymentType.TipCalculationBase getTipCalculationBase() {
        return (PaymentType.TipCalculationBase) proxy.get(TIP_CALCULATION_BASE);
    }

    /**
     * The cast is to the raw ArrayList, so the Long element type is assumed, not checked.
     */
    @Override
    public ArrayList<Long> getTipsPreset() {
        return (ArrayList) proxy.get(TIPS_PRESET);
    }

    /**
     * Cast-and-unbox over the primitive boolean field, as for getUseRewardRedemption and
     * getUseTips below.
     */
    @Override
    public boolean getUseCustomTips() {
        return (Boolean) proxy.get(USE_CUSTOM_TIPS);
    }

    @Override
    public boolean getUseRewardRedemption() {
        return (Boolean) proxy.get(USE_REWARD_REDEMPTION);
    }

    @Override
    public boolean getUseTips() {
        return (Boolean) proxy.get(USE_TIPS);
    }

    /**
     * Delegates to the proxy so that it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    /**
     * The public setters hand the value to proxy.set instead of assigning the field. The write
     * then goes through the attribute's Property, and the proxy can update that attribute's state.
     */
    @Override
    public void setConnectionType(PaymentType.Method.ConnectionType connectionType) {
        proxy.set(CONNECTION_TYPE, connectionType);
    }

    /**
     * Autoboxes the long on its way to proxy.set. This is the way the key value gets into the
     * entity before it is stored.
     */
    public void setId(long value) {
        proxy.set(ID, value);
    }

    @Override
    public void setMethod(String value) {
        proxy.set(METHOD, value);
    }

    @Override
    public void setOrder(int value) {
        proxy.set(ORDER, value);
    }

    @Override
    public void setReadableName(String value) {
        proxy.set(READABLE_NAME, value);
    }

    @Override
    public void setRoundingType(PaymentType.Rounding.RoundingType value) {
        proxy.set(ROUNDING_TYPE, value);
    }

    /**
     * Passing null is allowed, because ROUNDING_VALUE is nullable and the field is a boxed Long.
     */
    @Override
    public void setRoundingValue(Long value) {
        proxy.set(ROUNDING_VALUE, value);
    }

    @Override
    public void setTipCalculationBase(PaymentType.TipCalculationBase value) {
        proxy.set(TIP_CALCULATION_BASE, value);
    }

    /**
     * The list reference reaches the field through the proxy and TIPS_PRESET's Property, and
     * setTipsPreset2 stores that reference without copying it.
     */
    @Override
    public void setTipsPreset(ArrayList<Long> value) {
        proxy.set(TIPS_PRESET, value);
    }

    @Override
    public void setUseCustomTips(boolean value) {
        proxy.set(USE_CUSTOM_TIPS, value);
    }

    @Override
    public void setUseRewardRedemption(boolean value) {
        proxy.set(USE_REWARD_REDEMPTION, value);
    }

    @Override
    public void setUseTips(boolean value) {
        proxy.set(USE_TIPS, value);
    }

    /**
     * Text comes from the proxy rather than from the fields of this class.
     */
    @Override
    public String toString() {
        return proxy.toString();
    }

}
