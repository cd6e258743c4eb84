/*
 * Maps one persisted row, made of an id, a price, a priority, a modifier priority, a modifier id,
 * a name and an owning receipt history, onto a requery EntityProxy. Each column is described by a
 * static attribute whose property objects read and write one private value field and one
 * PropertyState field directly. $TYPE gathers those attributes with a factory and a proxy
 * provider, and every instance binds its own proxy to $TYPE. The public getters and setters never
 * touch the fields themselves: they call the proxy, which reaches the fields through the attribute
 * properties. Equality, hashing and the text form also delegate to that proxy.
 */
package com.valsalia.data.entity;

import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Cardinality;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.QueryExpression;
import io.requery.meta.Type;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

import java.util.UUID;

import io.requery.util.function.Supplier;

import io.requery.Persistable;
import io.requery.ReferentialAction;

/**
 * ModifierOptionHistoryRequery supplies the getter and setter contract implemented below, and
 * Persistable marks the class as a requery entity.
 */
public class ModifierOptionHistoryRequeryEntity implements ModifierOptionHistoryRequery, Persistable {

    /**
     * Each instance owns exactly one proxy, bound to this object and to $TYPE. Instance field
     * initializers run only after the class's static fields are set, so $TYPE is already built
     * when this line runs. Being transient, the proxy is left out of Java serialization.
     */
    private final transient EntityProxy<ModifierOptionHistoryRequeryEntity> proxy = new EntityProxy<>(this, ModifierOptionHistoryRequeryEntity.$TYPE);

    @Override
    public boolean equals(Object o) {
        // The instanceof test also returns false for a null argument, so no separate null check is
        // needed. Instances of subclasses also pass this test.
        if (!(o instanceof ModifierOptionHistoryRequeryEntity))
            return false;
        // Equality is decided entirely by the two proxies, and hashCode below also uses the proxy,
        // so equal objects give equal hash codes.
        EntityProxy<?> bp = ((ModifierOptionHistoryRequeryEntity) o).proxy;
        return bp.equals(proxy);
    }

    /**
     * Holds the proxy's state for the id column. It is reached only through the state property on
     * ID; no method in this class reads it directly.
     */
    private PropertyState idState;

    /**
     * Declares id as a plain writable long column that is not null, not unique, not a key and not
     * generated. Ending with buildNumeric() makes the delegate a numeric attribute, so queries can
     * compare it as a number.
     */
    public static final NumericAttributeDelegate<ModifierOptionHistoryRequeryEntity, Long> ID =
        new NumericAttributeDelegate<>(new AttributeBuilder<ModifierOptionHistoryRequeryEntity, Long>("id", long.class)
         .setProperty(new LongProperty<ModifierOptionHistoryRequeryEntity>() {
            // The boxed get and set handle the value as a Long object, while getLong and setLong
            // move the primitive without boxing. All four read or write the same id field.
            @Override public Long get(ModifierOptionHistoryRequeryEntity instance) { return instance.id; }
            @Override public long getLong(ModifierOptionHistoryRequeryEntity instance) { return instance.id; }
            // The field is a primitive long, so passing a null Long here throws
            // NullPointerException during unboxing.
            @Override public void set(ModifierOptionHistoryRequeryEntity instance, Long value) { instance.id = value; }
            @Override public void setLong(ModifierOptionHistoryRequeryEntity instance, long value) { instance.id = value; }
         }).setPropertyName("getId")
         .setPropertyState(new Property<ModifierOptionHistoryRequeryEntity, PropertyState>() {
             // These two accessors let the proxy read and replace idState directly, the same way
             // the value property reaches id.
             @Override public PropertyState get(ModifierOptionHistoryRequeryEntity instance) {
                return instance.idState;
             }
             @Override public void set(ModifierOptionHistoryRequeryEntity instance, PropertyState value) {
                instance.idState = value;
             }
         })
         .setGenerated(false)
         .setReadOnly(false)
         .setLazy(false)
         .setNullable(false)
         .setUnique(false)
         .buildNumeric());

    /**
     * On a new instance this starts at 0 until a value is written through ID's property.
     */
    private long id;

    /**
     * Holds the proxy's state for the price column, in the same way as idState.
     */
    private PropertyState priceState;

    /**
     * Declares price as a whole-number long with the same flags as ID; nothing in this class
     * applies a unit or scaling to it.
     */
    public static final NumericAttributeDelegate<ModifierOptionHistoryRequeryEntity, Long> PRICE =
        new NumericAttributeDelegate<>(new AttributeBuilder<ModifierOptionHistoryRequeryEntity, Long>("price", long.class)
         .setProperty(new LongProperty<ModifierOptionHistoryRequeryEntity>() {
            @Override public Long get(ModifierOptionHistoryRequeryEntity instance) { return instance.price; }
            @Override public long getLong(ModifierOptionHistoryRequeryEntity instance) { return instance.price; }
            @Override public void set(ModifierOptionHistoryRequeryEntity instance, Long value) { instance.price = value; }
            @Override public void setLong(ModifierOptionHistoryRequeryEntity instance, long value) { instance.price = value; }
         }).setPropertyName("getPrice")
         .setPropertyState(new Property<ModifierOptionHistoryRequeryEntity, PropertyState>() {
             @Override public PropertyState get(ModifierOptionHistoryRequeryEntity instance) {
                return instance.priceState;
             }
             @Override public void set(ModifierOptionHistoryRequeryEntity instance, PropertyState value) {
                instance.priceState = value;
             }
         })
         .setGenerated(false)
         .setReadOnly(false)
         .setLazy(false)
         .setNullable(false)
         .setUnique(false)
         .buildNumeric());

    /**
     * Written through PRICE's property. For example, setPrice(250) hands 250 to the proxy, which
     * stores it here.
     */
    private long price;

    /**
     * Holds the proxy's state for the priority column.
     */
    private PropertyState priorityState;

    /**
     * Declares priority with the same flags as ID and PRICE.
     */
    public static final NumericAttributeDelegate<ModifierOptionHistoryRequeryEntity, Long> PRIORITY =
        new NumericAttributeDelegate<>(new AttributeBuilder<ModifierOptionHistoryRequeryEntity, Long>("priority", long.class)
         .setProperty(new LongProperty<ModifierOptionHistoryRequeryEntity>() {
            @Override public Long get(ModifierOptionHistoryRequeryEntity instance) { return instance.priority; }
            @Override public long getLong(ModifierOptionHistoryRequeryEntity instance) { return instance.priority; }
            @Override public void set(ModifierOptionHistoryRequeryEntity instance, Long value) { instance.priority = value; }
            @Override public void setLong(ModifierOptionHistoryRequeryEntity instance, long value) { instance.priority = value; }
         }).setPropertyName("getPriority")
         .setPropertyState(new Property<ModifierOptionHistoryRequeryEntity, PropertyState>() {
             @Override public PropertyState get(ModifierOptionHistoryRequeryEntity instance) {
                return instance.priorityState;
             }
             @Override public void set(ModifierOptionHistoryRequeryEntity instance, PropertyState value) {
                instance.priorityState = value;
             }
         })
         .setGenerated(false)
         .setReadOnly(false)
         .setLazy(false)
         .setNullable(false)
         .setUnique(false)
         .buildNumeric());

    /**
     * Starts at 0 on a new instance, like the other long fields.
     */
    private long priority;

    /**
     * Holds the proxy's state for the key column localId.
     */
    private PropertyState localIdState;

    /**
     * Only LOCAL_ID sets setKey, setGenerated and setReadOnly to true.
     */
    public static final NumericAttributeDelegate<ModifierOptionHistoryRequeryEntity, Long> LOCAL_ID =
        new NumericAttributeDelegate<>(new AttributeBuilder<ModifierOptionHistoryRequeryEntity, Long>("localId", long.class)
         .setProperty(new LongProperty<ModifierOptionHistoryRequeryEntity>() {
            // These accessors are the only code in this class that writes localId, because there
            // is no setLocalId. Any value therefore arrives through LOCAL_ID's property.
            @Override public Long get(ModifierOptionHistoryRequeryEntity instance) { return instance.localId; }
            @Override public long getLong(ModifierOptionHistoryRequeryEntity instance) { return instance.localId; }
            @Override public void set(ModifierOptionHistoryRequeryEntity instance, Long value) { instance.localId = value; }
            @Override public void setLong(ModifierOptionHistoryRequeryEntity instance, long value) { instance.localId = value; }
         }).setPropertyName("getLocalId")
         .setPropertyState(new Property<ModifierOptionHistoryRequeryEntity, PropertyState>() {
             @Override public PropertyState get(ModifierOptionHistoryRequeryEntity instance) {
                return instance.localIdState;
             }
             @Override public void set(ModifierOptionHistoryRequeryEntity instance, PropertyState value) {
                instance.localIdState = value;
             }
         })
         .setKey(true)
         .setGenerated(true)
         .setReadOnly(true)
         .setLazy(false)
         .setNullable(false)
         .setUnique(false)
         .buildNumeric());

    /**
     * Starts at 0 on a new instance until a value is written through LOCAL_ID's property.
     */
    private long localId;

    /**
     * Holds the proxy's state for the modifierPriority column.
     */
    private PropertyState modifierPriorityState;

    /**
     * This is a separate column from PRIORITY. Both are non-null longs, and nothing in this class
     * links their values.
     */
    public static final NumericAttributeDelegate<ModifierOptionHistoryRequeryEntity, Long> MODIFIER_PRIORITY =
        new NumericAttributeDelegate<>(new AttributeBuilder<ModifierOptionHistoryRequeryEntity, Long>("modifierPriority", long.class)
         .setProperty(new LongProperty<ModifierOptionHistoryRequeryEntity>() {
            @Override public Long get(ModifierOptionHistoryRequeryEntity instance) { return instance.modifierPriority; }
            @Override public long getLong(ModifierOptionHistoryRequeryEntity instance) { return instance.modifierPriority; }
            @Override public void set(ModifierOptionHistoryRequeryEntity instance, Long value) { instance.modifierPriority = value; }
            @Override public void setLong(ModifierOptionHistoryRequeryEntity instance, long value) { instance.modifierPriority = value; }
         }).setPropertyName("getModifierPriority")
         .setPropertyState(new Property<ModifierOptionHistoryRequeryEntity, PropertyState>() {
             @Override public PropertyState get(ModifierOptionHistoryRequeryEntity instance) {
                return instance.modifierPriorityState;
             }
             @Override public void set(ModifierOptionHistoryRequeryEntity instance, PropertyState value) {
                instance.modifierPriorityState = value;
             }
         })
         .setGenerated(false)
         .setReadOnly(false)
         .setLazy(false)
         .setNullable(false)
         .setUnique(false)
         .buildNumeric());

    /**
     * Written only through MODIFIER_PRIORITY's property, for example by setModifierPriority.
     */
    private long modifierPriority;

    /**
     * Holds the proxy's state for the modifierId column.
     */
    private PropertyState modifierIdState;

    /**
     * Declares modifierId as a plain long column. Unlike the owner link below, it is not declared
     * as a foreign key, so no referential or cascade action applies to it.
     */
    public static final NumericAttributeDelegate<ModifierOptionHistoryRequeryEntity, Long> MODIFIER_ID =
        new NumericAttributeDelegate<>(new AttributeBuilder<ModifierOptionHistoryRequeryEntity, Long>("modifierId", long.class)
         .setProperty(new LongProperty<ModifierOptionHistoryRequeryEntity>() {
            @Override public Long get(ModifierOptionHistoryRequeryEntity instance) { return instance.modifierId; }
            @Override public long getLong(ModifierOptionHistoryRequeryEntity instance) { return instance.modifierId; }
            @Override public void set(ModifierOptionHistoryRequeryEntity instance, Long value) { instance.modifierId = value; }
            @Override public void setLong(ModifierOptionHistoryRequeryEntity instance, long value) { instance.modifierId = value; }
         }).setPropertyName("getModifierId")
         .setPropertyState(new Property<ModifierOptionHistoryRequeryEntity, PropertyState>() {
             @Override public PropertyState get(ModifierOptionHistoryRequeryEntity instance) {
                return instance.modifierIdState;
             }
             @Override public void set(ModifierOptionHistoryRequeryEntity instance, PropertyState value) {
                instance.modifierIdState = value;
             }
         })
         .setGenerated(false)
         .setReadOnly(false)
         .setLazy(false)
         .setNullable(false)
         .setUnique(false)
         .buildNumeric());

    /**
     * Written only through MODIFIER_ID's property, for example by setModifierId.
     */
    private long modifierId;

    /**
     * Holds the proxy's state for the name column.
     */
    private PropertyState nameState;

    /**
     * Unlike the long columns, this accessor has no primitive variant, and the field may hold
     * null. The descriptor ends with buildString() instead of buildNumeric().
     */
    public static final io.requery.meta.StringAttributeDelegate<ModifierOptionHistoryRequeryEntity, String> NAME =
        new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ModifierOptionHistoryRequeryEntity, String>("name", String.class)
         .setProperty(new Property<ModifierOptionHistoryRequeryEntity, String>() {
            // The reference is read and stored as given, with no trimming and no null check.
            @Override public String get(ModifierOptionHistoryRequeryEntity instance) { return instance.name; }
            @Override public void set(ModifierOptionHistoryRequeryEntity instance, String value) { instance.name = value; }
         }).setPropertyName("getName")
         .setPropertyState(new Property<ModifierOptionHistoryRequeryEntity, PropertyState>() {
             @Override public PropertyState get(ModifierOptionHistoryRequeryEntity instance) {
                return instance.nameState;
             }
             @Override public void set(ModifierOptionHistoryRequeryEntity instance, PropertyState value) {
                instance.nameState = value;
             }
         })
         .setGenerated(false)
         .setReadOnly(false)
         .setLazy(false)
         .setNullable(false)
         .setUnique(false)
         .buildString());

    /**
     * On a new instance this starts as null, while the long fields start at 0.
     */
    private String name;

    /**
     * Holds the proxy's state for the owner link.
     */
    private PropertyState receiptHistoryOwnerState;

    /**
     * This is a MANY_TO_ONE link to the owning ReceiptHistoryRequeryEntity, with CASCADE passed to
     * both setDeleteAction and setUpdateAction and the SAVE action.
     */
    public static final io.requery.meta.AttributeDelegate<ModifierOptionHistoryRequeryEntity, ReceiptHistoryRequery> RECEIPT_HISTORY_OWNER =
        new io.requery.meta.AttributeDelegate<>(
        new AttributeBuilder<ModifierOptionHistoryRequeryEntity, ReceiptHistoryRequery>("receiptHistoryOwner", ReceiptHistoryRequery.class)
         .setProperty(new Property<ModifierOptionHistoryRequeryEntity, ReceiptHistoryRequery>() {
            // The owner is held through the ReceiptHistoryRequery interface, while the referenced
            // class named below is the concrete ReceiptHistoryRequeryEntity.
            @Override public ReceiptHistoryRequery get(ModifierOptionHistoryRequeryEntity instance) { return instance.receiptHistoryOwner; }
            @Override public void set(ModifierOptionHistoryRequeryEntity instance, ReceiptHistoryRequery value) { instance.receiptHistoryOwner = value; }
         }).setPropertyName("getReceiptHistoryOwner")
         .setPropertyState(new Property<ModifierOptionHistoryRequeryEntity, PropertyState>() {
             @Override public PropertyState get(ModifierOptionHistoryRequeryEntity instance) {
                return instance.receiptHistoryOwnerState;
             }
             @Override public void set(ModifierOptionHistoryRequeryEntity instance, PropertyState value) {
                instance.receiptHistoryOwnerState = value;
             }
         })
         .setGenerated(false)
         .setReadOnly(false)
         .setLazy(false)
         .setNullable(true)
         .setUnique(false)
         .setForeignKey(true)
         .setReferencedClass(ReceiptHistoryRequeryEntity.class)
         .setReferencedAttribute(new Supplier<Attribute>() {
            // The referenced attribute is supplied lazily. ReceiptHistoryRequeryEntity.LOCAL_UUID
            // is read only when get() is called, not while this class's static fields are being
            // built. Reading it directly could see null if the two classes start initializing each
            // other.
            @Override
            public Attribute get() {
                // The foreign key points at the owner's LOCAL_UUID attribute, which is why the
                // companion expression below is typed UUID.
                return ReceiptHistoryRequeryEntity.LOCAL_UUID;
            }
         })
         .setDeleteAction(ReferentialAction.CASCADE)
         .setUpdateAction(ReferentialAction.CASCADE)
         .setCascadeAction(io.requery.CascadeAction.SAVE)
         .setCardinality(Cardinality.MANY_TO_ONE)
         .setMappedAttribute(new Supplier<Attribute>() {
            // Names the attribute on the owner side that maps this link back to the owner's
            // collection. It is looked up lazily for the same reason as the referenced attribute.
            @Override
            public Attribute get() {
                // SET_OPTIONS on ReceiptHistoryRequeryEntity is the inverse side of this
                // MANY_TO_ONE link.
                return ReceiptHistoryRequeryEntity.SET_OPTIONS;
            }
         })
         .build());

    /**
     * Null means no owner is set, which the nullable flag on RECEIPT_HISTORY_OWNER permits.
     */
    private ReceiptHistoryRequery receiptHistoryOwner;

    /**
     * This has the same column name "receiptHistoryOwner" and the same settings as
     * RECEIPT_HISTORY_OWNER, but it is typed UUID and has no accessors or cardinality. It is
     * registered with addExpression() rather than addAttribute(). Keep the two in step when
     * changing either.
     */
    public static final QueryExpression<UUID> RECEIPT_HISTORY_OWNER_ID =
        new AttributeBuilder<ModifierOptionHistoryRequeryEntity, UUID>("receiptHistoryOwner", UUID.class)
         .setGenerated(false)
         .setReadOnly(false)
         .setLazy(false)
         .setNullable(true)
         .setUnique(false)
         .setForeignKey(true)
         .setReferencedClass(ReceiptHistoryRequeryEntity.class)
         .setReferencedAttribute(new Supplier<Attribute>() {
            // Uses the same deferred lookup as RECEIPT_HISTORY_OWNER, so the owner class's
            // attribute is read only on demand.
            @Override
            public Attribute get() {
                return ReceiptHistoryRequeryEntity.LOCAL_UUID;
            }
         })
         .setDeleteAction(ReferentialAction.CASCADE)
         .setUpdateAction(ReferentialAction.CASCADE)
         .setCascadeAction(io.requery.CascadeAction.SAVE)
         .setMappedAttribute(new Supplier<Attribute>() {
            // Must name the same mapped attribute as RECEIPT_HISTORY_OWNER, or the two
            // descriptions of one column would disagree.
            @Override
            public Attribute get() {
                return ReceiptHistoryRequeryEntity.SET_OPTIONS;
            }
         })
         .build();

    /**
     * This must stay below every attribute it lists. Static fields initialize in text order, so
     * moving it higher would pass null to addAttribute().
     */
    public static final Type<ModifierOptionHistoryRequeryEntity> $TYPE =
        new io.requery.meta.TypeBuilder<>(ModifierOptionHistoryRequeryEntity.class, "ModifierOptionHistoryRequery")
        .setBaseType(ModifierOptionHistoryRequery.class)
        .setCacheable(true)
        .setImmutable(false)
        .setReadOnly(false)
        .setStateless(false)
        .setView(false)
        .setFactory(new Supplier<ModifierOptionHistoryRequeryEntity>() {
            // Gives the library a way to create empty instances. Each new instance gets its own
            // proxy from the field initializer.
            @Override
            public ModifierOptionHistoryRequeryEntity get() {
                // Uses the no-argument constructor, so every field starts at its default value: 0
                // for the longs and null for the name and owner.
                return new ModifierOptionHistoryRequeryEntity();
            }
        }).setProxyProvider(new io.requery.util.function.Function<ModifierOptionHistoryRequeryEntity, EntityProxy<ModifierOptionHistoryRequeryEntity>>() {
            // Lets the library find the proxy of any instance. It returns the instance's own
            // field, never a new proxy, so each entity keeps one proxy.
            @Override
            public EntityProxy<ModifierOptionHistoryRequeryEntity> apply(ModifierOptionHistoryRequeryEntity instance) {
                return instance.proxy;
            }
         })
        .addAttribute(RECEIPT_HISTORY_OWNER)
        .addAttribute(PRICE)
        .addAttribute(MODIFIER_PRIORITY)
        .addAttribute(PRIORITY)
        .addAttribute(ID)
        .addAttribute(MODIFIER_ID)
        .addAttribute(LOCAL_ID)
        .addAttribute(NAME)
        .addExpression(RECEIPT_HISTORY_OWNER_ID)
        .build();

    /**
     * proxy.get returns a boxed Long, which longValue() unboxes. For example, after setId(7), this
     * returns 7, read back through ID's property from id.
     */
    @Override
    public long getId() {
        return proxy.get(ID).longValue();
    }

    /**
     * The primitive is boxed to Long and passed to the proxy, which writes it into id through ID's
     * property.
     */
    @Override
    public void setId(long id) {
        proxy.set(ID, id);
    }

    /**
     * Reads price through the proxy in the same way getId reads id.
     */
    @Override
    public long getPrice() {
        return proxy.get(PRICE).longValue();
    }

    @Override
    public void setPrice(long price) {
        proxy.set(PRICE, price);
    }

    /**
     * Reads priority through the proxy and unboxes it.
     */
    @Override
    public long getPriority() {
        return proxy.get(PRIORITY).longValue();
    }

    @Override
    public void setPriority(long priority) {
        proxy.set(PRIORITY, priority);
    }

    /**
     * Has no setter partner, matching LOCAL_ID being marked read-only.
     */
    @Override
    public long getLocalId() {
        return proxy.get(LOCAL_ID).longValue();
    }

    /**
     * Reads modifierPriority through the proxy. It is distinct from getPriority.
     */
    @Override
    public long getModifierPriority() {
        return proxy.get(MODIFIER_PRIORITY).longValue();
    }

    @Override
    public void setModifierPriority(long modifierPriority) {
        proxy.set(MODIFIER_PRIORITY, modifierPriority);
    }

    /**
     * Reads modifierId through the proxy and unboxes it.
     */
    @Override
    public long getModifierId() {
        return proxy.get(MODIFIER_ID).longValue();
    }

    @Override
    public void setModifierId(long modifierId) {
        proxy.set(MODIFIER_ID, modifierId);
    }

    /**
     * May return null, because the field is a String that starts as null.
     */
    @Override
    public String getName() {
        return proxy.get(NAME);
    }

    /**
     * Stores the given reference, including null, through NAME's property.
     */
    @Override
    public void setName(String name) {
        proxy.set(NAME, name);
    }

    /**
     * Returns whatever owner object the proxy reads from receiptHistoryOwner, or null when none is
     * set.
     */
    @Override
    public ReceiptHistoryRequery getReceiptHistoryOwner() {
        return proxy.get(RECEIPT_HISTORY_OWNER);
    }

    /**
     * Because RECEIPT_HISTORY_OWNER declares the SAVE cascade action, saving this entity also
     * applies the save to the owner passed here.
     */
    @Override
    public void setReceiptHistoryOwner(ReceiptHistoryRequery receiptHistoryOwner) {
        proxy.set(RECEIPT_HISTORY_OWNER, receiptHistoryOwner);
    }

    /**
     * Uses the same proxy as equals, so the hash code stays consistent with equality.
     */
    @Override
    public int hashCode() {
        return proxy.hashCode();
    }

    /**
     * The text form comes from the proxy, not from the fields of this class.
     */
    @Override
    public String toString() {
        return proxy.toString();
    }
}
