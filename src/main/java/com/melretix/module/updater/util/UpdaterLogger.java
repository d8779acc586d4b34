package com.melretix.module.updater.util;

import com.melretix.module.updater.data.configuration.athomedir.ATHomeDirHandler;
import com.melretix.module.updater.data.nls.UpdaterNLS;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * 
 * This class is used for logging informations and also for printing it in
 * stdErr. It can also do some job for the MessageDialog
 * 
 */
public final class UpdaterLogger implements UpdaterConstants {

    public static final String VERBOSE_TYPE = "VERBOSE: ";

    public static final String DEBUG_TYPE = "DEBUG: ";

    public static final String INFO_TYPE = "INFO: ";

    public static final String WARN_TYPE = "WARN: ";

    public static final String ERROR_TYPE = "ERROR: ";

    /** setting the verbose logLevel */
    public static final int VERBOSE = 0;

    /** setting the debug logLevel */
    public static final int DEBUG = 1;

    /** setting the info logLevel */
    public static final int INFO = 2;

    /** setting the warn logLevel */
    public static final int WARN = 3;

    /** setting the error logLevel */
    public static final int ERROR = 4;

    /** To disable the logger. All the logging methods will do nothing. */
    public static final int DISABLE = -777;

    /** the current logLevel */
    protected static int logLevel = UpdaterLogger.INFO;

    /** whether logging is enabled */
    protected static boolean isEnabled = true;

    private static final ThreadLocal<SimpleDateFormat> dateFormat = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss "));

    private static final Map<String, UpdaterLogger> loggers = new HashMap<String, UpdaterLogger>();

    private File file = null;

    private String fileName = null;

    private PrintStream errorStream = null;

    private FileOutputStream fileOutputStream = null;

    private String currentVersion = "initial";

    /**
     * Constructor of UpdaterLogger which will normally be called from
     * {@link #getLogger(String)} only
     * 
     * @param fileName
     *            filename of the logfile
     */
    private UpdaterLogger(final String fileName) {
        if (this.prepareFile(fileName)) {
            this.fileName = fileName;
        } else {
            throw new RuntimeException("File <" + fileName + "> does not exist or it is not writeable");
        }
    }

    /**
     * 
     * @param logLevel
     *            The logLevel for the current instance of
     *            {@link UpdaterLogger}.
     */
    public static void setLogLevel(final int logLevel) {
        switch (logLevel) {
            case DISABLE:
                UpdaterLogger.logLevel = logLevel;
                UpdaterLogger.isEnabled = false;
                break;
            case VERBOSE:
            case DEBUG:
            case INFO:
            case WARN:
            case ERROR:
                UpdaterLogger.logLevel = logLevel;
                UpdaterLogger.isEnabled = true;
                break;
            default:
                System.err.println("Could not set log level <" + logLevel + ">. Not defined!");
        }
    }

    /**
     * Constructor must not invoked directly. Please use this factory method for
     * getting an {@link UpdaterLogger} instance
     * 
     * @param fileName
     *            filename of the logfile
     * @return a Logger for the specific file
     */
    public static final UpdaterLogger getLogger(final String fileName) {
        UpdaterLogger logger = null;
        synchronized (loggers) {
            // Try to get the UpdaterLogger instance from the cache
            logger = loggers.get(fileName);
            if (logger == null) {
                // Not found? Then create a new instance and add it to the cache.
                logger = new UpdaterLogger(fileName);
                loggers.put(fileName, logger);
            }
        }
        return logger;
    }

    /**
     * removes UpdaterLogger instance from loggers HashMap
     * 
     * @param name
     *            name of the logfile
     */
    public static final void removeUpdaterLogger(final String name) {
        synchronized (loggers) {
            if (loggers.containsKey(name)) {
                loggers.remove(name);
            }
        }
    }

    /**
     * The log file exists? writeable? No?, than we will try to create a new
     * file
     * 
     * @param fileName
     *            filename of the logfile
     * @return boolean if the success parse
     */
    private boolean prepareFile(final String fileName) {
        this.file = new File(fileName);
        if (!this.file.isFile()) {
            boolean dirsCreated = UpdaterUtils.generateDirsToFile(fileName);
            if (dirsCreated) {
                try {
                    dirsCreated = this.file.createNewFile();
                } catch (IOException ioEx) {
                    System.err.println("Could not create file <" + fileName + ">");
                    ioEx.printStackTrace();
                    return dirsCreated;
                }
            }
        }
        return this.file.isFile() && this.file.canWrite();
    }

    /**
     * setting the version number of AT for the logfile
     * 
     * @param currentVersion
     *            the current AT version
     */
    public void setCurrentVersion(final String currentVersion) {
        this.currentVersion = currentVersion;
    }

    /**
     * getting the version number of AT for the logfile
     * 
     * @return the current AT version
     */
    public String getCurrentVersion() {
        return this.currentVersion;
    }

    /**
     * only allocate the errorStream when it is requested.
     * 
     * @return {@link PrintStream} printes to logfile and console
     */
    public PrintStream getErrorStream() {
        if (this.errorStream == null) {
            try {
                // writes the logfile if it is older than 12 hour new,
                // otherwise appending
                final boolean overrideLogfile = System.currentTimeMillis() - this.file.lastModified() < 1000 * 60 * 60 * 12;
                this.fileOutputStream = new FileOutputStream(this.fileName, overrideLogfile);

                this.errorStream = new TeePrintStream(this.fileOutputStream, System.err);
                this.errorStream.println("-------------------");
                this.errorStream.println(UpdaterLogger.dateFormat.get().format(new Date(System.currentTimeMillis()))
                        + UpdaterLogger.INFO_TYPE + " Current Updater version: " + UPDATER_VERSION);
                this.errorStream.println(UpdaterLogger.dateFormat.get().format(new Date(System.currentTimeMillis()))
                        + UpdaterLogger.INFO_TYPE + " Current ActiveTrader version: " + this.currentVersion);
            } catch (final Exception e) {
                System.err.println(UpdaterLogger.ERROR_TYPE + e.getMessage());
                if (ATHomeDirHandler.isMac()) {
                    JOptionPane.showMessageDialog(null, UpdaterNLS.getNLS("update.mac"),
                            UpdaterNLS.getNLS("update.error"), JOptionPane.ERROR_MESSAGE);
                }
                this.errorStream = System.err;
                e.printStackTrace(this.errorStream);
            }
        }
        return this.errorStream;
    }

    /*
     * Here the different log methods. A message is written when its level is
     * greater than or equal to the current logLevel.
     */

    /**
     * The lowest logLevel <code>VERBOSE</code>
     * 
     * @param message
     *            the message you wish to write
     */
    public void verbose(final String message) {
        if (UpdaterLogger.isEnabled && UpdaterLogger.logLevel <= UpdaterLogger.VERBOSE) {
            this.writeLine(UpdaterLogger.VERBOSE_TYPE, message);
        }
    }

    /**
     * The logLevel <code>DEBUG</code>
     * 
     * @param message
     *            the message you wich to write
     */
    public void debug(final String message) {
        if (UpdaterLogger.isEnabled && UpdaterLogger.logLevel <= UpdaterLogger.DEBUG) {
            this.writeLine(UpdaterLogger.DEBUG_TYPE, message);
        }
    }

    /**
     * The logLevel <code>INFO</code >
     * 
     * @param message
     *            the message you wich to write
     */
    public void info(final String message) {
        if (UpdaterLogger.isEnabled && UpdaterLogger.logLevel <= UpdaterLogger.INFO) {
            this.writeLine(UpdaterLogger.INFO_TYPE, message);
        }
    }

    /**
     * The logLevel <code>WARN</code>
     * 
     * @param message
     *            your detailed warning message
     */
    public void warn(final String message) {
        if (UpdaterLogger.isEnabled && UpdaterLogger.logLevel <= UpdaterLogger.WARN) {
            this.writeLine(UpdaterLogger.WARN_TYPE, message);
        }
    }

    /**
     * The highest logLevel <code>ERROR</code>
     * 
     * @param message
     *            your detailed error message
     */
    public void error(final String message) {
        if (UpdaterLogger.isEnabled && UpdaterLogger.logLevel <= UpdaterLogger.ERROR) {
            this.writeLine(UpdaterLogger.ERROR_TYPE, message);
        }
    }

    /**
     * prints the given message with its prepended date to the output stream.
     * The logLevel type is not printed.
     * 
     * NOTE: If the log file could not be retrieved, the output goes directly
     * to {@link System#err}.
     * 
     * @param logLevelType
     *            The logLevelType with which the message is printed
     * @param message
     *            The message to print
     */
    private void writeLine(final String logLevelType, final String message) {
        final String y2KDate = UpdaterLogger.dateFormat.get().format(new Date(System.currentTimeMillis()));
        this.getErrorStream().println(y2KDate + message);
    }

    /**
     * The verbose logLevel which can show a MessageDialog at the end
     * 
     * @param message
     *            your detailed message
     * @param throwable
     *            the Throwable which was thrown
     */
    public void verboseWithOptionPane(final String message, final Throwable throwable) {
        if (UpdaterLogger.isEnabled && UpdaterLogger.logLevel <= UpdaterLogger.VERBOSE) {
            this.logWithOptionPane(UpdaterLogger.ERROR_TYPE, message, throwable);
        }
    }

    /**
     * The debug logLevel which can show a MessageDialog at the end
     * 
     * @param message
     *            your detailed message
     * @param throwable
     *            the Throwable which was thrown
     */
    public void debugWithOptionPane(final String message, final Throwable throwable) {
        if (UpdaterLogger.isEnabled && UpdaterLogger.logLevel <= UpdaterLogger.DEBUG) {
            this.logWithOptionPane(UpdaterLogger.DEBUG_TYPE, message, throwable);
        }
    }

    /**
     * The info logLevel which can show a MessageDialog at the end
     * 
     * @param message
     *            your detailed message
     * @param throwable
     *            the Throwable which was thrown
     */
    public void infoWithOptionPane(final String message, final Throwable throwable) {
        if (UpdaterLogger.isEnabled && UpdaterLogger.logLevel <= UpdaterLogger.INFO) {
            this.logWithOptionPane(UpdaterLogger.INFO_TYPE, message, throwable);
        }
    }

    /**
     * The warn logLevel which can show a MessageDialog at the end
     * 
     * @param message
     *            your detailed message
     * @param throwable
     *            the Throwable which was thrown
     */
    public void warnWithOptionPane(final String message, final Throwable throwable) {
        if (UpdaterLogger.isEnabled && UpdaterLogger.logLevel <= UpdaterLogger.WARN) {
            this.logWithOptionPane(UpdaterLogger.WARN_TYPE, message, throwable);
        }
    }

    /**
     * 
     * The error logLevel which can show a MessageDialog at the end
     * 
     * @param message
     *            your detailed error message
     * @param throwable
     *            the Throwable which was thrown
     */
    public void errorWithOptionPane(final String message, final Throwable throwable) {
        if (UpdaterLogger.isEnabled && UpdaterLogger.logLevel <= UpdaterLogger.ERROR) {
            this.logWithOptionPane(UpdaterLogger.ERROR_TYPE, message, throwable);
        }
    }

    /**
     * implementation of logging
     * 
     * @param type
     *            the Type of error
     * @param message
     *            the message for the logfile
     * @param theProblem
     *            the highest Throwable which was occured
     */
    private void logWithOptionPane(final String type, final String message, final Throwable theProblem) {
        this.writeLine(type, message);
        // at the end print the whole stack trace of this Throwable.
        theProblem.printStackTrace(this.getErrorStream());
        //
        // Tests shall not display the option pane. Since they can not close
        // them themselves.
        // Whenever starting any test, the system property
        // "Updater.Test" must be set.
        if (System.getProperty("Updater.Test") == null) {
            JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The verbose logLevel without a MessageDialog at the end
     * 
     * @param message
     *            your detailed message
     * @param throwable
     *            the Throwable which was thrown
     */
    public void verboseWithoutOptionPane(final String message, final Throwable throwable) {
        if (UpdaterLogger.isEnabled && UpdaterLogger.logLevel <= UpdaterLogger.VERBOSE) {
            this.writeWithStackTrace(UpdaterLogger.VERBOSE_TYPE, message, throwable);
        }
    }

    /**
     * The debug logLevel without a MessageDialog at the end
     * 
     * @param message
     *            your detailed message
     * @param throwable
     *            the Throwable which was thrown
     */
    public void debugWithoutOptionPane(final String message, final Throwable throwable) {
        if (UpdaterLogger.isEnabled && UpdaterLogger.logLevel <= UpdaterLogger.DEBUG) {
            this.writeWithStackTrace(UpdaterLogger.DEBUG_TYPE, message, throwable);
        }
    }

    /**
     * The info logLevel without a MessageDialog at the end
     * 
     * @param message
     *            your detailed message
     * @param throwable
     *            the Throwable which was thrown
     */
    public void infoWithoutOptionPane(final String message, final Throwable throwable) {
        if (UpdaterLogger.isEnabled && UpdaterLogger.logLevel <= UpdaterLogger.INFO) {
            this.writeWithStackTrace(UpdaterLogger.INFO_TYPE, message, throwable);
        }
    }

    /**
     * The warn logLevel without a MessageDialog at the end
     * 
     * @param message
     *            your detailed message
     * @param throwable
     *            the Throwable which was thrown
     */
    public void warnWithoutOptionPane(final String message, final Throwable throwable) {
        if (UpdaterLogger.isEnabled && UpdaterLogger.logLevel <= UpdaterLogger.WARN) {
            this.writeWithStackTrace(UpdaterLogger.WARN_TYPE, message, throwable);
        }
    }

    /**
     * The error logLevel without a MessageDialog at the end
     * 
     * @param message
     * @param throwable
     */
    public void errorWithoutOptionPane(final String message, final Throwable throwable) {
        if (UpdaterLogger.isEnabled && UpdaterLogger.logLevel <= UpdaterLogger.ERROR) {
            this.writeWithStackTrace(UpdaterLogger.ERROR_TYPE, message, throwable);
        }
    }

    /**
     * Helper method which writes the line with the message and prints the whole
     * stack trace to the logfile
     * 
     * @param type
     *            the Type of error
     * @param message
     *            the message for the logfile
     * @param theProblem
     *            the highest Throwable which was occured
     */
    private void writeWithStackTrace(final String type, final String message, final Throwable theProblem) {
        this.writeLine(type, message);
        // at the end print the whole stack trace of this Throwable.
        theProblem.printStackTrace(this.getErrorStream());
    }

    /**
     * closes the FileOutputStream
     */
    public void closeFileOutputStream() {
        if (this.fileOutputStream != null) {
            try {
                this.fileOutputStream.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * closes the PrintStream
     */
    public void closePrintStream() {
        if (this.errorStream instanceof TeePrintStream) {
            try {
                this.errorStream.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class TeePrintStream extends PrintStream {
        private PrintStream delegate;

        public TeePrintStream(final OutputStream out, final PrintStream delegate) {
            super(out);
            this.delegate = delegate;
        }

        @Override
        public void write(final int aByte) {
            this.delegate.write(aByte);
            super.write(aByte);
        }

        @Override
        public void write(final byte[] aByteArray, final int aCurrentPos, final int aLength) {
            this.delegate.write(aByteArray, aCurrentPos, aLength);
            super.write(aByteArray, aCurrentPos, aLength);
        }

        @Override
        public void write(final byte[] bytes) throws IOException {
            this.write(bytes, 0, bytes.length);
        }

        @Override
        public void close() {
            try {
                System.setErr(this.delegate);
                super.close();
            } catch (final Exception e) {
                // no further logging will be performed.
            }

        }
    }
}
