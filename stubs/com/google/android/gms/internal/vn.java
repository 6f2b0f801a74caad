/*
 * Stand-in for the outside message writer: a small replacement written from ll's calls, handing
 * on to protobuf-javanano.
 */
package com.google.android.gms.internal;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class vn {

    private final CodedOutputByteBufferNano output;

    public vn(byte[] buffer) {
        output = CodedOutputByteBufferNano.newInstance(buffer);
    }

    /** Writes a bytes field. */
    public void zzc(int field, byte[] value) throws vo {
        try {
            output.writeBytes(field, value);
        } catch (IOException e) {
            throw new vo(e);
        }
    }

    /** The size of a bytes field, as zzc writes it. */
    public static int zzd(int field, byte[] value) {
        return CodedOutputByteBufferNano.computeBytesSize(field, value);
    }

    static int tagSize(int tag) {
        return CodedOutputByteBufferNano.computeRawVarint32Size(tag);
    }

    void writeRawBytes(byte[] value) throws vo {
        try {
            output.writeRawBytes(value);
        } catch (IOException e) {
            throw new vo(e);
        }
    }
}
