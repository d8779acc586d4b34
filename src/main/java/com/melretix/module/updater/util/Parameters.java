package com.melretix.module.updater.util;

import com.melretix.module.updater.gui.Updater;
import com.melretix.module.updater.gui.components.StepDialog;

import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: ActiveTrader</p>
 */
public class Parameters implements UpdaterConstants {

    /**
     * The current configuration.
     */
    private Configuration actConfig = new Configuration();

    /**
     * The new configuration.
     */
    private Configuration newConfig = new Configuration();

    private StepDialog stepDialog;

    /**
     * Locale property e.g. de_CH
     */
    private String anotherLanguageProperty = null;

    /**
     * The language of at ( en, de )
     * Is taken from the -c parameter
     */
    private String language = null;

    /**
     * Comma separated list of modifications e.g. X25,promo
     * Is taken from the -m parameter
     */
    private String modification = null;

    /**
     * Flags the actualization of AT.
     */
    private boolean updated = false;

    /**
     * Flag shows is the program has changed.
     */
    private boolean hasChanges = false;

    /**
     * Flag shows is the version has changed.
     * (first part of version)
     */
    private boolean versionChanged = false;

    /**
     * Flag for appearing UpdaterDialogs.
     */
    private boolean displayUpdateDialogs = false;

    /**
     * Flag for a patch update.
     */
    private boolean patchEnable = true;

    /**
     * The local classpath.
     */
    private URL[] classPath;

    /**
     * The command.
     */
    private Command command;

    /**
     * The list of params coming from the command.
     */
    private List<String> paramList = new ArrayList<String>();

    /**
     * The install path.
     */
    private String installPath = null;


    /**
     * Constructor.
     */
    public Parameters() {
    }

    /**
     * Sets the language of the Updater.
     *
     * @param language String
     */
    public void setLanguage(String language) {
         this.language = language;
     }

     /**
      * Sets the modifications (Comma separeted ). e.g. X25,promo
      *
      * @param modification String
      */
     public void setModification(String modification) {
         this.modification = modification;
     }

    /**
     * Get the Language of AT. ( e.g. English, German ).
     * If a locale property ( e.g. de_CH ) is set, its lower-cased
     * second part is returned.
     *
     * @return language String
     */
    public String getLanguage() {
        if ( anotherLanguageProperty == null ) {
            return language;
        }
        String[] langCountry = anotherLanguageProperty.split("_");
        if ( langCountry.length == 2 ) {
            return langCountry[1].toLowerCase();
        }
        return language;
    }

    /**
     * Gets the modification.
     *
     * @return modification String
     */
    public String getModification() {
        return modification;
    }

    /**
     * Sets the locale property like de_CH
     *
     * @param property String
     */
    public void setAnotherLanguageProperty(String property) {
        anotherLanguageProperty = property;
    }

    /**
     * Sets the current version of AT.
     *
     * @param version String
     */
    public void setCurrentVersion(String version) {
        Updater.getDefaultUpdaterLogger().setCurrentVersion(version);
    }

    /**
     * Gets the current version of AT.
     *
     * @return String
     */
    public String getCurrentVersion() {
        return Updater.getDefaultUpdaterLogger().getCurrentVersion();
    }

    /**
     * Sets the current AT configuration.
     *
     * @param actConfig Configuration
     */
    public void setActConfig(Configuration actConfig) {
        this.actConfig = actConfig;
    }

    /**
     * Gets the actual configuration
     *
     * @return actConfig Configuration
     */
    public Configuration getActConfig() {
        return actConfig;
    }

    /**
     * Gets the new configuration
     *
     * @return newConfig Configuration
     */
    public Configuration getNewConfig() {
        return newConfig;
    }

    public void setStepDialog(StepDialog stepDialog) {
        this.stepDialog = stepDialog;
    }

    public StepDialog getStepDialog() {
        return stepDialog;
    }

    public void setVersionChanged(boolean isChanged) {
        versionChanged = isChanged;
    }

    /**
     * Checks whether the version part number has changed.
     *
     * @return boolean
     */
    public boolean isVersionChanged() {
        return versionChanged;
    }

    public void setHasChanges(boolean hasChanges) {
        this.hasChanges = hasChanges;
    }

    public boolean isHasChanges() {
        return hasChanges;
    }

    public void setPatchEnable(boolean isPatch) {
        patchEnable = isPatch;
    }

    public boolean isPatchEnable() {
        return patchEnable;
    }

    /**
     * Set the regime of the display the update dialogs.
     *
     * @param isDisplay boolean
     */
    public void setDisplayUpdateDialogs(boolean isDisplay) {
        displayUpdateDialogs = isDisplay;
    }

    /**
     * Check the display update dialogs regime
     *
     * @return boolean
     */
    public boolean isDisplayUpdateDialogs() {
        return displayUpdateDialogs;
    }

    /**
     * Sets the updater command
     *
     * @param command Command
     */
    public void setCommand(Command command) {
        this.command = command;
    }

    /**
     * Gets the updater command
     *
     * @return command Command
     */
    public Command getCommand() {
        return command;
    }

    /**
     * Sets the installation classpath.
     *
     * @param classPath URL[]
     */
    public void setClassPath(URL[] classPath) {
        this.classPath = classPath;
    }

    /**
     * Gets the installation classpath
     *
     * @return URL[]
     */
    public URL[] getClassPath() {
        return classPath;
    }

    public void setUpdated(boolean isUpdate) {
        updated = isUpdate;
    }

    public boolean isUpdated() {
        return updated;
    }

     public void  setInstallPath(String path) {
         installPath = path;
     }

    public String getInstallPath() {
        return installPath;
    }

    public PrintStream getErrorStream() {
        return Updater.getDefaultUpdaterLogger().getErrorStream();
    }

    public void closeFileOutputStream() {
        Updater.getDefaultUpdaterLogger().closeFileOutputStream();
    }

    public void closePrintStream() {
        Updater.getDefaultUpdaterLogger().closePrintStream();
    }

    /**
     * Sets the parameters.
     *
     * @param param String
     */
    public void addParam(String param) {
        paramList.add(param);
    }

    /**
     * Gets the parameters.
     *
     * @return List<String>
     */
    public List<String> getParamList() {
        return paramList;
    }

    public String toString() {
        String classPathDivider = Updater.getClassPathDivider();
        StringBuilder sb = new StringBuilder();
        sb.append("installPath=").append(installPath).append("\r\n");
        sb.append("language=").append(language).append("\r\n");
        sb.append("getLanguage()=").append(getLanguage()).append("\r\n");
        sb.append("anotherLanguageProperty=").append(anotherLanguageProperty).append("\r\n");
        sb.append("modification=").append(modification).append("\r\n");
        sb.append("isUpdated=").append(updated).append("\r\n");
        sb.append("isHasChanged=").append(hasChanges).append("\r\n");
        sb.append("isVersionChanged=").append(versionChanged).append("\r\n");
        sb.append("isPatchEnabled=").append(patchEnable).append("\r\n");
        sb.append("classPath=[");
        int cp = classPath == null ? -1 : classPath.length;
        if (cp > -1) {
            if (cp == 1) {
                sb.append(classPath[0].toString()).append("\r\n");
            }
            else {
                for (int i = 0; i < cp; i++) {
                    sb.append(classPath[i].toString());
                    if (i < cp - 1) {
                        sb.append(classPathDivider).append("\r\n");
                    }
                }
            }
        }
        sb.append("]").append("\r\n");
        sb.append("paramList=[");
        int size = paramList.size();
        for (int i = 0; i < size; i++) {
            sb.append(paramList.get(i));
            if (i < size - 1) {
                sb.append(";").append("\r\n");
            }
        }
        sb.append("]").append("\r\n");
        sb.append("command=[").append(command == null ? "NULL" : command.toString()).append("]");
        return sb.toString();
    }
}
