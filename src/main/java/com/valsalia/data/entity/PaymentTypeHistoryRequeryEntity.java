/*
 * Maps one payment-type history row for requery. The public getters and setters never touch the
 * fields directly: they go through the per-instance EntityProxy, which reads and writes the
 * private fields using the Property accessors registered in the static block. Each column has a
 * value field and a PropertyState field, and each attribute carries one accessor for the value and
 * one for the state, so the proxy can track every property separately. The static block builds the
 * attribute delegates first and then the $TYPE descriptor that lists them, and every instance's
 * proxy is built from that descriptor. The owner link is a nullable many-to-one foreign key to
 * ReceiptHistoryRequeryEntity.LOCAL_UUID, with cascading delete, update and save.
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
 * Implements Persistable next to the model interface. All state lives in private fields that are
 * reached only through $proxy and the static attribute metadata.
 */
public class PaymentTypeHistoryRequeryEntity implements PaymentTypeHistoryRequery, Persistable {

    @Override
    public long getId() {
        // ID's LongProperty boxes the long field, and longValue() unboxes it again. The field
        // starts at 0 until a set or a load changes it.
        return $proxy.get(ID).longValue();
    }

    /**
     * LOCAL_ID is the key and is marked generated and read-only, and this class has no setter for
     * it. The localId field is therefore written only through LOCAL_ID's LongProperty in the
     * static block.
     */
    @Override
    public long getLocalId() {
        return $proxy.get(LOCAL_ID).longValue();
    }

    @Override
    public String getMethod() {
        return $proxy.get(METHOD);
    }

    @Override
    public String getReadableName() {
        return $proxy.get(READABLE_NAME);
    }

    @Override
    public ReceiptHistoryRequery getReceiptHistoryOwner() {
        // Returns null when no owner is linked, because RECEIPT_HISTORY_OWNER is nullable. It is
        // not lazy, so it reads the field through the proxy like the plain columns do.
        return $proxy.get(RECEIPT_HISTORY_OWNER);
    }

    @Override
    public void setId(long id) {
        // Writes through the proxy rather than to the field, so the proxy can update ID's
        // PropertyState together with the value. Assigning this.id directly would skip that
        // bookkeeping.
        $proxy.set(ID, id);
    }

    @Override
    public void setMethod(String method) {
        $proxy.set(METHOD, method);
    }

    @Override
    public void setReadableName(String readableName) {
        // Accepts null, since READABLE_NAME is nullable. In contrast, METHOD is declared
        // non-nullable.
        $proxy.set(READABLE_NAME, readableName);
    }

    @Override
    public void setReceiptHistoryOwner(ReceiptHistoryRequery receiptHistoryOwner) {
        // Changes the foreign-key link to the owning receipt history. The attribute's cascade
        // action is SAVE, so saving this entity also saves the referenced owner through requery.
        $proxy.set(RECEIPT_HISTORY_OWNER, receiptHistoryOwner);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode both defer to the proxies, so they stay consistent with each
        // other. An object of another class, or null, fails the instanceof test and is never
        // equal.
        return obj instanceof PaymentTypeHistoryRequeryEntity && ((PaymentTypeHistoryRequeryEntity) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }

    /**
     * One PropertyState per column. These are read and written only by the setPropertyState
     * accessors in the static block, and the proxy uses them to track each property's state.
     */
    private PropertyState $id_state;
    private PropertyState $localId_state;
    private PropertyState $method_state;
    private PropertyState $readableName_state;
    private PropertyState $receiptHistoryOwner_state;
    private long id;
    private long localId;
    private String method;
    private String readableName;
    private ReceiptHistoryRequery receiptHistoryOwner;
    /**
     * Built per instance from the static $TYPE, and transient, so Java serialization skips it.
     * $TYPE is assigned at the end of the static block, and no instance is created before that
     * point.
     */
    private final transient EntityProxy<PaymentTypeHistoryRequeryEntity> $proxy = new EntityProxy<>(this, $TYPE);
    /**
     * Declared with the interface ReceiptHistoryRequery as its value type, while its metadata
     * names the concrete ReceiptHistoryRequeryEntity class as the referenced class.
     */
    public static final io.requery.meta.AttributeDelegate<PaymentTypeHistoryRequeryEntity, ReceiptHistoryRequery> RECEIPT_HISTORY_OWNER;
    /**
     * This uses the same name, "receiptHistoryOwner", as RECEIPT_HISTORY_OWNER but is typed as
     * UUID. It has no field or state accessor, and $TYPE registers it with addExpression rather
     * than addAttribute.
     */
    public static final QueryExpression<UUID> RECEIPT_HISTORY_OWNER_ID;
    public static final NumericAttributeDelegate<PaymentTypeHistoryRequeryEntity, Long> LOCAL_ID;
    public static final io.requery.meta.StringAttributeDelegate<PaymentTypeHistoryRequeryEntity, String> METHOD;
    public static final NumericAttributeDelegate<PaymentTypeHistoryRequeryEntity, Long> ID;
    public static final io.requery.meta.StringAttributeDelegate<PaymentTypeHistoryRequeryEntity, String> READABLE_NAME;
    public static final Type<PaymentTypeHistoryRequeryEntity> $TYPE;

    // Attribute metadata and type description of the entity
    static {
        // Java requires each blank static final to be assigned before a statement reads it by
        // name. These attribute builders must therefore stay above the $TYPE statement that passes
        // them to addAttribute.
        RECEIPT_HISTORY_OWNER = new io.requery.meta.AttributeDelegate<>(new AttributeBuilder<PaymentTypeHistoryRequeryEntity, ReceiptHistoryRequery>("receiptHistoryOwner", ReceiptHistoryRequery.class)
        .setProperty(
                new Property<PaymentTypeHistoryRequeryEntity, ReceiptHistoryRequery>() {


                    @Override
                    public ReceiptHistoryRequery get(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        // Reads the raw field and bypasses the proxy. The public getter reaches
                        // this accessor only through $proxy.
                        return paymentTypeHistoryRequery.receiptHistoryOwner;
                    }


                    @Override
                    public void set(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, ReceiptHistoryRequery receiptHistoryOwner) {
                        // Writes the raw field without touching $receiptHistoryOwner_state.
                        // Recording state is left to the proxy that calls this accessor.
                        paymentTypeHistoryRequery.receiptHistoryOwner = receiptHistoryOwner;
                    }
                })

        .setPropertyName(
                "getReceiptHistoryOwner")

        .setPropertyState(
                new Property<PaymentTypeHistoryRequeryEntity, PropertyState>() {


                    @Override
                    public PropertyState get(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        // Exposes the private state field so the proxy can read the owner
                        // property's state without reflection.
                        return paymentTypeHistoryRequery.$receiptHistoryOwner_state;
                    }


                    @Override
                    public void set(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, PropertyState $receiptHistoryOwner_state) {
                        paymentTypeHistoryRequery.$receiptHistoryOwner_state = $receiptHistoryOwner_state;
                    }
                })

        .setGenerated(
                false)

        .setReadOnly(
                false)

        .setLazy(
                false)

        .setNullable(
                true)

        .setUnique(
                false)

        .setForeignKey(
                true)

        .setReferencedClass(
                ReceiptHistoryRequeryEntity.class)

        .setReferencedAttribute(
                new Supplier<Attribute>() {


                    @Override
                    public Attribute get() {
                        // Returned through a Supplier, so ReceiptHistoryRequeryEntity.LOCAL_UUID
                        // is read only when requery asks for it, not while this class is
                        // initializing.
                        return ReceiptHistoryRequeryEntity.LOCAL_UUID;
                    }
                })

        .setDeleteAction(
                ReferentialAction.CASCADE)

        .setUpdateAction(
                ReferentialAction.CASCADE)

        .setCascadeAction(
                io.requery.CascadeAction.SAVE)

        .setCardinality(
                Cardinality.MANY_TO_ONE)

        .setMappedAttribute(
                new Supplier<Attribute>() {


                    @Override
                    public Attribute get() {
                        // Names the collection attribute on the owner side,
                        // LIST_PAYMENT_TYPE_HISTORIES, that this many-to-one link backs.
                        return ReceiptHistoryRequeryEntity.LIST_PAYMENT_TYPE_HISTORIES;
                    }
                })

        .build());

        // Shares the foreign-key, referenced-attribute and cascade settings of
        // RECEIPT_HISTORY_OWNER. Unlike RECEIPT_HISTORY_OWNER, it sets no cardinality and is kept
        // as the built attribute without a delegate wrapper.
        RECEIPT_HISTORY_OWNER_ID = new AttributeBuilder<PaymentTypeHistoryRequeryEntity, UUID>("receiptHistoryOwner", UUID.class)
        .setGenerated(
                false)

        .setReadOnly(
                false)

        .setLazy(
                false)

        .setNullable(
                true)

        .setUnique(
                false)

        .setForeignKey(
                true)

        .setReferencedClass(
                ReceiptHistoryRequeryEntity.class)

        .setReferencedAttribute(
                new Supplier<Attribute>() {


                    @Override
                    public Attribute get() {
                        // Resolved lazily for the same reason as the supplier in
                        // RECEIPT_HISTORY_OWNER: LOCAL_UUID is read only on demand.
                        return ReceiptHistoryRequeryEntity.LOCAL_UUID;
                    }
                })

        .setDeleteAction(
                ReferentialAction.CASCADE)

        .setUpdateAction(
                ReferentialAction.CASCADE)

        .setCascadeAction(
                io.requery.CascadeAction.SAVE)

        .setMappedAttribute(
                new Supplier<Attribute>() {


                    @Override
                    public Attribute get() {
                        return ReceiptHistoryRequeryEntity.LIST_PAYMENT_TYPE_HISTORIES;
                    }
                })

        .build();

        // setKey(true) makes this attribute, not ID, the entity's key. It is also generated,
        // read-only and non-nullable.
        LOCAL_ID = new NumericAttributeDelegate<>(new AttributeBuilder<PaymentTypeHistoryRequeryEntity, Long>("localId", long.class)
        .setProperty(
                new LongProperty<PaymentTypeHistoryRequeryEntity>() {


                    @Override
                    public Long get(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        // The boxed path. It returns the same long field that getLong returns
                        // without boxing.
                        return paymentTypeHistoryRequery.localId;
                    }


                    @Override
                    public long getLong(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.localId;
                    }


                    @Override
                    public void set(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, Long localId) {
                        // Unboxes the argument, so a null Long throws a NullPointerException. This
                        // matches the attribute's setNullable(false).
                        paymentTypeHistoryRequery.localId = localId;
                    }


                    @Override
                    public void setLong(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, long localId) {
                        // The primitive path, which avoids boxing when the caller already holds a
                        // long.
                        paymentTypeHistoryRequery.localId = localId;
                    }
                })

        .setPropertyName(
                "getLocalId")

        .setPropertyState(
                new Property<PaymentTypeHistoryRequeryEntity, PropertyState>() {


                    @Override
                    public PropertyState get(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.$localId_state;
                    }


                    @Override
                    public void set(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, PropertyState $localId_state) {
                        paymentTypeHistoryRequery.$localId_state = $localId_state;
                    }
                })
        .setKey(true)
        .setGenerated(
                true)

        .setReadOnly(
                true)

        .setLazy(
                false)

        .setNullable(
                false)

        .setUnique(
                false)

        .buildNumeric());

        // A non-nullable string column. It is built with buildString() so it becomes a
        // StringAttributeDelegate.
        METHOD = new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<PaymentTypeHistoryRequeryEntity, String>("method", String.class)
        .setProperty(
                new Property<PaymentTypeHistoryRequeryEntity, String>() {


                    @Override
                    public String get(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.method;
                    }


                    @Override
                    public void set(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, String method) {
                        paymentTypeHistoryRequery.method = method;
                    }
                })

        .setPropertyName(
                "getMethod")

        .setPropertyState(
                new Property<PaymentTypeHistoryRequeryEntity, PropertyState>() {


                    @Override
                    public PropertyState get(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.$method_state;
                    }


                    @Override
                    public void set(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, PropertyState $method_state) {
                        paymentTypeHistoryRequery.$method_state = $method_state;
                    }
                })

        .setGenerated(
                false)

        .setReadOnly(
                false)

        .setLazy(
                false)

        .setNullable(
                false)

        .setUnique(
                false)

        .buildString());

        // This is built like LOCAL_ID except that setKey(true) is absent and setGenerated and
        // setReadOnly are false. Those flags are the only difference between the two long
        // attributes.
        ID = new NumericAttributeDelegate<>(new AttributeBuilder<PaymentTypeHistoryRequeryEntity, Long>("id", long.class)
        .setProperty(
                new LongProperty<PaymentTypeHistoryRequeryEntity>() {


                    @Override
                    public Long get(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        // Both get and getLong return the id field. A fresh instance yields 0
                        // until setId or a load assigns a value.
                        return paymentTypeHistoryRequery.id;
                    }


                    @Override
                    public long getLong(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.id;
                    }


                    @Override
                    public void set(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, Long id) {
                        // Unboxes the argument, so passing null throws a NullPointerException. ID
                        // is declared non-nullable.
                        paymentTypeHistoryRequery.id = id;
                    }


                    @Override
                    public void setLong(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, long id) {
                        paymentTypeHistoryRequery.id = id;
                    }
                })

        .setPropertyName(
                "getId")

        .setPropertyState(
                new Property<PaymentTypeHistoryRequeryEntity, PropertyState>() {


                    @Override
                    public PropertyState get(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.$id_state;
                    }


                    @Override
                    public void set(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, PropertyState $id_state) {
                        paymentTypeHistoryRequery.$id_state = $id_state;
                    }
                })

        .setGenerated(
                false)

        .setReadOnly(
                false)

        .setLazy(
                false)

        .setNullable(
                false)

        .setUnique(
                false)

        .buildNumeric());

        // Built the same way as METHOD except that setNullable is true, so the column may hold
        // null.
        READABLE_NAME = new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<PaymentTypeHistoryRequeryEntity, String>("readableName", String.class)
        .setProperty(
                new Property<PaymentTypeHistoryRequeryEntity, String>() {


                    @Override
                    public String get(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.readableName;
                    }


                    @Override
                    public void set(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, String readableName) {
                        paymentTypeHistoryRequery.readableName = readableName;
                    }
                })

        .setPropertyName(
                "getReadableName")

        .setPropertyState(
                new Property<PaymentTypeHistoryRequeryEntity, PropertyState>() {


                    @Override
                    public PropertyState get(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        return paymentTypeHistoryRequery.$readableName_state;
                    }


                    @Override
                    public void set(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery, PropertyState $readableName_state) {
                        paymentTypeHistoryRequery.$readableName_state = $readableName_state;
                    }
                })

        .setGenerated(
                false)

        .setReadOnly(
                false)

        .setLazy(
                false)

        .setNullable(
                true)

        .setUnique(
                false)

        .buildString());

        // Named "PaymentTypeHistoryRequery" with the interface as its base type, and configured as
        // cacheable and mutable. It registers five attributes through addAttribute and the
        // owner-id expression through addExpression.
        $TYPE = new io.requery.meta.TypeBuilder<>(PaymentTypeHistoryRequeryEntity.class, "PaymentTypeHistoryRequery")
        .setBaseType(
                PaymentTypeHistoryRequery.class)

        .setCacheable(
                true)

        .setImmutable(
                false)

        .setReadOnly(
                false)

        .setStateless(
                false)

        .setView(
                false)

        .setFactory(
                new Supplier<PaymentTypeHistoryRequeryEntity>() {


                    @Override
                    public PaymentTypeHistoryRequeryEntity get() {
                        // Creates blank instances for requery. Each new instance gets its own
                        // proxy from the field initializer.
                        return new PaymentTypeHistoryRequeryEntity();
                    }
                })

        .setProxyProvider(
                new io.requery.util.function.Function<PaymentTypeHistoryRequeryEntity, EntityProxy<PaymentTypeHistoryRequeryEntity>>() {


                    @Override
                    public EntityProxy<PaymentTypeHistoryRequeryEntity> apply(PaymentTypeHistoryRequeryEntity paymentTypeHistoryRequery) {
                        // Gives requery access to the private $proxy of any instance, the same
                        // object that the getters and setters use.
                        return paymentTypeHistoryRequery.$proxy;
                    }
                })

        .addAttribute(
                RECEIPT_HISTORY_OWNER)

        .addAttribute(
                METHOD)

        .addAttribute(
                ID)

        .addAttribute(
                READABLE_NAME)

        .addAttribute(
                LOCAL_ID)

        .addExpression(
                RECEIPT_HISTORY_OWNER_ID)

        .build();

    }

}
