/*
 * Holds the updater's directory paths in static fields shared by all callers: the work directory
 * starts as the JVM's user.dir and may be replaced, while the home, backup and update directories
 * stay unset until setATHomeDirParams runs. The three getters for those paths throw a
 * RuntimeException before that call, so it must come first; Patch and Resource build their file
 * paths from these getters.
 */
package com.melretix.module.updater.util;

import com.melretix.module.updater.data.configuration.athomedir.ATHomeDirHandler;

public final class ATHomeDirHelper implements UpdaterConstants {
    private static String workDirectory = null;
    private static String atHomeDirectory = null;
    private static String backupDirectory = null;
    private static String updateDirectory = null;

    static {
        workDirectory = System.getProperty(USER_DIR);
    }

    public static void setATHomeDirParams(String hostName, String fileName, String mainUrl) {
        ATHomeDirHandler atHomeDirHandler = ATHomeDirHandler.getInstance();
        atHomeDirHandler.setParams(hostName, fileName);
        if (mainUrl == null) {
            mainUrl = atHomeDirHandler.getWorkDir();
        }
        atHomeDirectory = mainUrl;
        // No separator is added here, so mainUrl must end with a slash: "/opt/at/" gives
        // "/opt/at/backup/".
        backupDirectory = mainUrl + "backup/";
        updateDirectory = mainUrl + "update/";
    }

    public static String getATHomeDirectory() {
        if (atHomeDirectory == null) {
            throw new RuntimeException("AT home directoy is not yet beeing configured");
        }
        return atHomeDirectory;
    }

    public static String getBackupDirectory() {
        if (atHomeDirectory == null) {
            throw new RuntimeException("AT home directoy is not yet beeing configured");
        }
        return backupDirectory;
    }

    public static String getUpdateDirectory() {
        if (atHomeDirectory == null) {
            throw new RuntimeException("AT home directoy is not yet beeing configured");
        }
        return updateDirectory;
    }

    public static void setWorkDirectory(String workDir) {
        // A null argument keeps the current value, so the user.dir default survives.
        if (workDir != null) {
            workDirectory = workDir;
        }
    }

    public static String getWorkDirectory() {
        return workDirectory;
    }

}
