/*
 * Stand-in for the outside message base class that ll extends: a small replacement written from
 * ll's calls. The wire format itself is protobuf-javanano's.
 */
package com.google.android.gms.internal;

public abstract class vv {

    // The cached size, -1 until it is computed.
    protected int S = -1;

    /** Reads the message's fields from the input. */
    public abstract vv zza(vm input);

    /** Writes the message's fields to the output. */
    public abstract void zza(vn output) throws vo;

    /** The number of bytes that zza(vn) writes. */
    protected abstract int zzn();
}
