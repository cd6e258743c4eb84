package com.valsalia.loyversecommon.data;

import java.io.Serializable;

/**
 * A legacy record: its local row id (the database "_id") and its sync id, the id the server and
 * the device's own tables match the record by when it is sent and read back.
 */
public abstract class BaseRecord implements Serializable {

    protected long recordId;
    protected long syncId;

    public long getSyncId() {
        return syncId;
    }

    public void setSyncId(long syncId) {
        this.syncId = syncId;
    }
}
