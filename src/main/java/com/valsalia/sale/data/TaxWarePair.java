package com.valsalia.sale.data;

/** One row of TAXES_WARES: a tax that applies to a ware, both by server id. */
public class TaxWarePair {

    public final long taxServerId;
    public final long wareServerId;

    public TaxWarePair(long taxServerId, long wareServerId) {
        this.taxServerId = taxServerId;
        this.wareServerId = wareServerId;
    }
}
