package com.melretix.module.updater.util;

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


}
