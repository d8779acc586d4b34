package com.melretix.module.updater.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;

/**
 * <p>Title: Updater</p>
 */
public class CrcOutputStream extends OutputStream {
    OutputStream out;
    CRC32 crc = new CRC32();
    long size = 0;

    /**
     * Constructor.
     *
     * @param outputStream OutputStream
     */
    public CrcOutputStream(OutputStream outputStream) {
        out = outputStream;
    }

    public void write(int i) throws IOException {
        crc.update(i);
        out.write(i);
        size++;
    }

    public void write(byte buffer[], int offset, int length) throws IOException {
        crc.update(buffer, offset, length);
        out.write(buffer, offset, length);
        size += length;
    }

    public void write(byte buffer[]) throws IOException {
        write(buffer, 0, buffer.length);
    }

    public void flush() throws IOException {
        out.flush();
    }

    public void close() throws IOException {
        out.close();
    }

    /**
     * Get the CRC of the stream data.
     *
     * @return CRC long
     */
    public long getCRC() {
        return crc.getValue();
    }

    /**
     * Get the size of the stream data.
     * @return long
     */
    public long getSize() {
        return size;
    }
}
