package com.melretix.module.updater.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class Patch extends Resource {
    String patchName;
    long oldJarCRC;
    long oldJarSize;

    public Patch() {
    }

    public void setPatchName(String pname) {
        patchName = pname;
    }

    public String getPatchName() {
        return patchName;
    }

    public void setSSize (long size) {
        oldJarSize = size;
    }

    public long getOldJarSize() {
        return oldJarSize;
    }

    public void setSCRC(long scrc) {
        oldJarCRC = scrc;
    }

    public long getOldJarCRC() {
        return oldJarCRC;
    }

    public String getFullWritingPath() {
        return ATHomeDirHelper.getUpdateDirectory() + getLocation() + "/" + patchName;
    }

    /**
     * Applies the loaded patch (a jar of the new and changed entries) to the
     * installed jar: the target gets the installed jar's entries in their
     * order, each taken from the patch where the patch holds it, then the
     * patch's other entries.
     *
     * @param installedJar the path of the installed jar
     * @param target the path of the patched jar
     * @throws IOException if a jar cannot be read or the target not written
     */
    public void apply(String installedJar, String target) throws IOException {
        ZipFile installed = new ZipFile(installedJar);
        ZipFile patch = null;
        ZipOutputStream out = null;
        try {
            patch = new ZipFile(getFullWritingPath());
            UpdaterUtils.generateDirsToFile(target);
            out = new ZipOutputStream(new FileOutputStream(target));
            for (Enumeration<? extends ZipEntry> e = installed.entries(); e.hasMoreElements();) {
                ZipEntry entry = e.nextElement();
                ZipEntry patched = patch.getEntry(entry.getName());
                copyEntry(patched == null ? installed : patch, patched == null ? entry : patched, out);
            }
            for (Enumeration<? extends ZipEntry> e = patch.entries(); e.hasMoreElements();) {
                ZipEntry entry = e.nextElement();
                if (installed.getEntry(entry.getName()) == null) {
                    copyEntry(patch, entry, out);
                }
            }
        } finally {
            if (out != null) {
                out.close();
            }
            if (patch != null) {
                patch.close();
            }
            installed.close();
        }
    }

    private static void copyEntry(ZipFile from, ZipEntry entry, ZipOutputStream out) throws IOException {
        ZipEntry copy = new ZipEntry(entry.getName());
        copy.setTime(entry.getTime());
        out.putNextEntry(copy);
        InputStream in = from.getInputStream(entry);
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.closeEntry();
    }


}
