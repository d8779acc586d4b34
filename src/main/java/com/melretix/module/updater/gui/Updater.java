/*
 * Runs the whole update and launch sequence. main reads the command line and prepares the profile
 * directories, logging and splash, then reads the installed version.xml into the act
 * configuration. When an update URL is given, checkForUpdate reads update.xml into the new
 * configuration, collects the resources whose installed files fail their check, asks the user,
 * loads each file (by patch where one fits) into its update path, copies the files over the
 * installed ones and rewrites version.xml. A failed install or an unwritable directory ends in
 * MakeStartException, after which the installed version is still started, while ExitException ends
 * the run. Outside admin mode, startClient loads the client's jars and runs its main class in this
 * JVM, and every step shares state through the static parameters, cle and splash fields.
 */
package com.melretix.module.updater.gui;

import com.brataza.module.updater.data.core.Vista;
import com.melretix.module.updater.data.communication.CommunicationTools;
import com.melretix.module.updater.data.configuration.XmlHelper;
import com.melretix.module.updater.data.configuration.athomedir.ATHomeDirConstants;
import com.melretix.module.updater.data.configuration.athomedir.ATHomeDirHandler;
import com.melretix.module.updater.data.configuration.athomedir.ATPortableChecker;
import com.melretix.module.updater.data.core.JarClassLoader;
import com.melretix.module.updater.data.core.JarExtractor;
import com.melretix.module.updater.data.core.ProgressInterface;
import com.melretix.module.updater.data.nls.UpdaterNLS;
import com.melretix.module.updater.exceptions.ExitException;
import com.melretix.module.updater.exceptions.MakeStartException;
import com.melretix.module.updater.exceptions.PatchErrorException;
import com.melretix.module.updater.gui.components.ProxyUserDialog;
import com.melretix.module.updater.gui.components.SplashScreen;
import com.melretix.module.updater.gui.components.StepDialog;
import com.melretix.module.updater.gui.components.UpdateProgressPanel;
import com.melretix.module.updater.gui.components.UpdateQuestionPanel;
import com.melretix.module.updater.gui.components.UpdateQuestionPanel.UpdateQuestion;
import com.melretix.module.updater.gui.components.WrongUseJavaDialog;
import com.melretix.module.updater.util.ATHomeDirHelper;
import com.melretix.module.updater.util.Command;
import com.melretix.module.updater.util.CommandLineExtractor;
import com.melretix.module.updater.util.Configuration;
import com.melretix.module.updater.util.CrcOutputStream;
import com.melretix.module.updater.util.DownloadData;
import com.melretix.module.updater.util.LengthComparator;
import com.melretix.module.updater.util.Parameters;
import com.melretix.module.updater.util.Patch;
import com.melretix.module.updater.util.Resource;
import com.melretix.module.updater.util.UrlConnection;
import com.melretix.module.updater.util.UpdaterConstants;
import com.melretix.module.updater.util.UpdaterLogger;
import com.melretix.module.updater.util.UpdaterUtils;
import com.melretix.module.updater.util.Version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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

    /**
     * Set once in main and then read and updated by every later step, so no other method may run
     * before main has created it.
     */
    public static Parameters parameters;

    private static final String IMAGES = "com/melretix/module/updater/gui/images/";

    private static final String READ_VERSION = "splash.step.readVersion";
    private static final String CHECK_UPDATE = "splash.step.checkUpdate";
    private static final String DOWNLOAD = "splash.step.download";
    private static final String INSTALL = "splash.step.install";
    private static final String START_CLIENT = "splash.step.startClient";

    /**
     * Null until main knows the profile's log location; while it is null, getDefaultUpdaterLogger
     * falls back to the fixed home-dir log.
     */
    private static UpdaterLogger updaterLogger;

    private static CommandLineExtractor cle;

    private static SplashScreen splash;

    /**
     * A copy of the command line, kept so checkWritable can pass the same arguments to the
     * restarted updater.
     */
    private static String[] startArgs;

    public static void main(String[] args) {
        startArgs = args.clone();
        String javaVersion = System.getProperty("java.version");
        // Only old version strings start with "1.": "1.7.0_80" compares below "1.8" and shows the
        // dialog, while "1.8.0_202" and "11.0.2" do not.
        if (javaVersion.startsWith("1.") && javaVersion.compareTo("1.8") < 0) {
            new WrongUseJavaDialog("1.8");
        }
        parameters = new Parameters();
        cle = new CommandLineExtractor(args, parameters);
        // The language sets the NLS locale and the profile directories below, so without it the
        // run stops before any directory or logger is set up.
        if (parameters.getLanguage() == null) {
            getDefaultUpdaterLogger().errorWithOptionPane(UpdaterNLS.getNLS("update.no.language"),
                    new IllegalArgumentException("-c"));
            return;
        }
        UpdaterNLS.setLocale(new Locale(parameters.getLanguage()));
        // In portable mode a failed permission check stops the run before the profile directories
        // and logger are set up.
        if (ATPortableChecker.isPortable() && !ATPortableChecker.checkAllPortablePermissions()) {
            return;
        }

        ATHomeDirHelper.setATHomeDirParams(parameters.getLanguage(), parameters.getModification(),
                cle.getATHomeDirectory());
        ATHomeDirHelper.setWorkDirectory(cle.getWorkDirectory());
        parameters.setInstallPath(ATHomeDirHelper.getWorkDirectory());
        // From here on messages go to the profile's update log; before this point
        // getDefaultUpdaterLogger used the fixed home-dir log.
        updaterLogger = UpdaterLogger.getLogger(ATHomeDirHandler.getInstance().getUpdateLogLocation());
        // Redirects System.err so that error output of the updater, and of the client later
        // started in this JVM, lands in this log.
        System.setErr(updaterLogger.getErrorStream());
        updaterLogger.info("Command line: " + cle);
        UpdaterUtils.customizeLAF(null, null);
        CommunicationTools.initSSL();

        splash = SplashScreen.getInstance();
        // Registers the splash steps in the order they are reached; setProgress below receives the
        // same keys, and START_UPDATE comes from UpdaterConstants.
        String[] steps = { START_UPDATE, READ_VERSION, CHECK_UPDATE, DOWNLOAD, INSTALL, START_CLIENT };
        for (int i = 0; i < steps.length; i++) {
            splash.stepTable.addStep(steps[i], i);
        }
        splash.setSplashImage(new ImageIcon(Updater.class.getClassLoader().getResource(IMAGES + "Splash.png")));
        splash.setCountryCodeModifications(parameters.getLanguage(), parameters.getModification());
        splash.setVisible(true);
        splash.setProgress(START_UPDATE);

        splash.setProgress(READ_VERSION);
        Version current = readInstalledVersion();

        // Without an update URL no check is made and the installed version is started directly.
        if (cle.getUpdateXmlUrl() != null) {
            try {
                checkForUpdate(current);
            } catch (MakeStartException start) {
                getDefaultUpdaterLogger().info("The installed version is started.");
            } catch (ExitException exit) {
                splash.dispose();
                return;
            }
        }
        // Admin mode only updates and never starts the client, which AdminModeTest checks.
        if (!cle.isAdminMode()) {
            splash.setProgress(START_CLIENT);
            startClient();
        }
        splash.dispose();
    }

    /**
     * Reads the installed version.xml into the act configuration.
     *
     * @return the installed version
     */
    private static Version readInstalledVersion() {
        String path = ATHomeDirHandler.getInstance().getWorkDir() + VERSION_LOCATION;
        Document doc = UpdaterUtils.readInstalledDocument(path, getDefaultUpdaterLogger());
        // Fills the act configuration, whose start command startClient reads later.
        Version version = readConfiguration(parameters.getActConfig(), doc);
        parameters.setCurrentVersion(version.getNum());
        getDefaultUpdaterLogger().info("Installed version: " + version);
        return version;
    }

    /**
     * Fills the configuration from a version document.
     *
     * @return the version of the document
     */
    private static Version readConfiguration(Configuration config, Document doc) {
        // The document may be null, in which case the factories below get a null root instead of
        // failing here.
        Element root = doc == null ? null : doc.getDocumentElement();
        config.setVersionDocument(doc);
        config.setResources(Resource.getResources(root));
        config.setCommand(Command.getCommand(root));
        return Version.getVersion(root);
    }

    /**
     * Fetches update.xml, asks the user and installs the changed files.
     */
    private static void checkForUpdate(Version current) throws MakeStartException, ExitException {
        splash.setProgress(CHECK_UPDATE);
        Version next = null;
        // Retries until update.xml is read. Each failure is logged and shown in a modal dialog,
        // and the next attempt starts once that dialog closes; ProxyUserDialog.source points at
        // the dialog only while it is shown.
        while (next == null) {
            try {
                next = fetchUpdate(cle.getUpdateXmlUrl());
            } catch (Exception ex) {
                getDefaultUpdaterLogger().errorWithoutOptionPane("Cannot read " + cle.getUpdateXmlUrl(), ex);
                StepDialog dialog = new StepDialog(null, true);
                dialog.setInfoText(UpdaterNLS.getNLS("update.connection.error",
                        new Object[] { cle.getUpdateXmlUrl(), ex }));
                dialog.setModal(true);
                parameters.setStepDialog(dialog);
                ProxyUserDialog.source = dialog;
                dialog.setVisible(true);
                ProxyUserDialog.source = null;
            }
        }
        CommunicationTools.setInit(true);
        // Uses the new configuration that fetchUpdate has just filled, so only files whose
        // installed copy fails its check are updated.
        List<Resource> changed = changedResources(parameters.getNewConfig());
        parameters.setHasChanges(!changed.isEmpty());
        // Compares only the first number: 8.1.0 to 8.2.0 gives "8" and "8", so no version change,
        // while 8.2.0 to 9.0.0 is a change.
        parameters.setVersionChanged(!current.getNum().split("\\.")[0].equals(next.getNum().split("\\.")[0]));
        getDefaultUpdaterLogger().info("New version: " + next + ", changed files: " + changed.size());
        // If nothing changed or the user chose to skip, this returns normally so main starts the
        // installed version; admin mode installs without asking.
        if (changed.isEmpty() || (!cle.isAdminMode() && !askUpdate(current, next, changed))) {
            return;
        }
        // The directory is checked only once an update will really be installed; this call may
        // restart the updater elevated or give up.
        checkWritable();

        UpdateProgressPanel progressPanel = new UpdateProgressPanel();
        StepDialog dialog = new StepDialog(progressPanel, false);
        dialog.setNextButtonEnabled(false);
        dialog.setInfoText(UpdaterNLS.getNLS("update.download", (Object) next.getNum()));
        parameters.setStepDialog(dialog);
        ProxyUserDialog.source = dialog;
        dialog.setVisible(true);
        // Order matters: files are loaded and checked into their update paths first, copied over
        // the installed ones next, and version.xml is rewritten last. A failure at any step leaves
        // the old version.xml, so the next run sees the same files as changed.
        try {
            splash.setProgress(DOWNLOAD);
            download(changed, progressPanel);
            splash.setProgress(INSTALL);
            install(changed);
            OutputStream record = new FileOutputStream(ATHomeDirHandler.getInstance().getWorkDir() + VERSION_LOCATION);
            // Written with the same ISO-8859-1 encoding that fetchUpdate uses to read update.xml.
            XmlHelper.writeToStream(parameters.getNewConfig().getVersionDocument(), record, true, "ISO-8859-1");
            record.close();
        } catch (Exception ex) {
            UpdaterUtils.processCriticalError("The update could not be installed.", ex);
            throw new MakeStartException();
        } finally {
            // Runs on success and on failure, so the progress dialog is always disposed and
            // ProxyUserDialog.source cleared.
            ProxyUserDialog.source = null;
            UpdateProgressPanel.clear();
            dialog.dispose();
        }
        // Only after a complete install does the new configuration become the act one, whose
        // command startClient uses.
        parameters.setActConfig(parameters.getNewConfig());
        parameters.setCurrentVersion(next.getNum());
        getDefaultUpdaterLogger().info("Installed version " + next.getNum());
    }

    /**
     * Reads update.xml into the new configuration.
     *
     * @return the new version
     */
    private static Version fetchUpdate(String url) throws Exception {
        // The stream is closed in every case; a failed read or parse propagates to the retry loop
        // in checkForUpdate.
        InputStream in = open(url);
        try {
            return readConfiguration(parameters.getNewConfig(), XmlHelper.readFromStream(in, "ISO-8859-1"));
        } finally {
            in.close();
        }
    }

    /**
     * @return the resources of the configuration whose installed file is not
     *         valid, ordered by their install path
     */
    private static List<Resource> changedResources(Configuration config) {
        List<Resource> changed = new ArrayList<Resource>();
        for (Resource resource : config.getResources().values()) {
            // A resource counts as changed when its installed file fails checkValidityByPath.
            if (!UpdaterUtils.checkValidityByPath(resource, resource.getFullLocationPath())) {
                changed.add(resource);
            }
        }
        final LengthComparator lengthComparator = new LengthComparator();
        // This order is kept through download (by its LinkedHashMap) and install, so files are
        // loaded and copied in LengthComparator order of their install paths.
        Collections.sort(changed, new Comparator<Resource>() {
            @Override
            public int compare(Resource r1, Resource r2) {
                return lengthComparator.compare(r1.getInstallPath(), r2.getInstallPath());
            }
        });
        return changed;
    }

    /**
     * Asks whether to update now or to start without update.
     *
     * @return true for the update
     */
    private static boolean askUpdate(Version current, Version next, List<Resource> changed) {
        StringBuilder files = new StringBuilder();
        long total = 0;
        for (Resource resource : changed) {
            files.append(resource.getInstallPath()).append('\n');
            // Negative sizes count as zero in the total shown to the user; for example, sizes
            // 1500, -1 and 500 give 2000 bytes.
            total += Math.max(resource.getSize(), 0);
        }
        UpdateQuestion update = new UpdateQuestion(UpdaterNLS.getNLS("update.question.update"),
                UpdaterNLS.getNLS("update.question.update.detail",
                        new Object[] { files, UpdaterUtils.humanReadableByteCount(total) }), true);
        UpdateQuestion skip = new UpdateQuestion(UpdaterNLS.getNLS("update.question.skip"),
                UpdaterNLS.getNLS("update.question.skip.detail", (Object) current.getNum()), next.isCompatible());
        UpdateQuestionPanel questionPanel = new UpdateQuestionPanel(new UpdateQuestion[] { update, skip }, 0);
        StepDialog dialog = new StepDialog(questionPanel, false);
        dialog.setInfoText(UpdaterNLS.getNLS("update.info",
                new Object[] { current.getNum(), next.getNum(), next.getDescription() }));
        dialog.setModal(true);
        parameters.setStepDialog(dialog);
        dialog.setVisible(true);
        // The dialog is modal, so this line runs after it closes; index 0 is the update question,
        // which is also preselected.
        return questionPanel.getSelectedItem() == 0;
    }

    /**
     * Restarts the updater as admin, or gives up, when the installation
     * directory cannot be written.
     */
    private static void checkWritable() throws MakeStartException, ExitException {
        File installDir = new File(ATHomeDirHelper.getWorkDirectory());
        if (installDir.canWrite()) {
            return;
        }
        // An elevated restart is tried only on Windows with Vista initialised; otherwise, or when
        // startAsAdmin returns false, the update is given up below.
        if (ATHomeDirHandler.isWindows() && Vista.isInit()) {
            StringBuilder param = new StringBuilder(UpdaterUtils.buildUserHomeDirParam());
            // Builds the home-dir parameter, then -jar with this updater's jar path, then each
            // original argument quoted, then -ua x; for example, args -c en give … -jar "path"
            // "-c" "en" -ua x.
            param.append(" -jar \"")
                    .append(new File(Updater.class.getProtectionDomain().getCodeSource().getLocation().getPath()))
                    .append('"');
            for (String arg : startArgs) {
                param.append(" \"").append(arg).append('"');
            }
            param.append(" -ua x");
            if (Vista.startAsAdmin(parameters.getStepDialog(), UpdaterUtils.getJavaStartCommand(), param.toString(),
                    UpdaterNLS.getNLS("update.title"))) {
                // The elevated updater takes over, so this run ends without starting the client.
                throw new ExitException();
            }
        }
        UpdaterUtils.processCriticalError("The installation directory cannot be written.",
                new IOException(installDir.getPath()));
        // main catches this and starts the unchanged installed version.
        throw new MakeStartException();
    }

    /**
     * Downloads each changed file to its update path, unless a valid one is
     * there already, through its patch where one fits, and checks it.
     */
    private static void download(List<Resource> changed, ProgressInterface progress) throws IOException {
        long total = 0;
        Map<Resource, Patch> loads = new LinkedHashMap<Resource, Patch>();
        for (Resource resource : changed) {
            // A file that is already valid in its update path, for example from an earlier run, is
            // neither counted nor loaded again.
            if (!UpdaterUtils.checkValidityByPath(resource, resource.getFullUpdatePath())) {
                Patch patch = usablePatch(resource);
                loads.put(resource, patch);
                // The total counts only what will be loaded: the patch where one fits, otherwise
                // the whole file, with negative sizes as zero. A 5000-byte file with a 300-byte
                // patch adds 300.
                total += Math.max(patch == null ? resource.getSize() : patch.getSize(), 0);
            }
        }
        // One counter for all files, so the progress runs across the whole update rather than per
        // file.
        DownloadData data = new DownloadData();
        progress.setProgress(0);
        for (Map.Entry<Resource, Patch> load : loads.entrySet()) {
            Resource resource = load.getKey();
            Patch patch = load.getValue();
            progress.setInfoText(resource.getName());
            if (patch != null) {
                try {
                    patch(resource, patch, data, total, progress);
                    continue;
                } catch (PatchErrorException ex) {
                    getDefaultUpdaterLogger().info("The whole file " + resource.getName() + " is loaded.");
                }
            }
            String url = System.getProperty(WORK_HOST) + "/" + resource.getLocation() + "/" + resource.getName();
            load(url, resource.getFullUpdatePath(), data, total, progress);
            // Whole files are checked here and patched files inside patch; an invalid file aborts
            // the update before install touches anything.
            if (!UpdaterUtils.checkValidityByPath(resource, resource.getFullUpdatePath())) {
                throw new IOException("The loaded file " + resource.getName() + " does not match its crc and size.");
            }
        }
        progress.setProgress(100);
    }

    /**
     * @return the first patch of the resource that applies to its installed
     *         file, null if none or if patches are not enabled
     */
    private static Patch usablePatch(Resource resource) {
        if (parameters.isPatchEnable() && resource.getPatches() != null) {
            for (Patch patch : resource.getPatches()) {
                if (UpdaterUtils.checkValidityByPath(patch, resource.getFullLocationPath())) {
                    return patch;
                }
            }
        }
        return null;
    }

    /**
     * Loads the patch, checks it, applies it to the installed file and checks
     * the result in the update path.
     */
    private static void patch(Resource resource, Patch patch, DownloadData data, long total,
            ProgressInterface progress) throws PatchErrorException {
        String url = System.getProperty(WORK_HOST) + "/" + patch.getLocation() + "/" + patch.getPatchName();
        try {
            CrcOutputStream out = load(url, patch.getFullWritingPath(), data, total, progress);
            // The loaded patch is checked against its own crc and size before it is applied to the
            // installed file.
            if (out.getCRC() != patch.getCRC() || out.getSize() != patch.getSize()) {
                throw new IOException("The loaded patch does not match its crc and size.");
            }
            patch.apply(resource.getFullLocationPath(), resource.getFullUpdatePath());
            if (!UpdaterUtils.checkValidityByPath(resource, resource.getFullUpdatePath())) {
                throw new IOException("The patched file does not match its crc and size.");
            }
            getDefaultUpdaterLogger().info("Patched " + resource.getName() + " with " + patch.getPatchName());
        } catch (Exception ex) {
            getDefaultUpdaterLogger().errorWithoutOptionPane("The patch " + url + " cannot be used: " + ex, ex);
            // Any failure, whether from the load, the checks or applying the patch, becomes a
            // PatchErrorException, so download falls back to the whole file instead of aborting.
            throw (PatchErrorException) new PatchErrorException().initCause(ex);
        }
    }

    /**
     * Loads the url to the path, counting the bytes in the download data.
     *
     * @return the stream that wrote the file
     */
    private static CrcOutputStream load(String url, String path, DownloadData data, long total,
            ProgressInterface progress) throws IOException {
        // Parent directories are created first because update paths need not exist yet.
        UpdaterUtils.generateDirsToFile(path);
        InputStream in = open(url);
        // CrcOutputStream computes the crc and size of exactly the bytes written, which patch
        // compares with the expected ones.
        CrcOutputStream out = new CrcOutputStream(new FileOutputStream(path));
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
                data.setDownloaded(data.getDownloaded() + read);
                // Shows the percent of all bytes of the update: with a total of 2000 and 500
                // loaded it shows 25. After a failed patch the loaded bytes can exceed the total,
                // hence the cap at 100, and a zero total shows 100.
                progress.setProgress(total > 0 ? Math.min(100.0, 100.0 * data.getDownloaded() / total) : 100);
            }
        } finally {
            in.close();
            out.close();
        }
        getDefaultUpdaterLogger().info("Loaded " + url + ": " + out.getSize() + " bytes, crc " + out.getCRC());
        return out;
    }

    /**
     * @return the stream of the url's content
     */
    private static InputStream open(String url) throws IOException {
        URLConnection connection = UrlConnection.createURLConnection(url);
        // createURLConnection may return null; that becomes an IOException so callers handle it
        // like any other connection error.
        if (connection == null) {
            throw new IOException("Cannot connect to " + url);
        }
        return connection.getInputStream();
    }

    /**
     * Backs up each installed file and copies the loaded one, which download
     * has checked in the update path, over it; if a copy fails, the backed up
     * files are copied back.
     */
    static void install(List<Resource> changed) throws IOException {
        // Only resources whose installed file was backed up are restored on failure.
        List<Resource> backedUp = new ArrayList<Resource>();
        try {
            for (Resource resource : changed) {
                String installed = resource.getFullLocationPath();
                // A file that is new in this version has nothing to back up.
                if (new File(installed).isFile()) {
                    UpdaterUtils.copyFile(installed, resource.getFullBackupPath(), parameters);
                    backedUp.add(resource);
                }
                UpdaterUtils.copyFile(resource.getFullUpdatePath(), installed, parameters);
            }
        } catch (IOException ex) {
            // Copies the backups back in the order they were made and rethrows, so checkForUpdate
            // reports the failure and version.xml is not rewritten.
            for (Resource resource : backedUp) {
                UpdaterUtils.copyFile(resource.getFullBackupPath(), resource.getFullLocationPath(), parameters);
            }
            throw ex;
        }
    }

    /**
     * Starts the client of the act configuration in-process with the client arguments.
     */
    private static void startClient() {
        try {
            Command command = parameters.getActConfig().getCommand();
            // A version.xml without a start command cannot start anything; this ends in the
            // critical error below.
            if (command == null) {
                throw new IllegalStateException("No start command in the installed version.xml");
            }
            parameters.setCommand(command);
            List<String> jars = command.getClassPath();
            URL[] urls = new URL[jars.size()];
            String mainClass = null;
            for (int i = 0; i < urls.length; i++) {
                // Class path entries are relative to the work directory.
                File jar = new File(ATHomeDirHelper.getWorkDirectory(), jars.get(i));
                urls[i] = jar.toURI().toURL();
                // The main class comes from the manifest of the jar named ATRADER_JAR; if no entry
                // has that name, mainClass stays null.
                if (jar.getName().equals(ATRADER_JAR)) {
                    JarExtractor extractor = new JarExtractor(jar.getPath());
                    mainClass = new Manifest(extractor.getResourceAsStream("META-INF/MANIFEST.MF"))
                            .getMainAttributes().getValue("Main-Class");
                    extractor.close();
                }
            }
            parameters.setClassPath(urls);
            getDefaultUpdaterLogger().info("Start: " + mainClass + "\r\n" + parameters);
            String[] params = parameters.getParamList().toArray(new String[0]);

            // The splash, the look and feel and the print stream are released first because the
            // client runs in this same JVM.
            splash.dispose();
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
        // Before main has set the profile logger, messages go to the update log under the fixed
        // home dir.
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
        // Paths are tried in this order, so an installed file wins over a loaded one and a loaded
        // one over a backup; with check false, existence alone is enough.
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

    /**
     * File.pathSeparator, which is ';' on Windows and ':' on Unix-like systems.
     */
    public static String getClassPathDivider() {
        return File.pathSeparator;
    }
}
