/*
 * Abstract base for offers, holding an immutable id, title and expiry time, plus the Type enum
 * that names the offer kinds.
 */
package com.valsalia.sale.data.offers;

import java.io.Serializable;

public abstract class Offer implements Serializable {
    protected Offer(long id, String title, long validUntil) {
        this.id = id;
        this.title = title;
        this.validUntil = validUntil;
    }

    public enum Type {
        GIFT, PROMO, SPEC;

        /**
         * Matches the constant name exactly, case included, and returns null when nothing matches.
         */
        public static Type byName(String name){
            for (Type type : Type.values()){
                if (type.name().equals(name)){
                    return type;
                }
            }
            return null;
        }
    }

    public final long id;
    public final String title;
    public final long validUntil;
}
