/*
 * Maps a merchant record to a table through requery: the static block builds one attribute per
 * column, binds each to a private field through a pair of Property objects (one for the value, one
 * for its PropertyState), and gathers them into $TYPE. Each instance owns an EntityProxy built
 * from $TYPE. The public getters and setters go through that proxy, so requery can load values and
 * record changes. The static read, write and state methods touch the fields directly and are what
 * the Property objects call, so using them from application code skips change tracking. The role
 * link is described twice: once as an object attribute and once as a raw foreign-key expression on
 * the same column name.
 */
package com.valsalia.data.entity;

import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.Cardinality;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttribute;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.QueryAttribute;
import io.requery.meta.QueryExpression;
import io.requery.meta.StringAttribute;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.PropertyState;

import java.util.ArrayList;

import io.requery.Persistable;

import codec.DelimitedListConverter;

/**
 * Instances come either from the $TYPE factory, when requery builds one for a row, or from new in
 * application code; in both cases the field initialiser below gives each object its own proxy.
 */
public class MerchantRequeryEntity implements MerchantRequery, Persistable {

    /**
     * Transient, so Java serialisation leaves it out. It reads $TYPE, which the static block
     * assigns during class initialisation, before any instance initialiser can run, so the proxy
     * is never built with a null type.
     */
    private transient final EntityProxy<MerchantRequeryEntity> proxy = new EntityProxy<>(this, $TYPE);
    /**
     * These handles are used by the getters and setters below and in queries; each wraps a built
     * attribute in a delegate, except ROLE_ID.
     */
    public static final AttributeDelegate DISABLED_HINTS;
    public static final StringAttributeDelegate PIN;
    public static final StringAttributeDelegate EMAIL;
    public static final AttributeDelegate STORE_ACCESS;
    public static final AttributeDelegate ROLE;
    public static final NumericAttributeDelegate ID;
    public static final QueryExpression ROLE_ID;
    public static final StringAttributeDelegate NAME;
    public static final AttributeDelegate OWNER;
    public static final StringAttributeDelegate PUBLIC_ID;
    public static final Type $TYPE;
    /**
     * Raw backing fields for the nine attributes. Application code reaches them only through the
     * proxy; the Property objects reach them through the static read and write methods.
     */
    private ArrayList<String> disabledHints;
    private String pin;
    private String email;
    /**
     * A new object starts with false here; the DEFAULT TRUE given for this column is part of the
     * table definition, not of this field.
     */
    private boolean storeAccess;
    private MerchantRoleRequery role;
    /**
     * Starts at 0. The key is not marked generated, so the key value stored is whatever this field
     * holds, and it stays 0 if setId is never called.
     */
    private long id;
    private String name;
    private boolean owner;
    private String publicId;
    /**
     * One state slot per attribute. It is null until the proxy stores a state through the matching
     * static setter, and it is read and written only by the get/set...State methods.
     */
    private PropertyState disabledHintsState;
    private PropertyState emailState;
    private PropertyState idState;
    private PropertyState nameState;
    private PropertyState ownerState;
    private PropertyState pinState;
    private PropertyState publicIdState;
    private PropertyState roleState;
    private PropertyState storeAccessState;

    // Attribute metadata describing how requery maps this entity
    static {
        // The same pattern repeats for every column: the first Property moves the value and the
        // second moves its PropertyState. The untyped get and set cast the target and forward to
        // the typed overloads, so a target of any other class fails with ClassCastException.
        QueryAttribute disabledHintsAttribute = new AttributeBuilder("disabledHints", ArrayList.class).setProperty(new io.requery.proxy.Property() {
            @Override
            public Object get(Object target) {
                // The cast to MerchantRequeryEntity makes Java pick the typed overload below;
                // without the cast, this call would resolve to this same method and recurse until
                // the stack overflows.
                return get((MerchantRequeryEntity) target);
            }

            @Override
            public void set(Object target, Object value) {
                set((MerchantRequeryEntity) target, (ArrayList) value);
            }

            public ArrayList<String> get(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.readDisabledHints(entity);
            }

            public void set(MerchantRequeryEntity entity, ArrayList<String> list) {
                MerchantRequeryEntity.writeDisabledHints(entity, list);
            }
        }).setPropertyName("getDisabledHints").setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object target) {
                return get((MerchantRequeryEntity) target);
            }

            @Override
            public void set(Object target, Object value) {
                set((MerchantRequeryEntity) target, (PropertyState) value);
            }

            public PropertyState get(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.getDisabledHintsState(entity);
            }

            public void set(MerchantRequeryEntity entity, PropertyState state) {
                MerchantRequeryEntity.setDisabledHintsState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setDefinition("DEFAULT ''").setConverter(new DelimitedListConverter()).build();
        DISABLED_HINTS = new AttributeDelegate(disabledHintsAttribute);
        // The pin is nullable yet unique. The constraint binds only the values actually stored;
        // whether several rows may hold NULL is up to the database in use.
        StringAttribute pinAttribute = new AttributeBuilder("pin", String.class).setProperty(new io.requery.proxy.Property() {
            @Override
            public Object get(Object target) {
                return get((MerchantRequeryEntity) target);
            }

            @Override
            public void set(Object target, Object value) {
                set((MerchantRequeryEntity) target, (String) value);
            }

            public String get(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.readPin(entity);
            }

            public void set(MerchantRequeryEntity entity, String pin) {
                MerchantRequeryEntity.writePin(entity, pin);
            }
        }).setPropertyName("getPin").setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object target) {
                return get((MerchantRequeryEntity) target);
            }

            @Override
            public void set(Object target, Object value) {
                set((MerchantRequeryEntity) target, (PropertyState) value);
            }

            public PropertyState get(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.getPinState(entity);
            }

            public void set(MerchantRequeryEntity entity, PropertyState state) {
                MerchantRequeryEntity.setPinState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(true).buildString();
        PIN = new StringAttributeDelegate(pinAttribute);
        // The email is required and not unique, so two merchants may share an email at the schema
        // level.
        StringAttribute emailAttribute = new AttributeBuilder("email", String.class).setProperty(new io.requery.proxy.Property() {
            @Override
            public Object get(Object target) {
                return get((MerchantRequeryEntity) target);
            }

            @Override
            public void set(Object target, Object value) {
                set((MerchantRequeryEntity) target, (String) value);
            }

            public String get(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.readEmail(entity);
            }

            public void set(MerchantRequeryEntity entity, String email) {
                MerchantRequeryEntity.writeEmail(entity, email);
            }
        }).setPropertyName("getEmail").setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object target) {
                return get((MerchantRequeryEntity) target);
            }

            @Override
            public void set(Object target, Object value) {
                set((MerchantRequeryEntity) target, (PropertyState) value);
            }

            public PropertyState get(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.getEmailState(entity);
            }

            public void set(MerchantRequeryEntity entity, PropertyState state) {
                MerchantRequeryEntity.setEmailState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString();
        EMAIL = new StringAttributeDelegate(emailAttribute);
        // The class literal for the primitive boolean makes the column map as a non-null boolean.
        // The owner attribute reuses this same local.
        Class<Boolean> booleanType = boolean.class;
        // BooleanProperty adds getBoolean and setBoolean, so the proxy can move the value without
        // boxing. Only the untyped get and set go through Boolean objects.
        QueryAttribute storeAccessAttribute = new AttributeBuilder("storeAccess", booleanType).setProperty(new BooleanProperty() {
            @Override
            public Object get(Object target) {
                return get((MerchantRequeryEntity) target);
            }

            @Override
            public boolean getBoolean(Object target) {
                return getBoolean((MerchantRequeryEntity) target);
            }

            // Passing a null Boolean reaches the typed set below, and unboxing it into
            // writeStoreAccess throws NullPointerException.
            @Override
            public void set(Object target, Object value) {
                set((MerchantRequeryEntity) target, (Boolean) value);
            }

            @Override
            public void setBoolean(Object target, boolean value) {
                setBoolean((MerchantRequeryEntity) target, value);
            }

            // readStoreAccess returns a primitive, which is autoboxed into the Boolean that the
            // untyped get returns.
            public Boolean get(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.readStoreAccess(entity);
            }

            public boolean getBoolean(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.readStoreAccess(entity);
            }

            public void set(MerchantRequeryEntity entity, Boolean value) {
                MerchantRequeryEntity.writeStoreAccess(entity, value);
            }

            public void setBoolean(MerchantRequeryEntity entity, boolean value) {
                MerchantRequeryEntity.writeStoreAccess(entity, value);
            }
        }).setPropertyName("getStoreAccess").setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object target) {
                return get((MerchantRequeryEntity) target);
            }

            @Override
            public void set(Object target, Object value) {
                set((MerchantRequeryEntity) target, (PropertyState) value);
            }

            public PropertyState get(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.getStoreAccessState(entity);
            }

            public void set(MerchantRequeryEntity entity, PropertyState state) {
                MerchantRequeryEntity.setStoreAccessState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setDefinition("DEFAULT TRUE").build();
        STORE_ACCESS = new AttributeDelegate(storeAccessAttribute);
        Class<Long> longType = long.class;
        // LongProperty mirrors BooleanProperty for long, with getLong and setLong as the unboxed
        // paths.
        NumericAttribute idAttribute = new AttributeBuilder("id", longType).setProperty(new io.requery.proxy.LongProperty() {
            @Override
            public Object get(Object target) {
                return get((MerchantRequeryEntity) target);
            }

            @Override
            public long getLong(Object target) {
                return getLong((MerchantRequeryEntity) target);
            }

            @Override
            public void set(Object target, Object value) {
                set((MerchantRequeryEntity) target, (Long) value);
            }

            @Override
            public void setLong(Object target, long value) {
                setLong((MerchantRequeryEntity) target, value);
            }

            public Long get(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.readId(entity);
            }

            public long getLong(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.readId(entity);
            }

            // Unboxing a null Long here throws NullPointerException before writeId is reached.
            public void set(MerchantRequeryEntity entity, Long value) {
                MerchantRequeryEntity.writeId(entity, value);
            }

            public void setLong(MerchantRequeryEntity entity, long value) {
                MerchantRequeryEntity.writeId(entity, value);
            }
        }).setPropertyName("getId").setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object target) {
                return get((MerchantRequeryEntity) target);
            }

            @Override
            public void set(Object target, Object value) {
                set((MerchantRequeryEntity) target, (PropertyState) value);
            }

            public PropertyState get(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.getIdState(entity);
            }

            public void set(MerchantRequeryEntity entity, PropertyState state) {
                MerchantRequeryEntity.setIdState(entity, state);
            }
        }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric();
        ID = new NumericAttributeDelegate(idAttribute);
        // This builder has no Property, so no field backs it. It describes the raw "role" column
        // as a long that references MerchantRoleRequeryEntity.ID. The Supplier delays reading that
        // static field until requery asks for it; if the two entity classes reference each other
        // while being initialised, a direct read could still see null.
        AttributeBuilder roleIdBuilder = new AttributeBuilder("role", longType).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true)
                .setReferencedClass(MerchantRoleRequeryEntity.class).setReferencedAttribute(new io.requery.util.function.Supplier() {
            @Override
            public io.requery.meta.Attribute get() {
                return MerchantRoleRequeryEntity.ID;
            }
        });
        // This one ReferentialAction value is the delete and the update action of each role builder.
        ReferentialAction cascade = ReferentialAction.CASCADE;
        // Both setters return the builder, so roleIdCascadeBuilder and roleIdBuilder are the same
        // object with the referential actions added.
        AttributeBuilder roleIdCascadeBuilder = roleIdBuilder.setDeleteAction(cascade).setUpdateAction(cascade);
        CascadeAction[] roleIdCascades = new CascadeAction[1];
        // The chained assignment stores SAVE in the array and in the local save. The local is
        // reused at the next array, so both role descriptions carry exactly one cascade action,
        // SAVE.
        CascadeAction save = roleIdCascades[0] = CascadeAction.SAVE;
        // ROLE_ID is kept as the builder result itself, unlike the other constants, which are
        // wrapped. It is registered on $TYPE as an expression rather than in the attribute list.
        ROLE_ID = roleIdCascadeBuilder.setCascadeAction(roleIdCascades).build();
        // With SAVE, saving a merchant through requery also saves the role it points to.
        CascadeAction[] roleCascades = {save};
        // The value type is the MerchantRoleRequery interface, while the referenced class is the
        // concrete MerchantRoleRequeryEntity whose ID column the foreign key targets.
        QueryAttribute roleAttribute = new AttributeBuilder("role", MerchantRoleRequery.class).setProperty(new io.requery.proxy.Property() {
            @Override
            public Object get(Object target) {
                return get((MerchantRequeryEntity) target);
            }

            @Override
            public void set(Object target, Object value) {
                set((MerchantRequeryEntity) target, (MerchantRoleRequery) value);
            }

            public MerchantRoleRequery get(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.readRole(entity);
            }

            public void set(MerchantRequeryEntity entity, MerchantRoleRequery role) {
                MerchantRequeryEntity.writeRole(entity, role);
            }
        }).setPropertyName("getRole").setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object target) {
                return get((MerchantRequeryEntity) target);
            }

            @Override
            public void set(Object target, Object value) {
                set((MerchantRequeryEntity) target, (PropertyState) value);
            }

            public PropertyState get(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.getRoleState(entity);
            }

            public void set(MerchantRequeryEntity entity, PropertyState state) {
                MerchantRequeryEntity.setRoleState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(MerchantRoleRequeryEntity.class)
                .setReferencedAttribute(new io.requery.util.function.Supplier() {
            @Override
            public io.requery.meta.Attribute get() {
                return MerchantRoleRequeryEntity.ID;
            }
        }).setDeleteAction(cascade).setUpdateAction(cascade).setCascadeAction(roleCascades).setCardinality(Cardinality.MANY_TO_ONE).build();
        ROLE = new AttributeDelegate(roleAttribute);
        StringAttribute nameAttribute = new AttributeBuilder("name", String.class).setProperty(new io.requery.proxy.Property() {
            @Override
            public Object get(Object target) {
                return get((MerchantRequeryEntity) target);
            }

            @Override
            public void set(Object target, Object value) {
                set((MerchantRequeryEntity) target, (String) value);
            }

            public String get(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.readName(entity);
            }

            public void set(MerchantRequeryEntity entity, String name) {
                MerchantRequeryEntity.writeName(entity, name);
            }
        }).setPropertyName("getName").setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object target) {
                return get((MerchantRequeryEntity) target);
            }

            @Override
            public void set(Object target, Object value) {
                set((MerchantRequeryEntity) target, (PropertyState) value);
            }

            public PropertyState get(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.getNameState(entity);
            }

            public void set(MerchantRequeryEntity entity, PropertyState state) {
                MerchantRequeryEntity.setNameState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();
        NAME = new StringAttributeDelegate(nameAttribute);
        QueryAttribute ownerAttribute = new AttributeBuilder("owner", booleanType).setProperty(new BooleanProperty() {
            @Override
            public Object get(Object target) {
                return get((MerchantRequeryEntity) target);
            }

            @Override
            public boolean getBoolean(Object target) {
                return getBoolean((MerchantRequeryEntity) target);
            }

            @Override
            public void set(Object target, Object value) {
                set((MerchantRequeryEntity) target, (Boolean) value);
            }

            @Override
            public void setBoolean(Object target, boolean value) {
                setBoolean((MerchantRequeryEntity) target, value);
            }

            public Boolean get(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.readOwner(entity);
            }

            public boolean getBoolean(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.readOwner(entity);
            }

            public void set(MerchantRequeryEntity entity, Boolean value) {
                MerchantRequeryEntity.writeOwner(entity, value);
            }

            public void setBoolean(MerchantRequeryEntity entity, boolean value) {
                MerchantRequeryEntity.writeOwner(entity, value);
            }
        }).setPropertyName("isOwner").setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object target) {
                return get((MerchantRequeryEntity) target);
            }

            @Override
            public void set(Object target, Object value) {
                set((MerchantRequeryEntity) target, (PropertyState) value);
            }

            public PropertyState get(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.getOwnerState(entity);
            }

            public void set(MerchantRequeryEntity entity, PropertyState state) {
                MerchantRequeryEntity.setOwnerState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
        OWNER = new AttributeDelegate(ownerAttribute);
        StringAttribute publicIdAttribute = new AttributeBuilder("publicId", String.class).setProperty(new io.requery.proxy.Property() {
            @Override
            public Object get(Object target) {
                return get((MerchantRequeryEntity) target);
            }

            @Override
            public void set(Object target, Object value) {
                set((MerchantRequeryEntity) target, (String) value);
            }

            public String get(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.readPublicId(entity);
            }

            public void set(MerchantRequeryEntity entity, String publicId) {
                MerchantRequeryEntity.writePublicId(entity, publicId);
            }
        }).setPropertyName("getPublicId").setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object target) {
                return get((MerchantRequeryEntity) target);
            }

            @Override
            public void set(Object target, Object value) {
                set((MerchantRequeryEntity) target, (PropertyState) value);
            }

            public PropertyState get(MerchantRequeryEntity entity) {
                return MerchantRequeryEntity.getPublicIdState(entity);
            }

            public void set(MerchantRequeryEntity entity, PropertyState state) {
                MerchantRequeryEntity.setPublicIdState(entity, state);
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString();
        PUBLIC_ID = new StringAttributeDelegate(publicIdAttribute);
        // Builds the entity type under the name "MerchantRequery" with MerchantRequery as its base
        // type. Cacheable lets requery keep instances in its entity cache, and stateless false
        // keeps per-property state tracking on. All nine attributes are registered, while ROLE_ID
        // is added as an expression, not an attribute.
        $TYPE = new TypeBuilder(MerchantRequeryEntity.class, "MerchantRequery").setBaseType(MerchantRequery.class).setCacheable(true).setImmutable(false)
                .setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier() {
            @Override
            public MerchantRequeryEntity get() {
                // Used by requery whenever it needs a fresh instance, for example to fill one from
                // a result row.
                return new MerchantRequeryEntity();
            }
        }).setProxyProvider(new io.requery.util.function.Function() {
            @Override
            public Object apply(Object target) {
                return apply((MerchantRequeryEntity) target);
            }

            public EntityProxy<MerchantRequeryEntity> apply(MerchantRequeryEntity entity) {
                // Hands requery the instance's own proxy, which is how it reaches the state of an
                // entity it did not create.
                return MerchantRequeryEntity.getProxy(entity);
            }
        }).addAttribute(ROLE).addAttribute(OWNER).addAttribute(PIN).addAttribute(STORE_ACCESS).addAttribute(DISABLED_HINTS).addAttribute(PUBLIC_ID).addAttribute(ID).addAttribute(EMAIL).addAttribute(NAME).addExpression(ROLE_ID).build();
    }

    // Direct field access used by the property bindings above

    static void setRoleState(MerchantRequeryEntity entity, PropertyState state) {
        // These static accessors bypass the proxy, so writing through them changes the field
        // without marking the property as modified.
        entity.roleState = state;
    }

    static void setStoreAccessState(MerchantRequeryEntity entity, PropertyState state) {
        entity.storeAccessState = state;
    }

    /**
     * Takes a raw ArrayList and assigns it as is; the element type is not checked here.
     */
    static void writeDisabledHints(MerchantRequeryEntity entity, ArrayList disabledHints) {
        entity.disabledHints = disabledHints;
    }

    static void writeEmail(MerchantRequeryEntity entity, String email) {
        entity.email = email;
    }

    /**
     * Takes a primitive long, so the boxed setter path must unbox before it gets here.
     */
    static void writeId(MerchantRequeryEntity entity, long id) {
        entity.id = id;
    }

    static void writeName(MerchantRequeryEntity entity, String name) {
        entity.name = name;
    }

    static void writeOwner(MerchantRequeryEntity entity, boolean owner) {
        entity.owner = owner;
    }

    static void writePin(MerchantRequeryEntity entity, String pin) {
        entity.pin = pin;
    }

    static void writePublicId(MerchantRequeryEntity entity, String publicId) {
        entity.publicId = publicId;
    }

    static void writeRole(MerchantRequeryEntity entity, MerchantRoleRequery role) {
        entity.role = role;
    }

    static void writeStoreAccess(MerchantRequeryEntity entity, boolean storeAccess) {
        entity.storeAccess = storeAccess;
    }

    static PropertyState getDisabledHintsState(MerchantRequeryEntity entity) {
        return entity.disabledHintsState;
    }

    static PropertyState getEmailState(MerchantRequeryEntity entity) {
        return entity.emailState;
    }

    static PropertyState getIdState(MerchantRequeryEntity entity) {
        return entity.idState;
    }

    static PropertyState getNameState(MerchantRequeryEntity entity) {
        return entity.nameState;
    }

    static PropertyState getOwnerState(MerchantRequeryEntity entity) {
        return entity.ownerState;
    }

    static PropertyState getPinState(MerchantRequeryEntity entity) {
        return entity.pinState;
    }

    /**
     * This is the only route by which $TYPE's proxy provider reaches the private proxy field.
     */
    static EntityProxy<MerchantRequeryEntity> getProxy(MerchantRequeryEntity entity) {
        return entity.proxy;
    }

    static PropertyState getPublicIdState(MerchantRequeryEntity entity) {
        return entity.publicIdState;
    }

    static PropertyState getRoleState(MerchantRequeryEntity entity) {
        return entity.roleState;
    }

    static PropertyState getStoreAccessState(MerchantRequeryEntity entity) {
        return entity.storeAccessState;
    }

    /**
     * Returns the raw list; the typed get in the static block narrows it to ArrayList<String>
     * without an element check.
     */
    static ArrayList readDisabledHints(MerchantRequeryEntity entity) {
        return entity.disabledHints;
    }

    static String readEmail(MerchantRequeryEntity entity) {
        return entity.email;
    }

    /**
     * Returns the primitive, which the LongProperty's get autoboxes and getLong returns unchanged.
     */
    static long readId(MerchantRequeryEntity entity) {
        return entity.id;
    }

    static String readName(MerchantRequeryEntity entity) {
        return entity.name;
    }

    static boolean readOwner(MerchantRequeryEntity entity) {
        return entity.owner;
    }

    static String readPin(MerchantRequeryEntity entity) {
        return entity.pin;
    }

    static String readPublicId(MerchantRequeryEntity entity) {
        return entity.publicId;
    }

    static MerchantRoleRequery readRole(MerchantRequeryEntity entity) {
        return entity.role;
    }

    static boolean readStoreAccess(MerchantRequeryEntity entity) {
        return entity.storeAccess;
    }

    static void setDisabledHintsState(MerchantRequeryEntity entity, PropertyState state) {
        entity.disabledHintsState = state;
    }

    static void setEmailState(MerchantRequeryEntity entity, PropertyState state) {
        entity.emailState = state;
    }

    static void setIdState(MerchantRequeryEntity entity, PropertyState state) {
        entity.idState = state;
    }

    static void setNameState(MerchantRequeryEntity entity, PropertyState state) {
        entity.nameState = state;
    }

    static void setOwnerState(MerchantRequeryEntity entity, PropertyState state) {
        entity.ownerState = state;
    }

    static void setPinState(MerchantRequeryEntity entity, PropertyState state) {
        entity.pinState = state;
    }

    static void setPublicIdState(MerchantRequeryEntity entity, PropertyState state) {
        entity.publicIdState = state;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof rejects null and unrelated types. Two entities are then equal exactly when
        // their proxies are equal, so the equality rule comes from EntityProxy, not from the
        // fields.
        return other instanceof MerchantRequeryEntity && ((MerchantRequeryEntity) other).proxy.equals(this.proxy);
    }

    @Override
    public ArrayList<String> getDisabledHints() {
        // The value comes through the proxy, which may load it first; the raw cast is unchecked at
        // the element level.
        return (ArrayList) this.proxy.get(DISABLED_HINTS);
    }

    @Override
    public String getEmail() {
        return (String) this.proxy.get(EMAIL);
    }

    @Override
    public long getId() {
        // Unboxing assumes the proxy returns a non-null Long; a null would throw
        // NullPointerException here.
        return ((Long) this.proxy.get(ID)).longValue();
    }

    @Override
    public String getName() {
        return (String) this.proxy.get(NAME);
    }

    @Override
    public String getPin() {
        return (String) this.proxy.get(PIN);
    }

    @Override
    public String getPublicId() {
        return (String) this.proxy.get(PUBLIC_ID);
    }

    @Override
    public MerchantRoleRequery getRole() {
        // Goes through the proxy, so the MANY_TO_ONE reference is resolved by requery rather than
        // read straight from the field.
        return (MerchantRoleRequery) this.proxy.get(ROLE);
    }

    @Override
    public boolean getStoreAccess() {
        // As with getId, unboxing throws NullPointerException if the proxy yields null.
        return ((Boolean) this.proxy.get(STORE_ACCESS)).booleanValue();
    }

    @Override
    public int hashCode() {
        // Delegates to the same proxy that equals compares, so equal entities keep equal hash
        // codes.
        return this.proxy.hashCode();
    }

    @Override
    public boolean isOwner() {
        // Same unboxing precondition as getStoreAccess.
        return ((Boolean) this.proxy.get(OWNER)).booleanValue();
    }

    @Override
    public void setDisabledHints(ArrayList<String> disabledHints) {
        // Setting through the proxy lets requery record the change, which the direct
        // writeDisabledHints does not do.
        this.proxy.set(DISABLED_HINTS, disabledHints);
    }

    @Override
    public void setEmail(String email) {
        this.proxy.set(EMAIL, email);
    }

    public void setId(long id) {
        // Long.valueOf boxes the id for the proxy, which later unboxes it through LongProperty;
        // changing the key of an entity that is already stored goes through this same tracked
        // path.
        this.proxy.set(ID, Long.valueOf(id));
    }

    @Override
    public void setName(String name) {
        this.proxy.set(NAME, name);
    }

    @Override
    public void setOwner(boolean owner) {
        // Boxed for the untyped proxy API; the BooleanProperty unboxes it again on the way into
        // the field.
        this.proxy.set(OWNER, Boolean.valueOf(owner));
    }

    @Override
    public void setPin(String pin) {
        this.proxy.set(PIN, pin);
    }

    @Override
    public void setPublicId(String publicId) {
        this.proxy.set(PUBLIC_ID, publicId);
    }

    @Override
    public void setRole(MerchantRoleRequery role) {
        // Because of the SAVE cascade, a role set here is saved along with the merchant the next
        // time the merchant is saved.
        this.proxy.set(ROLE, role);
    }

    @Override
    public void setStoreAccess(boolean storeAccess) {
        // The value set here in memory takes precedence over the column's DEFAULT TRUE once the
        // row is written.
        this.proxy.set(STORE_ACCESS, Boolean.valueOf(storeAccess));
    }

    @Override
    public String toString() {
        // The text comes from the proxy, so it follows whatever EntityProxy prints for the tracked
        // attributes.
        return this.proxy.toString();
    }
}
