/*
 * Checks an update from a site of version 8.2.0 laid out with the patch option: after Next the
 * profile's update.log must show that only the jar's .patch file was loaded and then applied, the
 * rebuilt jar must equal the site's full jar byte for byte, and the 8.2.0 client must start.
 */
package com.melretix.module.updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melretix.module.updater.jubula.ITestNamesForUpdater;

import java.io.File;

import org.junit.Test;

public class PatchUpdateTest {

    @Test
    public void loadsOnlyThePatchAndInstallsTheNewJar() throws Exception {
        UpdaterRun.install();
        UpdaterRun.start("-uu", UpdaterRun.site("8.2.0", "patch"), "-c", "en");

        UpdaterRun.click(UpdaterRun.window("Update"), ITestNamesForUpdater.UPDATE_NEXT);
        UpdaterRun.awaitEnd();

        String log = new String(UpdaterRun.bytes(UpdaterRun.profile("EN"), "log/update.log"));
        assertTrue(log, log.contains("activetrader.jar.patch: "));
        assertTrue(log, log.contains("Patched activetrader.jar with activetrader.jar.patch"));
        // The "name: " entry logged for the patch must be absent for the full jar, so the full jar
        // was never loaded.
        assertFalse(log, log.contains("activetrader.jar: "));
        assertArrayEquals(UpdaterRun.bytes(new File(UpdaterRun.root, "site"), "current/lib/activetrader.jar"),
                UpdaterRun.bytes(UpdaterRun.install, "current/lib/activetrader.jar"));
        assertTrue(UpdaterRun.output(), UpdaterRun.output().contains("Stand-in client 8.2.0 started"));
    }
}
