/*
 * Shared constants: XML tag and attribute names that Command and Resource parse version data with,
 * file and folder names used to build install paths, and the JVM's OS name, version and
 * architecture with lower-cased copies. ATHomeDirHelper, Command, CommandLineExtractor and
 * Resource implement the interface to use these names unqualified.
 */
package com.melretix.module.updater.util;

/**
 * <p>Title: Java Updater</p>
 */
public interface UpdaterConstants {

    String UPDATER_VERSION = "8.1.0";

    String RESOURCES = "resources";
    String RESOURCE = "resource";
    String PLATFORM = "platform";
    String NAME = "name";
    String LOCATION = "location";
    String CRC = "crc";
    String SIZE = "size";
    String TYPE = "type";
    String HREF = "href";
    String COMMAND = "command";
    String COMMANDS = "commands";

    String OS = "os";
    String DESCRIPTION = "description";

    String COMPATIBLE = "compatible";

    String PATCH = "patch";
    String SCRC = "scrc";
    String SSIZE = "ssize";
    String PORTABLE = "portable";
    String PORTABLE_UPPER_CASE = PORTABLE.toUpperCase();
    String APPLICATION_TYPE_NAME = "javaws.ApplicationType";
    String APPLICATION_TYPE_NAME_PORTABLE = "ApplicationType";

    String CHANGED = "-changed";
    String NUM = "num";

    String VERSION = "version";
    String TRUE = "true";

    String HISTORY = "history";
    String CLASSPATH = "classpath";
    String LANGUAGE = "language";
    String JAR = "jar";

    String ATRADER_JAR = "activetrader.jar";
    String VERSION_XML_NAME = "version.xml";
    String VERSION_LOCATION = "config/" + VERSION_XML_NAME;
    /**
     * Resolves to "current/config/version.xml".
     */
    String VERSION_LOCATION_IN_INSTALL_DIR = "current/" + VERSION_LOCATION;

    String RESOURCE_FILE = "com/melretix/module/updater/data/languages/update";

    String START_UPDATE = "splash.step.startUpdate";

    String SECOND_LEVEL = "secondlevel";
    String LIB = "lib";
    String INITIAL = "initial";

    /**
     * These are read once, when the interface is initialized, so later changes to these system
     * properties are not seen; Command and Resource match os and platform attributes as prefixes
     * of the lower-cased forms.
     */
    String OS_NAME = System.getProperty("os.name");
    String OS_VERSION = System.getProperty("os.version");
    String OS_ARCH = System.getProperty("os.arch");
    String OS_NAME_LOWER_CASE = OS_NAME.toLowerCase();
    String OS_ARCH_LOWER_CASE = OS_ARCH.toLowerCase();

    /**
     * Key of the system property that CommandLineExtractor sets from the -uu URL.
     */
    String WORK_HOST = "work.host";

    String USER_DIR = "user.dir";
}
