/*
 * Stand-in for the outside message reader: a small replacement written from ll's calls, handing
 * on to protobuf-javanano. Its reads throw no checked exception, as ll.zza(vm) declares none.
 */
package com.google.android.gms.internal;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class vm {

    private final CodedInputByteBufferNano input;

    public vm(byte[] buffer) {
        input = CodedInputByteBufferNano.newInstance(buffer);
    }

    /** The next tag, 0 at the end of the input. */
    public int zzcby() {
        try {
            return input.readTag();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A length-delimited field. */
    public byte[] readBytes() {
        try {
            return input.readBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    boolean skipField(int tag) {
        try {
            return input.skipField(tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    int getPosition() {
        return input.getPosition();
    }

    byte[] getData(int offset, int length) {
        return input.getData(offset, length);
    }
}
