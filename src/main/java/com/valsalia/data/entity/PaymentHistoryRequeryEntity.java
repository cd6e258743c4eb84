/*
 * Defines a payment history row for the requery persistence library: one payment with its paid,
 * tip, change and rounding amounts, a payment type, an optional email, server ids, a UUID key and
 * links to a transaction info record and an owning receipt history. Each column is declared once
 * as a static attribute whose Property reads and writes a private field and whose second Property
 * tracks that field's PropertyState. The static $TYPE gathers those attributes, tells requery how
 * to create instances and how to reach each instance's proxy. Every public getter and setter goes
 * through the per-instance EntityProxy rather than the field, so requery can record loading and
 * changes before writing rows.
 */
package com.valsalia.data.entity;

import io.requery.CascadeAction;
import io.requery.Persistable;
import io.requery.ReferentialAction;

import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.Cardinality;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.QueryExpression;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import java.util.UUID;

/**
 * Implements the PaymentHistoryRequery interface for requery. The private fields hold raw values,
 * but callers should use the accessors, because only the proxy path updates the PropertyState that
 * requery uses to decide what to load and what to write.
 */
public class PaymentHistoryRequeryEntity implements PaymentHistoryRequery, Persistable {
    /**
     * Boxed, unlike the other numeric fields, so it can hold null when no parent server id is
     * known; PARENT_SERVER_ID is the only numeric attribute declared with Long.class.
     */
    private Long parentServerId;
    /**
     * Backing field for the one-to-one transaction info link; it is filled and read only through
     * the TRANSACTION_INFO property.
     */
    private PaymentHistoryTransactionInfoRequery transactionInfo;

    /**
     * Backing field for the many-to-one link to the receipt history this payment belongs to; the
     * receipt's LIST_HISTORY_PAYMENTS attribute is the other side of the same relation.
     */
    private ReceiptHistoryRequery receiptHistoryOwner;

    /**
     * Primary key value. It is never generated by the store, so it must be assigned through
     * setLocalUUID before the row is inserted.
     */
    private UUID localUUID;

    /**
     * Delegates to the proxy, so the text shows the attribute values the proxy holds, not the
     * identity of this object.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }

    /**
     * Primitive field, so it defaults to 0 and never holds null; the SERVER_ID property drops null
     * writes instead of storing them.
     */
    private long serverId;

    /**
     * Primitive amount on a non-nullable column; a null passed to the property's boxed set would
     * fail on unboxing.
     */
    private long amountPaid;

    /**
     * Primitive tip amount on a non-nullable column, handled the same way as amountPaid.
     */
    private long amountTips;

    /**
     * Primitive change amount on a non-nullable column, handled the same way as amountPaid.
     */
    private long amountChange;

    /**
     * Nullable string column; null is stored as is.
     */
    private String email;


    /**
     * Per-instance proxy through which all accessors read and write. It is transient so it is left
     * out of Java serialization. It can use $TYPE in a field initializer because the static fields
     * are set up when the class is initialized, before any constructor runs.
     */
    private final transient EntityProxy<PaymentHistoryRequeryEntity> $proxy =
            new EntityProxy<>(this, $TYPE);

    /**
     * Primitive payment type id on a non-nullable column; the boxed set unboxes its argument
     * directly.
     */
    private long paymentTypeId;

    /**
     * Primitive rounding amount. The column also carries a database default of 0, and a null
     * passed to the boxed set is ignored rather than stored.
     */
    private long roundingAmount;

    /**
     * Reads the owner through the proxy, which consults the owner's PropertyState, so an owner not
     * yet fetched can be loaded on this call.
     */
    @Override
    public ReceiptHistoryRequery getReceiptHistoryOwner() {
        return $proxy.get(RECEIPT_HISTORY_OWNER);
    }

    /**
     * Writes through the proxy so the owner link is marked as modified and is written on the next
     * save; because the relation cascades SAVE, the owner may be saved with this payment.
     */
    @Override
    public void setReceiptHistoryOwner(ReceiptHistoryRequery receiptHistoryOwner) {
        $proxy.set(RECEIPT_HISTORY_OWNER, receiptHistoryOwner);
    }

    /**
     * Expression for the raw foreign key column behind transactionInfo, typed as String. It lets
     * queries filter on the stored key without loading the related entity. It repeats the flags of
     * TRANSACTION_INFO so both describe the same column.
     */
    public static final QueryExpression<String> TRANSACTION_INFO_ID =
            new AttributeBuilder<PaymentHistoryRequeryEntity, String>("transactionInfo", String.class)
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setForeignKey(true)
                    .setReferencedClass(PaymentHistoryTransactionInfoRequeryEntity.class)
                    .setReferencedAttribute(new Supplier<Attribute>() {
                        // The referenced key is returned from a Supplier so that it is read only
                        // when requery asks for it, not while this class's static fields are being
                        // set up.
                        @Override
                        public Attribute get() {
                            return PaymentHistoryTransactionInfoRequeryEntity.REF_ID;
                        }
                    })
                    .setDeleteAction(ReferentialAction.CASCADE)
                    .setUpdateAction(ReferentialAction.CASCADE)
                    .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
                    .build();

    /**
     * Attribute for the transaction info relation. Cascading SAVE and DELETE means saving or
     * deleting this payment through requery also saves or deletes its transaction info; the
     * CASCADE referential actions ask the database to delete or update this row when the
     * referenced key row is deleted or changed.
     */
    public static final AttributeDelegate<PaymentHistoryRequeryEntity, PaymentHistoryTransactionInfoRequery> TRANSACTION_INFO =
            new AttributeDelegate<>(new AttributeBuilder<PaymentHistoryRequeryEntity, PaymentHistoryTransactionInfoRequery>("transactionInfo",
                    PaymentHistoryTransactionInfoRequery.class)
                    .setProperty(new Property<PaymentHistoryRequeryEntity, PaymentHistoryTransactionInfoRequery>() {
                        // Raw field access used by the proxy itself; it bypasses state tracking,
                        // which is why only the proxy calls it.
                        @Override
                        public PaymentHistoryTransactionInfoRequery get(
                                PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.transactionInfo;
                        }

                        // Raw field write used by the proxy when it loads or stores the value; the
                        // proxy updates the PropertyState separately through the setPropertyState
                        // accessor below.
                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity,
                                        PaymentHistoryTransactionInfoRequery paymentHistoryTransactionInfo) {
                            paymentHistoryRequeryEntity.transactionInfo = paymentHistoryTransactionInfo;
                        }
                    })
                    .setPropertyName("getTransactionInfo")
                    .setPropertyState(new Property<PaymentHistoryRequeryEntity, PropertyState>() {
                        // Gives requery the load and change state of transactionInfo; it is null
                        // until the proxy first sets it.
                        @Override
                        public PropertyState get(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.$transactionInfo_state;
                        }

                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity, PropertyState value) {
                            paymentHistoryRequeryEntity.$transactionInfo_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setForeignKey(true)
                    .setReferencedClass(PaymentHistoryTransactionInfoRequeryEntity.class)
                    .setReferencedAttribute(new Supplier<Attribute>() {
                        @Override
                        public Attribute get() {
                            return PaymentHistoryTransactionInfoRequeryEntity.REF_ID;
                        }
                    })
                    .setDeleteAction(ReferentialAction.CASCADE)
                    .setUpdateAction(ReferentialAction.CASCADE)
                    .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
                    .setCardinality(Cardinality.ONE_TO_ONE)
                    .build());

    /**
     * Expression for the raw receipt owner foreign key, typed as UUID to match the receipt's
     * LOCAL_UUID key, so payments can be selected by owner key without joining. Its flags mirror
     * RECEIPT_HISTORY_OWNER.
     */
    public static final QueryExpression<UUID> RECEIPT_HISTORY_OWNER_ID =
            new AttributeBuilder<PaymentHistoryRequeryEntity, UUID>("receiptHistoryOwner", UUID.class)
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setForeignKey(true)
                    .setReferencedClass(ReceiptHistoryRequeryEntity.class)
                    .setReferencedAttribute(new Supplier<Attribute>() {
                        // Points the foreign key at the receipt's UUID key; the Supplier defers
                        // the lookup of that static field until requery needs it.
                        @Override
                        public Attribute get() {
                            return ReceiptHistoryRequeryEntity.LOCAL_UUID;
                        }
                    })
                    .setDeleteAction(ReferentialAction.CASCADE)
                    .setUpdateAction(ReferentialAction.CASCADE)
                    .setCascadeAction(CascadeAction.SAVE)
                    .setMappedAttribute(new Supplier<Attribute>() {
                        // Names the collection on the receipt side that lists this relation, so
                        // requery can treat the owner link and the receipt's payment list as one
                        // relation.
                        @Override
                        public Attribute get() {
                            return ReceiptHistoryRequeryEntity.LIST_HISTORY_PAYMENTS;
                        }
                    })
                    .build();

    /**
     * Many-to-one attribute linking the payment to its receipt history. Only SAVE cascades from
     * here, so deleting a payment leaves the receipt in place, while the CASCADE delete action
     * removes payments in the database when their receipt row is deleted.
     */
    public static final AttributeDelegate<PaymentHistoryRequeryEntity, ReceiptHistoryRequery> RECEIPT_HISTORY_OWNER =
            new AttributeDelegate<>(new AttributeBuilder<PaymentHistoryRequeryEntity, ReceiptHistoryRequery>("receiptHistoryOwner",
                    ReceiptHistoryRequery.class)
                    .setProperty(new Property<PaymentHistoryRequeryEntity, ReceiptHistoryRequery>() {
                        // Raw read of the owner field for the proxy; callers go through
                        // getReceiptHistoryOwner instead so state is honoured.
                        @Override
                        public ReceiptHistoryRequery get(
                                PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.receiptHistoryOwner;
                        }

                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity,
                                        ReceiptHistoryRequery paymentHistoryRequery) {
                            paymentHistoryRequeryEntity.receiptHistoryOwner = paymentHistoryRequery;
                        }
                    })
                    .setPropertyName("getReceiptHistoryOwner")
                    .setPropertyState(new Property<PaymentHistoryRequeryEntity, PropertyState>() {
                        // State accessor for the owner field, used by the proxy to know whether
                        // the owner is loaded, fetched or changed.
                        @Override
                        public PropertyState get(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.$receiptHistoryOwner_state;
                        }

                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity, PropertyState value) {
                            paymentHistoryRequeryEntity.$receiptHistoryOwner_state = value;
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
                        @Override
                        public Attribute get() {
                            return ReceiptHistoryRequeryEntity.LOCAL_UUID;
                        }
                    })
                    .setDeleteAction(ReferentialAction.CASCADE)
                    .setUpdateAction(ReferentialAction.CASCADE)
                    .setCascadeAction(CascadeAction.SAVE)
                    .setCardinality(Cardinality.MANY_TO_ONE)
                    .setMappedAttribute(new Supplier<Attribute>() {
                        @Override
                        public Attribute get() {
                            return ReceiptHistoryRequeryEntity.LIST_HISTORY_PAYMENTS;
                        }
                    })
                    .build());


    /**
     * Primary key attribute. It is marked as a key and not generated, so the value written through
     * setLocalUUID is the one the proxy and queries use to identify the row.
     */
    public static final AttributeDelegate<PaymentHistoryRequeryEntity, UUID> LOCAL_UUID =
            new AttributeDelegate<>(new AttributeBuilder<PaymentHistoryRequeryEntity, UUID>("localUUID", UUID.class)
                    .setProperty(new Property<PaymentHistoryRequeryEntity, UUID>() {
                        // Plain field access for the key; the parameter name differs from the
                        // other properties but the behaviour is the same.
                        @Override
                        public UUID get(PaymentHistoryRequeryEntity subItem) {
                            return subItem.localUUID;
                        }

                        @Override
                        public void set(PaymentHistoryRequeryEntity subItem, UUID value) {
                            subItem.localUUID = value;
                        }
                    })
                    .setPropertyName("getLocalUUID")
                    .setPropertyState(new Property<PaymentHistoryRequeryEntity, PropertyState>() {
                        // Tracks the key's PropertyState like every other attribute, so a key set
                        // after construction is seen as modified.
                        @Override
                        public PropertyState get(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.$localUUID_state;
                        }

                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity, PropertyState value) {
                            paymentHistoryRequeryEntity.$localUUID_state = value;
                        }
                    })
                    .setKey(true)
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .build());


    /**
     * Server id attribute mapped to a primitive long. It uses a LongProperty so the proxy can read
     * and write it through getLong and setLong without boxing.
     */
    public static final NumericAttributeDelegate<PaymentHistoryRequeryEntity, Long> SERVER_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<PaymentHistoryRequeryEntity, Long>("serverId", long.class)
                    .setProperty(new LongProperty<PaymentHistoryRequeryEntity>() {
                        // Boxed read used when the proxy handles values as objects; it always
                        // returns a non-null Long because the field is primitive.
                        @Override
                        public Long get(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.serverId;
                        }

                        // Unboxed read used by requery's primitive path, avoiding a Long
                        // allocation.
                        @Override
                        public long getLong(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.serverId;
                        }

                        // Unboxed write; any long value, including 0, is stored as given.
                        @Override
                        public void setLong(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity,
                                            long value) {
                            paymentHistoryRequeryEntity.serverId = value;
                        }

                        // Boxed write. A null leaves the field unchanged, so reading back after
                        // setting null returns the earlier value, or 0 if none was set.
                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity, Long value) {
                            if (value != null)
                                paymentHistoryRequeryEntity.serverId = value;
                        }
                    })
                    .setPropertyName("getServerId")
                    .setPropertyState(new Property<PaymentHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.$serverId_state;
                        }

                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity, PropertyState value) {
                            paymentHistoryRequeryEntity.$serverId_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * Nullable parent server id. Unlike SERVER_ID it uses a plain Property over Long, so null is
     * stored and returned as null.
     */
    public static final NumericAttributeDelegate<PaymentHistoryRequeryEntity, Long> PARENT_SERVER_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<PaymentHistoryRequeryEntity, Long>("parentServerId", Long.class)
                    .setProperty(new Property<PaymentHistoryRequeryEntity, Long>() {
                        // Returns the boxed field, which is null until a value is set.
                        @Override
                        public Long get(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.parentServerId;
                        }

                        // Stores the value as given, including null, with no unboxing.
                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity, Long value) {
                            paymentHistoryRequeryEntity.parentServerId = value;
                        }
                    })
                    .setPropertyName("getParentServerId")
                    .setPropertyState(new Property<PaymentHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.$parentServerId_state;
                        }

                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity, PropertyState value) {
                            paymentHistoryRequeryEntity.$parentServerId_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * Rounding amount attribute; besides the Java field default of 0, the column definition adds
     * DEFAULT 0 so the database also fills 0 when a row is inserted without this column.
     */
    public static final NumericAttributeDelegate<PaymentHistoryRequeryEntity, Long> ROUNDING_AMOUNT =
            new NumericAttributeDelegate<>(new AttributeBuilder<PaymentHistoryRequeryEntity, Long>("roundingAmount", long.class)
                    .setProperty(new LongProperty<PaymentHistoryRequeryEntity>() {
                        @Override
                        public Long get(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.roundingAmount;
                        }

                        @Override
                        public long getLong(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.roundingAmount;
                        }

                        @Override
                        public void setLong(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity,
                                            long value) {
                            paymentHistoryRequeryEntity.roundingAmount = value;
                        }

                        // Boxed write that ignores null, keeping the current value, which matches
                        // the DEFAULT 0 column definition instead of failing.
                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity, Long value) {
                            if (value != null)
                                paymentHistoryRequeryEntity.roundingAmount = value;
                        }
                    })
                    .setPropertyName("getRoundingAmount")
                    .setPropertyState(new Property<PaymentHistoryRequeryEntity, PropertyState>() {
                        // State accessor for roundingAmount, used by the proxy for change
                        // tracking.
                        @Override
                        public PropertyState get(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.$roundingAmount_state;
                        }

                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity, PropertyState value) {
                            paymentHistoryRequeryEntity.$roundingAmount_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setDefinition("DEFAULT 0")
                    .buildNumeric());


    /**
     * Non-nullable payment type id stored in a primitive long; a value must be set for the id to
     * be anything other than 0.
     */
    public static final NumericAttributeDelegate<PaymentHistoryRequeryEntity, Long> PAYMENT_TYPE_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<PaymentHistoryRequeryEntity, Long>("paymentTypeId", long.class)
                    .setProperty(new LongProperty<PaymentHistoryRequeryEntity>() {
                        @Override
                        public Long get(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.paymentTypeId;
                        }

                        @Override
                        public long getLong(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.paymentTypeId;
                        }

                        @Override
                        public void setLong(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity,
                                            long value) {
                            paymentHistoryRequeryEntity.paymentTypeId = value;
                        }

                        // Boxed write unboxes its argument directly, so a null here throws
                        // NullPointerException instead of being ignored as in SERVER_ID.
                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity, Long value) {
                            paymentHistoryRequeryEntity.paymentTypeId = value;
                        }
                    })
                    .setPropertyName("getPaymentTypeId")
                    .setPropertyState(new Property<PaymentHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.$paymentTypeId_state;
                        }

                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity, PropertyState value) {
                            paymentHistoryRequeryEntity.$paymentTypeId_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * Non-nullable paid amount stored in a primitive long, with direct unboxing in the boxed
     * setter.
     */
    public static final NumericAttributeDelegate<PaymentHistoryRequeryEntity, Long> AMOUNT_PAID =
            new NumericAttributeDelegate<>(new AttributeBuilder<PaymentHistoryRequeryEntity, Long>("amountPaid", long.class)
                    .setProperty(new LongProperty<PaymentHistoryRequeryEntity>() {
                        @Override
                        public Long get(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.amountPaid;
                        }

                        @Override
                        public long getLong(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.amountPaid;
                        }

                        @Override
                        public void setLong(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity,
                                            long value) {
                            paymentHistoryRequeryEntity.amountPaid = value;
                        }

                        // Unboxes directly, so passing null throws NullPointerException; the
                        // column does not accept null either.
                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity, Long value) {
                            paymentHistoryRequeryEntity.amountPaid = value;
                        }
                    })
                    .setPropertyName("getAmountPaid")
                    .setPropertyState(new Property<PaymentHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.$amountPaid_state;
                        }

                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity, PropertyState value) {
                            paymentHistoryRequeryEntity.$amountPaid_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * Non-nullable tip amount, built the same way as AMOUNT_PAID.
     */
    public static final NumericAttributeDelegate<PaymentHistoryRequeryEntity, Long> AMOUNT_TIPS =
            new NumericAttributeDelegate<>(new AttributeBuilder<PaymentHistoryRequeryEntity, Long>("amountTips", long.class)
                    .setProperty(new LongProperty<PaymentHistoryRequeryEntity>() {
                        @Override
                        public Long get(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.amountTips;
                        }

                        @Override
                        public long getLong(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.amountTips;
                        }

                        @Override
                        public void setLong(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity,
                                            long value) {
                            paymentHistoryRequeryEntity.amountTips = value;
                        }

                        // Unboxes directly; a null argument throws NullPointerException.
                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity, Long value) {
                            paymentHistoryRequeryEntity.amountTips = value;
                        }
                    })
                    .setPropertyName("getAmountTips")
                    .setPropertyState(new Property<PaymentHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.$amountTips_state;
                        }

                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity, PropertyState value) {
                            paymentHistoryRequeryEntity.$amountTips_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * Non-nullable change amount, built the same way as AMOUNT_PAID.
     */
    public static final NumericAttributeDelegate<PaymentHistoryRequeryEntity, Long> AMOUNT_CHANGE =
            new NumericAttributeDelegate<>(new AttributeBuilder<PaymentHistoryRequeryEntity, Long>("amountChange", long.class)
                    .setProperty(new LongProperty<PaymentHistoryRequeryEntity>() {
                        @Override
                        public Long get(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.amountChange;
                        }

                        @Override
                        public long getLong(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.amountChange;
                        }

                        @Override
                        public void setLong(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity,
                                            long value) {
                            paymentHistoryRequeryEntity.amountChange = value;
                        }

                        // Unboxes directly; a null argument throws NullPointerException.
                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity, Long value) {
                            paymentHistoryRequeryEntity.amountChange = value;
                        }
                    })
                    .setPropertyName("getAmountChange")
                    .setPropertyState(new Property<PaymentHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.$amountChange_state;
                        }

                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity, PropertyState value) {
                            paymentHistoryRequeryEntity.$amountChange_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildNumeric());


    /**
     * String attribute; buildString yields a StringAttributeDelegate, which offers string-specific
     * query operations on this column.
     */
    public static final StringAttributeDelegate<PaymentHistoryRequeryEntity, String> EMAIL =
            new StringAttributeDelegate<>(new AttributeBuilder<PaymentHistoryRequeryEntity, String>("email", String.class)
                    .setProperty(new Property<PaymentHistoryRequeryEntity, String>() {
                        @Override
                        public String get(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.email;
                        }

                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity, String value) {
                            paymentHistoryRequeryEntity.email = value;
                        }
                    })
                    .setPropertyName("getEmail")
                    .setPropertyState(new Property<PaymentHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.$email_state;
                        }

                        @Override
                        public void set(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity, PropertyState value) {
                            paymentHistoryRequeryEntity.$email_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .buildString());


    /**
     * Type description requery uses for this entity, named PaymentHistoryRequery. Cacheable means
     * loaded instances may be kept in the entity cache and returned by key. It is mutable and
     * stateful, so the proxies track changes.
     */
    public static final Type<PaymentHistoryRequeryEntity> $TYPE =
            new TypeBuilder<>(PaymentHistoryRequeryEntity.class, "PaymentHistoryRequery")
                    .setBaseType(PaymentHistoryRequery.class)
                    .setCacheable(true)
                    .setImmutable(false)
                    .setReadOnly(false)
                    .setStateless(false)
                    .setView(false)
                    .setFactory(new Supplier<PaymentHistoryRequeryEntity>() {
                        // Factory requery calls to create an empty instance before filling it from
                        // a result row; it needs a no-argument constructor.
                        @Override
                        public PaymentHistoryRequeryEntity get() {
                            return new PaymentHistoryRequeryEntity();
                        }
                    })
                    .setProxyProvider(new Function<PaymentHistoryRequeryEntity, EntityProxy<PaymentHistoryRequeryEntity>>() {
                        // Lets requery reach the proxy of any instance; the proxy is the one made
                        // in the field initializer, so each instance has exactly one.
                        @Override
                        public EntityProxy<PaymentHistoryRequeryEntity> apply(PaymentHistoryRequeryEntity paymentHistoryRequeryEntity) {
                            return paymentHistoryRequeryEntity.$proxy;
                        }
                    })
                    .addAttribute(RECEIPT_HISTORY_OWNER)
                    .addAttribute(SERVER_ID)
                    .addAttribute(PARENT_SERVER_ID)
                    .addAttribute(AMOUNT_PAID)
                    .addAttribute(ROUNDING_AMOUNT)
                    .addAttribute(AMOUNT_TIPS)
                    .addAttribute(AMOUNT_CHANGE)
                    .addAttribute(EMAIL)
                    .addAttribute(LOCAL_UUID)
                    .addAttribute(TRANSACTION_INFO)
                    .addAttribute(PAYMENT_TYPE_ID)
                    .addExpression(TRANSACTION_INFO_ID)
                    .addExpression(RECEIPT_HISTORY_OWNER_ID)
                    .build();

    /**
     * PropertyState slots, one per attribute, read and written only through the setPropertyState
     * accessors above. Each starts as null until the proxy records a state.
     */
    private PropertyState $localUUID_state;
    private PropertyState $transactionInfo_state;
    private PropertyState $receiptHistoryOwner_state;
    private PropertyState $serverId_state;
    private PropertyState $parentServerId_state;
    private PropertyState $roundingAmount_state;
    private PropertyState $paymentTypeId_state;
    private PropertyState $amountPaid_state;
    private PropertyState $amountTips_state;
    private PropertyState $amountChange_state;
    private PropertyState $email_state;

    /**
     * Reads through the proxy and unboxes; because the field is primitive the value is never null.
     */
    @Override
    public long getServerId() {
        return $proxy.get(SERVER_ID);
    }

    /**
     * Writes through the proxy so the change is tracked; the parameter is a long, so the
     * null-ignoring branch of the property is not reached from here.
     */
    @Override
    public void setServerId(long paymentHistoryKey) {
        $proxy.set(SERVER_ID, paymentHistoryKey);
    }

    /**
     * Equality is delegated to the proxies. An object of any other class is never equal, even if
     * it implements PaymentHistoryRequery.
     */
    @Override
    public boolean equals(Object o) {
        // This check also makes a null argument return false, since instanceof is false for null.
        if (!(o instanceof PaymentHistoryRequeryEntity))
            return false;
        PaymentHistoryRequeryEntity that = (PaymentHistoryRequeryEntity) o;
        // Compares the two proxies, so the result depends on what EntityProxy compares rather than
        // on object identity.
        return that.$proxy.equals($proxy);
    }

    /**
     * Delegates to the proxy so it stays consistent with equals, which also uses the proxy.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * Returns the boxed value, which may be null when no parent server id is set.
     */
    @Override
    public Long getParentServerId() {
        return $proxy.get(PARENT_SERVER_ID);
    }

    /**
     * Accepts null and stores it, unlike the primitive setters.
     */
    @Override
    public void setParentServerId(Long paymentParentServerId) {
        $proxy.set(PARENT_SERVER_ID, paymentParentServerId);
    }

    /**
     * Reads the key through the proxy; it is null until a UUID is assigned.
     */
    @Override
    public UUID getLocalUUID() {
        return $proxy.get(LOCAL_UUID);
    }

    /**
     * Sets the primary key; this must happen before the first insert, since the key is not
     * generated.
     */
    public void setLocalUUID(UUID id) {
        $proxy.set(LOCAL_UUID, id);
    }


    /**
     * Reads the related transaction info through the proxy, which may load it if it has not been
     * fetched yet.
     */
    @Override
    public PaymentHistoryTransactionInfoRequery getTransactionInfo() {
        return $proxy.get(TRANSACTION_INFO);
    }

    /**
     * Sets the link through the proxy; because SAVE cascades, saving this payment also saves the
     * given transaction info.
     */
    @Override
    public void setTransactionInfo(PaymentHistoryTransactionInfoRequery transactionInfo) {
        $proxy.set(TRANSACTION_INFO, transactionInfo);
    }

    /**
     * Unboxes the proxy value into a long.
     */
    @Override
    public long getPaymentTypeId() {
        return $proxy.get(PAYMENT_TYPE_ID);
    }

    /**
     * Stores the id through the proxy; the long argument is boxed and passed to the property.
     */
    @Override
    public void setPaymentTypeId(long paymentTypeId) {
        $proxy.set(PAYMENT_TYPE_ID, paymentTypeId);
    }


    /**
     * Unboxes the proxy value into a long.
     */
    @Override
    public long getAmountPaid() {
        return $proxy.get(AMOUNT_PAID);
    }

    /**
     * Writes the paid amount through the proxy so the change is tracked.
     */
    @Override
    public void setAmountPaid(long amountPaid) {
        $proxy.set(AMOUNT_PAID, amountPaid);
    }

    /**
     * Unboxes the proxy value into a long.
     */
    @Override
    public long getAmountTips() {
        return $proxy.get(AMOUNT_TIPS);
    }

    /**
     * Writes the tip amount through the proxy so the change is tracked.
     */
    @Override
    public void setAmountTips(long amountTips) {
        $proxy.set(AMOUNT_TIPS, amountTips);
    }

    /**
     * Unboxes the proxy value into a long.
     */
    @Override
    public long getAmountChange() {
        return $proxy.get(AMOUNT_CHANGE);
    }

    /**
     * Writes the change amount through the proxy so the change is tracked.
     */
    @Override
    public void setAmountChange(long amountChange) {
        $proxy.set(AMOUNT_CHANGE, amountChange);
    }

    /**
     * Returns the email through the proxy; it may be null.
     */
    @Override
    public String getEmail() {
        return $proxy.get(EMAIL);
    }

    /**
     * Writes the email through the proxy; null is accepted and stored.
     */
    @Override
    public void setEmail(String email) {
        $proxy.set(EMAIL, email);
    }

    /**
     * Unboxes the proxy value into a long; with no value set it reads 0.
     */
    @Override
    public long getRoundingAmount() {
        return $proxy.get(ROUNDING_AMOUNT);
    }

    /**
     * Writes the rounding amount through the proxy; the long argument never reaches the null
     * branch of the boxed setter.
     */
    @Override
    public void setRoundingAmount(long roundingAmount) {
        $proxy.set(ROUNDING_AMOUNT, roundingAmount);
    }
}
