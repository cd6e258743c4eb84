/*
 * Maps one receipt history record for the requery library. Static attribute constants describe
 * each stored value or relation, and each one carries accessor objects that read and write a
 * private value field and a matching PropertyState field. $TYPE gathers those constants and
 * supplies a factory for new instances and a lookup from an instance to its EntityProxy. Every
 * public getter and setter passes its attribute constant to that proxy, which reaches the field
 * through the attribute's accessor, so data flows from caller to proxy to accessor to field.
 * Static fields initialize in textual order, so every attribute constant exists before $TYPE is
 * built, and $TYPE exists before any instance creates its proxy.
 */
package com.valsalia.data.entity;

import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Cardinality;
import io.requery.meta.ListAttributeBuilder;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.QueryExpression;
import io.requery.meta.SetAttributeBuilder;
import io.requery.meta.Type;

import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;

import converter.BooleanConverter;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import io.requery.util.function.Supplier;

import io.requery.Persistable;
import io.requery.ReferentialAction;

/**
 * Implements ReceiptHistoryRequery for the accessor contract and Persistable to mark it as a
 * requery entity type. The class has no explicit constructor, so the factory in $TYPE uses the
 * implicit no-argument one. Equality, hashing and text form all come from the per-instance proxy
 * rather than from the value fields.
 */
public class ReceiptHistoryRequeryEntity implements ReceiptHistoryRequery, Persistable {

    /**
     * Has no setProperty, setPropertyName or setPropertyState, so no Java field or state field
     * backs it, and it is passed to $TYPE through addExpression rather than addAttribute. It must
     * stay in step with DINING_OPTION. Both use the name "diningOption", point at
     * StoredDiningOptionRequeryEntity.LOCAL_ID, and carry the same ReferentialAction.CASCADE pair
     * and the same CascadeAction.SAVE and DELETE. The Java type here is long.class, while
     * DINING_OPTION uses the StoredDiningOptionRequery type.
     */
    public static final QueryExpression<Long> DINING_OPTION_ID = new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("diningOption", long.class)
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setForeignKey(true)
            .setReferencedClass(StoredDiningOptionRequeryEntity.class)
            .setReferencedAttribute(() -> StoredDiningOptionRequeryEntity.LOCAL_ID)
            .setDeleteAction(ReferentialAction.CASCADE)
            .setUpdateAction(ReferentialAction.CASCADE)
            .setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE)
            .build();

    /**
     * The object side of the "diningOption" attribute. It repeats every setting of DINING_OPTION_ID
     * and adds Cardinality.ONE_TO_ONE plus accessors for the diningOption field and its state.
     * Changing a flag, the target or a cascade setting here alone leaves the two definitions
     * disagreeing.
     */
    public static final io.requery.meta.AttributeDelegate<ReceiptHistoryRequeryEntity, StoredDiningOptionRequery> DINING_OPTION =
            new io.requery.meta.AttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, StoredDiningOptionRequery>("diningOption", StoredDiningOptionRequery.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, StoredDiningOptionRequery>() {
                        // Returns the in-memory reference as stored. It can be null, because the
                        // attribute is nullable and the field starts null. Only the object
                        // reference is read here; no referenced id is looked up.
                        @Override
                        public StoredDiningOptionRequery get(ReceiptHistoryRequeryEntity instance) {
                            return instance.diningOption;
                        }

                        // Assigns the reference without checking it. The entity's setDiningOption
                        // reaches this method through the proxy rather than writing the field
                        // itself.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, StoredDiningOptionRequery value) {
                            instance.diningOption = value;
                        }
                    })
                    .setPropertyName("getDiningOption")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        // The proxy keeps the PropertyState for the diningOption attribute in this
                        // field. On a fresh instance it is null until the proxy first writes it.
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$diningOption_state;
                        }

                        // Written only by the proxy through this accessor. Nothing else in the
                        // class touches $diningOption_state.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$diningOption_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setForeignKey(true)
                    .setReferencedClass(StoredDiningOptionRequeryEntity.class)
                    .setReferencedAttribute(() -> StoredDiningOptionRequeryEntity.LOCAL_ID)
                    .setDeleteAction(ReferentialAction.CASCADE)
                    .setUpdateAction(ReferentialAction.CASCADE)
                    .setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE)
                    .setCardinality(Cardinality.ONE_TO_ONE)
                    .build());

    /**
     * The supplier passed to setMappedAttribute reads
     * ReceiptItemHistoryRequeryEntity.RECEIPT_HISTORY_OWNER only when it is called. This class's
     * static initialization therefore does not force that class's first, and the two can refer to
     * each other. Lists use ListAttributeBuilder with List.class; the sets below use
     * SetAttributeBuilder with Set.class.
     */
    public static final Attribute<ReceiptHistoryRequeryEntity, List<ReceiptItemHistoryRequery>>
            LIST_HISTORY_RECEIPT_ITEMS =
            new ListAttributeBuilder("listHistoryReceiptItems", List.class, ReceiptItemHistoryRequery.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, List<ReceiptItemHistoryRequery>>() {
                        // Returns the field's own list reference, not a copy. A caller that adds
                        // to the list it gets back is changing the same list object the entity
                        // holds.
                        @Override
                        public List<ReceiptItemHistoryRequery> get(ReceiptHistoryRequeryEntity instance) {
                            return instance.listHistoryReceiptItems;
                        }

                        // Assigns the list reference as given, null included. Elements are neither
                        // copied nor checked, and the back reference on each item is not set here.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance,
                                        List<ReceiptItemHistoryRequery> value) {
                            instance.listHistoryReceiptItems = value;
                        }
                    })
                    .setPropertyName("getListHistoryReceiptItems")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        // State for the item list. Its read and write pair mirrors those of every
                        // other attribute, each bound to its own $..._state field.
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$listHistoryReceiptItems_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$listHistoryReceiptItems_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(true)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE)
                    .setCardinality(Cardinality.ONE_TO_MANY)
                    .setMappedAttribute(() -> ReceiptItemHistoryRequeryEntity.RECEIPT_HISTORY_OWNER)
                    .build();

    /**
     * Option history rows for this receipt. It is read-only, ONE_TO_MANY and cascades SAVE and
     * DELETE, with ModifierOptionHistoryRequeryEntity.RECEIPT_HISTORY_OWNER as the owning side,
     * read lazily through a supplier so class loading order between the two entities does not
     * matter here.
     */
    public static final Attribute<ReceiptHistoryRequeryEntity, Set<ModifierOptionHistoryRequery>> SET_OPTIONS =
            new SetAttributeBuilder("setOptions", Set.class, ModifierOptionHistoryRequery.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, Set<ModifierOptionHistoryRequery>>() {
                        // Hands back the field's set itself. Because it is a java.util.Set, adding
                        // an option equal to one already held leaves the size unchanged: two equal
                        // options give a set of size one.
                        @Override
                        public Set<ModifierOptionHistoryRequery> get(ReceiptHistoryRequeryEntity instance) {
                            return instance.setOptions;
                        }

                        // Replaces the whole set reference. A null value is stored as null, so a
                        // later getSetOptions through the proxy can yield null.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance,
                                        Set<ModifierOptionHistoryRequery> value) {
                            instance.setOptions = value;
                        }
                    })
                    .setPropertyName("getSetOptions")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        // State for the options set. It is kept apart from the value so the proxy
                        // can track the collection independently of its contents.
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$setOptions_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$setOptions_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(true)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE)
                    .setCardinality(Cardinality.ONE_TO_MANY)
                    .setMappedAttribute(() -> ModifierOptionHistoryRequeryEntity.RECEIPT_HISTORY_OWNER)
                    .build();

    /**
     * Discount history rows, built the same way as SET_OPTIONS: read-only, ONE_TO_MANY, cascading
     * SAVE and DELETE. The owning side is DiscountHistoryRequeryEntity.RECEIPT_HISTORY_OWNER,
     * named through a supplier that is read only when called.
     */
    public static final Attribute<ReceiptHistoryRequeryEntity, Set<DiscountHistoryRequery>> SET_DISCOUNTS =
            new SetAttributeBuilder("setDiscounts", Set.class, DiscountHistoryRequery.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, Set<DiscountHistoryRequery>>() {
                        // Returns the same Set instance the field holds. Removing a discount from
                        // it removes it from the entity's set too.
                        @Override
                        public Set<DiscountHistoryRequery> get(ReceiptHistoryRequeryEntity instance) {
                            return instance.setDiscounts;
                        }

                        // Stores the set reference unchanged, with no copy or element check. The
                        // entity has no public setter for this field, so only the proxy comes
                        // through here.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Set<DiscountHistoryRequery> value) {
                            instance.setDiscounts = value;
                        }
                    })
                    .setPropertyName("getSetDiscounts")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        // PropertyState for the discounts set, held in its own field so each
                        // attribute's state changes independently.
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$setDiscounts_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$setDiscounts_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(true)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE)
                    .setCardinality(Cardinality.ONE_TO_MANY)
                    .setMappedAttribute(() -> DiscountHistoryRequeryEntity.RECEIPT_HISTORY_OWNER)
                    .build();


    /**
     * Taxes are a Set, so equal entries collapse to one. The back reference is
     * TaxHistoryRequeryEntity.RECEIPT_HISTORY_OWNER. setReadOnly is true on all six collection
     * attributes and false on every other attribute; a new collection should follow that.
     */
    public static final Attribute<ReceiptHistoryRequeryEntity, Set<TaxHistoryRequery>> SET_TAXES =
            new SetAttributeBuilder("setTaxes", Set.class, TaxHistoryRequery.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, Set<TaxHistoryRequery>>() {
                        // Reads the tax set field directly. With the Set contract, two equal tax
                        // entries added one after the other leave one element.
                        @Override
                        public Set<TaxHistoryRequery> get(ReceiptHistoryRequeryEntity instance) {
                            return instance.setTaxes;
                        }

                        // Assigns the set reference as given. A null is kept, and no owner link is
                        // written on the tax entries.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Set<TaxHistoryRequery> value) {
                            instance.setTaxes = value;
                        }
                    })
                    .setPropertyName("getSetTaxes")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        // State slot for the tax set, read and written only through this accessor
                        // pair.
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$setTaxes_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$setTaxes_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(true)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE)
                    .setCardinality(Cardinality.ONE_TO_MANY)
                    .setMappedAttribute(() -> TaxHistoryRequeryEntity.RECEIPT_HISTORY_OWNER)
                    .build();

    /**
     * Payment type history rows kept as a List, so insertion order and repeated equal elements are
     * preserved, unlike the Set collections. It is read-only, ONE_TO_MANY and cascades SAVE and
     * DELETE, owned by PaymentTypeHistoryRequeryEntity.RECEIPT_HISTORY_OWNER.
     */
    public static final Attribute<ReceiptHistoryRequeryEntity, List<PaymentTypeHistoryRequery>>
            LIST_PAYMENT_TYPE_HISTORIES = new ListAttributeBuilder("listPaymentTypeHistories",
            List.class, PaymentTypeHistoryRequery.class)
            .setProperty(new Property<ReceiptHistoryRequeryEntity, List<PaymentTypeHistoryRequery>>() {
                // Returns the field's list reference itself. Adding the same payment type twice
                // gives a list of size two, not one.
                @Override
                public List<PaymentTypeHistoryRequery> get(ReceiptHistoryRequeryEntity instance) {
                    return instance.listPaymentTypeHistories;
                }

                // Stores the list reference as given, null included. There is no defensive copy.
                @Override
                public void set(ReceiptHistoryRequeryEntity instance, List<PaymentTypeHistoryRequery> value) {
                    instance.listPaymentTypeHistories = value;
                }
            })
            .setPropertyName("getListPaymentTypeHistories")
            .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                // PropertyState for the payment type list, kept in its own field.
                @Override
                public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                    return instance.$listPaymentTypeHistories_state;
                }

                @Override
                public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                    instance.$listPaymentTypeHistories_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(true)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE)
            .setCardinality(Cardinality.ONE_TO_MANY)
            .setMappedAttribute(() -> PaymentTypeHistoryRequeryEntity.RECEIPT_HISTORY_OWNER)
            .build();

    /**
     * Payment history rows, held as a List with the same read-only, ONE_TO_MANY and SAVE and
     * DELETE cascade settings as the other collections. The owning side is
     * PaymentHistoryRequeryEntity.RECEIPT_HISTORY_OWNER.
     */
    public static final Attribute<ReceiptHistoryRequeryEntity, List<PaymentHistoryRequery>> LIST_HISTORY_PAYMENTS =
            new ListAttributeBuilder("listHistoryPayments", List.class, PaymentHistoryRequery.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, List<PaymentHistoryRequery>>() {
                        // Gives back the stored list object, so changes through the returned list
                        // reach the entity's own list.
                        @Override
                        public List<PaymentHistoryRequery> get(ReceiptHistoryRequeryEntity instance) {
                            return instance.listHistoryPayments;
                        }

                        // Replaces the list reference outright. Items already in the old list are
                        // not moved or cleared.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, List<PaymentHistoryRequery> value) {
                            instance.listHistoryPayments = value;
                        }
                    })
                    .setPropertyName("getListHistoryPayments")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        // The proxy keeps the payment list's state here, separate from the list
                        // value.
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$listHistoryPayments_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$listHistoryPayments_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(true)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setCascadeAction(io.requery.CascadeAction.SAVE, io.requery.CascadeAction.DELETE)
                    .setCardinality(Cardinality.ONE_TO_MANY)
                    .setMappedAttribute(() -> PaymentHistoryRequeryEntity.RECEIPT_HISTORY_OWNER)
                    .build();

    /**
     * Shares the setIndexNames name "trade_nums_archive_index" and setIndexed(true) with
     * PRINTED_NO. Renaming or dropping it on one attribute without the other splits that shared
     * name. Unlike printedNo, the backing field is a boxed Integer, so it can hold null.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Integer> CASH_REGISTER_NO =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Integer>("cashRegisterNo", Integer.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, Integer>() {
                        // Returns the boxed field as is. A stored Integer 3 comes back as 3, and
                        // an unset field comes back as null rather than 0.
                        @Override
                        public Integer get(ReceiptHistoryRequeryEntity instance) {
                            return instance.cashRegisterNo;
                        }

                        // Stores the Integer unchanged, null included. There is no guard here
                        // because the field is boxed and null is a valid value.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Integer value) {
                            instance.cashRegisterNo = value;
                        }
                    })
                    .setPropertyName("getCashRegisterNo")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        // State for the cash register number, one of the two attributes that share
                        // the named index.
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$cashRegisterNo_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$cashRegisterNo_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setIndexed(true)
                    .setIndexNames("trade_nums_archive_index")
                    .buildNumeric());

    /**
     * Paired with CASH_REGISTER_NO under the same setIndexNames name "trade_nums_archive_index".
     * The field is a primitive int, so it reads 0 when never written, never null.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Integer> PRINTED_NO =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Integer>("printedNo", int.class)
                    .setProperty(new IntProperty<ReceiptHistoryRequeryEntity>() {
                        // The primitive write path: an int goes straight into the field with no
                        // boxing. setInt(5) followed by getInt gives 5.
                        @Override
                        public void setInt(ReceiptHistoryRequeryEntity instance, int value) {
                            instance.printedNo = value;
                        }

                        // Primitive read that returns the int field directly. A fresh instance
                        // gives 0.
                        @Override
                        public int getInt(ReceiptHistoryRequeryEntity instance) {
                            return instance.printedNo;
                        }

                        // Boxes printedNo on the way out, so this accessor never returns null. An
                        // unset instance gives Integer 0.
                        @Override
                        public Integer get(ReceiptHistoryRequeryEntity instance) {
                            return instance.printedNo;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Integer value) {
                            // A null Integer is ignored rather than unboxed, so printedNo keeps
                            // its previous value. After a write of 7, set(null) leaves 7; on a
                            // fresh instance it stays 0. This null guard appears on exactly the
                            // primitive attributes built with setNullable(true): PRINTED_NO, SENT,
                            // SERVER_ID, PARENT_RECEIPT_ARCHIVE_CASH_REGISTER_NO,
                            // HIDE_MERCHANT_NAME and MERCHANT_ID. Keep the guard and that flag
                            // together.
                            if (value != null) {
                                instance.printedNo = value;
                            }
                        }
                    })
                    .setPropertyName("getPrintedNo")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        // PropertyState for printedNo, paired with the index that also covers
                        // cashRegisterNo.
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$printedNo_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$printedNo_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setIndexed(true)
                    .setIndexNames("trade_nums_archive_index")
                    .buildNumeric());

    /**
     * The only attribute built with setKey(true). The field is a nullable UUID and the setter stores
     * null as given.
     */
    public static final io.requery.meta.AttributeDelegate<ReceiptHistoryRequeryEntity, UUID> LOCAL_UUID =
            new io.requery.meta.AttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, UUID>("localUUID", UUID.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, UUID>() {
                        // Returns the key UUID as stored. Before any set it is null, because the
                        // field has no initializer.
                        @Override
                        public UUID get(ReceiptHistoryRequeryEntity instance) {
                            return instance.localUUID;
                        }

                        // Writes the key field directly. Nothing here generates a UUID, since
                        // setGenerated is false, so callers must supply one.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, UUID value) {
                            instance.localUUID = value;
                        }
                    })
                    .setPropertyName("getLocalUUID")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        // State for the key attribute, tracked like every other attribute's state.
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$localUUID_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$localUUID_state = value;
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
     * The only attribute with a converter. The setDefinition fragment declares a one-character
     * VARCHAR defaulting to '0', and BooleanConverter stands between that column and the boolean
     * field. Change the fragment and the converter together.
     */
    public static final io.requery.meta.AttributeDelegate<ReceiptHistoryRequeryEntity, Boolean> SENT =
            new io.requery.meta.AttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Boolean>("sent", boolean.class)
                    .setProperty(new io.requery.proxy.BooleanProperty<ReceiptHistoryRequeryEntity>() {
                        // The unboxed path for the sent flag. setBoolean(true) stores true with no
                        // Boolean object involved.
                        @Override
                        public void setBoolean(ReceiptHistoryRequeryEntity instance, boolean value) {
                            instance.sent = value;
                        }

                        @Override
                        public boolean getBoolean(ReceiptHistoryRequeryEntity instance) {
                            return instance.sent;
                        }

                        // Boxes the plain boolean, so the result is always TRUE or FALSE and never
                        // null.
                        @Override
                        public Boolean get(ReceiptHistoryRequeryEntity instance) {
                            return instance.sent;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Boolean value) {
                            // Null is skipped rather than unboxed. After set(TRUE), set(null)
                            // leaves sent true, and on a fresh instance it stays false.
                            if (value != null) {
                                instance.sent = value;
                            }
                        }
                    })
                    .setPropertyName("getSent")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        // PropertyState for the converted sent attribute.
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$sent_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$sent_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setDefinition("VARCHAR(1) DEFAULT '0'")
                    .setConverter(new BooleanConverter())
                    .build());

    /**
     * The constant name and the registered name differ. The builder registers
     * "parentBelroRioLocalUUID", and setPropertyName points at getParentBelroRioLocalUUID.
     * Renaming the Java constant leaves the registered name alone, while changing the string
     * changes it. The attribute is a nullable UUID with no key flag, unlike LOCAL_UUID.
     */
    public static final io.requery.meta.AttributeDelegate<ReceiptHistoryRequeryEntity, UUID>
            PARENT_RECEIPT_ARCHIVE_LOCAL_UUID =
            new io.requery.meta.AttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, UUID>("parentBelroRioLocalUUID", UUID.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, UUID>() {
                        @Override
                        public UUID get(ReceiptHistoryRequeryEntity instance) {
                            return instance.parentBelroRioLocalUUID;
                        }

                        // Stores the parent UUID as given, null included. A record with no parent
                        // keeps null here.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, UUID value) {
                            instance.parentBelroRioLocalUUID = value;
                        }
                    })
                    .setPropertyName("getParentBelroRioLocalUUID")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$parentBelroRioLocalUUID_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$parentBelroRioLocalUUID_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .build());

    /**
     * A primitive long, nullable and null-guarded, so a missing value reads 0 in memory.
     * PARENT_RECEIPT_ARCHIVE_SERVER_ID, by contrast, is a boxed Long and keeps null.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Long> SERVER_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("serverId", long.class)
                    .setProperty(new io.requery.proxy.LongProperty<ReceiptHistoryRequeryEntity>() {
                        // Primitive write of the server id with no boxing. setLong(42) stores 42.
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.serverId = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.serverId;
                        }

                        // Boxes the long field. An unset instance gives Long 0, not null.
                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.serverId;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            // set(null) does nothing: after 42 is stored, set(null) leaves 42.
                            if (value != null) {
                                instance.serverId = value;
                            }
                        }
                    })
                    .setPropertyName("getServerId")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$serverId_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$serverId_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * A boxed Long registered as "parentBelroRioServerId". It has no null guard because the field
     * itself can hold null.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Long>
            PARENT_RECEIPT_ARCHIVE_SERVER_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("parentBelroRioServerId", Long.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, Long>() {
                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.parentBelroRioServerId;
                        }

                        // Stores the Long unchanged. A record with no parent server id keeps null,
                        // where the sibling cash register number would read 0.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.parentBelroRioServerId = value;
                        }
                    })
                    .setPropertyName("getParentBelroRioServerId")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$parentBelroRioServerId_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$parentBelroRioServerId_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * A primitive int registered as "parentBelroRioCashRegisterNo", with "DEFAULT 0" in its column
     * definition and a null guard in set. The schema default and the in-memory default are
     * therefore both 0.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Integer>
            PARENT_RECEIPT_ARCHIVE_CASH_REGISTER_NO =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Integer>("parentBelroRioCashRegisterNo", int.class)
                    .setProperty(new IntProperty<ReceiptHistoryRequeryEntity>() {
                        // Writes the int directly. setInt(2) makes getParentBelroRioCashRegisterNo
                        // return 2.
                        @Override
                        public void setInt(ReceiptHistoryRequeryEntity instance, int value) {
                            instance.parentBelroRioCashRegisterNo = value;
                        }

                        @Override
                        public int getInt(ReceiptHistoryRequeryEntity instance) {
                            return instance.parentBelroRioCashRegisterNo;
                        }

                        // Always boxes a real int, so this accessor gives Integer 0 on a fresh
                        // instance, never null.
                        @Override
                        public Integer get(ReceiptHistoryRequeryEntity instance) {
                            return instance.parentBelroRioCashRegisterNo;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Integer value) {
                            // A null argument leaves the field as it was. After 2 is stored,
                            // set(null) still leaves 2.
                            if (value != null) {
                                instance.parentBelroRioCashRegisterNo = value;
                            }
                        }
                    })
                    .setPropertyName("getParentBelroRioCashRegisterNo")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$parentBelroRioCashRegisterNo_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$parentBelroRioCashRegisterNo_state = value;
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
     * Built with setNullable(false), yet this class never rejects null. The accessor stores
     * whatever String it receives, and the flag only describes the attribute's metadata.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptHistoryRequeryEntity, String> NAME =
            new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, String>("name", String.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.name;
                        }

                        // Assigns the name as given. A null here is stored in the field and is not
                        // replaced with any default.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.name = value;
                        }
                    })
                    .setPropertyName("getName")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$name_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$name_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildString());

    /**
     * Non-nullable String with no setDefinition default. A fresh instance holds null in the field
     * until a value is written through setComment.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptHistoryRequeryEntity, String> COMMENT =
            new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, String>("comment", String.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.comment;
                        }

                        // Stores the comment without trimming or a length check. "" and null are
                        // kept as distinct values.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.comment = value;
                        }
                    })
                    .setPropertyName("getComment")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$comment_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$comment_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildString());

    /**
     * A boxed Long, nullable and unguarded, so an absent customer reads null rather than 0.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Long> CUSTOMER_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("customerId", Long.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, Long>() {
                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.customerId;
                        }

                        // Stores the customer id as given. set(null) after 10 leaves null, unlike
                        // the guarded primitive attributes.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.customerId = value;
                        }
                    })
                    .setPropertyName("getCustomerId")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$customerId_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$customerId_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * A primitive long, nullable and null-guarded. An unset merchant reads 0, and a null argument
     * to set is skipped.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Long> MERCHANT_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("merchantId", long.class)
                    .setProperty(new io.requery.proxy.LongProperty<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.merchantId = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.merchantId;
                        }

                        // Boxes the primitive merchant id, so the result is never null. A fresh
                        // instance gives 0.
                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.merchantId;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            // Guard for the boxed path: after 7 is stored, set(null) keeps 7.
                            if (value != null) {
                                instance.merchantId = value;
                            }
                        }
                    })
                    .setPropertyName("getMerchantId")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$merchantId_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$merchantId_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * A single String, not a collection of UUID objects. Whatever layout it holds is neither
     * parsed nor checked in this class. It is non-nullable with no setDefinition default.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptHistoryRequeryEntity, String> REFUNDED_RECEIPTS_LOCAL_UUIDS =
            new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, String>("refundedReceiptsLocalUUIDs", String.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.refundedReceiptsLocalUUIDs;
                        }

                        // Stores the string as received. Nothing here splits it, validates it or
                        // compares it against stored receipts.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.refundedReceiptsLocalUUIDs = value;
                        }
                    })
                    .setPropertyName("getRefundedReceiptsLocalUUIDs")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$refundedReceiptsLocalUUIDs_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$refundedReceiptsLocalUUIDs_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildString());

    /**
     * String-typed option totals, separate from the long TOTAL_OPTION_AMOUNTS_SUM. The two
     * attributes have separate fields, and nothing here keeps them consistent with each other.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptHistoryRequeryEntity, String> TOTAL_OPTION_AMOUNT_SUMS =
            new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, String>("totalOptionAmountSums", String.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalOptionAmountSums;
                        }

                        // Assigns the string unchanged. It is not derived from setOptions or from
                        // any other field.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.totalOptionAmountSums = value;
                        }
                    })
                    .setPropertyName("getTotalOptionAmountSums")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$totalOptionAmountSums_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$totalOptionAmountSums_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildString());

    /**
     * String-typed discount totals, distinct from the long TOTAL_DISCOUNT_AMOUNTS_SUM. Each is
     * written only through its own setter.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptHistoryRequeryEntity, String> TOTAL_DISCOUNT_AMOUNT_SUMS =
            new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, String>("totalDiscountAmountSums", String.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalDiscountAmountSums;
                        }

                        // Stores the value as given, with no recomputation from setDiscounts.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.totalDiscountAmountSums = value;
                        }
                    })
                    .setPropertyName("getTotalDiscountAmountSums")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$totalDiscountAmountSums_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$totalDiscountAmountSums_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildString());

    /**
     * String-typed tax totals, independent of the long TOTAL_TAX_AMOUNTS_SUM. It is non-nullable
     * with no setDefinition default.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptHistoryRequeryEntity, String> TOTAL_TAX_AMOUNT_SUMS =
            new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, String>("totalTaxAmountSums", String.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalTaxAmountSums;
                        }

                        // Writes the field directly. Nothing recalculates it from setTaxes.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.totalTaxAmountSums = value;
                        }
                    })
                    .setPropertyName("getTotalTaxAmountSums")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$totalTaxAmountSums_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$totalTaxAmountSums_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildString());

    /**
     * Declared with "DEFAULT ''", as TOTAL_TAX_BASE_AMOUNT_SUMS is. TOTAL_OPTION_AMOUNT_SUMS,
     * TOTAL_DISCOUNT_AMOUNT_SUMS and TOTAL_TAX_AMOUNT_SUMS have no setDefinition default.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptHistoryRequeryEntity, String> TOTAL_TAXABLE_AMOUNT_SUMS =
            new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, String>("totalTaxableAmountSums", String.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, String>() {
                        // Reads the field only. The DEFAULT '' applies to the column, so an
                        // instance never written here returns null from this accessor.
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalTaxableAmountSums;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.totalTaxableAmountSums = value;
                        }
                    })
                    .setPropertyName("getTotalTaxableAmountSums")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$totalTaxableAmountSums_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$totalTaxableAmountSums_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .setDefinition("DEFAULT ''")
                    .buildString());

    /**
     * Shares the DEFAULT '' definition and non-nullable flag with TOTAL_TAXABLE_AMOUNT_SUMS.
     * Nothing in this class relates its value to that attribute.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptHistoryRequeryEntity, String> TOTAL_TAX_BASE_AMOUNT_SUMS =
            new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, String>("totalTaxBaseAmountSums", String.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalTaxBaseAmountSums;
                        }

                        // Stores the String as received. null is kept in the field even though the
                        // attribute is marked non-nullable.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.totalTaxBaseAmountSums = value;
                        }
                    })
                    .setPropertyName("getTotalTaxBaseAmountSums")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$totalTaxBaseAmountSums_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$totalTaxBaseAmountSums_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .setDefinition("DEFAULT ''")
                    .buildString());

    /**
     * Declared with "DEFAULT 'eng'" and setNullable(true). The setter stores whatever String it
     * gets, null included.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptHistoryRequeryEntity, String> LANG =
            new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, String>("lang", String.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, String>() {
                        // Returns the field as is. The 'eng' default sits in the column
                        // definition, so a fresh instance's field is null here, not "eng".
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.lang;
                        }

                        // A value written here replaces the field at once. The column default
                        // plays no part in this in-memory assignment.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.lang = value;
                        }
                    })
                    .setPropertyName("getLang")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$lang_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$lang_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setDefinition("DEFAULT 'eng'")
                    .buildString());

    /**
     * A primitive boolean with "DEFAULT FALSE" in its definition, nullable and null-guarded. A
     * fresh instance reads false.
     */
    public static final io.requery.meta.AttributeDelegate<ReceiptHistoryRequeryEntity, Boolean> HIDE_MERCHANT_NAME =
            new io.requery.meta.AttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Boolean>("hideMerchantName", boolean.class)
                    .setProperty(new io.requery.proxy.BooleanProperty<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setBoolean(ReceiptHistoryRequeryEntity instance, boolean value) {
                            instance.hideMerchantName = value;
                        }

                        @Override
                        public boolean getBoolean(ReceiptHistoryRequeryEntity instance) {
                            return instance.hideMerchantName;
                        }

                        // Boxes the flag, so the result is always TRUE or FALSE.
                        @Override
                        public Boolean get(ReceiptHistoryRequeryEntity instance) {
                            return instance.hideMerchantName;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Boolean value) {
                            // After set(TRUE), set(null) leaves hideMerchantName true rather than
                            // unboxing null.
                            if (value != null) {
                                instance.hideMerchantName = value;
                            }
                        }
                    })
                    .setPropertyName("getHideMerchantName")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$hideMerchantName_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$hideMerchantName_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setDefinition("DEFAULT FALSE")
                    .build());

    /**
     * Stored as a String, nullable and without a default, so any numeric form of the value is not
     * checked here.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptHistoryRequeryEntity, String> ORDER_NUMBER =
            new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, String>("orderNumber", String.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.orderNumber;
                        }

                        // Assigns the order number string unchanged, null included.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.orderNumber = value;
                        }
                    })
                    .setPropertyName("getOrderNumber")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$orderNumber_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$orderNumber_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .buildString());

    /**
     * Registered under the name "di" as a primitive long. The entity's setDi(long) boxes its
     * argument, so that path never hands this accessor a null.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Long> DI =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("di", long.class)
                    .setProperty(new io.requery.proxy.LongProperty<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.di = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.di;
                        }

                        // Boxes the long field. A fresh instance gives 0 here.
                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.di;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            // No null guard here. A null Long is unboxed into the long field and
                            // throws NullPointerException, so only non-null values may be passed.
                            // This matches every primitive attribute built with setNullable(false).
                            instance.di = value;
                        }
                    })
                    .setPropertyName("getDi")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$di_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$di_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * A primitive boolean that is non-nullable and has no default definition. A fresh instance
     * reads false.
     */
    public static final io.requery.meta.AttributeDelegate<ReceiptHistoryRequeryEntity, Boolean> PRINTED_NO_NEW_FORMAT =
            new io.requery.meta.AttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Boolean>("printedNoNewFormat", boolean.class)
                    .setProperty(new io.requery.proxy.BooleanProperty<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setBoolean(ReceiptHistoryRequeryEntity instance, boolean value) {
                            instance.printedNoNewFormat = value;
                        }

                        @Override
                        public boolean getBoolean(ReceiptHistoryRequeryEntity instance) {
                            return instance.printedNoNewFormat;
                        }

                        @Override
                        public Boolean get(ReceiptHistoryRequeryEntity instance) {
                            return instance.printedNoNewFormat;
                        }

                        // No null guard: a null Boolean is unboxed and throws
                        // NullPointerException. setPrintedNoNewFormat(boolean) always boxes a real
                        // value, so only other callers of this accessor can pass null.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Boolean value) {
                            instance.printedNoNewFormat = value;
                        }
                    })
                    .setPropertyName("getPrintedNoNewFormat")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        // State for the new-format flag, separate from the parent-side flag's
                        // state.
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$printedNoNewFormat_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$printedNoNewFormat_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .build());

    /**
     * A primitive int like PARENT_RECEIPT_ARCHIVE_CASH_REGISTER_NO, but with setNullable(false), no
     * setDefinition default and no null guard in set. Those three settings differ between the two
     * sibling attributes.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Integer>
            PARENT_RECEIPT_ARCHIVE_PRINTED_NO =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Integer>("parentBelroRioPrintedNo", int.class)
                    .setProperty(new IntProperty<ReceiptHistoryRequeryEntity>() {
                        // Writes the parent printed number straight into the int field. setInt(12)
                        // makes the getter return 12.
                        @Override
                        public void setInt(ReceiptHistoryRequeryEntity instance, int value) {
                            instance.parentBelroRioPrintedNo = value;
                        }

                        @Override
                        public int getInt(ReceiptHistoryRequeryEntity instance) {
                            return instance.parentBelroRioPrintedNo;
                        }

                        @Override
                        public Integer get(ReceiptHistoryRequeryEntity instance) {
                            return instance.parentBelroRioPrintedNo;
                        }

                        // set(null) throws here, unlike the guarded set of
                        // PARENT_RECEIPT_ARCHIVE_CASH_REGISTER_NO. The entity's int setter always
                        // boxes a real value.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Integer value) {
                            instance.parentBelroRioPrintedNo = value;
                        }
                    })
                    .setPropertyName("getParentBelroRioPrintedNo")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$parentBelroRioPrintedNo_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$parentBelroRioPrintedNo_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * The parent-side counterpart of PRINTED_NO_NEW_FORMAT. Both are primitive, non-nullable and
     * unguarded, and both read false on a fresh instance.
     */
    public static final io.requery.meta.AttributeDelegate<ReceiptHistoryRequeryEntity, Boolean>
            PARENT_RECEIPT_ARCHIVE_PRINTED_NO_NEW_FORMAT =
            new io.requery.meta.AttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Boolean>("parentBelroRioPrintedNoNewFormat", boolean.class)
                    .setProperty(new io.requery.proxy.BooleanProperty<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setBoolean(ReceiptHistoryRequeryEntity instance, boolean value) {
                            instance.parentBelroRioPrintedNoNewFormat = value;
                        }

                        @Override
                        public boolean getBoolean(ReceiptHistoryRequeryEntity instance) {
                            return instance.parentBelroRioPrintedNoNewFormat;
                        }

                        @Override
                        public Boolean get(ReceiptHistoryRequeryEntity instance) {
                            return instance.parentBelroRioPrintedNoNewFormat;
                        }

                        // Unboxes directly, so a null Boolean throws NullPointerException.
                        // setParentBelroRioPrintedNoNewFormat(boolean) never passes null.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Boolean value) {
                            instance.parentBelroRioPrintedNoNewFormat = value;
                        }
                    })
                    .setPropertyName("getParentBelroRioPrintedNoNewFormat")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$parentBelroRioPrintedNoNewFormat_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$parentBelroRioPrintedNoNewFormat_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .build());

    /**
     * A boxed Long, nullable and unguarded, so a receipt with no shift id keeps null.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Long> SHIFT_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("shiftId", Long.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, Long>() {
                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.shiftId;
                        }

                        // Stores the shift id as given, with no check against any shift record.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.shiftId = value;
                        }
                    })
                    .setPropertyName("getShiftId")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$shiftId_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$shiftId_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * Registered as "tsHistoried", a non-nullable primitive long with no null guard. A fresh
     * instance reads 0 until it is set.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Long> TS_HISTORIED =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("tsHistoried", long.class)
                    .setProperty(new io.requery.proxy.LongProperty<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.tsHistoried = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.tsHistoried;
                        }

                        // Boxes the long field. An unset instance returns 0, never null.
                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.tsHistoried;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            // Unboxed directly, so null throws. The field is a long with no
                            // setDefinition default.
                            instance.tsHistoried = value;
                        }
                    })
                    .setPropertyName("getTsHistoried")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$tsHistoried_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$tsHistoried_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * A nullable String with no default. It is independent of MERCHANT_ID, and nothing here checks
     * that the two agree.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptHistoryRequeryEntity, String> MERCHANT_NAME =
            new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, String>("merchantName", String.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.merchantName;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.merchantName = value;
                        }
                    })
                    .setPropertyName("getMerchantName")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$merchantName_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$merchantName_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .buildString());

    /**
     * A String identifier, unlike the primitive long MERCHANT_ID. It is nullable and has no
     * default.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptHistoryRequeryEntity, String> MERCHANT_PUBLIC_ID =
            new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, String>("merchantPublicId", String.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.merchantPublicId;
                        }

                        // Stores the public id unchanged. No format or uniqueness check is made,
                        // since setUnique is false.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.merchantPublicId = value;
                        }
                    })
                    .setPropertyName("getMerchantPublicId")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$merchantPublicId_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$merchantPublicId_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .buildString());

    /**
     * A primitive boolean, non-nullable, with no default definition. A fresh instance reads false.
     */
    public static final io.requery.meta.AttributeDelegate<ReceiptHistoryRequeryEntity, Boolean> MERCHANT_IS_OWNER =
            new io.requery.meta.AttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Boolean>("merchantIsOwner", boolean.class)
                    .setProperty(new io.requery.proxy.BooleanProperty<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setBoolean(ReceiptHistoryRequeryEntity instance, boolean value) {
                            instance.merchantIsOwner = value;
                        }

                        @Override
                        public boolean getBoolean(ReceiptHistoryRequeryEntity instance) {
                            return instance.merchantIsOwner;
                        }

                        // Boxes the flag, so the result is TRUE or FALSE and never null.
                        @Override
                        public Boolean get(ReceiptHistoryRequeryEntity instance) {
                            return instance.merchantIsOwner;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Boolean value) {
                            // No null guard: a null Boolean throws. It is built with
                            // setNullable(false), unlike HIDE_MERCHANT_NAME, which guards.
                            instance.merchantIsOwner = value;
                        }
                    })
                    .setPropertyName("getMerchantIsOwner")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$merchantIsOwner_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$merchantIsOwner_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .build());

    /**
     * A free-form nullable String. No address format is checked here.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptHistoryRequeryEntity, String> CUSTOMER_EMAIL =
            new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, String>("customerEmail", String.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.customerEmail;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.customerEmail = value;
                        }
                    })
                    .setPropertyName("getCustomerEmail")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$customerEmail_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$customerEmail_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .buildString());

    /**
     * A non-nullable primitive long. No sum is computed in this class; callers supply the value.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Long> TOTAL_OPTION_AMOUNTS_SUM =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("totalOptionAmountsSum", long.class)
                    .setProperty(new io.requery.proxy.LongProperty<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.totalOptionAmountsSum = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalOptionAmountsSum;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalOptionAmountsSum;
                        }

                        // Unboxes directly, so null throws. The public setter takes a long, so it
                        // always passes a real number.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.totalOptionAmountsSum = value;
                        }
                    })
                    .setPropertyName("getTotalOptionAmountsSum")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$totalOptionAmountsSum_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$totalOptionAmountsSum_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * The long discount total, kept apart from the String TOTAL_DISCOUNT_AMOUNT_SUMS. It reads 0
     * until set.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Long> TOTAL_DISCOUNT_AMOUNTS_SUM =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("totalDiscountAmountsSum", long.class)
                    .setProperty(new io.requery.proxy.LongProperty<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.totalDiscountAmountsSum = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalDiscountAmountsSum;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalDiscountAmountsSum;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.totalDiscountAmountsSum = value;
                        }
                    })
                    .setPropertyName("getTotalDiscountAmountsSum")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$totalDiscountAmountsSum_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$totalDiscountAmountsSum_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * The long tax total, independent of the String TOTAL_TAX_AMOUNT_SUMS and of setTaxes. It
     * reads 0 on a fresh instance.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Long> TOTAL_TAX_AMOUNTS_SUM =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("totalTaxAmountsSum", long.class)
                    .setProperty(new io.requery.proxy.LongProperty<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.totalTaxAmountsSum = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalTaxAmountsSum;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalTaxAmountsSum;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.totalTaxAmountsSum = value;
                        }
                    })
                    .setPropertyName("getTotalTaxAmountsSum")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$totalTaxAmountsSum_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$totalTaxAmountsSum_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * The first of four primitive long amount attributes with similar names, all non-nullable and
     * unguarded. This class derives none of them from another, so callers must keep them
     * consistent.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Long>
            FINAL_AMOUNT_WITHOUT_ADDED_TAXES_BONUS_DISCOUNTS_AND_OPTIONS =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("finalAmountWithoutAddedTaxesBonusDiscountsAndOptions", long.class)
                    .setProperty(new io.requery.proxy.LongProperty<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.finalAmountWithoutAddedTaxesBonusDiscountsAndOptions = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.finalAmountWithoutAddedTaxesBonusDiscountsAndOptions;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.finalAmountWithoutAddedTaxesBonusDiscountsAndOptions;
                        }

                        // Null unboxing throws here. The public setter takes a long, so it always
                        // supplies a value.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.finalAmountWithoutAddedTaxesBonusDiscountsAndOptions = value;
                        }
                    })
                    .setPropertyName("getFinalAmountWithoutAddedTaxesBonusDiscountsAndOptions")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$finalAmountWithoutAddedTaxesBonusDiscountsAndOptions_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$finalAmountWithoutAddedTaxesBonusDiscountsAndOptions_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * Another independent long amount. Nothing links it to the discounts set or to the other
     * amount attributes.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Long>
            FINAL_AMOUNT_WITHOUT_ADDED_TAXES_BONUS_AND_DISCOUNTS =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("finalAmountWithoutAddedTaxesBonusAndDiscounts", long.class)
                    .setProperty(new io.requery.proxy.LongProperty<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.finalAmountWithoutAddedTaxesBonusAndDiscounts = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.finalAmountWithoutAddedTaxesBonusAndDiscounts;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.finalAmountWithoutAddedTaxesBonusAndDiscounts;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.finalAmountWithoutAddedTaxesBonusAndDiscounts = value;
                        }
                    })
                    .setPropertyName("getFinalAmountWithoutAddedTaxesBonusAndDiscounts")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$finalAmountWithoutAddedTaxesBonusAndDiscounts_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$finalAmountWithoutAddedTaxesBonusAndDiscounts_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * A non-nullable long amount that a caller sets directly. A fresh instance reads 0.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Long>
            FINAL_AMOUNT_WITHOUT_ADDED_TAXES_AND_BONUS =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("finalAmountWithoutAddedTaxesAndBonus", long.class)
                    .setProperty(new io.requery.proxy.LongProperty<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.finalAmountWithoutAddedTaxesAndBonus = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.finalAmountWithoutAddedTaxesAndBonus;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.finalAmountWithoutAddedTaxesAndBonus;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.finalAmountWithoutAddedTaxesAndBonus = value;
                        }
                    })
                    .setPropertyName("getFinalAmountWithoutAddedTaxesAndBonus")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$finalAmountWithoutAddedTaxesAndBonus_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$finalAmountWithoutAddedTaxesAndBonus_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * Independent of FINAL_AMOUNT. Writing one of them leaves the other unchanged.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Long>
            FINAL_AMOUNT_WITHOUT_ADDED_TAXES =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("finalAmountWithoutAddedTaxes", long.class)
                    .setProperty(new io.requery.proxy.LongProperty<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.finalAmountWithoutAddedTaxes = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.finalAmountWithoutAddedTaxes;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.finalAmountWithoutAddedTaxes;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.finalAmountWithoutAddedTaxes = value;
                        }
                    })
                    .setPropertyName("getFinalAmountWithoutAddedTaxes")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$finalAmountWithoutAddedTaxes_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$finalAmountWithoutAddedTaxes_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * Plain long amount with no range check. Any long, negative values included, is stored as
     * given.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Long> FINAL_AMOUNT =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("finalAmount", long.class)
                    .setProperty(new io.requery.proxy.LongProperty<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.finalAmount = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.finalAmount;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.finalAmount;
                        }

                        // No null guard. setFinalAmount(long) boxes a real value, so that path
                        // cannot pass null.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.finalAmount = value;
                        }
                    })
                    .setPropertyName("getFinalAmount")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$finalAmount_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$finalAmount_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * A non-nullable primitive long. It reads 0 until set and is not tied to
     * CUSTOMER_BONUS_BALANCE.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Long> TOTAL_BONUS_REDEEMED =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("totalBonusRedeemed", long.class)
                    .setProperty(new io.requery.proxy.LongProperty<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.totalBonusRedeemed = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalBonusRedeemed;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalBonusRedeemed;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.totalBonusRedeemed = value;
                        }
                    })
                    .setPropertyName("getTotalBonusRedeemed")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$totalBonusRedeemed_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$totalBonusRedeemed_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * Like TOTAL_BONUS_REDEEMED, a primitive long set only by its caller. Nothing here computes it
     * from the payments.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Long> TOTAL_BONUS_EARNED =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("totalBonusEarned", long.class)
                    .setProperty(new io.requery.proxy.LongProperty<ReceiptHistoryRequeryEntity>() {
                        @Override
                        public void setLong(ReceiptHistoryRequeryEntity instance, long value) {
                            instance.totalBonusEarned = value;
                        }

                        @Override
                        public long getLong(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalBonusEarned;
                        }

                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.totalBonusEarned;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.totalBonusEarned = value;
                        }
                    })
                    .setPropertyName("getTotalBonusEarned")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$totalBonusEarned_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$totalBonusEarned_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * Boxed Long with setNullable(true), so null is kept as null. TOTAL_BONUS_EARNED and
     * TOTAL_BONUS_REDEEMED are primitives and read 0 instead.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Long> CUSTOMER_BONUS_BALANCE =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("customerBonusBalance", Long.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, Long>() {
                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.customerBonusBalance;
                        }

                        // Stores the boxed value as it comes. A balance of -5 is kept as -5, since
                        // no sign or range check exists here.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.customerBonusBalance = value;
                        }
                    })
                    .setPropertyName("getCustomerBonusBalance")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$customerBonusBalance_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$customerBonusBalance_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * A nullable String reference with no default. It is not resolved to any other record in this
     * class.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptHistoryRequeryEntity, String> OPEN_RECEIPT_REF =
            new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, String>("openReceiptRef", String.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.openReceiptRef;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.openReceiptRef = value;
                        }
                    })
                    .setPropertyName("getOpenReceiptRef")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$openReceiptRef_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$openReceiptRef_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .buildString());

    /**
     * A nullable String kept alongside the numeric CASH_REGISTER_NO. The two are written
     * separately, and nothing keeps them in step.
     */
    public static final io.requery.meta.StringAttributeDelegate<ReceiptHistoryRequeryEntity, String> CASH_REGISTER_NAME =
            new io.requery.meta.StringAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, String>("cashRegisterName", String.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, String>() {
                        @Override
                        public String get(ReceiptHistoryRequeryEntity instance) {
                            return instance.cashRegisterName;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, String value) {
                            instance.cashRegisterName = value;
                        }
                    })
                    .setPropertyName("getCashRegisterName")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$cashRegisterName_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$cashRegisterName_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .buildString());

    /**
     * A boxed Long, nullable. The time unit and epoch are not defined in this class; the value is
     * stored exactly as given.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Long> PARENT_RECEIPT_DATE =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("parentReceiptDate", Long.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, Long>() {
                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.parentReceiptDate;
                        }

                        // Assigns the date value unchanged. A receipt with no parent keeps null.
                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.parentReceiptDate = value;
                        }
                    })
                    .setPropertyName("getParentReceiptDate")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$parentReceiptDate_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$parentReceiptDate_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .buildNumeric());

    /**
     * A boxed Long, nullable and unguarded, so an absent sync id reads null.
     */
    public static final NumericAttributeDelegate<ReceiptHistoryRequeryEntity, Long> OPEN_RECEIPT_SYNC_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptHistoryRequeryEntity, Long>("openReceiptSyncId", Long.class)
                    .setProperty(new Property<ReceiptHistoryRequeryEntity, Long>() {
                        @Override
                        public Long get(ReceiptHistoryRequeryEntity instance) {
                            return instance.openReceiptSyncId;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, Long value) {
                            instance.openReceiptSyncId = value;
                        }
                    })
                    .setPropertyName("getOpenReceiptSyncId")
                    .setPropertyState(new Property<ReceiptHistoryRequeryEntity, PropertyState>() {
                        @Override
                        public PropertyState get(ReceiptHistoryRequeryEntity instance) {
                            return instance.$openReceiptSyncId_state;
                        }

                        @Override
                        public void set(ReceiptHistoryRequeryEntity instance, PropertyState value) {
                            instance.$openReceiptSyncId_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .buildNumeric());

    // Entity metadata: factory, proxy lookup and every attribute of the table.
    public static final Type<ReceiptHistoryRequeryEntity> $TYPE =
            new io.requery.meta.TypeBuilder<>(ReceiptHistoryRequeryEntity.class, "ReceiptHistoryRequery")
                    .setBaseType(ReceiptHistoryRequery.class)
                    .setCacheable(true)
                    .setImmutable(false)
                    .setReadOnly(false)
                    .setStateless(false)
                    .setView(false)
                    .setFactory(new Supplier<ReceiptHistoryRequeryEntity>() {
                        // The library uses this factory to build instances. Each call returns a
                        // new entity, and that entity's $proxy initializer binds it to $TYPE.
                        @Override
                        public ReceiptHistoryRequeryEntity get() {
                            return new ReceiptHistoryRequeryEntity();
                        }
                    })
                    .setProxyProvider(new io.requery.util.function.Function<ReceiptHistoryRequeryEntity, EntityProxy<ReceiptHistoryRequeryEntity>>() {
                        // Maps an entity to its proxy so the library can reach attribute values
                        // and states. It returns the instance's own $proxy and never builds a new
                        // one.
                        @Override
                        public EntityProxy<ReceiptHistoryRequeryEntity> apply(ReceiptHistoryRequeryEntity instance) {
                            return instance.$proxy;
                        }
                    })
                    .addAttribute(MERCHANT_IS_OWNER).addAttribute(DI).addAttribute(OPEN_RECEIPT_REF).addAttribute(PARENT_RECEIPT_ARCHIVE_LOCAL_UUID)
                    .addAttribute(PRINTED_NO).addAttribute(DINING_OPTION).addAttribute(FINAL_AMOUNT_WITHOUT_ADDED_TAXES_BONUS_DISCOUNTS_AND_OPTIONS)
                    .addAttribute(TOTAL_TAX_AMOUNT_SUMS).addAttribute(TOTAL_BONUS_REDEEMED).addAttribute(TOTAL_DISCOUNT_AMOUNTS_SUM)
                    .addAttribute(OPEN_RECEIPT_SYNC_ID).addAttribute(REFUNDED_RECEIPTS_LOCAL_UUIDS).addAttribute(LIST_HISTORY_RECEIPT_ITEMS)
                    .addAttribute(TOTAL_TAX_BASE_AMOUNT_SUMS).addAttribute(PARENT_RECEIPT_ARCHIVE_PRINTED_NO).addAttribute(CUSTOMER_ID)
                    .addAttribute(TOTAL_DISCOUNT_AMOUNT_SUMS).addAttribute(MERCHANT_NAME).addAttribute(NAME).addAttribute(TOTAL_TAX_AMOUNTS_SUM)
                    .addAttribute(CUSTOMER_EMAIL).addAttribute(PARENT_RECEIPT_DATE).addAttribute(SENT).addAttribute(FINAL_AMOUNT).addAttribute(SERVER_ID).addAttribute(TOTAL_BONUS_EARNED)
                    .addAttribute(SET_OPTIONS).addAttribute(TOTAL_OPTION_AMOUNT_SUMS).addAttribute(LIST_PAYMENT_TYPE_HISTORIES).addAttribute(LOCAL_UUID)
                    .addAttribute(LANG).addAttribute(MERCHANT_PUBLIC_ID).addAttribute(COMMENT).addAttribute(SHIFT_ID).addAttribute(HIDE_MERCHANT_NAME).addAttribute(CASH_REGISTER_NAME)
                    .addAttribute(LIST_HISTORY_PAYMENTS).addAttribute(FINAL_AMOUNT_WITHOUT_ADDED_TAXES)
                    .addAttribute(FINAL_AMOUNT_WITHOUT_ADDED_TAXES_BONUS_AND_DISCOUNTS).addAttribute(TS_HISTORIED)
                    .addAttribute(FINAL_AMOUNT_WITHOUT_ADDED_TAXES_AND_BONUS).addAttribute(PRINTED_NO_NEW_FORMAT)
                    .addAttribute(TOTAL_TAXABLE_AMOUNT_SUMS).addAttribute(CASH_REGISTER_NO).addAttribute(PARENT_RECEIPT_ARCHIVE_CASH_REGISTER_NO)
                    .addAttribute(CUSTOMER_BONUS_BALANCE).addAttribute(SET_DISCOUNTS).addAttribute(PARENT_RECEIPT_ARCHIVE_SERVER_ID).addAttribute(ORDER_NUMBER)
                    .addAttribute(SET_TAXES).addAttribute(TOTAL_OPTION_AMOUNTS_SUM).addAttribute(MERCHANT_ID)
                    .addAttribute(PARENT_RECEIPT_ARCHIVE_PRINTED_NO_NEW_FORMAT)
                    .addExpression(DINING_OPTION_ID)
                    .build();

    /**
     * Bound to $TYPE when the instance is built. $TYPE is static, so it is already set by then.
     * $TYPE registers, once each, all 53 attributes above except DINING_OPTION_ID, which goes
     * through addExpression instead of addAttribute. Marked transient, so Java serialization would
     * not carry it.
     */
    private final transient EntityProxy<ReceiptHistoryRequeryEntity> $proxy = new EntityProxy<>(this, ReceiptHistoryRequeryEntity.$TYPE);

    /**
     * One state field per attribute that has a setPropertyState accessor, 53 in all. Each is read
     * and written only by that attribute's setPropertyState accessor.
     */
    private PropertyState $di_state;
    private PropertyState $openReceiptRef_state;
    private PropertyState $parentBelroRioLocalUUID_state;
    private PropertyState $printedNo_state;
    /**
     * Tracks the DINING_OPTION object attribute. DINING_OPTION_ID has no state field of its own.
     */
    private PropertyState $diningOption_state;
    private PropertyState $finalAmountWithoutAddedTaxesBonusDiscountsAndOptions_state;
    private PropertyState $totalTaxAmountSums_state;
    private PropertyState $totalBonusRedeemed_state;
    private PropertyState $totalDiscountAmountsSum_state;
    private PropertyState $openReceiptSyncId_state;
    private PropertyState $cashRegisterName_state;
    private PropertyState $cashRegisterNo_state;
    private PropertyState $comment_state;
    private PropertyState $customerBonusBalance_state;
    private PropertyState $customerEmail_state;
    private PropertyState $customerId_state;
    private PropertyState $finalAmountWithoutAddedTaxesAndBonus_state;
    private PropertyState $finalAmountWithoutAddedTaxesBonusAndDiscounts_state;
    private PropertyState $finalAmountWithoutAddedTaxes_state;
    private PropertyState $finalAmount_state;
    private PropertyState $hideMerchantName_state;
    private PropertyState $lang_state;
    /**
     * The three list state fields follow the same per-attribute pattern as the scalar ones. The
     * collection contents are not tracked here, only the attribute's state.
     */
    private PropertyState $listHistoryPayments_state;
    private PropertyState $listHistoryReceiptItems_state;
    private PropertyState $listPaymentTypeHistories_state;
    /**
     * State of the key attribute, written by the proxy like any other.
     */
    private PropertyState $localUUID_state;
    private PropertyState $merchantId_state;
    private PropertyState $merchantIsOwner_state;
    private PropertyState $merchantName_state;
    private PropertyState $merchantPublicId_state;
    private PropertyState $name_state;
    private PropertyState $orderNumber_state;
    private PropertyState $parentBelroRioCashRegisterNo_state;
    private PropertyState $parentBelroRioPrintedNoNewFormat_state;
    private PropertyState $parentBelroRioPrintedNo_state;
    private PropertyState $parentBelroRioServerId_state;
    private PropertyState $parentReceiptDate_state;
    private PropertyState $printedNoNewFormat_state;
    private PropertyState $refundedReceiptsLocalUUIDs_state;
    /**
     * State for sent, whose stored form passes through BooleanConverter while the field stays a
     * plain boolean.
     */
    private PropertyState $sent_state;
    private PropertyState $serverId_state;
    private PropertyState $setDiscounts_state;
    private PropertyState $setOptions_state;
    private PropertyState $setTaxes_state;
    private PropertyState $shiftId_state;
    private PropertyState $totalBonusEarned_state;
    private PropertyState $totalDiscountAmountSums_state;
    private PropertyState $totalOptionAmountSums_state;
    private PropertyState $totalOptionAmountsSum_state;
    private PropertyState $totalTaxAmountsSum_state;
    private PropertyState $totalTaxBaseAmountSums_state;
    private PropertyState $totalTaxableAmountSums_state;
    private PropertyState $tsHistoried_state;

    /**
     * Value fields are touched only by the setProperty accessors above. On a fresh instance,
     * references are null and primitives are 0 or false until set through the proxy.
     */
    private List<ReceiptItemHistoryRequery> listHistoryReceiptItems;

    /**
     * A String, not a list. Any structure inside it is outside this class's concern.
     */
    private String refundedReceiptsLocalUUIDs;
    private String totalTaxBaseAmountSums;
    /**
     * A boxed Integer that holds null until set, unlike printedNo, which starts at 0.
     */
    private Integer cashRegisterNo;

    /**
     * null means no customer; there is no numeric sentinel.
     */
    private Long customerId;

    private String totalDiscountAmountSums;

    private String merchantName;
    private String name;

    private long totalTaxAmountsSum;

    private String customerEmail;

    private Long parentReceiptDate;

    /**
     * Starts at 0 and stays there when set(null) arrives, because of the guard in SERVER_ID's
     * accessor.
     */
    private long serverId;

    private long totalBonusEarned;

    private Set<ModifierOptionHistoryRequery> setOptions;
    private String totalOptionAmountSums;
    private List<PaymentTypeHistoryRequery> listPaymentTypeHistories;
    /**
     * The key value. It has no initializer, so it is null until a caller sets it.
     */
    private UUID localUUID;
    private boolean printedNoNewFormat;
    private String lang;

    private String merchantPublicId;

    private String comment;

    private Long shiftId;

    /**
     * Primitive, so it starts false, matching the DEFAULT FALSE column definition.
     */
    private boolean hideMerchantName;

    /**
     * The object reference for the dining option. The referenced id is described by
     * DINING_OPTION_ID, which has no field here.
     */
    private StoredDiningOptionRequery diningOption;

    private String cashRegisterName;

    private List<PaymentHistoryRequery> listHistoryPayments;

    /**
     * One of several independent long amount fields. Each starts at 0.
     */
    private long finalAmountWithoutAddedTaxes;

    private long finalAmountWithoutAddedTaxesBonusAndDiscounts;

    private long finalAmountWithoutAddedTaxesBonusDiscountsAndOptions;

    private long tsHistoried;

    private long finalAmountWithoutAddedTaxesAndBonus;

    /**
     * Primitive, so an absent parent shows as 0, while parentBelroRioServerId at 2202 shows
     * null.
     */
    private int parentBelroRioCashRegisterNo;

    /**
     * Starts at 0 and, through the guarded accessor, never becomes null.
     */
    private int printedNo;

    private UUID parentBelroRioLocalUUID;

    private Long customerBonusBalance;

    private Set<DiscountHistoryRequery> setDiscounts;

    private String totalTaxableAmountSums;

    private String totalTaxAmountSums;

    /**
     * A long with no null guard and setNullable(false). Set it only with real values.
     */
    private long di;

    /**
     * Starts false. The one-character column form exists only at the converter boundary.
     */
    private boolean sent;

    private boolean merchantIsOwner;

    private long finalAmount;

    private long totalBonusRedeemed;

    private String openReceiptRef;

    private boolean parentBelroRioPrintedNoNewFormat;

    /**
     * Boxed, so an absent parent server id is null here while serverId would read 0.
     */
    private Long parentBelroRioServerId;

    private String orderNumber;

    private Set<TaxHistoryRequery> setTaxes;

    private long totalDiscountAmountsSum;

    private long totalOptionAmountsSum;

    private Long openReceiptSyncId;

    /**
     * Primitive int, so it starts at 0, and its accessor does not tolerate null.
     */
    private int parentBelroRioPrintedNo;

    /**
     * Primitive long guarded against null in its accessor, starting at 0.
     */
    private long merchantId;

    @Override
    public String getCashRegisterName() {
        // Every getter and setter routes through $proxy with its attribute constant rather than
        // reading the field. A field renamed without its setProperty accessor and setPropertyName
        // string becomes unreachable from here.
        return $proxy.get(CASH_REGISTER_NAME);
    }

    @Override
    public void setCashRegisterName(String cashRegisterName) {
        $proxy.set(CASH_REGISTER_NAME, cashRegisterName);
    }

    /**
     * Returns the boxed value, so callers must handle null when no cash register number has been
     * set.
     */
    @Override
    public Integer getCashRegisterNo() {
        return $proxy.get(CASH_REGISTER_NO);
    }

    /**
     * Accepts null and passes it through, clearing the number in memory.
     */
    @Override
    public void setCashRegisterNo(Integer cashRegisterNo) {
        $proxy.set(CASH_REGISTER_NO, cashRegisterNo);
    }

    @Override
    public String getComment() {
        return $proxy.get(COMMENT);
    }

    @Override
    public void setComment(String comment) {
        $proxy.set(COMMENT, comment);
    }

    /**
     * Boxed result, so null can come back when no balance has been set.
     */
    @Override
    public Long getCustomerBonusBalance() {
        return $proxy.get(CUSTOMER_BONUS_BALANCE);
    }

    @Override
    public void setCustomerBonusBalance(Long customerBonusBalance) {
        $proxy.set(CUSTOMER_BONUS_BALANCE, customerBonusBalance);
    }

    @Override
    public String getCustomerEmail() {
        return $proxy.get(CUSTOMER_EMAIL);
    }

    @Override
    public void setCustomerEmail(String customerEmail) {
        $proxy.set(CUSTOMER_EMAIL, customerEmail);
    }

    /**
     * Can return null for a receipt without a customer; callers should not unbox it blindly.
     */
    @Override
    public Long getCustomerId() {
        return $proxy.get(CUSTOMER_ID);
    }

    @Override
    public void setCustomerId(Long customerId) {
        $proxy.set(CUSTOMER_ID, customerId);
    }

    /**
     * The Long from $proxy.get is unboxed on return. DI's accessor always boxes the long field, so
     * it does not supply null.
     */
    @Override
    public long getDi() {
        return $proxy.get(DI);
    }

    /**
     * The long argument is boxed to a non-null Long before it reaches the proxy.
     */
    @Override
    public void setDi(long di) {
        $proxy.set(DI, di);
    }

    /**
     * Returns the referenced object through DINING_OPTION, not through DINING_OPTION_ID, so a
     * caller gets the object rather than an id.
     */
    @Override
    public StoredDiningOptionRequery getDiningOption() {
        return $proxy.get(DINING_OPTION);
    }

    @Override
    public void setDiningOption(StoredDiningOptionRequery diningOption) {
        // Goes through DINING_OPTION, which carries ReferentialAction.CASCADE and
        // CascadeAction.SAVE and DELETE. DINING_OPTION_ID carries the same settings on the
        // "diningOption" name.
        $proxy.set(DINING_OPTION, diningOption);
    }

    /**
     * Unboxes the proxy's Long. FINAL_AMOUNT's accessor boxes a primitive field, so the value is
     * present.
     */
    @Override
    public long getFinalAmount() {
        return $proxy.get(FINAL_AMOUNT);
    }

    @Override
    public void setFinalAmount(long finalAmount) {
        $proxy.set(FINAL_AMOUNT, finalAmount);
    }

    @Override
    public long getFinalAmountWithoutAddedTaxes() {
        return $proxy.get(FINAL_AMOUNT_WITHOUT_ADDED_TAXES);
    }

    @Override
    public void setFinalAmountWithoutAddedTaxes(long finalAmountWithoutAddedTaxes) {
        $proxy.set(FINAL_AMOUNT_WITHOUT_ADDED_TAXES, finalAmountWithoutAddedTaxes);
    }

    @Override
    public long getFinalAmountWithoutAddedTaxesAndBonus() {
        return $proxy.get(FINAL_AMOUNT_WITHOUT_ADDED_TAXES_AND_BONUS);
    }

    @Override
    public void setFinalAmountWithoutAddedTaxesAndBonus(long finalAmountWithoutAddedTaxesAndBonus) {
        $proxy.set(FINAL_AMOUNT_WITHOUT_ADDED_TAXES_AND_BONUS, finalAmountWithoutAddedTaxesAndBonus);
    }

    @Override
    public long getFinalAmountWithoutAddedTaxesBonusAndDiscounts() {
        return $proxy.get(FINAL_AMOUNT_WITHOUT_ADDED_TAXES_BONUS_AND_DISCOUNTS);
    }

    @Override
    public void setFinalAmountWithoutAddedTaxesBonusAndDiscounts(long finalAmountWithoutAddedTaxesBonusAndDiscounts) {
        $proxy.set(FINAL_AMOUNT_WITHOUT_ADDED_TAXES_BONUS_AND_DISCOUNTS,
                finalAmountWithoutAddedTaxesBonusAndDiscounts);
    }

    @Override
    public long getFinalAmountWithoutAddedTaxesBonusDiscountsAndOptions() {
        return $proxy.get(FINAL_AMOUNT_WITHOUT_ADDED_TAXES_BONUS_DISCOUNTS_AND_OPTIONS);
    }

    @Override
    public void setFinalAmountWithoutAddedTaxesBonusDiscountsAndOptions(long finalAmountWithoutAddedTaxesBonusDiscountsAndOptions) {
        $proxy.set(FINAL_AMOUNT_WITHOUT_ADDED_TAXES_BONUS_DISCOUNTS_AND_OPTIONS,
                finalAmountWithoutAddedTaxesBonusDiscountsAndOptions);
    }

    /**
     * Boolean unboxing on return. The attribute's get always boxes a primitive field.
     */
    @Override
    public boolean getHideMerchantName() {
        return $proxy.get(HIDE_MERCHANT_NAME);
    }

    @Override
    public void setHideMerchantName(boolean hideMerchantName) {
        $proxy.set(HIDE_MERCHANT_NAME, hideMerchantName);
    }

    /**
     * Can return null on an unset instance even though the column defaults to 'eng'.
     */
    @Override
    public String getLang() {
        return $proxy.get(LANG);
    }

    @Override
    public void setLang(String lang) {
        $proxy.set(LANG, lang);
    }

    /**
     * There is no setter for this collection on the entity. It can be replaced only through the
     * set method of LIST_HISTORY_PAYMENTS's setProperty accessor.
     */
    @Override
    public List<PaymentHistoryRequery> getListHistoryPayments() {
        return $proxy.get(LIST_HISTORY_PAYMENTS);
    }

    /**
     * No setter exists for this list. Replacement goes through the setProperty accessor of
     * LIST_HISTORY_RECEIPT_ITEMS.
     */
    @Override
    public List<ReceiptItemHistoryRequery> getListHistoryReceiptItems() {
        return $proxy.get(LIST_HISTORY_RECEIPT_ITEMS);
    }

    /**
     * Getter only. The field changes only through LIST_PAYMENT_TYPE_HISTORIES's setProperty
     * accessor.
     */
    @Override
    public List<PaymentTypeHistoryRequery> getListPaymentTypeHistories() {
        return $proxy.get(LIST_PAYMENT_TYPE_HISTORIES);
    }

    /**
     * Returns the key UUID, which is null until setLocalUUID has been called.
     */
    @Override
    public UUID getLocalUUID() {
        return $proxy.get(LOCAL_UUID);
    }

    public void setLocalUUID(UUID localUUID) {
        // Writes LOCAL_UUID, the only attribute built with setKey(true). Null is passed through as
        // given.
        $proxy.set(LOCAL_UUID, localUUID);
    }

    @Override
    public long getMerchantId() {
        return $proxy.get(MERCHANT_ID);
    }

    @Override
    public void setMerchantId(long merchantId) {
        $proxy.set(MERCHANT_ID, merchantId);
    }

    /**
     * Unboxes the proxy result. A fresh instance gives false.
     */
    @Override
    public boolean getMerchantIsOwner() {
        return $proxy.get(MERCHANT_IS_OWNER);
    }

    @Override
    public void setMerchantIsOwner(boolean merchantIsOwner) {
        $proxy.set(MERCHANT_IS_OWNER, merchantIsOwner);
    }

    @Override
    public String getMerchantName() {
        return $proxy.get(MERCHANT_NAME);
    }

    @Override
    public void setMerchantName(String merchantName) {
        $proxy.set(MERCHANT_NAME, merchantName);
    }

    @Override
    public String getMerchantPublicId() {
        return $proxy.get(MERCHANT_PUBLIC_ID);
    }

    @Override
    public void setMerchantPublicId(String merchantPublicId) {
        $proxy.set(MERCHANT_PUBLIC_ID, merchantPublicId);
    }

    /**
     * Returns the stored name. It may be null despite the non-nullable flag, since no setter path
     * rejects null.
     */
    @Override
    public String getName() {
        return $proxy.get(NAME);
    }

    @Override
    public void setName(String name) {
        $proxy.set(NAME, name);
    }

    @Override
    public String getOpenReceiptRef() {
        return $proxy.get(OPEN_RECEIPT_REF);
    }

    @Override
    public void setOpenReceiptRef(String openReceiptRef) {
        $proxy.set(OPEN_RECEIPT_REF, openReceiptRef);
    }

    @Override
    public Long getOpenReceiptSyncId() {
        return $proxy.get(OPEN_RECEIPT_SYNC_ID);
    }

    @Override
    public void setOpenReceiptSyncId(Long openReceiptSyncId) {
        $proxy.set(OPEN_RECEIPT_SYNC_ID, openReceiptSyncId);
    }

    @Override
    public String getOrderNumber() {
        return $proxy.get(ORDER_NUMBER);
    }

    @Override
    public void setOrderNumber(String orderNumber) {
        $proxy.set(ORDER_NUMBER, orderNumber);
    }

    /**
     * The Integer from the proxy is unboxed to int. The accessor boxes a primitive field, so an
     * unset value comes back as 0.
     */
    @Override
    public int getParentBelroRioCashRegisterNo() {
        return $proxy.get(PARENT_RECEIPT_ARCHIVE_CASH_REGISTER_NO);
    }

    /**
     * The int is boxed before reaching the accessor, so its null guard never triggers on this
     * path.
     */
    @Override
    public void setParentBelroRioCashRegisterNo(int parentBelroRioCashRegisterNo) {
        $proxy.set(PARENT_RECEIPT_ARCHIVE_CASH_REGISTER_NO, parentBelroRioCashRegisterNo);
    }

    @Override
    public UUID getParentBelroRioLocalUUID() {
        return $proxy.get(PARENT_RECEIPT_ARCHIVE_LOCAL_UUID);
    }

    @Override
    public void setParentBelroRioLocalUUID(UUID parentBelroRioLocalUUID) {
        $proxy.set(PARENT_RECEIPT_ARCHIVE_LOCAL_UUID, parentBelroRioLocalUUID);
    }

    /**
     * Unboxes the Integer from the proxy. A fresh instance gives 0.
     */
    @Override
    public int getParentBelroRioPrintedNo() {
        return $proxy.get(PARENT_RECEIPT_ARCHIVE_PRINTED_NO);
    }

    /**
     * Always passes a real boxed int, so the unguarded accessor does not see null from here.
     */
    @Override
    public void setParentBelroRioPrintedNo(int parentBelroRioPrintedNo) {
        $proxy.set(PARENT_RECEIPT_ARCHIVE_PRINTED_NO, parentBelroRioPrintedNo);
    }

    /**
     * Unboxes the Boolean. It reads false until set.
     */
    @Override
    public boolean getParentBelroRioPrintedNoNewFormat() {
        return $proxy.get(PARENT_RECEIPT_ARCHIVE_PRINTED_NO_NEW_FORMAT);
    }

    @Override
    public void setParentBelroRioPrintedNoNewFormat(boolean parentBelroRioPrintedNoNewFormat) {
        $proxy.set(PARENT_RECEIPT_ARCHIVE_PRINTED_NO_NEW_FORMAT, parentBelroRioPrintedNoNewFormat);
    }

    /**
     * Boxed Long result. Null means no parent server id was recorded.
     */
    @Override
    public Long getParentBelroRioServerId() {
        return $proxy.get(PARENT_RECEIPT_ARCHIVE_SERVER_ID);
    }

    @Override
    public void setParentBelroRioServerId(Long parentBelroRioServerId) {
        $proxy.set(PARENT_RECEIPT_ARCHIVE_SERVER_ID, parentBelroRioServerId);
    }

    @Override
    public Long getParentReceiptDate() {
        return $proxy.get(PARENT_RECEIPT_DATE);
    }

    @Override
    public void setParentReceiptDate(Long parentReceiptDate) {
        $proxy.set(PARENT_RECEIPT_DATE, parentReceiptDate);
    }

    /**
     * Unboxes the proxy's Integer. An unset value gives 0, the same as the field's start value.
     */
    @Override
    public int getPrintedNo() {
        return $proxy.get(PRINTED_NO);
    }

    /**
     * The int is boxed for the proxy. setPrintedNo(7) makes getPrintedNo return 7.
     */
    @Override
    public void setPrintedNo(int printedNo) {
        $proxy.set(PRINTED_NO, printedNo);
    }

    @Override
    public boolean getPrintedNoNewFormat() {
        return $proxy.get(PRINTED_NO_NEW_FORMAT);
    }

    @Override
    public void setPrintedNoNewFormat(boolean printedNoNewFormat) {
        $proxy.set(PRINTED_NO_NEW_FORMAT, printedNoNewFormat);
    }

    @Override
    public String getRefundedReceiptsLocalUUIDs() {
        return $proxy.get(REFUNDED_RECEIPTS_LOCAL_UUIDS);
    }

    @Override
    public void setRefundedReceiptsLocalUUIDs(String refundedReceiptsLocalUUIDs) {
        $proxy.set(REFUNDED_RECEIPTS_LOCAL_UUIDS, refundedReceiptsLocalUUIDs);
    }

    /**
     * Returns the in-memory flag. BooleanConverter acts only on the stored form, not here.
     */
    @Override
    public boolean getSent() {
        return $proxy.get(SENT);
    }

    /**
     * The primitive argument is boxed, so the accessor's null guard is not exercised from this
     * setter.
     */
    @Override
    public void setSent(boolean sent) {
        $proxy.set(SENT, sent);
    }

    /**
     * Unboxes the Long. An unset server id gives 0, not null.
     */
    @Override
    public long getServerId() {
        return $proxy.get(SERVER_ID);
    }

    /**
     * A boxed non-null Long reaches the guarded accessor. setServerId(0) does store 0.
     */
    @Override
    public void setServerId(long serverId) {
        $proxy.set(SERVER_ID, serverId);
    }

    /**
     * Getter only, like the other collections. SET_DISCOUNTS's setProperty accessor is the only
     * path that assigns setDiscounts.
     */
    @Override
    public Set<DiscountHistoryRequery> getSetDiscounts() {
        return $proxy.get(SET_DISCOUNTS);
    }

    /**
     * No setter on the entity. setOptions is assigned only by the setProperty accessor of
     * SET_OPTIONS.
     */
    @Override
    public Set<ModifierOptionHistoryRequery> getSetOptions() {
        return $proxy.get(SET_OPTIONS);
    }

    /**
     * Read-only here. setTaxes changes only through SET_TAXES's setProperty accessor.
     */
    @Override
    public Set<TaxHistoryRequery> getSetTaxes() {
        return $proxy.get(SET_TAXES);
    }

    /**
     * Boxed result, so null can come back when no shift is set.
     */
    @Override
    public Long getShiftId() {
        return $proxy.get(SHIFT_ID);
    }

    @Override
    public void setShiftId(Long shiftId) {
        $proxy.set(SHIFT_ID, shiftId);
    }

    @Override
    public long getTotalBonusEarned() {
        return $proxy.get(TOTAL_BONUS_EARNED);
    }

    @Override
    public void setTotalBonusEarned(long totalBonusEarned) {
        $proxy.set(TOTAL_BONUS_EARNED, totalBonusEarned);
    }

    @Override
    public long getTotalBonusRedeemed() {
        return $proxy.get(TOTAL_BONUS_REDEEMED);
    }

    @Override
    public void setTotalBonusRedeemed(long totalBonusRedeemed) {
        $proxy.set(TOTAL_BONUS_REDEEMED, totalBonusRedeemed);
    }

    /**
     * String totals: may be null on a fresh instance, since the column carries no default.
     */
    @Override
    public String getTotalDiscountAmountSums() {
        return $proxy.get(TOTAL_DISCOUNT_AMOUNT_SUMS);
    }

    @Override
    public void setTotalDiscountAmountSums(String totalDiscountAmountSums) {
        $proxy.set(TOTAL_DISCOUNT_AMOUNT_SUMS, totalDiscountAmountSums);
    }

    /**
     * Unboxes the proxy's Long. A fresh instance returns 0.
     */
    @Override
    public long getTotalDiscountAmountsSum() {
        return $proxy.get(TOTAL_DISCOUNT_AMOUNTS_SUM);
    }

    @Override
    public void setTotalDiscountAmountsSum(long totalDiscountAmountsSum) {
        $proxy.set(TOTAL_DISCOUNT_AMOUNTS_SUM, totalDiscountAmountsSum);
    }

    @Override
    public String getTotalOptionAmountSums() {
        return $proxy.get(TOTAL_OPTION_AMOUNT_SUMS);
    }

    @Override
    public void setTotalOptionAmountSums(String totalOptionAmountSums) {
        $proxy.set(TOTAL_OPTION_AMOUNT_SUMS, totalOptionAmountSums);
    }

    @Override
    public long getTotalOptionAmountsSum() {
        return $proxy.get(TOTAL_OPTION_AMOUNTS_SUM);
    }

    @Override
    public void setTotalOptionAmountsSum(long totalOptionAmountsSum) {
        $proxy.set(TOTAL_OPTION_AMOUNTS_SUM, totalOptionAmountsSum);
    }

    @Override
    public String getTotalTaxAmountSums() {
        return $proxy.get(TOTAL_TAX_AMOUNT_SUMS);
    }

    @Override
    public void setTotalTaxAmountSums(String totalTaxAmountSums) {
        $proxy.set(TOTAL_TAX_AMOUNT_SUMS, totalTaxAmountSums);
    }

    @Override
    public long getTotalTaxAmountsSum() {
        return $proxy.get(TOTAL_TAX_AMOUNTS_SUM);
    }

    @Override
    public void setTotalTaxAmountsSum(long totalTaxAmountsSum) {
        $proxy.set(TOTAL_TAX_AMOUNTS_SUM, totalTaxAmountsSum);
    }

    @Override
    public String getTotalTaxBaseAmountSums() {
        return $proxy.get(TOTAL_TAX_BASE_AMOUNT_SUMS);
    }

    @Override
    public void setTotalTaxBaseAmountSums(String totalTaxBaseAmountSums) {
        $proxy.set(TOTAL_TAX_BASE_AMOUNT_SUMS, totalTaxBaseAmountSums);
    }

    @Override
    public String getTotalTaxableAmountSums() {
        return $proxy.get(TOTAL_TAXABLE_AMOUNT_SUMS);
    }

    @Override
    public void setTotalTaxableAmountSums(String totalTaxableAmountSums) {
        $proxy.set(TOTAL_TAXABLE_AMOUNT_SUMS, totalTaxableAmountSums);
    }

    /**
     * Unboxed from the proxy's Long. It reads 0 until setTsHistoried has been called.
     */
    @Override
    public long getTsHistoried() {
        return $proxy.get(TS_HISTORIED);
    }

    @Override
    public void setTsHistoried(long tsHistoried) {
        $proxy.set(TS_HISTORIED, tsHistoried);
    }

    /**
     * Only another ReceiptHistoryRequeryEntity can be equal. null, or any other type including a
     * different ReceiptHistoryRequery implementation, gives false before the proxies are compared.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof ReceiptHistoryRequeryEntity) && ((ReceiptHistoryRequeryEntity) obj).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        // Delegates to the same proxy as equals, so the two stay consistent: equal entities give
        // equal hash codes as long as EntityProxy keeps that contract.
        return $proxy.hashCode();
    }

    /**
     * The text form comes entirely from the proxy; no field is formatted in this class.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }
}
