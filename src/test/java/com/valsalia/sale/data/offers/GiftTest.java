package com.valsalia.sale.data.offers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A client's gift travels in the offer screens' bundles as a Serializable and comes back whole.
 */
public class GiftTest {

    @Test
    public void aSerializedGiftIsReadBackWithItsIdTitleAndPrice() throws Exception {
        Gift gift = new Gift(12, "Free coffee", 50, "", 1700000000000L);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(gift);
        }

        Gift read;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            read = (Gift) in.readObject();
        }

        assertEquals(12, read.id);
        assertEquals("Free coffee", read.title);
        assertEquals(1700000000000L, read.validUntil);
        assertEquals(50, read.price);
    }
}
