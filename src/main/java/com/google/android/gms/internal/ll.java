/*
 * A protobuf nano message with four optional byte-array fields numbered 1 to 4, where null means
 * absent. mergeFrom fills the fields from tagged input, writeTo emits each non-null field in
 * number order and then any stored unknown fields, and computeSerializedSize sums those same
 * parts.
 */
package com.google.android.gms.internal;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class ll extends ExtendableMessageNano<ll> {
    public byte[] a = null;
    public byte[] b = null;
    public byte[] c = null;
    public byte[] d = null;

    public ll() {
        // A cachedSize of -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads one tag per pass, and a field seen twice keeps its later value; a tag of 0 means
        // the input is exhausted, so the switch breaks and the loop returns this.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                // Tags 10, 18, 26 and 34 are (field << 3) | 2 for fields 1 to 4, matching the
                // field numbers written in writeTo.
                case 10:
                    this.a = input.readBytes();
                    continue;
                case 18:
                    this.b = input.readBytes();
                    continue;
                case 26:
                    this.c = input.readBytes();
                    continue;
                case 34:
                    this.d = input.readBytes();
                    continue;
                default:
                    // Unrecognised tags are stored so writeTo can re-emit them; if
                    // storeUnknownField returns false, parsing stops and returns.
                    if (!super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        continue;
                    }
            }
            return this;
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.a != null) {
            output.writeBytes(1, this.a);
        }
        if (this.b != null) {
            output.writeBytes(2, this.b);
        }
        if (this.c != null) {
            output.writeBytes(3, this.c);
        }
        if (this.d != null) {
            output.writeBytes(4, this.d);
        }
        // Unknown fields are written after the four known fields.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Must count the same fields as writeTo so the computed size matches what is written.
        int size = super.computeSerializedSize();
        if (this.a != null) {
            size += CodedOutputByteBufferNano.computeBytesSize(1, this.a);
        }
        if (this.b != null) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.b);
        }
        if (this.c != null) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, this.c);
        }
        if (this.d != null) {
            // Each of fields 1 to 4 costs one tag byte plus a length prefix plus the data, so a
            // 3-byte array adds 1 + 1 + 3 = 5.
            return size + CodedOutputByteBufferNano.computeBytesSize(4, this.d);
        }
        return size;
    }
}
