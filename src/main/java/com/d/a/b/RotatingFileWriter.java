/*
 * Writes byte records to a chain of files, each named from the directory, separator, base name,
 * zero-padded index and extension, and moves to the next file when a size limit would be passed.
 * openNewFile must run before writeRecord, because only openNewFile creates the stream. When the
 * next record plus the reserve would pass maxFileSize, writeRecord appends a 0xa240 code record,
 * advanceIndex steps the index and wraps it to 0, and openNewFile replaces the file at the new
 * name and writes a fresh header. stream, bytesWritten and fileIndex are the state these methods
 * share, and each writing method returns false on an IOException instead of throwing.
 */
package com.d.a.b;

import com.d.a.LogSink;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 回転するファイルログ
 */
public class RotatingFileWriter extends LogWriterBase implements LogSink {
    public static short[] markerBytes = {0x0002, 0x0000, 0x0000, 0x0002};
    File file;
    private long maxFileSize     = -1;
    private int rotationCount    = 1;
    private String extension     = ".trc";
    private String baseName      = "mqe";
    private String directory     = ".";
    private int fileIndex        = 0;
    private long bytesWritten    = 0L;
    private FileOutputStream stream;
    /**
     * Built for code 0xa23f; only its length is read, as the space writeRecord keeps free for the
     * closing record.
     */
    private byte[] codeRecord;

    public RotatingFileWriter() {
        super();
        this.initWithValues(".", "mqe", ".trc", 1, -1L);
    }
    public RotatingFileWriter(String dir, String name, String ext, int rotations, long maxSize) {
        super();
        this.initWithValues(dir, name, ext, rotations, maxSize);
    }
    /**
     * Nulls fall back to the defaults and rotations below 1 become 1. A single file has no size
     * limit; otherwise the limit is at least 2096, so rotations 3 with maxSize 100 gives 2096.
     */
    private void initWithValues(String dir, String name, String ext, int rotations, long maxSize) {
        this.directory = dir     == null ? "." : dir;
        this.baseName  = name    == null ? "mqe": name;
        this.extension = ext     == null ? ".trc" : ext;
        if ( rotations < 1) { rotations = 1; }
        this.rotationCount = rotations;
        if ( rotations == 1 ) {
            maxSize = -1;
        } else {
            if ( maxSize < 2096 ) { maxSize = 2096; }  // 少なくともいくつかのデータを保持します。
        }
        this.maxFileSize   = maxSize;
        this.fileIndex     = 0;
        codeRecord         = super.buildRecord((short)0xa23f);
    }
    /**
     * スタックトレース
     *
     * @param throwable 原因
     * @return スタックトレース
     */
    @Override
    String stackTraceToString(Throwable throwable) {
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
    /**
     * レコードを書き込む
     *
     * @param data データ
     * @return うまく行った
     */
    @Override
    boolean writeRecord(byte[] data) {
        boolean ok = true;
        // Rotate before a write that would pass the limit, keeping room for the closing record;
        // e.g. limit 2096, 2000 written, 60-byte data and 40-byte record gives 2100, so rotate.
        if ( maxFileSize != -1
                &&  bytesWritten + data.length + codeRecord.length > maxFileSize ) {
            // If this closing record fails, no new file is opened and the data is not written, so
            // false is returned.
            ok = writeCodeRecord((short)0xa240);
            if ( ok ) {
                this.advanceIndex();
                ok = openNewFile();
            }
        }
        if ( ok ) {
            try {
                stream.write(data);
                bytesWritten += data.length;
                stream.flush();
            } catch (IOException e) {
                ok = false;
            }
        }
        return ok;
    }
    /**
     * 新しいファイルを開く
     * @return うまく行った
     */
    boolean openNewFile() {
        boolean ok = true;

        String fileName = directory
                + System.getProperty("file.separator")
                + baseName
                + indexSuffix()
                + extension;

        // An existing file at this name, such as one left from an earlier cycle, is deleted first.
        file = new File(fileName);
        if ( file.exists() ) {
            file.delete();
        }
        try {
            // Reset before the header is written so that the header's bytes count toward the new
            // file's limit.
            bytesWritten = 0;
            // The previous file is closed before its stream is replaced.
            if ( stream != null ) { stream.close(); }
            stream = new FileOutputStream(file);
            writeFileHeader();
        } catch (IOException e) {
            ok = false;
        }
        return ok;
    }
    /**
     * コードのレコードを書き込む
     * @param code コード
     * @return うまく行った
     */
    boolean writeCodeRecord(short code) {
        boolean ok = true;
        try {
            // These bytes are not added to bytesWritten; in writeRecord, openNewFile resets the
            // count right afterwards.
            stream.write(buildRecord(code));
            stream.flush();
        } catch (IOException e) {
            ok = false;
        }
        return ok;
    }
    /**
     * Left-pads the index with zeros to the digit count of rotationCount, so rotationCount 12 with
     * fileIndex 3 gives 03.
     */
    String indexSuffix() {
        String suffix = "";
        int     digits = Integer.toString(rotationCount).length();
        String  index  = Integer.toString(fileIndex);
        int len = index.length();
        while ( len < digits ) { suffix = suffix + "0"; len++; }
        suffix = suffix + index;
        return suffix;
    }
    boolean writeFileHeader() {
        boolean ok = true;
        byte[]  data = buildFileHeader();
        try {
            stream.write(data);
            stream.flush();
            bytesWritten += data.length;
        } catch (IOException e) {
            ok = false;
        }
        return ok;
    }
    /**
     * Cycles through 0 to rotationCount minus 1, so with 3 files the index runs 0, 1, 2, 0.
     */
    void advanceIndex() {
        fileIndex++;
        if ( fileIndex >= rotationCount ) { fileIndex = 0; }
    }
}
