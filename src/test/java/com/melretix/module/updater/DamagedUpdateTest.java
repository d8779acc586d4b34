/*
 * Runs an interactive update against a site serving a damaged file, accepts the update and
 * proceeds past the launch error. It then checks that the old client 8.1.0 starts and that the
 * installed jar is unchanged byte for byte.
 */
package com.melretix.module.updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.melretix.module.updater.jubula.ITestNamesForUpdater;

import org.junit.Test;

public class DamagedUpdateTest {

    @Test
    public void aDamagedFileLeavesTheInstallationAsItWas() throws Exception {
        UpdaterRun.install();
        byte[] old = UpdaterRun.bytes(UpdaterRun.install, "current/lib/activetrader.jar");
        UpdaterRun.start("-uu", UpdaterRun.site("8.2.0", "damaged"), "-c", "en");

        UpdaterRun.click(UpdaterRun.window("Update"), ITestNamesForUpdater.UPDATE_NEXT);
        // The damaged download fails its check in download, so install never runs and the error
        // dialog lets the run go on with the installed version.
        UpdaterRun.click(UpdaterRun.window("Updater Launch Error"), "Proceed");
        UpdaterRun.awaitEnd();

        assertTrue(UpdaterRun.output(), UpdaterRun.output().contains("Stand-in client 8.1.0 started"));
        assertArrayEquals(old, UpdaterRun.bytes(UpdaterRun.install, "current/lib/activetrader.jar"));
    }
}
