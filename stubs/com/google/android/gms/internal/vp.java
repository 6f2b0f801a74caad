/*
 * Stand-in for the outside message base class with unknown fields: a small replacement written
 * from ll's calls. The wire format itself is protobuf-javanano's.
 */
package com.google.android.gms.internal;

import java.util.ArrayList;
import java.util.List;

public abstract class vp<M extends vp<M>> extends vv {

    // Each unknown field as it was read, its tag included.
    private final List<byte[]> unknownFields = new ArrayList<>();

    /**
     * Takes a field that the message does not know, whose tag was just read. Answers whether
     * parsing goes on: false at the end of a group.
     */
    protected boolean zza(vm input, int tag) {
        int start = input.getPosition() - vn.tagSize(tag);
        if (!input.skipField(tag)) {
            return false;
        }
        unknownFields.add(input.getData(start, input.getPosition() - start));
        return true;
    }

    @Override
    public void zza(vn output) throws vo {
        for (byte[] field : unknownFields) {
            output.writeRawBytes(field);
        }
    }

    @Override
    protected int zzn() {
        int size = 0;
        for (byte[] field : unknownFields) {
            size += field.length;
        }
        return size;
    }
}
