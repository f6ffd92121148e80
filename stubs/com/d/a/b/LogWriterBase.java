// Stand-in for the IBM MQTT client (IA92) binary trace writer base: builds the records a subclass writes.
package com.d.a.b;

import java.nio.ByteBuffer;

public abstract class LogWriterBase {
    private static final short FORMAT_VERSION = 1;

    protected LogWriterBase() {
    }

    /** A record: its length, its code and the time it was made (milliseconds), big-endian. */
    protected byte[] buildRecord(short code) {
        ByteBuffer record = ByteBuffer.allocate(12);
        record.putShort((short) 12);
        record.putShort(code);
        record.putLong(System.currentTimeMillis());
        return record.array();
    }

    /** The start of a trace file: the format version, then an opening record (code 0xa23f). */
    protected byte[] buildFileHeader() {
        byte[] opening = buildRecord((short) 0xa23f);
        ByteBuffer header = ByteBuffer.allocate(2 + opening.length);
        header.putShort(FORMAT_VERSION);
        header.put(opening);
        return header.array();
    }

    abstract String stackTraceToString(Throwable throwable);

    abstract boolean writeRecord(byte[] data);
}
