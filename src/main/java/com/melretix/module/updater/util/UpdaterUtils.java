package com.melretix.module.updater.util;

import com.melretix.module.updater.data.configuration.XmlHelper;
import com.melretix.module.updater.data.configuration.athomedir.ATHomeDirConstants;
import com.melretix.module.updater.data.configuration.athomedir.ATHomeDirHandler;
import com.melretix.module.updater.gui.Updater;
import com.melretix.module.updater.gui.components.ui.ATUpdaterLookAndFeel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.w3c.dom.Document;

/**
 * 
 * This class contains general operations used in the Updater
 * 
 */
public final class UpdaterUtils implements UpdaterConstants {

    /**
     * the name of the ATClientCore jar
     */
    public static final String AT_CLIENT_CORE_NAME = "com.melretix.lib.legacy.ATClientCore";

    private UpdaterUtils() {
    }

    /**
     * Customize the swing.LAF.
     * 
     * @param lafName
     *            name to select the look and feel
     * @param lafTheme
     *            name of the theme
     */
    public static void customizeLAF(final String lafName, final String lafTheme) {
        ATUpdaterLookAndFeel.init();
    }

    /**
     * Reset the look aand feel
     */
    public static final void resetCustomizeLAF() {
        final Object[] params = {
            /* Text-Fields */
            "TextField.selectionBackground", null, "TextField.selectionForeground", null,
            "TextField.inactiveForeground", null, "PasswordField.selectionBackground", null,
            "PasswordField.selectionForeground", null,

            /* ScrollBars */
            "ScrollBar.thumb", null, "ScrollBar.thumbHighlight", null, "ScrollBar.thumbShadow", null,

            /* ToolTips */
            "ToolTip.background", null };

        UIManager.getDefaults().putDefaults(params);
    }

    /**
     * deletes a file
     * 
     * @param fileName
     *            the name of the file which should be deleted
     */
    public static void deleteFile(final String fileName) {
        try {
            if (!new File(fileName).delete()) {
                System.err.println("ERROR: <" + fileName + "> could not be deleted");
            }
        } catch (Exception exp) {
            System.err.println("ERROR: <" + fileName + "> could not be deleted");
            exp.printStackTrace();
        }
    }

    /**
     * centralized method to copies a file
     * 
     * @param fromFileName
     *            source filename
     * @param toFileName
     *            destination filename
     * @throws IOException
     *             occuring IOException
     */
    protected static void copy(final String fromFileName, final String toFileName) throws IOException {
        // prepare files for copy
        final FileInputStream from = new FileInputStream(fromFileName);
        FileOutputStream to = null;
        try {
            UpdaterUtils.generateDirsToFile(toFileName);
            final RandomAccessFile rndFile = new RandomAccessFile(toFileName, "rw");
            rndFile.close();

            to = new FileOutputStream(toFileName);

            // now start copying
            final byte[] buffer = new byte[4096];
            while (from.available() > 0) {
                final int read = from.read(buffer);
                if (read > 0) {
                    to.write(buffer, 0, read);
                }
            }

            System.err.println("copy(): " + toFileName);
        } finally {
            // done
            from.close();
            if (to != null) {
                to.close();
            }
        }
    }

    /**
     * copy a file from a destination to an other one, only if the src file does
     * not equal with the dest
     * 
     * @param pathFrom
     *            sourcepath for the file
     * @param pathTo
     *            destinationpath for the file
     * @param parameters
     *            the {@link com.melretix.module.updater.util.Parameters}
     *            object
     * @throws IOException
     *             occuring IOException
     */
    public static void copyFile(final String pathFrom, final String pathTo, final Parameters parameters)
            throws IOException {
        final File srcFile = new File(pathFrom);
        final File destFile = new File(pathTo);

        if (!destFile.getAbsolutePath().equals(srcFile.getAbsolutePath())) {
            if (parameters != null) {
                parameters.setUpdated(true);
            }
            copy(pathFrom, pathTo);
        }
    }

    /**
     * 
     * Operation to copy a file from a destination to an other one
     * 
     * @param from
     *            sourcepath of the source file
     * @param to
     *            destinationpath of the destination file
     * @throws IOException
     */
    public static void copyFile(final String from, final String to) throws IOException {
        copy(from, to);
    }

    /**
     * This method creates all the directories belonging to the path except of
     * the filename.
     * 
     * @param path
     *            the path of the file
     * @return <code>boolean</code> true if directories were generated
     */
    public static final boolean generateDirsToFile(String path) {
        boolean success = false;
        try {
            path = path.replace('\\', '/');
            final File file = new File(path.substring(0, path.lastIndexOf('/')));
            file.mkdirs();
            success = file.isDirectory();
            if (!success) {
                System.out.println("ERROR: <" + path + "> could not be created");
            }
        } catch (Exception e) {
            System.out.println("path " + path);
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Removes line breaks and tabs, replaces square brackets by angle brackets
     * and trims the text.
     * 
     * @param clearedText
     *            - That is cleared
     * @return the cleared text
     */
    public static String clearText(String clearedText) {

        if (clearedText != null) {
            clearedText = clearedText.replaceAll("\n", "").replaceAll("\t", "").replaceAll("\r", "")
                    .replace('[', '<').replace(']', '>').trim();
        }
        return clearedText;
    }

    /**
     * Converts variables in strings.
     * 
     * @param text
     *            Note: a valid java language formatting is needed : "/{user.home}/updater.properties"
     * @return
     * convertedText: The text converted e.g. "/home12/businessuser/updater.properties"
     */
    public static String convertString(String text) {
        if (text != null) {
            int openBrace;
            while ((openBrace = text.indexOf('{')) > -1) {
                final int closeBrace = text.indexOf('}', openBrace);
                if (closeBrace < openBrace) {
                    return text;
                }
                final String bufferVarName = text.substring(openBrace + 1, closeBrace);
                final String bufferVar = System.getProperty(bufferVarName);
                if (bufferVar != null) {
                    text = text.substring(0, openBrace) + bufferVar + text.substring(closeBrace + 1);
                } else {
                    text = text.substring(0, openBrace) + text.substring(closeBrace + 1);
                }
            }
        }
        return text;
    }

    /**
     * prints the critical error message
     * 
     * @param errorMsg
     *            the error message
     * @param exp
     *            the exception
     */
    public static void processCriticalError(final String errorMsg, final Exception exp) {
        Updater.getDefaultUpdaterLogger().errorWithOptionPane(errorMsg, exp);
        final StringBuffer msg = new StringBuffer(errorMsg);
        msg.append('\n').append(exp.getMessage()).append('\n');
        msg.append("You may try to start anyway, but unpredictable implications may arise.").append('\n');
        msg.append("ActiveTrader may possibly terminate without any further warnings.");
        final String[] options = { "Proceed", "Exit" };
        final int mode = JOptionPane.showOptionDialog(null, msg, "Updater Launch Error", JOptionPane.YES_NO_OPTION,
                JOptionPane.ERROR_MESSAGE, null, options, options[1]);
        if (mode == 1) {
            System.exit(1);
        }
    }

    /**
     * checks validity of resource
     * 
     * @param resource
     *            to be checked
     * @param local
     *            the local file according to the passed resource
     * @return true if resource is valid
     */
    public static boolean checkValidityByPath(final Resource resource, final String local) {
        boolean isValid = false;

        try {
            long tmpSize = (resource instanceof Patch ? ((Patch) resource).getOldJarSize() : resource.getSize());
            long tmpCrc = (resource instanceof Patch ? ((Patch) resource).getOldJarCRC() : resource.getCRC());

            File file = new File(local);
            long fileSize = file.length();

            if (fileSize < 1 || tmpSize > -1) {
                isValid = false;

                final boolean isVersionResource = "version.xml".equals(resource.getName());

                if (isVersionResource) {
                    tmpSize = fileSize;
                }
                if (fileSize == tmpSize) {
                    final long fileCrc = createCRC32(file).getValue();

                    // version resource has not a valid crc, because the
                    // elements of the version are not sorted in a
                    // equal order.
                    if (isVersionResource) {
                        tmpCrc = fileCrc;
                    }

                    isValid = fileCrc == tmpCrc;
                }
            } else {
                isValid = true;
            }
        } catch (Exception ex) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * creates a CRC32 from the given {@link File}
     * 
     * @param fileToCRC
     *            the file to check
     * @return the CRC32
     * @throws Exception
     *             could not create the CRC32
     */
    protected static CRC32 createCRC32(final File fileToCRC) throws Exception {
        // Calculate CRC.
        final CRC32 crc = new CRC32();
        final FileInputStream fis = new FileInputStream(fileToCRC);
        final byte[] buff = new byte[4096];
        try {
            while (fis.available() > 0) {
                final int len = fis.read(buff);
                if (len > 0) {
                    crc.update(buff, 0, len);
                }
            }
        } finally {
            fis.close();
        }
        return crc;
    }

    /**
     * @return the parameter String as of "-Duser.home=/home12/businessuser/"
     */
    public static String buildUserHomeDirParam() {
        String userHomeParam = "-Duser.home=";
        String userHome = ATHomeDirConstants.USER_HOME;
        if (ATHomeDirHandler.isWindows()) {
            userHomeParam += "\"" + userHome + "\"";
        } else {
            userHomeParam += userHome;
        }
        return userHomeParam;
    }

    /**
     * @return The java start command, javaw if a javaw.exe exists
     */
    public static String getJavaStartCommand() {
        final String javaHome = System.getProperty("java.home");
        String startCommand = javaHome + "/bin/java";

        try {
            final File sunExecutableFile = new File(javaHome + "/bin/javaw.exe");
            if (sunExecutableFile.exists()) {
                startCommand = javaHome + "/bin/javaw";
            }
        } catch (final Exception ex) {
            // do nothing.
        }
        return startCommand;
    }

    /**
     * Reads the version.xml from disk.
     * 
     * @param path
     *            the path of the version.xml
     * @param logger
     *            the {@link UpdaterLogger} instance
     * @return the Document of the version.xml
     */
    public static Document readInstalledDocument(final String path, final UpdaterLogger logger) {
        Document doc = null;
        String filePath = path;

        /* ***** Try 1 */
        try {
            doc = getDocument(filePath);
        } catch (Exception readFailed) {
            /* ***** Try 2 */
            logger.error("could to open version.xml <" + filePath + ">");
            filePath = ATHomeDirHelper.getUpdateDirectory() + "current/config/version.xml";

            try {
                doc = getDocument(filePath);
            } catch (Exception readFailed_2) {
                /* ***** Try 3 */
                logger.error("could not open version.xml <" + filePath + ">");
                filePath = ATHomeDirHelper.getBackupDirectory() + "current/config/version.xml";

                try {
                    doc = getDocument(filePath);
                } catch (Exception readFailed_3) {
                    /* ***** Try 4 */
                    logger.error("could not open version.xml <" + filePath + ">");

                    copyVersionXml(logger);
                    filePath = path;

                    try {
                        doc = getDocument(filePath);
                    } catch (Exception readFailed_4) {
                        logger.error("could not open version.xml <" + filePath + ">");
                    }
                }
            }
        }
        return doc;
    }

    /**
     * creates an XML {@link Document} from a file
     * 
     * @param file
     *            the path of the file
     * @return the XML Document
     * @throws Exception
     *             an error while reading the file occured
     */
    protected static Document getDocument(final String file) throws Exception {
        final FileInputStream fis = new FileInputStream(file);
        try {
            return XmlHelper.readFromStream(fis, "ISO-8859-1");
        } finally {
            fis.close();
        }
    }

    /**
     * copies the version.xml from the current directory of activetrader into
     * the updater work directory
     * 
     * @param logger
     *            the logger of the updater application
     */
    protected static void copyVersionXml(final UpdaterLogger logger) {
        String from = System.getProperty("user.dir") + "/" + "current/config/version.xml";
        if (!fileExist(from)) {
            // Fallback
            from = System.getProperty("user.dir") + "/" + "config/version.xml";
        }
        final String to = ATHomeDirHandler.getInstance().getWorkDir() + "/" + "config/" + "version.xml";

        logger.info("Copy Source-Absolut: " + from);
        logger.info("Paste Destination-Absoult: " + to);

        try {
            UpdaterUtils.copyFile(from, to);
        } catch (final IOException ioException) {
            ioException.printStackTrace();
            logger.error("Could not copy version.xml");
        }
    }

    /**
     * checks the existent of a file
     * 
     * @param fileName
     *            path of the file
     * @return true if exist
     */
    protected static boolean fileExist(final String fileName) {
        final File test = new File(fileName);
        return test.isFile();
    }

    /**
     * Returns the jar for the Image by the given language and mode
     * 
     * @return the jar name only
     * @param parameters
     *            the {@link Parameters} instance
     * @throws Exception
     */
    public static final String getImageJar(final Parameters parameters) throws Exception {
        // Language
        final String language = parameters.getLanguage();
        if (language == null || "".equals(language)) {
            throw new Exception("Language null or empty");
        }

        final StringBuilder buffer = new StringBuilder();
        buffer.append(AT_CLIENT_CORE_NAME).append(".").append(language);

        // Environment
        final String mod = parameters.getModification();
        if (mod != null) {
            buffer.append(".").append(mod);
        } else {
            Updater.getDefaultUpdaterLogger().info("Modification is not set");
        }

        // J A R
        buffer.append(".").append("jar");

        return buffer.toString();
    }

    /**
     * composes the path for the image
     * 
     * @param parameters
     *            UpdaterParameter
     * @param fileName
     *            name of the file
     * @return the path
     */
    public static final String getImagesPath(final Parameters parameters, final String fileName) {
        final String language = Updater.parameters.getLanguage();
        final String modification = Updater.parameters.getModification();
        final StringBuilder buffer = new StringBuilder();
        buffer.append("images/");
        if (language != null && !"".equals(language)) {
            buffer.append(language).append("/");
        }
        if (modification != null) {
            buffer.append(modification).append("/");
        }
        buffer.append(fileName);

        return buffer.toString();
    }

    /**
     * method to transform a byte count into a human readable format
     * 
     * @param countBytes
     *            how many bytes should be transformed
     * @return the human readable byte format
     */
    public static String humanReadableByteCount(final long countBytes) {
        final int unit = 1024;
        if (countBytes < unit) {
            return countBytes + " B";
        }
        final int exp = (int) (Math.log(countBytes) / Math.log(unit));
        final String pre = ("kMGTPE").charAt(exp - 1) + "";
        return String.format("%.1f %sB", countBytes / Math.pow(unit, exp), pre);
    }
}
