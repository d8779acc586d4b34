/*
 * Parses the updater's command-line arguments in its constructor: -uu, -ua and -ud fill the update
 * URL, admin flag and home directories; -c, -m and -language go into the shared Parameters; and
 * -propertyfile sets the properties file name for ATPortableChecker. Other arguments, including
 * those flags and their values, are appended to the Parameters list in order. A missing value
 * after -c, -m, -language or -propertyfile is passed to UpdaterUtils.processCriticalError.
 */
package com.melretix.module.updater.util;

import com.melretix.module.updater.data.configuration.athomedir.ATPortableChecker;

import java.util.List;

/**
 * The extractor of the parameters from the command line.
 *
 */
public final class CommandLineExtractor implements UpdaterConstants {
    private String[] args;
    private String updateXmlUrl = null; // url to download file.
    private String modification = null;

    private boolean adminMode = false;
    private String atHomeDirectory = null;
    private String workDirectory = null;

    private Parameters parameters;

    private String atPropertiesFileName = null;

    /**
     * Constructor.
     *
     * @param args String[] - arguments
     * @param params Parameters
     */
    public CommandLineExtractor(String[] args, Parameters params) {
        this.args = args;
        this.parameters = params;
        // A null Parameters is replaced, so the language, modification and parameter list always
        // have somewhere to go.
        if ( parameters == null ) {
            parameters = new Parameters();
        }
        extract();
    }

    /**
     * Extracts data from the arguments.
     *
     */
    public void extract() {
        // arg holds the previous argument, lower-cased, so each -u option is acted on when its
        // value is reached; starting at "" means the first argument is never treated as a value.
        String arg = "";
        for (int i = 0; i < args.length; i++) {
            if (arg.startsWith("-u")) {
                try {
                    // The third character picks the option, as in "-uu x", "-ua x" or "-ud x"; a
                    // bare "-u" throws here and becomes a critical error, and any other letter
                    // swallows the value and does nothing.
                    switch (arg.toLowerCase().charAt(2)) {
                        case 'u': // URL to the updater URL
                            updateXmlUrl = args[i];
                            int ind = updateXmlUrl.lastIndexOf('/');
                            if (updateXmlUrl.length() > 8 && ind > 0) {
                                String workHost = updateXmlUrl.substring(0, ind);
                                System.setProperty(WORK_HOST, workHost);
                            }
                            break;
                        case 'a': // Admin Mode
                            adminMode = true;
                            // This also blanks the flag in the caller's array; the value after -ua
                            // itself is never read.
                            args[i - 1] = "";
                            break;
                        case 'd': // AT home directory
                            workDirectory = UpdaterUtils.convertString(args[i]);
                            atHomeDirectory = workDirectory + "/";
                            UpdaterUtils.generateDirsToFile(atHomeDirectory);
                            break;
                    }
                }
                catch (Exception ex) {
                    UpdaterUtils.processCriticalError("Cannot parse arguments.", ex);
                }
            }
            else if (!args[i].toLowerCase().startsWith("-u")) {
                // Values of -u options were handled above, and arguments starting with -u are kept
                // out of the list.
                parameters.addParam(args[i]);
            }
            // The flags below match case-insensitively; each reads the next argument, and when
            // there is none args[i + 1] throws and is reported as critical.
            arg = args[i].toLowerCase(); // keys lower-case
            if (arg.equals("-c")) {
                try {
                    parameters.setLanguage(args[i + 1].toLowerCase());
                }
                catch (Exception ex) {
                    UpdaterUtils.processCriticalError("Wrong -c parameter: no language.", ex);
                }
            }
            if (arg.equals("-m")) {
                try {
                    modification = args[i+1].toLowerCase();
                    parameters.setModification(modification);
                } catch (Exception ex) {
                    UpdaterUtils.processCriticalError("Wrong -m parameter: no modification.", ex);
                }
            }
            if (arg.equals("-language")) {
                try {
                    String property = args[i+1];
                    // Kept as given; Parameters.getLanguage then prefers the lower-cased part
                    // after "_", e.g. "de_CH" yields "ch".
                    parameters.setAnotherLanguageProperty(property);
                } catch (Exception ex) {
                    UpdaterUtils.processCriticalError("Wrong -language parameter: no locale.", ex);
                }
            }
            if (arg.equals("-propertyfile")) {
                try {
                    String filename = args[i+1].replace("\\","/");
                    // A bare file name is placed under current/config: "at.properties" becomes
                    // "current/config/at.properties", while "C:\cfg\at.properties" only becomes
                    // "C:/cfg/at.properties".
                    if (filename.lastIndexOf("/") == -1) {
                        filename = "current/config/" + filename;
                    }
                    atPropertiesFileName = filename;
                    ATPortableChecker.setATPropertiesFileName(atPropertiesFileName);
                } catch (Exception ex) {
                    UpdaterUtils.processCriticalError("Wrong -propertyfile parameter: no file.", ex);
                }
            }
        }
    }

    public boolean isAdminMode() {
        return adminMode;
    }

    public String getLanguage() {
        return parameters.getLanguage();
    }

    public String getWorkDirectory() {
        return workDirectory;
    }

    public String getATHomeDirectory() {
        return atHomeDirectory;
    }

    public String getModification() {
        return modification;
    }

    public String getUpdateXmlUrl() {
        return updateXmlUrl;
    }

    public String getATPropertiesFileName() {
        return atPropertiesFileName;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append("updateXmlUrlString=").append(updateXmlUrl)
                .append(", ");
        // The work host is read back from the system property, so it shows the property's current
        // value.
        sb.append("workHost=").append(System.getProperty(WORK_HOST))
                .append(", ");
        sb.append("modification=").append(modification)
                .append(", ");
        sb.append("isAdminMode=").append(adminMode).append(", ");
        sb.append("atHomeDirectory=").append(atHomeDirectory)
                .append(", ");
        sb.append("workDirectory=").append(workDirectory).append("\n");
        sb.append("Parameters:").append("\n");
        List<String> list = parameters.getParamList();
        for (int i = 0; i < list.size(); i++ ) {
            sb.append(i).append("=").append(list.get(i));
            if (i < list.size() - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
