package com.melretix.module.updater.util;

import java.util.zip.CRC32;

/**
 * The data of a download.
 *
 */
public class DownloadData {

    /**
     * The downloaded data amount.
     */
    private int downloaded;

    /**
     * The data crc.
     */
    private CRC32 crc32;

    /**
     * Constructor.
     */
    public DownloadData() {
        clear();
    }

    /**
     * Set the downloaded data amount.
     *
     * @param downloaded int
     */
    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Get the downloaded data amount.
     *
     * @return downloaded int
     */
    public int getDownloaded() {
        return downloaded;
    }

    /**
     * Get the crc.
     *
     * @return crc32 CRC32
     */
    public CRC32 getCrc32() {
        return crc32;
    }

    /**
     * Clear data.
     *
     */
    public void clear() {
        downloaded = 0;
        crc32 = new CRC32();
    }
}
