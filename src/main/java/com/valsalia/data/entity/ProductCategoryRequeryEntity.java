/*
 * Maps a product category with a name, a color, a long id and an int custom color onto requery's
 * metamodel. Each of the four static attribute delegates pairs an accessor for a private value
 * field with an accessor for that field's PropertyState companion, plus the column settings. $TYPE
 * registers the four delegates together with a factory and a proxy provider. Every instance builds
 * an EntityProxy bound to $TYPE, and the public getters, setters, equals, hashCode and toString
 * all delegate to it. The proxy reaches the private fields only through the registered accessors,
 * so static initialization must run in order: attributes first, then $TYPE, then each instance's
 * proxy.
 */
package com.valsalia.data.entity;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.proxy.PropertyState;

import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import io.requery.Persistable;

// Category entity whose getters and setters all go through the entity proxy.
public class ProductCategoryRequeryEntity implements ProductCategoryRequery, Persistable {

    /**
     * The typed get/set overloads below touch the private name field directly. The Object
     * overloads only cast and forward, so a set with anything but a String fails with
     * ClassCastException at the cast.
     */
    public static final StringAttributeDelegate NAME = new StringAttributeDelegate(new AttributeBuilder("name", String.class).setProperty(new Property() {
        public String get(ProductCategoryRequeryEntity obj) {
            return obj.name;
        }


        public void set(ProductCategoryRequeryEntity obj, String value) {
            obj.name = value;
        }


        // The proxy calls this Object-typed bridge, which casts to this entity class, so it must
        // only receive ProductCategoryRequeryEntity instances.
        @Override
        public Object get(Object obj) {
            return get((ProductCategoryRequeryEntity) obj);
        }


        @Override
        public void set(Object obj, Object obj2) {
            set((ProductCategoryRequeryEntity) obj, (String) obj2);
        }
    }).setPropertyName("getName").setPropertyState(new Property() {
        // The second Property reads and writes nameState, a field kept beside name, so the proxy
        // can hold a state for the attribute apart from its value.
        public PropertyState get(ProductCategoryRequeryEntity obj) {
            return obj.nameState;
        }


        public void set(ProductCategoryRequeryEntity obj, PropertyState value) {
            obj.nameState = value;
        }


        @Override
        public Object get(Object obj) {
            return get((ProductCategoryRequeryEntity) obj);
        }


        @Override
        public void set(Object obj, Object obj2) {
            set((ProductCategoryRequeryEntity) obj, (PropertyState) obj2);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());
    /**
     * COLOR has the same settings as NAME. Both String attributes end with buildString(), while the
     * int and long attributes end with buildNumeric().
     */
    public static final StringAttributeDelegate COLOR = new StringAttributeDelegate(new AttributeBuilder("color", String.class).setProperty(new Property() {
        public String get(ProductCategoryRequeryEntity obj) {
            return obj.color;
        }


        public void set(ProductCategoryRequeryEntity obj, String value) {
            obj.color = value;
        }


        @Override
        public Object get(Object obj) {
            return get((ProductCategoryRequeryEntity) obj);
        }


        @Override
        public void set(Object obj, Object obj2) {
            set((ProductCategoryRequeryEntity) obj, (String) obj2);
        }
    }).setPropertyName("getColor").setPropertyState(new Property() {
        public PropertyState get(ProductCategoryRequeryEntity obj) {
            return obj.colorState;
        }


        public void set(ProductCategoryRequeryEntity obj, PropertyState value) {
            obj.colorState = value;
        }


        @Override
        public Object get(Object obj) {
            return get((ProductCategoryRequeryEntity) obj);
        }


        @Override
        public void set(Object obj, Object obj2) {
            set((ProductCategoryRequeryEntity) obj, (PropertyState) obj2);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildString());
    /**
     * ID uses a long accessor, so getLong can read the primitive field without boxing. In this
     * class, only ID is built with setKey(true).
     */
    public static final NumericAttributeDelegate ID = new NumericAttributeDelegate(new AttributeBuilder("id", Long.TYPE).setProperty(new LongProperty() {
        // Reads the primitive id directly; the generic get below boxes it only for callers that
        // need an Object.
        public long getLong(ProductCategoryRequeryEntity productCategoryRequeryEntity) {
            return productCategoryRequeryEntity.id;
        }


        public void setLong(ProductCategoryRequeryEntity productCategoryRequeryEntity, long value) {
            productCategoryRequeryEntity.id = value;
        }


        @Override
        public Object get(Object obj) {
            return Long.valueOf(getLong((ProductCategoryRequeryEntity) obj));
        }


        @Override
        public long getLong(Object obj) {
            return getLong((ProductCategoryRequeryEntity) obj);
        }


        @Override
        public void set(Object obj, Object obj2) {
            // The incoming value is unboxed. A null would throw NullPointerException at
            // longValue(), and a non-Long would throw ClassCastException at the cast.
            setLong((ProductCategoryRequeryEntity) obj, ((Long) obj2).longValue());
        }


        @Override
        public void setLong(Object obj, long value) {
            setLong((ProductCategoryRequeryEntity) obj, value);
        }
    }).setPropertyName("getId").setPropertyState(new Property() {
        public PropertyState get(ProductCategoryRequeryEntity obj) {
            return obj.idState;
        }


        public void set(ProductCategoryRequeryEntity obj, PropertyState value) {
            obj.idState = value;
        }


        @Override
        public Object get(Object obj) {
            return get((ProductCategoryRequeryEntity) obj);
        }


        @Override
        public void set(Object obj, Object obj2) {
            set((ProductCategoryRequeryEntity) obj, (PropertyState) obj2);
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
    /**
     * Int counterpart of ID without setKey: an ordinary non-null customColor column whose field
     * starts at 0 on a fresh instance.
     */
    public static final NumericAttributeDelegate CUSTOM_COLOR = new NumericAttributeDelegate(new AttributeBuilder("customColor", Integer.TYPE).setProperty(new IntProperty() {
        public int getInt(ProductCategoryRequeryEntity productCategoryRequeryEntity) {
            return productCategoryRequeryEntity.customColor;
        }


        public void setInt(ProductCategoryRequeryEntity productCategoryRequeryEntity, int value) {
            productCategoryRequeryEntity.customColor = value;
        }


        @Override
        public Object get(Object obj) {
            return Integer.valueOf(getInt((ProductCategoryRequeryEntity) obj));
        }


        @Override
        public int getInt(Object obj) {
            return getInt((ProductCategoryRequeryEntity) obj);
        }


        @Override
        public void set(Object obj, Object obj2) {
            // Same unboxing rule as ID: the value must be a non-null Integer.
            setInt((ProductCategoryRequeryEntity) obj, ((Integer) obj2).intValue());
        }


        @Override
        public void setInt(Object obj, int value) {
            setInt((ProductCategoryRequeryEntity) obj, value);
        }
    }).setPropertyName("getCustomColor").setPropertyState(new Property() {
        public PropertyState get(ProductCategoryRequeryEntity obj) {
            return obj.customColorState;
        }


        public void set(ProductCategoryRequeryEntity obj, PropertyState value) {
            obj.customColorState = value;
        }


        @Override
        public Object get(Object obj) {
            return get((ProductCategoryRequeryEntity) obj);
        }


        @Override
        public void set(Object obj, Object obj2) {
            set((ProductCategoryRequeryEntity) obj, (PropertyState) obj2);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).buildNumeric());
    /**
     * $TYPE must stay below the four attributes it registers. If it moved above them, it would
     * register null fields. The setFactory() supplier needs the public no-argument constructor. The
     * setProxyProvider() function returns each entity's own proxy.
     */
    public static final Type<ProductCategoryRequeryEntity> $TYPE = new TypeBuilder<ProductCategoryRequeryEntity>(ProductCategoryRequeryEntity.class, "ProductCategoryRequery").setBaseType(ProductCategoryRequery.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier() {
        // Used whenever the type needs an empty instance. Each instance it creates builds its own
        // proxy in the field initializer.
        public ProductCategoryRequeryEntity get() {
            return new ProductCategoryRequeryEntity();
        }
    }).setProxyProvider(new Function() {

        // Hands back the instance's own proxy, the same object the getters and setters use.
        public EntityProxy<ProductCategoryRequeryEntity> apply(ProductCategoryRequeryEntity entity) {
            return entity.proxy;
        }


        @Override
        public Object apply(Object obj) {
            return apply((ProductCategoryRequeryEntity) obj);
        }


    }).addAttribute(CUSTOM_COLOR).addAttribute(COLOR).addAttribute(ID).addAttribute(NAME).build();
    /**
     * Each value field has a PropertyState companion. None of them is read by the public methods
     * directly, only through the accessors registered above.
     */
    private PropertyState colorState;
    private int customColor;
    private PropertyState customColorState;
    private long id;
    private PropertyState idState;
    private String name;
    private PropertyState nameState;
    /**
     * By the time a constructor runs, static initialization has already set $TYPE. Transient keeps
     * the proxy out of Java serialization, and final keeps it the same object for equals and
     * hashCode. It is created before color's declaration, which does no harm because color has no
     * initializer and stays null.
     */
    private final transient EntityProxy<ProductCategoryRequeryEntity> proxy = new EntityProxy<>(this, $TYPE);
    private String color;


    @Override // com.valsalia.data.entity.ProductCategoryRequery
    public String getName() {
        // Reading through the proxy rather than returning name lets the proxy apply its state
        // handling. The cast matches NAME's accessor, which returns the String field.
        return (String) this.proxy.get(NAME);
    }


    @Override // com.valsalia.data.entity.ProductCategoryRequery
    public void setName(String value) {
        // Writing name directly would bypass the proxy and leave nameState untouched.
        this.proxy.set(NAME, value);
    }


    @Override // com.valsalia.data.entity.ProductCategoryRequery
    public String getColor() {
        return (String) this.proxy.get(COLOR);
    }


    @Override // com.valsalia.data.entity.ProductCategoryRequery
    public void setColor(String value) {
        this.proxy.set(COLOR, value);
    }


    @Override // com.valsalia.data.entity.ProductCategoryRequery
    public long getId() {
        // Tracing ID's accessor, Long.valueOf boxes the primitive field, and this line unboxes it
        // again.
        return ((Long) this.proxy.get(ID)).longValue();
    }


    public void setId(long value) {
        // Example: setId(5) boxes to Long 5 for proxy.set, ID's Object set casts it back and calls
        // longValue(), and setLong stores id = 5.
        this.proxy.set(ID, Long.valueOf(value));
    }


    @Override // com.valsalia.data.entity.ProductCategoryRequery
    public int getCustomColor() {
        // Same boxing round trip as getId, but through CUSTOM_COLOR's IntProperty.
        return ((Integer) this.proxy.get(CUSTOM_COLOR)).intValue();
    }


    @Override // com.valsalia.data.entity.ProductCategoryRequery
    public void setCustomColor(int value) {
        this.proxy.set(CUSTOM_COLOR, Integer.valueOf(value));
    }


    @Override // java.lang.Object
    public boolean equals(Object o) {
        // The instanceof test rejects null and other classes before the cast, so equality depends
        // only on the two proxies.
        return (o instanceof ProductCategoryRequeryEntity) && ((ProductCategoryRequeryEntity) o).proxy.equals(this.proxy);
    }


    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the proxy, matching equals, which compares proxies too.
        return this.proxy.hashCode();
    }


    @Override // java.lang.Object
    public String toString() {
        // The proxy builds the text, so the private fields never appear here directly.
        return this.proxy.toString();
    }
}
