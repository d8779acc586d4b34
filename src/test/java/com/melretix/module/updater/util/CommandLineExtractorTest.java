/*
 * Checks how CommandLineExtractor reads the updater's own flags into its getters, system
 * properties and the Parameters object, and which arguments it passes on to the client. The first
 * test also changes JVM-wide state: a system property and the static name in ATPortableChecker.
 * These stay set for any later test in the same JVM.
 */
package com.melretix.module.updater.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melretix.module.updater.data.configuration.athomedir.ATPortableChecker;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class CommandLineExtractorTest {

    @Test
    public void readsEachFlagAndLeavesTheClientArguments() throws Exception {
        // A fresh temporary directory means the work directory below does not exist yet, so the
        // final isDirectory check expects the extractor to have created it.
        String dir = Files.createTempDirectory("cle").toString();
        Parameters parameters = new Parameters();
        CommandLineExtractor cle = new CommandLineExtractor(new String[] {
            "-uu", "file:///srv/site/update.xml", "-c", "DE", "-m", "Pro", "-ud", dir + "/{user.name}",
            "-ua", "x", "-language", "de_CH", "-propertyfile", "at.properties", "a" }, parameters);

        assertEquals("file:///srv/site/update.xml", cle.getUpdateXmlUrl());
        // The expected host is the update URL without its last segment, "/update.xml".
        assertEquals("file:///srv/site", System.getProperty(UpdaterConstants.WORK_HOST));
        assertEquals("ch", parameters.getLanguage());
        assertEquals("pro", parameters.getModification());
        assertTrue(cle.isAdminMode());
        String workDirectory = dir + "/" + System.getProperty("user.name");
        assertEquals(workDirectory, cle.getWorkDirectory());
        assertEquals(workDirectory + "/", cle.getATHomeDirectory());
        assertTrue(new File(workDirectory).isDirectory());
        assertEquals("current/config/at.properties", ATPortableChecker.getATPropertiesFileName());
        // Only -uu, -ud and -ua with their values are expected to be dropped; every other
        // argument, the trailing "a" included, keeps its order.
        assertEquals(Arrays.asList("-c", "DE", "-m", "Pro", "-language", "de_CH", "-propertyfile", "at.properties", "a"),
                parameters.getParamList());
    }

    @Test
    public void keepsAPropertyFileWithAPath() {
        // Null is passed for the parameters, and the backslash in the path is expected to come
        // back as a slash.
        CommandLineExtractor cle = new CommandLineExtractor(new String[] { "-propertyfile", "conf\\at.properties" }, null);
        assertEquals("conf/at.properties", cle.getATPropertiesFileName());
    }
}
