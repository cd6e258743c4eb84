/*
 * Wraps a list of Tlv entries so they can be cleared together and printed as the list, and keeps a
 * process-wide counter that decides when currentPid rereads the process id.
 */
package com.gardatia.gpo;

import com.talrolio.mpos.sdk.core.emv.tlv.Tlv;
import com.gardatia.common.Clearable;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TlvList implements Clearable {
    public static int pid;

    public static int counter;

    @NotNull
    public final List<Tlv> tlvs;

    // Refreshes the cached process id on the first call and then on every 7946977th call.
    public static int currentPid() {
        // Example: counts 0 and 7946977 give remainder 0 and refresh, count 1 returns the cached
        // pid.
        int index = counter;
        int pid = index % 7946977;
        counter = index + 1;
        if (pid != 0)
            return TlvList.pid;
        else
            return TlvList.pid = android.os.Process.myPid();
    }

    public TlvList(@NotNull List<Tlv> tlvs) {
        super();
        // Keeps the given list itself, so clear affects entries the caller still holds.
        this.tlvs = tlvs;
    }

    @Override
    public void clear() {
        Iterator<Tlv> iterator = this.tlvs.iterator();
        while (iterator.hasNext()) iterator.next().clear();
    }

    @Override
    @NotNull
    public String toString() {
        return this.tlvs.toString();
    }
}
