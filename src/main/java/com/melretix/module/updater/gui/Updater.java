package com.melretix.module.updater.gui;

import com.melretix.module.updater.data.communication.CommunicationTools;
import com.melretix.module.updater.data.configuration.athomedir.ATHomeDirConstants;
import com.melretix.module.updater.data.configuration.athomedir.ATHomeDirHandler;
import com.melretix.module.updater.data.configuration.athomedir.ATPortableChecker;
import com.melretix.module.updater.data.core.JarClassLoader;
import com.melretix.module.updater.data.core.JarExtractor;
import com.melretix.module.updater.data.nls.UpdaterNLS;
import com.melretix.module.updater.gui.components.SplashScreen;
import com.melretix.module.updater.gui.components.UpdateProgressPanel;
import com.melretix.module.updater.gui.components.WrongUseJavaDialog;
import com.melretix.module.updater.util.ATHomeDirHelper;
import com.melretix.module.updater.util.Command;
import com.melretix.module.updater.util.CommandLineExtractor;
import com.melretix.module.updater.util.Configuration;
import com.melretix.module.updater.util.Parameters;
import com.melretix.module.updater.util.Resource;
import com.melretix.module.updater.util.UpdaterConstants;
import com.melretix.module.updater.util.UpdaterLogger;
import com.melretix.module.updater.util.UpdaterUtils;
import com.melretix.module.updater.util.Version;

import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.jar.Manifest;

import javax.swing.ImageIcon;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The start class of the updater: reads the installed version, updates it and
 * starts the installed client in-process.
 */
public class Updater implements UpdaterConstants {

    public static Parameters parameters;

    private static final String IMAGES = "com/melretix/module/updater/gui/images/";

    private static final String READ_VERSION = "splash.step.readVersion";
    private static final String START_CLIENT = "splash.step.startClient";

    private static UpdaterLogger updaterLogger;

    private static CommandLineExtractor cle;

    private static SplashScreen splash;

    public static void main(String[] args) {
        String javaVersion = System.getProperty("java.version");
        if (javaVersion.startsWith("1.") && javaVersion.compareTo("1.8") < 0) {
            new WrongUseJavaDialog("1.8");
        }
        parameters = new Parameters();
        cle = new CommandLineExtractor(args, parameters);
        if (parameters.getLanguage() == null) {
            getDefaultUpdaterLogger().errorWithOptionPane(UpdaterNLS.getNLS("update.no.language"),
                    new IllegalArgumentException("-c"));
            return;
        }
        UpdaterNLS.setLocale(new Locale(parameters.getLanguage()));
        if (ATPortableChecker.isPortable() && !ATPortableChecker.checkAllPortablePermissions()) {
            return;
        }

        ATHomeDirHelper.setATHomeDirParams(parameters.getLanguage(), parameters.getModification(),
                cle.getATHomeDirectory());
        ATHomeDirHelper.setWorkDirectory(cle.getWorkDirectory());
        parameters.setInstallPath(ATHomeDirHelper.getWorkDirectory());
        updaterLogger = UpdaterLogger.getLogger(ATHomeDirHandler.getInstance().getUpdateLogLocation());
        System.setErr(updaterLogger.getErrorStream());
        updaterLogger.info("Command line: " + cle);
        UpdaterUtils.customizeLAF(null, null);
        CommunicationTools.initSSL();

        splash = SplashScreen.getInstance();
        String[] steps = { START_UPDATE, READ_VERSION, START_CLIENT };
        for (int i = 0; i < steps.length; i++) {
            splash.stepTable.addStep(steps[i], i);
        }
        splash.setSplashImage(new ImageIcon(Updater.class.getClassLoader().getResource(IMAGES + "Splash.png")));
        splash.setCountryCodeModifications(parameters.getLanguage(), parameters.getModification());
        splash.setVisible(true);
        splash.setProgress(START_UPDATE);

        splash.setProgress(READ_VERSION);
        readInstalledVersion();

        if (!cle.isAdminMode()) {
            splash.setProgress(START_CLIENT);
            startClient();
        }
        splash.dispose();
    }

    /**
     * Reads the installed version.xml into the act configuration.
     */
    private static void readInstalledVersion() {
        String path = ATHomeDirHandler.getInstance().getWorkDir() + VERSION_LOCATION;
        Document doc = UpdaterUtils.readInstalledDocument(path, getDefaultUpdaterLogger());
        Version version = readConfiguration(parameters.getActConfig(), doc);
        parameters.setCurrentVersion(version.getNum());
        getDefaultUpdaterLogger().info("Installed version: " + version);
    }

    /**
     * Fills the configuration from a version document.
     *
     * @return the version of the document
     */
    private static Version readConfiguration(Configuration config, Document doc) {
        Element root = doc == null ? null : doc.getDocumentElement();
        config.setVersionDocument(doc);
        config.setResources(Resource.getResources(root));
        config.setCommand(Command.getCommand(root));
        return Version.getVersion(root);
    }

    /**
     * Starts the client of the act configuration in-process with the client arguments.
     */
    private static void startClient() {
        try {
            Command command = parameters.getActConfig().getCommand();
            if (command == null) {
                throw new IllegalStateException("No start command in the installed version.xml");
            }
            parameters.setCommand(command);
            List<String> jars = command.getClassPath();
            URL[] urls = new URL[jars.size()];
            String mainClass = null;
            for (int i = 0; i < urls.length; i++) {
                File jar = new File(ATHomeDirHelper.getWorkDirectory(), jars.get(i));
                urls[i] = jar.toURI().toURL();
                if (jar.getName().equals(ATRADER_JAR)) {
                    JarExtractor extractor = new JarExtractor(jar.getPath());
                    mainClass = new Manifest(extractor.getResourceAsStream("META-INF/MANIFEST.MF"))
                            .getMainAttributes().getValue("Main-Class");
                }
            }
            parameters.setClassPath(urls);
            getDefaultUpdaterLogger().info("Start: " + mainClass + "\r\n" + parameters);
            String[] params = parameters.getParamList().toArray(new String[0]);

            splash.dispose();
            UpdateProgressPanel.clear();
            UpdaterUtils.resetCustomizeLAF();
            parameters.closePrintStream();
            new JarClassLoader(urls).invokeClass(mainClass, params);
        } catch (Throwable ex) {
            UpdaterUtils.processCriticalError("Cannot start the client.",
                    ex instanceof Exception ? (Exception) ex : new Exception(ex));
        }
    }

    /**
     * @return the logger of the profile's update.log, before the profile is
     *         known the one of the AT home dir
     */
    public static UpdaterLogger getDefaultUpdaterLogger() {
        if (updaterLogger != null) {
            return updaterLogger;
        }
        return UpdaterLogger.getLogger(ATHomeDirConstants.AT_HOME_DIR + File.separator
                + ATHomeDirConstants.LOG_DIR_NAME + File.separator + ATHomeDirConstants.UPDATER_LOG_FILE_NAME);
    }

    /**
     * @param resource the resource to look for
     * @param check    whether the file must also be valid
     * @return the absolute path of the first existing of the install, update
     *         and backup path of the resource, null if none
     */
    public static String findResource(Resource resource, boolean check) {
        String[] paths = { resource.getFullLocationPath(), resource.getFullUpdatePath(),
                resource.getFullBackupPath() };
        for (String path : paths) {
            File file = new File(path);
            if (file.isFile() && (!check || UpdaterUtils.checkValidityByPath(resource, path))) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    public static String getClassPathDivider() {
        return File.pathSeparator;
    }
}
