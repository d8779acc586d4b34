/*
 * Checks that in portable mode the updater finds the -propertyfile in current/config, starts the
 * client with its arguments unchanged, and keeps the EN profile with its update.log below the
 * installation.
 */
package com.melretix.module.updater;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class PortableTest {

    @Test
    public void thePortableProfileLivesBelowTheInstallation() throws Exception {
        UpdaterRun.install("javaws.ApplicationType=portable");
        assertTrue(new File(UpdaterRun.install, "current/config/at.properties").createNewFile());
        UpdaterRun.start("-c", "en", "-propertyfile", "at.properties");
        UpdaterRun.awaitEnd();

        assertTrue(UpdaterRun.output().contains("Stand-in client 8.1.0 started with: -c en -propertyfile at.properties"));
        assertTrue(new File(UpdaterRun.install, "ActiveTrader-Portable/activetrader/EN/log/update.log").isFile());
    }
}
