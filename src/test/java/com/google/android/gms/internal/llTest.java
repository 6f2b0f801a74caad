/*
 * Unit tests for the byte-array fields a, b, c and d of ll, using MessageNano.toByteArray() to
 * write and mergeFrom() to read. They cover a full round trip, fields left null, input holding an
 * unrecognised field, and input holding an end-group tag. Each test reads into a fresh instance,
 * so every value asserted comes from the bytes alone.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

import java.io.IOException;

public class llTest {

    @Test
    public void fieldsRoundTrip() throws IOException {
        ll message = new ll();
        message.a = new byte[]{1, 2};
        message.b = new byte[]{};
        message.c = new byte[]{3};
        message.d = "four".getBytes();
        ll read = new ll();
        // Writing and then reading back must reproduce all four arrays, the empty one included.
        read.mergeFrom(CodedInputByteBufferNano.newInstance(MessageNano.toByteArray(message)));
        assertArrayEquals(message.a, read.a);
        assertArrayEquals(message.b, read.b);
        assertArrayEquals(message.c, read.c);
        assertArrayEquals(message.d, read.d);
    }

    @Test
    public void nullFieldsAreLeftOut() throws IOException {
        ll message = new ll();
        message.c = new byte[]{7};
        // tag 26, length 1, the byte
        assertArrayEquals(new byte[]{26, 1, 7}, MessageNano.toByteArray(message));
        ll read = new ll();
        read.mergeFrom(CodedInputByteBufferNano.newInstance(MessageNano.toByteArray(message)));
        // Fields that were null when written are absent from the bytes and stay null after
        // reading.
        assertNull(read.a);
        assertNull(read.d);
    }

    @Test
    public void unknownFieldIsKeptAndWrittenBack() throws IOException {
        // field 1 = {9}, then an unknown varint field 5 = 150, then field 4 = {8}
        byte[] input = {10, 1, 9, 40, (byte) 0x96, 1, 34, 1, 8};
        ll read = new ll();
        read.mergeFrom(CodedInputByteBufferNano.newInstance(input));
        assertArrayEquals(new byte[]{9}, read.a);
        assertArrayEquals(new byte[]{8}, read.d);
        // The serialized size equals the input length, so the unrecognised field still counts
        // toward it after reading.
        assertEquals(input.length, read.getSerializedSize());
        ll again = new ll();
        again.mergeFrom(CodedInputByteBufferNano.newInstance(MessageNano.toByteArray(read)));
        // A second round trip must keep the same size, so the unrecognised field survives being
        // written and read again.
        assertEquals(read.getSerializedSize(), again.getSerializedSize());
        // The expected output holds the same bytes as the input, reordered so the unrecognised
        // field comes after the known ones.
        assertArrayEquals(new byte[]{10, 1, 9, 34, 1, 8, 40, (byte) 0x96, 1}, MessageNano.toByteArray(read));
    }

    @Test
    public void endOfGroupStopsParsing() throws IOException {
        // field 1 = {9}, an end-group tag for field 2, then field 4 = {8}
        byte[] input = {10, 1, 9, 20, 34, 1, 8};
        ll read = new ll();
        read.mergeFrom(CodedInputByteBufferNano.newInstance(input));
        assertArrayEquals(new byte[]{9}, read.a);
        // Reading stops at the end-group tag: a, read before it, is set, while d, after it, stays
        // null.
        assertNull(read.d);
    }
}
