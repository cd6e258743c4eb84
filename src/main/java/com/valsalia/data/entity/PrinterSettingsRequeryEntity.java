/*
 * Defines a requery-mapped entity holding one printer's settings: a string key, five print flags,
 * a modified flag, a server id, a name and three further string columns. The public getters and
 * setters never touch the fields themselves. Each passes one of the static attribute constants to
 * the per-instance EntityProxy, and that attribute's anonymous Property then reads or writes the
 * backing field, while a second Property gives the proxy the matching $..._state field. The static
 * $TYPE collects all twelve attributes together with a factory and a proxy provider, and each
 * instance builds its proxy from $TYPE.
 */
package com.valsalia.data.entity;

import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import io.requery.Persistable;

public class PrinterSettingsRequeryEntity implements PrinterSettingsRequery, Persistable {

    /**
     * Holds the key value. Only the ID attribute's Property reads or writes this field, so
     * assigning it directly would change the value without touching $id_state.
     */
    private String id;

    /**
     * Backs one of the two flags whose attribute carries an INTEGER DEFAULT 0 column definition.
     * That default applies to the stored column only; in Java a new instance starts at false.
     */
    private boolean printSingleItemPerOrder;

    /**
     * Also declared INTEGER DEFAULT 0 at the column level. Like every boolean field here, it
     * starts false in a new object.
     */
    private boolean orderItemGroupingEnabled;

    /**
     * Neither this flag nor the three boolean fields after it has a column definition, unlike the
     * two fields above.
     */
    private boolean printReceipts;

    private boolean printKitchenReceipts;

    private boolean printAutomatically;

    /**
     * A mapped column like the other flags, read and written through the MODIFIED attribute. It is
     * not the proxy's per-property state, which lives in the $..._state fields.
     */
    private boolean modified;

    /**
     * Primitive, so it cannot hold null even though its attribute is declared nullable. The
     * attribute's boxed setter skips a null value, so the field keeps what it had, which is 0 for
     * a new instance.
     */
    private long serverId;

    /**
     * Declared non-nullable at the column level, yet a new instance holds null here until a value
     * is set.
     */
    private String name;

    /**
     * Kept as one opaque string; nothing in this class parses or checks its content.
     */
    private String modelConfigurationJson;

    /**
     * Another opaque string column; the class only stores and returns it.
     */
    private String connectionParams;

    /**
     * Stored as a single string; this class does no splitting or parsing of it.
     */
    private String kitchenCategoriesIds;

    // Per-property load state, read and written by the proxy.
    private PropertyState $connectionParams_state;
    /**
     * Each state slot is reached only through the setPropertyState Property of its matching
     * attribute, and each starts null in a new instance.
     */
    private PropertyState $id_state;
    private PropertyState $kitchenCategoriesIds_state;
    private PropertyState $modelConfigurationJson_state;
    private PropertyState $modified_state;
    private PropertyState $name_state;
    private PropertyState $orderItemGroupingEnabled_state;
    private PropertyState $printAutomatically_state;
    private PropertyState $printKitchenReceipts_state;
    private PropertyState $printReceipts_state;
    private PropertyState $printSingleItemPerOrder_state;
    private PropertyState $serverId_state;

    /**
     * @return value of {@link #id}.
     */
    @Override
    public String getId() {
        // Reads through the proxy rather than the field, so the proxy decides how the value is
        // obtained. The value itself comes from the id field via the ID attribute's Property.
        return $proxy.get(ID);
    }

    /**
     * Set the value of {@link #id}.
     *
     * @param id value to set
     */
    public void setId(String id) {
        // Routes through the proxy so the id's state slot can be updated along with the field. The
        // ID attribute is a key and not generated, so a value must be supplied here before the
        // entity is stored.
        $proxy.set(ID, id);
    }

    /**
     * @return value of {@link #printSingleItemPerOrder}.
     */
    @Override
    public boolean isPrintSingleItemPerOrder() {
        // The attribute's Property boxes the primitive field, so the Boolean that is unboxed here
        // comes from a value that cannot be null.
        return $proxy.get(PRINT_SINGLE_ITEM_PER_ORDER);
    }

    /**
     * Set the value of {@link #printSingleItemPerOrder}.
     *
     * @param printSingleItemPerOrder value to set
     */
    @Override
    public void setPrintSingleItemPerOrder(boolean printSingleItemPerOrder) {
        // The primitive argument is autoboxed for the generic proxy call, and the proxy writes it
        // back through the attribute's BooleanProperty.
        $proxy.set(PRINT_SINGLE_ITEM_PER_ORDER, printSingleItemPerOrder);
    }

    /**
     * @return value of {@link #orderItemGroupingEnabled}.
     */
    @Override
    public boolean isOrderItemGroupingEnabled() {
        // Same path as the flag above, using the ORDER_ITEM_GROUPING_ENABLED attribute.
        return $proxy.get(ORDER_ITEM_GROUPING_ENABLED);
    }

    /**
     * Set the value of {@link #orderItemGroupingEnabled}.
     *
     * @param orderItemGroupingEnabled value to set
     */
    @Override
    public void setOrderItemGroupingEnabled(boolean orderItemGroupingEnabled) {
        $proxy.set(ORDER_ITEM_GROUPING_ENABLED, orderItemGroupingEnabled);
    }

    /**
     * @return value of {@link #printReceipts}.
     */
    @Override
    public boolean isPrintReceipts() {
        // Returns the stored value via the proxy; false until set on a new instance.
        return $proxy.get(PRINT_RECEIPTS);
    }

    /**
     * Set the value of {@link #printReceipts}.
     *
     * @param printReceipts value to set
     */
    @Override
    public void setPrintReceipts(boolean printReceipts) {
        $proxy.set(PRINT_RECEIPTS, printReceipts);
    }

    /**
     * @return value of {@link #printKitchenReceipts}.
     */
    @Override
    public boolean isPrintKitchenReceipts() {
        return $proxy.get(PRINT_KITCHEN_RECEIPTS);
    }

    /**
     * Set the value of {@link #printKitchenReceipts}.
     *
     * @param printKitchenReceipts value to set
     */
    @Override
    public void setPrintKitchenReceipts(boolean printKitchenReceipts) {
        // Writes through the proxy like every setter here. Assigning the field directly would
        // leave $printKitchenReceipts_state untouched.
        $proxy.set(PRINT_KITCHEN_RECEIPTS, printKitchenReceipts);
    }

    /**
     * @return value of {@link #printAutomatically}.
     */
    @Override
    public boolean isPrintAutomatically() {
        return $proxy.get(PRINT_AUTOMATICALLY);
    }

    /**
     * Set the value of {@link #printAutomatically}.
     *
     * @param printAutomatically value to set
     */
    @Override
    public void setPrintAutomatically(boolean printAutomatically) {
        // Goes through the PRINT_AUTOMATICALLY attribute's BooleanProperty to write the field.
        $proxy.set(PRINT_AUTOMATICALLY, printAutomatically);
    }

    /**
     * @return value of {@link #modified}.
     */
    @Override
    public boolean isModified() {
        // Returns the mapped modified column, not the proxy's own change tracking.
        return $proxy.get(MODIFIED);
    }

    /**
     * Set the value of {@link #modified}.
     *
     * @param modified value to set
     */
    @Override
    public void setModified(boolean modified) {
        // Changes only the stored modified column. The proxy records its own state for this
        // attribute separately, in $modified_state.
        $proxy.set(MODIFIED, modified);
    }

    /**
     * @return value of {@link #serverId}.
     */
    @Override
    public long getServerId() {
        // Unboxes the Long that the LongProperty builds from the primitive field, so the result is
        // 0 rather than null when nothing was ever set.
        return $proxy.get(SERVER_ID);
    }

    /**
     * Set the value of {@link #serverId}.
     *
     * @param serverId value to set
     */
    @Override
    public void setServerId(long serverId) {
        // A primitive argument cannot be null, so this path always writes, unlike a null passed to
        // the attribute's boxed set.
        $proxy.set(SERVER_ID, serverId);
    }

    /**
     * @return value of {@link #name}.
     */
    @Override
    public String getName() {
        // Can return null on a new instance even though the attribute is declared non-nullable;
        // that setting describes the column, not the Java field.
        return $proxy.get(NAME);
    }

    /**
     * Set the value of {@link #name}.
     *
     * @param name value to set
     */
    @Override
    public void setName(String name) {
        // Stores the argument unchanged, with no trimming or null check, through the NAME
        // attribute.
        $proxy.set(NAME, name);
    }

    /**
     * @return value of {@link #modelConfigurationJson}.
     */
    @Override
    public String getModelConfigurationJson() {
        // Returns the raw string exactly as stored.
        return $proxy.get(MODEL_CONFIGURATION_JSON);
    }

    /**
     * Set the value of {@link #modelConfigurationJson}.
     *
     * @param modelConfigurationJson value to set
     */
    @Override
    public void setModelConfigurationJson(String modelConfigurationJson) {
        // The argument is stored as given; any structure inside it is the caller's concern.
        $proxy.set(MODEL_CONFIGURATION_JSON, modelConfigurationJson);
    }

    /**
     * @return value of {@link #connectionParams}.
     */
    @Override
    public String getConnectionParams() {
        return $proxy.get(CONNECTION_PARAMS);
    }

    /**
     * Set the value of {@link #connectionParams}.
     *
     * @param connectionParams value to set
     */
    @Override
    public void setConnectionParams(String connectionParams) {
        // Passes the string straight to the CONNECTION_PARAMS attribute; no validation happens
        // here.
        $proxy.set(CONNECTION_PARAMS, connectionParams);
    }

    /**
     * @return value of {@link #kitchenCategoriesIds}.
     */
    @Override
    public String getKitchenCategoriesIds() {
        // Returns the single stored string as is.
        return $proxy.get(KITCHEN_CATEGORIES_IDS);
    }

    /**
     * Set the value of {@link #kitchenCategoriesIds}.
     *
     * @param kitchenCategoriesIds value to set
     */
    @Override
    public void setKitchenCategoriesIds(String kitchenCategoriesIds) {
        $proxy.set(KITCHEN_CATEGORIES_IDS, kitchenCategoriesIds);
    }

    /**
     * Built while each instance is constructed, from the static $TYPE. $TYPE is already
     * initialized by then, because class initialization finishes before any constructor runs. The
     * field is transient, so Java serialization skips it, and the proxy provider in $TYPE returns
     * this same object.
     */
    private final transient EntityProxy<PrinterSettingsRequeryEntity> $proxy = new EntityProxy<>(this, PrinterSettingsRequeryEntity.$TYPE);

    @Override
    public boolean equals(Object obj) {
        // Equality is decided entirely by the two proxies. Any object of another class, and null,
        // compares unequal.
        return obj instanceof PrinterSettingsRequeryEntity && ((PrinterSettingsRequeryEntity) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        // Uses the proxy like equals does, which keeps equal entities on equal hash codes.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        // The text comes from the proxy, not from reading the fields here.
        return $proxy.toString();
    }

    /**
     * The attribute defining the {@code id} field.
     */
    public static final StringAttributeDelegate<PrinterSettingsRequeryEntity, String> ID = new StringAttributeDelegate<PrinterSettingsRequeryEntity, String>(
        new AttributeBuilder<PrinterSettingsRequeryEntity, String>("id", String.class)
        .setProperty(new Property<PrinterSettingsRequeryEntity, String>() {

            // Direct field access for the proxy. It deliberately avoids getId, which itself routes
            // into the proxy.
            @Override
            public String get(PrinterSettingsRequeryEntity instance) {
                return instance.id;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, String value) {
                // Assigns whatever the proxy passes, including null, with no check here.
                instance.id = value;
            }
        }
        )
        .setPropertyName("getId")
        .setPropertyState(new Property<PrinterSettingsRequeryEntity, PropertyState>() {

            // Lets the proxy read and store the id's state in $id_state. Every attribute pairs its
            // value Property with a Property like this over its own state field.
            @Override
            public PropertyState get(PrinterSettingsRequeryEntity instance) {
                return instance.$id_state;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, PropertyState value) {
                instance.$id_state = value;
            }
        }
        )
        .setKey(true)
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .buildString());

    /**
     * The attribute defining the {@code printSingleItemPerOrder} field.
     */
    public static final AttributeDelegate<PrinterSettingsRequeryEntity, Boolean> PRINT_SINGLE_ITEM_PER_ORDER = new AttributeDelegate<PrinterSettingsRequeryEntity, Boolean>(
        new AttributeBuilder<PrinterSettingsRequeryEntity, Boolean>("printSingleItemPerOrder", boolean.class)
        .setProperty(new BooleanProperty<PrinterSettingsRequeryEntity>() {

            // BooleanProperty adds the unboxed getBoolean and setBoolean alongside the boxed get
            // and set. Both pairs read and write the same field, so callers can avoid boxing.
            @Override
            public Boolean get(PrinterSettingsRequeryEntity instance) {
                return instance.printSingleItemPerOrder;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, Boolean value) {
                // The boxed value must be non-null. Assigning it to the primitive field unboxes
                // it, and a null would throw NullPointerException.
                instance.printSingleItemPerOrder = value;
            }

            @Override
            public boolean getBoolean(PrinterSettingsRequeryEntity instance) {
                // Primitive path, so no boxing is needed and null cannot occur.
                return instance.printSingleItemPerOrder;
            }

            @Override
            public void setBoolean(PrinterSettingsRequeryEntity instance, boolean value) {
                instance.printSingleItemPerOrder = value;
            }
        }
        )
        .setPropertyName("isPrintSingleItemPerOrder")
        .setPropertyState(new Property<PrinterSettingsRequeryEntity, PropertyState>() {

            @Override
            public PropertyState get(PrinterSettingsRequeryEntity instance) {
                // Hands the proxy this flag's state slot, which is separate from the flag value
                // itself.
                return instance.$printSingleItemPerOrder_state;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, PropertyState value) {
                instance.$printSingleItemPerOrder_state = value;
            }
        }
        )
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .setDefinition("INTEGER DEFAULT 0")
        .build());

    /**
     * The attribute defining the {@code orderItemGroupingEnabled} field.
     */
    public static final AttributeDelegate<PrinterSettingsRequeryEntity, Boolean> ORDER_ITEM_GROUPING_ENABLED = new AttributeDelegate<PrinterSettingsRequeryEntity, Boolean>(
        new AttributeBuilder<PrinterSettingsRequeryEntity, Boolean>("orderItemGroupingEnabled", boolean.class)
        .setProperty(new BooleanProperty<PrinterSettingsRequeryEntity>() {

            // Same shape as the attribute above, including its INTEGER DEFAULT 0 definition, so an
            // insert that omits this column stores 0 in it.
            @Override
            public Boolean get(PrinterSettingsRequeryEntity instance) {
                return instance.orderItemGroupingEnabled;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, Boolean value) {
                // As with the other boxed setters for booleans, a null value would fail when
                // unboxed into the field.
                instance.orderItemGroupingEnabled = value;
            }

            @Override
            public boolean getBoolean(PrinterSettingsRequeryEntity instance) {
                return instance.orderItemGroupingEnabled;
            }

            @Override
            public void setBoolean(PrinterSettingsRequeryEntity instance, boolean value) {
                instance.orderItemGroupingEnabled = value;
            }
        }
        )
        .setPropertyName("isOrderItemGroupingEnabled")
        .setPropertyState(new Property<PrinterSettingsRequeryEntity, PropertyState>() {

            @Override
            public PropertyState get(PrinterSettingsRequeryEntity instance) {
                return instance.$orderItemGroupingEnabled_state;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, PropertyState value) {
                instance.$orderItemGroupingEnabled_state = value;
            }
        }
        )
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .setDefinition("INTEGER DEFAULT 0")
        .build());

    /**
     * The attribute defining the {@code printReceipts} field.
     */
    public static final AttributeDelegate<PrinterSettingsRequeryEntity, Boolean> PRINT_RECEIPTS = new AttributeDelegate<PrinterSettingsRequeryEntity, Boolean>(
        new AttributeBuilder<PrinterSettingsRequeryEntity, Boolean>("printReceipts", boolean.class)
        .setProperty(new BooleanProperty<PrinterSettingsRequeryEntity>() {

            // Unlike the two attributes above, this one sets no column definition. Its column type
            // and default are left to the library's default mapping for boolean.
            @Override
            public Boolean get(PrinterSettingsRequeryEntity instance) {
                return instance.printReceipts;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, Boolean value) {
                instance.printReceipts = value;
            }

            @Override
            public boolean getBoolean(PrinterSettingsRequeryEntity instance) {
                return instance.printReceipts;
            }

            @Override
            public void setBoolean(PrinterSettingsRequeryEntity instance, boolean value) {
                instance.printReceipts = value;
            }
        }
        )
        .setPropertyName("isPrintReceipts")
        .setPropertyState(new Property<PrinterSettingsRequeryEntity, PropertyState>() {

            @Override
            public PropertyState get(PrinterSettingsRequeryEntity instance) {
                return instance.$printReceipts_state;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, PropertyState value) {
                instance.$printReceipts_state = value;
            }
        }
        )
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .build());

    /**
     * The attribute defining the {@code printKitchenReceipts} field.
     */
    public static final AttributeDelegate<PrinterSettingsRequeryEntity, Boolean> PRINT_KITCHEN_RECEIPTS = new AttributeDelegate<PrinterSettingsRequeryEntity, Boolean>(
        new AttributeBuilder<PrinterSettingsRequeryEntity, Boolean>("printKitchenReceipts", boolean.class)
        .setProperty(new BooleanProperty<PrinterSettingsRequeryEntity>() {

            @Override
            public Boolean get(PrinterSettingsRequeryEntity instance) {
                // Reads the field directly. The public isPrintKitchenReceipts instead goes through
                // the proxy.
                return instance.printKitchenReceipts;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, Boolean value) {
                instance.printKitchenReceipts = value;
            }

            @Override
            public boolean getBoolean(PrinterSettingsRequeryEntity instance) {
                return instance.printKitchenReceipts;
            }

            @Override
            public void setBoolean(PrinterSettingsRequeryEntity instance, boolean value) {
                instance.printKitchenReceipts = value;
            }
        }
        )
        .setPropertyName("isPrintKitchenReceipts")
        .setPropertyState(new Property<PrinterSettingsRequeryEntity, PropertyState>() {

            @Override
            public PropertyState get(PrinterSettingsRequeryEntity instance) {
                return instance.$printKitchenReceipts_state;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, PropertyState value) {
                instance.$printKitchenReceipts_state = value;
            }
        }
        )
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .build());

    /**
     * The attribute defining the {@code printAutomatically} field.
     */
    public static final AttributeDelegate<PrinterSettingsRequeryEntity, Boolean> PRINT_AUTOMATICALLY = new AttributeDelegate<PrinterSettingsRequeryEntity, Boolean>(
        new AttributeBuilder<PrinterSettingsRequeryEntity, Boolean>("printAutomatically", boolean.class)
        .setProperty(new BooleanProperty<PrinterSettingsRequeryEntity>() {

            @Override
            public Boolean get(PrinterSettingsRequeryEntity instance) {
                // Boxed read for the generic proxy path; getBoolean just below serves primitive
                // callers.
                return instance.printAutomatically;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, Boolean value) {
                instance.printAutomatically = value;
            }

            @Override
            public boolean getBoolean(PrinterSettingsRequeryEntity instance) {
                return instance.printAutomatically;
            }

            @Override
            public void setBoolean(PrinterSettingsRequeryEntity instance, boolean value) {
                instance.printAutomatically = value;
            }
        }
        )
        .setPropertyName("isPrintAutomatically")
        .setPropertyState(new Property<PrinterSettingsRequeryEntity, PropertyState>() {

            @Override
            public PropertyState get(PrinterSettingsRequeryEntity instance) {
                return instance.$printAutomatically_state;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, PropertyState value) {
                instance.$printAutomatically_state = value;
            }
        }
        )
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .build());

    /**
     * The attribute defining the {@code modified} field.
     */
    public static final AttributeDelegate<PrinterSettingsRequeryEntity, Boolean> MODIFIED = new AttributeDelegate<PrinterSettingsRequeryEntity, Boolean>(
        new AttributeBuilder<PrinterSettingsRequeryEntity, Boolean>("modified", boolean.class)
        .setProperty(new BooleanProperty<PrinterSettingsRequeryEntity>() {

            @Override
            public Boolean get(PrinterSettingsRequeryEntity instance) {
                // Maps the modified field like any other column. The proxy's own tracking for it
                // is kept in $modified_state.
                return instance.modified;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, Boolean value) {
                instance.modified = value;
            }

            @Override
            public boolean getBoolean(PrinterSettingsRequeryEntity instance) {
                return instance.modified;
            }

            @Override
            public void setBoolean(PrinterSettingsRequeryEntity instance, boolean value) {
                instance.modified = value;
            }
        }
        )
        .setPropertyName("isModified")
        .setPropertyState(new Property<PrinterSettingsRequeryEntity, PropertyState>() {

            @Override
            public PropertyState get(PrinterSettingsRequeryEntity instance) {
                return instance.$modified_state;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, PropertyState value) {
                instance.$modified_state = value;
            }
        }
        )
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .build());

    /**
     * The attribute defining the {@code serverId} field.
     */
    public static final NumericAttributeDelegate<PrinterSettingsRequeryEntity, Long> SERVER_ID = new NumericAttributeDelegate<PrinterSettingsRequeryEntity, Long>(
        new AttributeBuilder<PrinterSettingsRequeryEntity, Long>("serverId", long.class)
        .setProperty(new LongProperty<PrinterSettingsRequeryEntity>() {

            // Boxes the primitive, so the proxy never gets null from here even though the
            // attribute is nullable.
            @Override
            public Long get(PrinterSettingsRequeryEntity instance) {
                return instance.serverId;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, Long value) {
                // A null, which the nullable attribute allows, is ignored rather than unboxed, so
                // the field keeps its prior value. For example, a new instance given null stays at
                // 0, and one holding 42 keeps 42.
                if (value != null) {
                    instance.serverId = value;
                }
            }

            @Override
            public long getLong(PrinterSettingsRequeryEntity instance) {
                // Primitive fast path; a long cannot be null, so no check is needed.
                return instance.serverId;
            }

            @Override
            public void setLong(PrinterSettingsRequeryEntity instance, long value) {
                // Writes unconditionally; only the boxed set above needs the null guard.
                instance.serverId = value;
            }
        }
        )
        .setPropertyName("getServerId")
        .setPropertyState(new Property<PrinterSettingsRequeryEntity, PropertyState>() {

            @Override
            public PropertyState get(PrinterSettingsRequeryEntity instance) {
                return instance.$serverId_state;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, PropertyState value) {
                instance.$serverId_state = value;
            }
        }
        )
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric());

    /**
     * The attribute defining the {@code name} field.
     */
    public static final StringAttributeDelegate<PrinterSettingsRequeryEntity, String> NAME = new StringAttributeDelegate<PrinterSettingsRequeryEntity, String>(
        new AttributeBuilder<PrinterSettingsRequeryEntity, String>("name", String.class)
        .setProperty(new Property<PrinterSettingsRequeryEntity, String>() {

            // A plain Property rather than a specialized one, since a String needs no unboxing and
            // null passes through unchanged.
            @Override
            public String get(PrinterSettingsRequeryEntity instance) {
                return instance.name;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, String value) {
                instance.name = value;
            }
        }
        )
        .setPropertyName("getName")
        .setPropertyState(new Property<PrinterSettingsRequeryEntity, PropertyState>() {

            @Override
            public PropertyState get(PrinterSettingsRequeryEntity instance) {
                return instance.$name_state;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, PropertyState value) {
                instance.$name_state = value;
            }
        }
        )
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .buildString());

    /**
     * The attribute defining the {@code modelConfigurationJson} field.
     */
    public static final StringAttributeDelegate<PrinterSettingsRequeryEntity, String> MODEL_CONFIGURATION_JSON = new StringAttributeDelegate<PrinterSettingsRequeryEntity, String>(
        new AttributeBuilder<PrinterSettingsRequeryEntity, String>("modelConfigurationJson", String.class)
        .setProperty(new Property<PrinterSettingsRequeryEntity, String>() {

            @Override
            public String get(PrinterSettingsRequeryEntity instance) {
                // Returns the stored string as is; no JSON handling happens at this layer.
                return instance.modelConfigurationJson;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, String value) {
                instance.modelConfigurationJson = value;
            }
        }
        )
        .setPropertyName("getModelConfigurationJson")
        .setPropertyState(new Property<PrinterSettingsRequeryEntity, PropertyState>() {

            @Override
            public PropertyState get(PrinterSettingsRequeryEntity instance) {
                return instance.$modelConfigurationJson_state;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, PropertyState value) {
                instance.$modelConfigurationJson_state = value;
            }
        }
        )
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .buildString());

    /**
     * The attribute defining the {@code connectionParams} field.
     */
    public static final StringAttributeDelegate<PrinterSettingsRequeryEntity, String> CONNECTION_PARAMS = new StringAttributeDelegate<PrinterSettingsRequeryEntity, String>(
        new AttributeBuilder<PrinterSettingsRequeryEntity, String>("connectionParams", String.class)
        .setProperty(new Property<PrinterSettingsRequeryEntity, String>() {

            @Override
            public String get(PrinterSettingsRequeryEntity instance) {
                return instance.connectionParams;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, String value) {
                // Stores the value exactly as given; the non-nullable flag is not enforced in this
                // setter.
                instance.connectionParams = value;
            }
        }
        )
        .setPropertyName("getConnectionParams")
        .setPropertyState(new Property<PrinterSettingsRequeryEntity, PropertyState>() {

            @Override
            public PropertyState get(PrinterSettingsRequeryEntity instance) {
                return instance.$connectionParams_state;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, PropertyState value) {
                instance.$connectionParams_state = value;
            }
        }
        )
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .buildString());

    /**
     * The attribute defining the {@code kitchenCategoriesIds} field.
     */
    public static final StringAttributeDelegate<PrinterSettingsRequeryEntity, String> KITCHEN_CATEGORIES_IDS = new StringAttributeDelegate<PrinterSettingsRequeryEntity, String>(
        new AttributeBuilder<PrinterSettingsRequeryEntity, String>("kitchenCategoriesIds", String.class)
        .setProperty(new Property<PrinterSettingsRequeryEntity, String>() {

            @Override
            public String get(PrinterSettingsRequeryEntity instance) {
                // Plain field read; any splitting of the stored string into parts happens outside
                // this class.
                return instance.kitchenCategoriesIds;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, String value) {
                instance.kitchenCategoriesIds = value;
            }
        }
        )
        .setPropertyName("getKitchenCategoriesIds")
        .setPropertyState(new Property<PrinterSettingsRequeryEntity, PropertyState>() {

            @Override
            public PropertyState get(PrinterSettingsRequeryEntity instance) {
                return instance.$kitchenCategoriesIds_state;
            }

            @Override
            public void set(PrinterSettingsRequeryEntity instance, PropertyState value) {
                instance.$kitchenCategoriesIds_state = value;
            }
        }
        )
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .buildString());

    /**
     * Declared after every attribute constant it adds, which Java's textual static initialization
     * order requires. If it were moved above them, each addAttribute call would receive null. It
     * is also set as cacheable and mutable.
     */
    public static final Type<PrinterSettingsRequeryEntity> $TYPE = new TypeBuilder<PrinterSettingsRequeryEntity>(PrinterSettingsRequeryEntity.class, "PrinterSettingsRequery")
        .setBaseType(PrinterSettingsRequery.class)
        .setCacheable(true)
        .setImmutable(false)
        .setReadOnly(false)
        .setStateless(false)
        .setView(false)
        .setFactory(new io.requery.util.function.Supplier<PrinterSettingsRequeryEntity>() {

            @Override
            public PrinterSettingsRequeryEntity get() {
                // Gives the library a way to create blank instances. Each new instance builds its
                // own proxy in its field initializer, so no further setup is needed.
                return new PrinterSettingsRequeryEntity();
            }
        }
        )
        .setProxyProvider(new io.requery.util.function.Function<PrinterSettingsRequeryEntity, EntityProxy<PrinterSettingsRequeryEntity>>() {

            @Override
            public EntityProxy<PrinterSettingsRequeryEntity> apply(PrinterSettingsRequeryEntity entity) {
                // Returns the instance's existing proxy rather than a new one, so the library and
                // the public accessors work on the same values and state slots.
                return entity.$proxy;
            }
        }
        )
        .addAttribute(PRINT_RECEIPTS)
        .addAttribute(PRINT_SINGLE_ITEM_PER_ORDER)
        .addAttribute(ORDER_ITEM_GROUPING_ENABLED)
        .addAttribute(SERVER_ID)
        .addAttribute(PRINT_KITCHEN_RECEIPTS)
        .addAttribute(ID)
        .addAttribute(MODEL_CONFIGURATION_JSON)
        .addAttribute(KITCHEN_CATEGORIES_IDS)
        .addAttribute(PRINT_AUTOMATICALLY)
        .addAttribute(MODIFIED)
        .addAttribute(CONNECTION_PARAMS)
        .addAttribute(NAME)
        .build();

}
